/*
 * Shows an activity over the keyguard that hosts a two-page pager: page 0 is an empty screen and
 * page 1, where it starts, is the lock screen fragment. Page 0 finishing the activity is what
 * unlocks. The scroll callbacks share the mIsSlided flag: onPageScrolled sets it from the drag
 * offset, and onPageScrollStateChanged reads it to jump to page 0 once the pager starts settling.
 * Key, trackball, resume and destroy handlers block some input, hand Back to the lock fragment,
 * report activity and tell ChargingManager the lock screen is gone.
 */
package com.daldato.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.daldato.lockscreen.fragment.DxFragmentActivity;
import com.daldato.lockscreen.fragment.TabInfo;
import com.daldato.lockscreen.utils.StatsReportHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LockScreenContainer extends DxFragmentActivity {

    /**
     * Page indexes; they double as indexes into mTabs, so they must match the order tabs are
     * added.
     */
    private static final int EMPTY_VIEW = 0;

    private static final int LOCK_VIEW = EMPTY_VIEW + 1;

    public static final String LOCK_SCREEN_FROM = "lock_screen_from";

    public static final int LOCK_SCREEN_FROM_RECOMMEND_DIALOG = 1;

    /**
     * Offsets at or below this fraction of a page mark the drag as a slide to unlock.
     */
    private static final float MIN_SLIDE_TO_UNLOCK_PERCENT = 0.75f;

    protected TextView mTitle;

    private PowerManager mPowerManager;

    private EmptyScreenFragment mEmptyFrag;

    /**
     * Written by onPageScrolled and read, then cleared, by onPageScrollStateChanged.
     */
    private boolean mIsSlided = false;

    @Override
    protected int onPrepareTabInfoData(ArrayList<TabInfo> datas) {
        // Order matters. Each tab's list index must equal its page constant, since tabs are later
        // looked up by position (mTabs.get(EMPTY_VIEW), mTabs.get(LOCK_VIEW)).
        datas.add(new TabInfo(EMPTY_VIEW, "", EmptyScreenFragment.class));
        datas.add(new TabInfo(LOCK_VIEW, "", DXLockScreenFragment.class));
        // start on the lock view
        return LOCK_VIEW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED puts the activity above the keyguard, and FLAG_DISMISS_KEYGUARD
        // lets a non-secure keyguard be dismissed along with it.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Uses mPager, so it runs after super.onCreate.
        setViewPagerScrollSmooth();
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Sends the exit broadcast on every creation of the activity.
        exitHome();
    }

    @Override
    protected int getMainViewResId() {
        return -1;
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    void setAdShow(boolean isAdShow) {
        if (mEmptyFrag == null) {
            // Created lazily on first use and cached, so later calls reuse the same reference.
            mEmptyFrag = (EmptyScreenFragment) mTabs.get(EMPTY_VIEW).createFragment();
        }
        mEmptyFrag.setAdCoverShow(isAdShow);
    }

    public void setViewPagerScrollSmooth() {
        try {
            // ViewPager has no public way to set its scroller, so its private field is replaced by
            // reflection. If the field is missing or cannot be set, the exception is swallowed and
            // the pager keeps its default scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext());
            scrollerField.set(mPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Ignores any duration the pager asks for, so every programmatic page change, including the
     * jump to EMPTY_VIEW, animates over mDuration milliseconds (1000).
     */
    public class FixedSpeedScroller extends Scroller {

        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Landing on the empty page ends the lock screen.
        if (position == EMPTY_VIEW) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float scrollPercent, int state) {
        super.onPageScrolled(position, scrollPercent, state);
        // the scroll distance is less than the min distance:
        // scroll back to the previous page.
        if (scrollPercent > MIN_SLIDE_TO_UNLOCK_PERCENT) {
            mIsSlided = false;
        } else {
            mIsSlided = true;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // when on slide mode and user release the screen , slide back to the previous position
        // which is stable position.
        if (mIsSlided) {
            // Acts only on the settling state, the point where the finger has lifted.
            // setCurrentItem(EMPTY_VIEW) then reaches onPageSelected, which finishes the activity.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                mPager.setCurrentItem(EMPTY_VIEW);
                mIsSlided = false;
            }
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Consumes every trackball event so none reaches the pager or the fragments.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // The search key is consumed and does nothing.
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // the second tab item is always the dx lock screen fragment
            DXLockScreenFragment frag =
                    (DXLockScreenFragment) mTabs.get(LOCK_VIEW).createFragment();
            // If the lock fragment handles Back, the key is consumed; otherwise it falls through
            // to default Activity handling.
            if (frag.isBackPress()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports only when the lock page is showing and the screen is on.
        if (mPager.getCurrentItem() == LOCK_VIEW && mPowerManager.isScreenOn()) {
            StatsReportHelper.reportActive(getApplicationContext(), 3);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shown state in ChargingManager whenever the activity is destroyed, however it
        // was closed.
        ChargingManager.getInstance(this).onLockScreenShow(false);
    }

    private void exitHome() {
        String pkg = getPackageName();
        // The action is the app's package name plus a suffix, and setPackage limits delivery to
        // receivers in this same package.
        Intent intent = new Intent(pkg + ".action.EXIT_HOME");
        intent.setPackage(pkg);
        sendBroadcast(intent);
    }
}
