/*
 * Builds a compact info badge as a vertical column: on top, a frame that stacks a progress ring
 * with a centered image and a centered text; below it, a single-line title. All child views are
 * created in the constructor, so the setters can be called right after construction. The inner
 * image and the inner text work as two modes. Setting an image while the text view is held hides
 * the text view and sets its field to null, and initInnerTextMode hides the image view and sets
 * its field to null. Progress updates and click listeners go to the ring, and progress is
 * forwarded only while the text view is still held.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldato.lockscreen.res.utils.ScreenUtil;
import com.daldato.lockscreen.utils.UIUtils;

public class InfoCycleView extends LinearLayout {

    /**
     * Side of the square ring in dip, converted to pixels through ScreenUtil.getScalePx before
     * use.
     */
    private static final int INFO_PROGRESS_VIEW_SIZE = 55; // dip

    private static final int INNER_IMAGE_SIZE = 23; // dip

    /**
     * Passed to TextView.setTextSize(float), which reads the value in scaled pixels.
     */
    private static final float INNER_TEXT_SIZE = 16.0f;

    /**
     * Stroke width in pixels for the inner text paint on screens above MDPI; with FILL_AND_STROKE
     * it thickens each glyph by this outline.
     */
    public static final int TEXT_STROKE_SIZE = 1;

    private Context mContext;

    /**
     * Read once during construction and only used to decide whether the inner text gets the
     * outline stroke.
     */
    private boolean mIsHigherThanMDPI;

    private TextView mInfoTitle;

    private InfoProgressView mInfoProgressView;

    /**
     * Holds the image view until initInnerTextMode hides it and sets this field to null;
     * mInnerText is cleared the same way by initInnerImgMode, so a null field marks the mode that
     * was left.
     */
    private ImageView mInnerImg;

    private TextView mInnerText;

    public InfoCycleView(Context context) {
        this(context, null);
    }

    public InfoCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        mIsHigherThanMDPI = UIUtils.isHigherThanMDPI(mContext);

        // Vertical order puts the frame first and the title under it, because children are added
        // in that order.
        this.setOrientation(LinearLayout.VERTICAL);

        // add top_parent_layout
        FrameLayout topLayout = new FrameLayout(mContext);
        LayoutParams lp = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // The frame wraps its content, so its size comes from its largest child, the 55 dip ring.
        this.addView(topLayout, lp);

        // add info_title
        mInfoTitle = new TextView(mContext);
        LayoutParams lp1 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, (int)ScreenUtil.getScalePx(mContext, 10), 0, 0); // top margin 10dp

        // The 60 unit cap on a single line keeps a long title from widening the column much past
        // the ring.
        mInfoTitle.setMaxWidth((int)ScreenUtil.getScalePx(mContext, 60));
        mInfoTitle.setSingleLine(true);
        mInfoTitle.setTextColor(Color.WHITE);
        mInfoTitle.setTypeface(FontsManager.getFontType(mContext, FontsManager.FONT_LIGHT));
        mInfoTitle.setGravity(Gravity.CENTER);
        lp1.gravity = Gravity.CENTER;

        this.addView(mInfoTitle, lp1);

        // add info_progress_view
        mInfoProgressView = new InfoProgressView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int)ScreenUtil.getScalePx(mContext, INFO_PROGRESS_VIEW_SIZE),
                (int)ScreenUtil.getScalePx(mContext, INFO_PROGRESS_VIEW_SIZE));
        layoutParams.gravity = Gravity.CENTER;

        // Frame children are drawn in the order they are added, so the image and the text added
        // next are painted on top of the ring.
        topLayout.addView(mInfoProgressView, layoutParams);

        // add inner img
        mInnerImg = new ImageView(mContext);
        mInnerImg.setScaleType(ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                (int)ScreenUtil.getScalePx(mContext, INNER_IMAGE_SIZE),
                (int)ScreenUtil.getScalePx(mContext, INNER_IMAGE_SIZE));
        layoutParams1.gravity = Gravity.CENTER;

        topLayout.addView(mInnerImg, layoutParams1);

        // add inner text
        mInnerText = new TextView(mContext);
        mInnerText.setTextColor(Color.WHITE);
        mInnerText.setTextSize(INNER_TEXT_SIZE);
        mInnerText.setTypeface(FontsManager.getFontType(mContext, FontsManager.FONT_LIGHT));

        // The outline is only applied above MDPI; getPaint returns the paint the TextView draws
        // with, so the change shows on its next draw.
        if (mIsHigherThanMDPI) {
            TextPaint tp1 = mInnerText.getPaint();
            tp1.setStrokeWidth(TEXT_STROKE_SIZE);
            tp1.setStyle(Paint.Style.FILL_AND_STROKE); // 字体描边
        }

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;

        topLayout.addView(mInnerText, layoutParams2);
    }

    public void setInfoTitle(final String title) {
        mInfoTitle.setText(title);
    }

    public void setInnerText(final String text) {
        if (mInnerText == null) {
            // Runs only after setInnerImg has cleared the text field; it hides the image view and
            // sets the image field to null.
            initInnerTextMode();
        }

        mInnerText.setText(text);
    }

    public void setInnerImg(final Drawable drawable) {
        // While the text view is still held, the first image call switches modes by hiding the
        // text view and clearing its field; later image calls skip this.
        if (mInnerText != null) {
            initInnerImgMode();
        }

        mInnerImg.setImageDrawable(drawable);
    }

    public void setInnerImg(final int resId) {
        // Resources.getDrawable(int) throws Resources.NotFoundException for an unknown id.
        Drawable drawable = getResources().getDrawable(resId);
        setInnerImg(drawable);
    }

    public void updateProgress(final int progress) {
        // Forwarded only while the text view exists, so after setInnerImg the ring stops following
        // progress; before that, updateProgress(40) turns the ring to 144 degrees.
        if (mInnerText != null) {

            mInfoProgressView.updateProgress(progress);

        }
    }

    private void initInnerTextMode() {
        if (mInnerImg != null) {
            mInnerImg.setVisibility(View.INVISIBLE);
            mInnerImg = null;
        }

        if (mInnerText == null) {
        }
    }

    private void initInnerImgMode() {
        if (mInnerText != null) {
            mInnerText.setVisibility(View.INVISIBLE);
            mInnerText = null;
        }

        if (mInnerImg == null) {
        }
    }

    /**
     * The listener is attached to the ring, not to this whole view, so only taps on the ring fire
     * it.
     */
    public void setOnInfoCycleClickListener(OnClickListener onInfoCycleClickListener) {
        mInfoProgressView.setOnClickListener(onInfoCycleClickListener);
        // Clickable state drives InfoProgressView.onTouchEvent: with a listener the ring handles
        // touches and shows its pressed fill, and passing null turns both off.
        mInfoProgressView.setClickable(onInfoCycleClickListener != null);
    }

}
