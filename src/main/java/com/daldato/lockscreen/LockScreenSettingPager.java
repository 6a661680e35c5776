package com.daldato.lockscreen;

import android.app.Activity;
import android.view.View;

/**
 * Base class for a settings page. Subclasses call dismiss() to notify the listener set by the
 * package.
 */
public abstract class LockScreenSettingPager {
    /**
     * You must override this method to return a valid lock screen pager for setting.
     * 
     * @param context the context
     * @return A valid pager for setting
     */
    public abstract View getView(Activity context);

    void setOnDismissListener(OnPagerDismissListener onPagerDismissListener) {
        mOnPagerDismissListener = onPagerDismissListener;
    }

    /**
     * Notifies the dismiss listener, if one is set.
     */
    protected void dismiss() {
        // Does nothing when no listener has been set.
        if (mOnPagerDismissListener != null) {
            mOnPagerDismissListener.onDismiss();
        }
    }

    private OnPagerDismissListener mOnPagerDismissListener;

    interface OnPagerDismissListener {
        void onDismiss();
    }
}
