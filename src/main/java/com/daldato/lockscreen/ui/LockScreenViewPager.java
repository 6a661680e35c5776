/*
 * A pager that never intercepts touch events and shows no overscroll effect.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LockScreenViewPager extends DXViewPager {

    public LockScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Returning false leaves every touch with the child views; the pager only handles touches that
     * no child consumes.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
