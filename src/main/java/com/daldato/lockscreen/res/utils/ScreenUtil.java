package com.daldato.lockscreen.res.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * Scales a size in dip to pixels: 10 gives 30 px at density 3.
     */
    public static float getScalePx(Context context, float dip) {
        return dip * getDensity(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
