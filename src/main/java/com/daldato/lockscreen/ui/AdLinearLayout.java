package com.daldato.lockscreen.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Holds the ad card in the lock page's drawer.
 */
public class AdLinearLayout extends LinearLayout {

    public AdLinearLayout(Context context) {
        super(context);
    }
}
