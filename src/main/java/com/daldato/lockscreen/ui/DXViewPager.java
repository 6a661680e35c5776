/*
 * A support-library ViewPager that adds only the constructor used when inflating from XML.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class DXViewPager extends ViewPager {

    public DXViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
