/*
 * A process-wide singleton holding the three info items the info area shows. By default these are
 * memory, battery and storage, created on the first read. Callers may replace them with a list of
 * exactly three items.
 */
package com.daldato.lockscreen.infoAreaData;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShowInfoMgr {

    private static volatile ShowInfoMgr sInstance;

    private List<AbsInfoItem> mShowInfoList = new ArrayList<AbsInfoItem>();

    private Context mCxt;

    private static final int SHOW_INFO_SIZE = 3;

    public static final String TAG = "InfoArea";

    private ShowInfoMgr(Context cxt) {
        mCxt = cxt;
    }

    public static ShowInfoMgr getInstance(Context cxt) {

        if (sInstance == null) {
            synchronized (ShowInfoMgr.class) {
                if (sInstance == null) {
                    // Only the application context is kept, so the singleton does not hold on to
                    // the caller's context.
                    sInstance = new ShowInfoMgr(cxt.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public List<AbsInfoItem> getShowInfoList() {
        synchronized (mShowInfoList) {
            // The default items are built lazily on the first read, and again if the list is ever
            // empty.
            if (mShowInfoList.isEmpty()) {
                mShowInfoList.add(new MemoryInfoItem(mCxt));
                mShowInfoList.add(new BatteryInfoItem(mCxt));
                mShowInfoList.add(new StorageInfoItem(mCxt));
            }
            // Returns the internal list itself, not a copy.
            return mShowInfoList;
        }
    }

    public void setShowInfoList(List<AbsInfoItem> list) {
        synchronized (mShowInfoList) {
            if (list != null) {
                // A null list is ignored, and any size other than three is rejected before the
                // current items are touched.
                if (list.size() != SHOW_INFO_SIZE) {
                    throw new IllegalArgumentException(String.format("show info list size must be %s", SHOW_INFO_SIZE));
                }

                mShowInfoList.clear();
                mShowInfoList.addAll(list);
            }
        }

    }
}
