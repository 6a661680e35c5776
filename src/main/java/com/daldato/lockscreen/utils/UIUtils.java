/*
 * Helpers built on screen density: a check for density above mdpi, and dip-to-pixel conversion
 * through ScreenUtil, as a float or rounded.
 */
package com.daldato.lockscreen.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.daldato.lockscreen.res.utils.ScreenUtil;

public class UIUtils {

    public static boolean isHigherThanMDPI(Context context) {
        // Strictly above 160 dpi, so mdpi itself gives false.
        return context.getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_MEDIUM;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds a positive size to the nearest pixel: 10.5 dip at
        // density 1.5 is 15.75, which gives 16.
        return (int) (dipToPxFloat(context, dip) + 0.5f);
    }

    public static float dipToPxFloat(Context context, float dip) {
        return ScreenUtil.getScalePx(context, dip);
    }
}
