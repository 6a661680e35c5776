package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * ImageView that shows a bitmap with some of its corners rounded.
 */
public class RoundedImageView extends ImageView {

    public static final int CORNER_TOP_LEFT = 1;

    public static final int CORNER_TOP_RIGHT = 2;

    public static final int CORNER_BOTTOM_LEFT = 4;

    public static final int CORNER_BOTTOM_RIGHT = 8;

    public RoundedImageView(Context context) {
        super(context);
    }

    /**
     * Shows a copy of the bitmap whose corners named by the flags are cut to the radius in pixels.
     */
    public void setImage(Bitmap bitmap, int radius, int corners) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean left = x < radius;
                boolean right = x >= width - radius;
                boolean top = y < radius;
                boolean bottom = y >= height - radius;
                int corner = top ? (left ? CORNER_TOP_LEFT : right ? CORNER_TOP_RIGHT : 0)
                        : bottom ? (left ? CORNER_BOTTOM_LEFT : right ? CORNER_BOTTOM_RIGHT : 0) : 0;
                if ((corners & corner) == 0) {
                    continue;
                }
                // distance from the centre of the corner's circle
                float dx = (left ? radius : width - radius) - (x + 0.5f);
                float dy = (top ? radius : height - radius) - (y + 0.5f);
                if (dx * dx + dy * dy > radius * radius) {
                    pixels[y * width + x] = Color.TRANSPARENT;
                }
            }
        }
        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rounded.setPixels(pixels, 0, width, 0, 0, width, height);
        setImageBitmap(rounded);
    }
}
