/*
 * Converts dip to whole pixels by passing through to UIUtils.dipToPx.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;

import com.daldato.lockscreen.utils.UIUtils;

public class Utils {

    public static int dip2px(Context context, float dip) {
        return UIUtils.dipToPx(context, dip);
    }
}
