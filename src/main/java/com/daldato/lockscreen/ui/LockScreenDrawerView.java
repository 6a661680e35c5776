/*
 * A frame layout that hands drawer dragging to a DrawerViewHelper built around it. The result of
 * the helper's init() is cached in mHelperInitialized. init() runs again on every size change, and
 * closeDrawer and touch interception retry it until it returns true. During interception the
 * helper sees the down event, and it alone decides for move, up, cancel and outside events.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LockScreenDrawerView extends FrameLayout {

    private DrawerViewHelper mHelper;

    /**
     * True once the latest mHelper.init() call succeeded; the next size change overwrites it with
     * a fresh result.
     */
    private boolean mHelperInitialized;

    public LockScreenDrawerView(Context context) {
        super(context);
        init();
    }

    public LockScreenDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mHelper = new DrawerViewHelper(this);
    }

    public void setListener(DrawerViewHelper.DragResultListener listener) {
        if (mHelper != null) {
            mHelper.setDragResultListener(listener);
        }
    }

    public boolean isOpenDrawer(){
        return mHelper==null?false:mHelper.isWholeDisplay();
    }
    
    public void closeDrawer(){
        // Short-circuit: init is called only when no success is cached, and its result is stored
        // in the same expression, so hideDisplay runs only after a successful init.
        if(mHelperInitialized || (mHelperInitialized = mHelper.init())){
            mHelper.hideDisplay();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHelperInitialized = mHelper.init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        // do/while(false) works as a breakable block; the break skips the action switch and
        // returns the parent's result.
        do {
            if (!mHelperInitialized  && !(mHelperInitialized = mHelper.init())) {
                result = super.onInterceptTouchEvent(ev);
                break;
            }

            final int action = ev.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN is passed to the helper but does not decide interception; the parent's
                    // result below is returned for it.
                    mHelper.handleTouchEventDown(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // For these actions the helper's return value alone decides whether this view
                    // takes the gesture from its children.
                    return mHelper.handleTouchEventUp(ev);
                case MotionEvent.ACTION_MOVE:
                    return mHelper.handleTouchEventMove(ev);
            }

            result = super.onInterceptTouchEvent(ev);

        } while (false);

        return result;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        if (mHelper != null) {
            mHelper.setCanScrollVertical(canScrollVertical);
        }
    }
}
