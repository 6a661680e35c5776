/*
 * An abstract data item that supplies a title, an icon, a percentage and a report tag, and lets
 * observers register for changes. Subclasses call notifyDataChanged when their value changes.
 * Observers are then called on the main thread, either at once or through a handler bound to the
 * main looper.
 */
package com.daldato.lockscreen.infoAreaData;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsInfoItem {
    public static interface InfoDataObserver {
        void onDataChange(AbsInfoItem item);
    }

    private Handler mHandler;
    private List<InfoDataObserver> mInfoDataObservers = new ArrayList<InfoDataObserver>();
    protected Context mContext;

    public AbsInfoItem(Context context) {
        mContext = context;
    }

    public abstract String getTitle();

    public abstract Drawable getDrawable();

    public abstract void onClick();

    public abstract boolean isClickable();

    /**
     * Duplicate registrations are ignored, so each observer is called at most once per change.
     */
    public void registerObserver(InfoDataObserver infoDataObserver) {
        synchronized (mInfoDataObservers) {
            if (!mInfoDataObservers.contains(infoDataObserver)) {
                mInfoDataObservers.add(infoDataObserver);
            }
        }
    }

    public void unRegisterObserver(InfoDataObserver infoDataObserver) {
        synchronized (mInfoDataObservers) {
            if (mInfoDataObservers.contains(infoDataObserver))
                mInfoDataObservers.remove(infoDataObserver);
        }
    }

    /**
     * Observers are always called on the main thread. From another thread the call is posted to
     * the main looper, so it runs later, not at once.
     */
    public void notifyDataChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners();
        } else {
            if (mHandler == null) {
                // Created lazily, on the first notification made off the main thread.
                mHandler = new Handler(Looper.getMainLooper());
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners();
                }
            });
        }
    }

    private void notifyListeners() {
        // Observers run while the lock is held, over a copy, so one may unregister itself inside
        // onDataChange without the next being skipped.
        synchronized (mInfoDataObservers) {
            List<InfoDataObserver> observers = new ArrayList<InfoDataObserver>(mInfoDataObservers);
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onDataChange(this);
            }
        }
    }

    // for percent style info, default return null for delegate special case.
    public String getPercentText() {
        return null;
    }

    /**
     * Returns the item's percentage value.
     */
    public abstract int getPercent();

    public abstract String getReportTag();

}
