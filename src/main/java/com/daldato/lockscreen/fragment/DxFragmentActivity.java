/*
 * Hosts a set of DxFragment pages in a full-screen LockScreenViewPager set inside a vertical
 * gradient layout. A subclass fills the TabInfo list in onPrepareTabInfoData. MyAdapter builds
 * each fragment from its TabInfo and stores the instance back into TabInfo.fragment. The
 * page-change callbacks then use that field to call onScrollOut on the old page and onScrollIn on
 * the new one. Back presses go first to the current fragment, and the activity finishes only if
 * the fragment does not consume them.
 */
package com.daldato.lockscreen.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.daldato.lockscreen.ui.LockScreenViewPager;
import com.daldato.lockscreen.utils.LogHelper;

import java.util.ArrayList;

public abstract class DxFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "DxFragmentActivity";
    private static final boolean DEBUG = LogHelper.DEBUG;

    public static final String EXTRA_QUIT = "extra.quit";
    public static final String EXTRA_TAB = "tab";

    protected int mCurrentTab = 0;
    protected int mLastTab = -1;
    protected LockScreenViewPager mPager;
    protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    protected MyAdapter myAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this to be called before setContentView, which runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // GradientDrawable with setBackground needs API 16. Older devices get the top colour of
        // the gradient as a solid fill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                    0xFF084285, 0xFF01A3F9
            });
            layout.setBackground(background);
        } else {
            layout.setBackgroundColor(0xFF084285);
        }
        
        mPager = new LockScreenViewPager(getApplicationContext(), null);
        mPager.setDuplicateParentStateEnabled(true);
        // A height of 0 with weight 1 makes the pager take all the vertical space the layout has
        // left.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mPager.setBackground(null);
        }
        layout.addView(mPager, lp);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(layout, lp2);
        
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The adapter keeps a reference to this same list, so clearing it first makes the adapter
        // report a count of 0 before it is detached from the pager.
        mTabs.clear();
        mTabs = null;
        myAdapter.notifyDataSetChanged();
        myAdapter = null;
        mPager.setAdapter(null);
        mPager = null;
        super.onDestroy();
    }

    protected void onViewInited() {

    }

    private final void initViews() {

        // The subclass fills mTabs and returns the default tab. An int extra under EXTRA_TAB in
        // the launching intent overrides that default.
        mCurrentTab = onPrepareTabInfoData(mTabs);

        final Intent intent = getIntent();
        if (intent != null) {
            mCurrentTab = intent.getIntExtra(EXTRA_TAB, mCurrentTab);
        }

        if (DEBUG)
            Log.d(TAG, "mTabs.size() == " + mTabs.size());

        myAdapter = new MyAdapter(this, getSupportFragmentManager(), mTabs);

        mPager.setAdapter(myAdapter);
        // FragmentPagerAdapter adds its fragments into the container by the container's id, so the
        // pager needs a fixed, valid id.
        mPager.setId(100);
        mPager.setOnPageChangeListener(this);
        // With the limit equal to the tab count, the pager keeps every page's fragment alive.
        // TabInfo.fragment therefore stays set for all tabs, which the callbacks below rely on.
        mPager.setOffscreenPageLimit(mTabs.size());
        mPager.setPageMargin(0);
        onViewInited();
        mPager.setCurrentItem(mCurrentTab);

        final Message msg = getInitMessage();
        // Posted so it runs after the pager has laid out and the adapter has filled
        // TabInfo.fragment. It records mLastTab, so a later onPageSelected for the same page does
        // nothing.
        mPager.post(new Runnable() {

            @Override
            public void run() {
                TabInfo tabInfo = getFragmentById(mCurrentTab);
                mLastTab = mCurrentTab;
                if (tabInfo != null && tabInfo.fragment != null)
                    tabInfo.fragment.onScrollIn();

                if (msg != null) {
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this notification makes the pager rebuild
     * every page, not only the new one.
     */
    public void addTabInfo(TabInfo info) {
        mTabs.add(info);
        myAdapter.notifyDataSetChanged();
    }

    public void addTabInfos(ArrayList<TabInfo> infos) {
        mTabs.addAll(infos);
        myAdapter.notifyDataSetChanged();
    }

    public class MyAdapter extends FragmentPagerAdapter {
        ArrayList<TabInfo> tabs = null;
        Context context = null;

        public boolean mLanguageChange = false;

        public MyAdapter(Context context, FragmentManager fm, ArrayList<TabInfo> tabs) {
            super(fm);
            this.tabs = tabs;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (tabs != null && position < tabs.size()) {
                TabInfo tab = tabs.get(position);
                if (tab == null) {
                    fragment = null;
                } else {
                    fragment = tab.createFragment();
                }
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every item counts as changed, so notifyDataSetChanged destroys and re-creates all
            // pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabs != null && tabs.size() > 0 ? tabs.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The language-change flag clears once the last page is instantiated again.
            if (mLanguageChange && position == getCount() - 1) {
                mLanguageChange = false;
            }
            TabInfo tabInfo = tabs.get(position);
            // The superclass reuses a fragment already held by the FragmentManager or asks getItem
            // for a new one. The cast requires every TabInfo to create a DxFragment.
            DxFragment fragment = (DxFragment)super.instantiateItem(container, position);
            tabInfo.fragment = fragment;
            return fragment;
        }
    } // End of inner class.

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every page that has a fragment is told on each scroll step, not just the visible one.
        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo tabInfo = mTabs.get(i);
            if (tabInfo.fragment != null) {
                tabInfo.fragment.onScrolled();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        TabInfo tabInfo = null;
        mCurrentTab = position;
        // Runs only on a real change. For example, moving from page 0 to page 2 calls onScrollOut
        // on tab 0, then onScrollIn on tab 2, and sets mLastTab to 2.
        if (mLastTab != mCurrentTab) {
            if (mLastTab >= 0 && mLastTab < mTabs.size()) {
                tabInfo = mTabs.get(mLastTab);
                if (tabInfo.fragment != null) {
                    tabInfo.fragment.onScrollOut();
                    // The flag checks that the override chained to super. If it did not, the
                    // fragment would still report itself as showing.
                    if (tabInfo.fragment.isShowing()) {
                        throw new IllegalStateException(tabInfo.fragment.getClass().getName()
                                + ".onScrollOut must call super.onScrollOut()");
                    }
                }
            }

            tabInfo = mTabs.get(mCurrentTab);
            if (tabInfo.fragment != null) {
                tabInfo.fragment.onScrollIn();
                if (!tabInfo.fragment.isShowing()) {
                    throw new IllegalStateException(tabInfo.fragment.getClass().getName()
                            + ".onScrollIn must call super.onScrollIn()");
                }
            }
            mLastTab = mCurrentTab;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // The hint is forwarded to every tab that has a fragment, not only the current one.
        for (TabInfo tabInfo : mTabs) {
            if (tabInfo.fragment != null) {
                tabInfo.fragment.onUserLeaveHint();
            }
        }
    }

    /**
     * Matches on TabInfo.getId, not on list position. It returns the first match, or null when
     * mTabs is null or no tab matches.
     */
    protected TabInfo getFragmentById(int id) {
        if (mTabs != null) {
            int N = mTabs.size();
            for (int i = 0; i < N; i++) {
                final TabInfo tabInfo = mTabs.get(i);
                if (tabInfo.getId() == id) {
                    return tabInfo;
                }
            }
        }
        return null;
    }

    /**
     * Maps an id to a pager position. If several tabs share the id, setCurrentItem runs for each
     * match, so the last one wins.
     */
    public void navigate(int id) {
        int N = mTabs.size();
        for (int i = 0; i < N; i++) {
            final TabInfo tabInfo = mTabs.get(i);
            if (tabInfo.getId() == id) {
                mPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Returns true only when the current fragment consumed the back press. No fragment, or a false
     * result, lets onBackPressed finish the activity.
     */
    protected boolean callBackStack() {
        final TabInfo tabInfo = mTabs.get(mCurrentTab);

        boolean ret = false;
        if (tabInfo.fragment != null) {
            ret = tabInfo.fragment.onBackPressed();
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        if (!callBackStack()) {
            this.finish();
        }
    }

    protected boolean onFragmentsBackPressed() {
        return callBackStack();
    }

    /***
     * init tab info data
     *
     * @param tabs
     * @return default current tab id
     */
    protected abstract int onPrepareTabInfoData(ArrayList<TabInfo> tabs);

    /***
     * get main view layout resource id.
     *
     * @return
     */
    protected abstract int getMainViewResId();

    /**
     * A non-null message is sent to its target just after the starting tab has been scrolled in.
     */
    protected Message getInitMessage() {
        return null;
    }
}
