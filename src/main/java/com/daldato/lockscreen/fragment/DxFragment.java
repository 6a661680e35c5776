/*
 * A base fragment for the pages of a pager, tracking whether it is the page in view. The activity
 * calls onScrollIn and onScrollOut as pages change; these set mIsShowing and fire the onShow and
 * onDismiss hooks. onResume and onPause fire the same hooks again, but only for the page in view.
 */
package com.daldato.lockscreen.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

public class DxFragment extends Fragment {
    /** Main content view, used by {@link #findViewById}. */
    protected FrameLayout mMainView = null;
    protected Activity mActivity;
    private boolean mIsShowing = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected View findViewById(int resId) {
        return mMainView == null ? null : mMainView.findViewById(resId);
    }

    /**
     * Subclasses that override this must call super; otherwise mIsShowing stays false and
     * DxFragmentActivity.onPageSelected throws IllegalStateException.
     */
    public void onScrollIn() {
        mIsShowing = true;
        onShow();
    }

    public void onShow() {

    }

    public void onScrollOut() {
        mIsShowing = false;
        onDismiss();
    }

    public void onDismiss() {

    }

    public void onUserLeaveHint() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page in view replays onShow when the activity resumes, so hidden pages are not
        // shown in the background.
        if (mIsShowing) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsShowing) {
            onDismiss();
        }
    }

    public void onScrolled() {

    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void showMenu() {

    }

}
