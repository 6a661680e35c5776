package com.daldato.lockscreen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldato.lockscreen.fragment.DxFragment;
import com.daldato.lockscreen.res.utils.ScreenUtil;

/**
 * The empty page left of the lock page; reaching it unlocks. While the lock page shows an ad, a
 * cover like the one under the ad drawer sits at its bottom.
 */
public class EmptyScreenFragment extends DxFragment {

    private boolean mAdCoverShow;

    private View mAdCover;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = new FrameLayout(getActivity());
        mAdCover = new View(getActivity());
        mAdCover.setBackgroundColor(0xff01a3f9);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ScreenUtil.getScalePx(getActivity(), 46));
        lp.gravity = Gravity.BOTTOM;
        mMainView.addView(mAdCover, lp);
        setAdCoverShow(mAdCoverShow);
        return mMainView;
    }

    /**
     * May be called before the view exists; the view takes the last value.
     */
    public void setAdCoverShow(boolean show) {
        mAdCoverShow = show;
        if (mAdCover != null) {
            mAdCover.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
