/*
 * Builds the lock page in code: a full-screen HealthChargeSlideView, plus a settings text at the
 * top right when ChargingManager has a settings page from the host. Each onShow hooks the slide
 * view to BatteryInfoTracker and, while no ad card is held, asks ADCardController for the big
 * lock-screen card; onDismiss unhooks it. A loaded card goes into the drawer's ad layout, and
 * LockScreenContainer is told that an ad shows. Dragging the drawer left drops the card, and
 * dragging it right clicks it.
 */
package com.daldato.lockscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldato.lockscreen.ad.extra.ADCardController;
import com.daldato.lockscreen.ad.extra.BaseCardView;
import com.daldato.lockscreen.ad.extra.DXClickListener;
import com.daldato.lockscreen.ad.extra.FloatAdListener;
import com.daldato.lockscreen.ad.extra.XAdError;
import com.daldato.lockscreen.fragment.DxFragment;
import com.daldato.lockscreen.res.utils.ScreenUtil;
import com.daldato.lockscreen.res.utils.StringRes;
import com.daldato.lockscreen.ui.DrawerViewHelper;
import com.daldato.lockscreen.ui.HealthChargeSlideView;
import com.daldato.lockscreen.utils.BatteryInfoTracker;
import com.daldato.lockscreen.utils.LogHelper;

/**
 * The lock page: a HealthChargeSlideView that follows the battery while shown, the ad card in its
 * drawer, and the host's settings page when the provider gives one.
 */
public class DXLockScreenFragment extends DxFragment implements FloatAdListener, DrawerViewHelper.DragResultListener {

    private static final String TAG = "DXLockScreenFragment";

    /**
     * The same placement id that the example host serves its ad under.
     */
    private static final int AD_PID = 669901;

    private HealthChargeSlideView mSlideView;

    private ADCardController mAdController;

    /**
     * Null until an ad arrives and again after dragToLeft; onShow requests an ad only while it is
     * null, so one card stays across shows.
     */
    private BaseCardView mAdCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // mMainView is the field inherited from DxFragment; showSettingPager and the pager's
        // dismiss add to it and remove from it.
        mMainView = new FrameLayout(activity);
        mSlideView = new HealthChargeSlideView(activity);
        // The slide goes on to the pager, whose paging unlocks.
        mSlideView.setUseTouchInside(false);
        mSlideView.mLockScreenDrawerView.setListener(this);
        mMainView.addView(mSlideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Read once per view creation, so a provider given later shows its button only on the next
        // onCreateView.
        final LockScreenSettingPager pager = ChargingManager.getInstance(activity).getSettingPager();
        if (pager != null) {
            TextView setting = new TextView(activity);
            setting.setText(StringRes.getV("lock_screen_setting"));
            setting.setTextColor(Color.WHITE);
            setting.setTextSize(14);
            // 16 dip scaled by density, 32 px at density 2, truncated by the cast.
            int padding = (int) ScreenUtil.getScalePx(activity, 16);
            setting.setPadding(padding, padding, padding, padding);
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSettingPager(pager);
                }
            });
            mMainView.addView(setting, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }

        mSlideView.onResumeRefresh();
        // The controller reports back through onSuccess or onFail; the listener is set here,
        // before any request in onShow.
        mAdController = new ADCardController(activity, AD_PID);
        mAdController.setFloatAdListener(this);
        return mMainView;
    }

    private void showSettingPager(LockScreenSettingPager pager) {
        // Each click builds a new view from the pager and adds it over everything; the dismiss
        // listener is replaced each time and removes only that view.
        final View view = pager.getView(getActivity());
        pager.setOnDismissListener(new LockScreenSettingPager.OnPagerDismissListener() {
            @Override
            public void onDismiss() {
                mMainView.removeView(view);
            }
        });
        mMainView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onShow() {
        // registerListener hands over the last battery reading at once, so the slide view is
        // current as soon as the page shows; a second registration adds no duplicate.
        BatteryInfoTracker.getInsance(getActivity()).registerListener(mSlideView);
        mSlideView.mInfoAreaView.onResume();
        if (mAdCard == null) {
            mAdController.getScreenLockADCard(ADCardController.ADCardType.SCREENLOCKBIGCARD);
        }
    }

    @Override
    public void onDismiss() {
        // Stops battery updates while the page is hidden; the ad card is kept for the next show.
        BatteryInfoTracker.getInsance(getActivity()).unregisterListener(mSlideView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSlideView.onDestroy();
        mSlideView.mInfoAreaView.onDestroy();
        mAdController.destroy();
    }

    /**
     * Back closes an open ad drawer and is then used up.
     */
    public boolean isBackPress() {
        if (mSlideView.mLockScreenDrawerView.isOpenDrawer()) {
            mSlideView.mLockScreenDrawerView.closeDrawer();
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(BaseCardView adCard) {
        // Held so that onShow stops requesting and the drag callbacks can act on this card.
        mAdCard = adCard;
        // Clears any earlier card, so the layout holds one.
        mSlideView.mAdItemLayout.removeAllViews();
        mSlideView.mAdItemLayout.addView(adCard);
        mSlideView.mADLayout.setVisibility(View.VISIBLE);
        ((LockScreenContainer) getActivity()).setAdShow(true);
        // When the controller reports the card clicked, this listener finishes the lock screen
        // through tryRemoveLockScreen.
        mAdController.setDxOnClickListener(adCard, new DXClickListener() {
            @Override
            public void onViewClicked() {
                ChargingLockScreenHelper.tryRemoveLockScreen(getActivity());
            }
        });
    }

    @Override
    public void onFail(XAdError error) {
        // There is no retry here; the next onShow asks again, because mAdCard is still null.
        LogHelper.d(TAG, "no ad: " + error.getErrorMessage());
    }

    @Override
    public void startDragToLeft() {
        // Hint text for the drag direction; horizontalRebound hides it again.
        mSlideView.mAdsDeleteFontTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startDragToRight() {
        mSlideView.mAdsOpenFontTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void horizontalScroll(float progress) {
    }

    @Override
    public void horizontalRebound() {
        // A drag that snaps back hides both hints that startDragToLeft and startDragToRight
        // showed.
        mSlideView.mAdsDeleteFontTextView.setVisibility(View.GONE);
        mSlideView.mAdsOpenFontTextView.setVisibility(View.GONE);
    }

    /**
     * Removes the ad.
     */
    @Override
    public void dragToLeft() {
        // INVISIBLE rather than GONE keeps the drawer's space in the layout.
        mSlideView.mADLayout.setVisibility(View.INVISIBLE);
        ((LockScreenContainer) getActivity()).setAdShow(false);
        mSlideView.mAdItemLayout.removeAllViews();
        // Unregisters the card from its ad; setting mAdCard to null lets the next onShow request a
        // new ad.
        mAdCard.destroy();
        mAdCard = null;
    }

    /**
     * Opens the ad, as a click on its card does.
     */
    @Override
    public void dragToRight() {
        // Goes through BaseCardView.performClick, which runs the card's own click handling and its
        // DXClickListener as well.
        mAdCard.performClick();
    }

    @Override
    public void startAutoVerticalScroll(boolean isUp) {
    }

    @Override
    public void verticalScroll(float progress) {
    }
}
