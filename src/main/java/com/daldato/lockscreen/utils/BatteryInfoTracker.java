/*
 * One process-wide tracker registers a receiver for ACTION_BATTERY_CHANGED on the application
 * context in its constructor. It keeps the latest reading as a BatteryInfo holding the percent and
 * the plug type. Each broadcast replaces that reading and then passes it to every listener, and a
 * new listener gets the current reading at once. The listener list and the last reading are state
 * shared between broadcast delivery and the register calls.
 */
package com.daldato.lockscreen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows ACTION_BATTERY_CHANGED and tells its listeners, on the main thread.
 */
public class BatteryInfoTracker {

    public static class BatteryInfo {
        /**
         * Level scaled to 0-100 by integer division.
         */
        public int percent;
        /**
         * The EXTRA_PLUGGED value; 0 means running on battery.
         */
        public int plugType;
    }

    public interface BatteryInfoListener {
        void onBatteryInfoUpdated(BatteryInfo batteryInfo);
    }

    private static BatteryInfoTracker sInstance;

    private final List<BatteryInfoListener> mListeners = new ArrayList<BatteryInfoListener>();

    private BatteryInfo mBatteryData;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
            // Iterates over a copy, so a listener can unregister itself during the call without a
            // ConcurrentModificationException.
            for (BatteryInfoListener listener : new ArrayList<BatteryInfoListener>(mListeners)) {
                listener.onBatteryInfoUpdated(mBatteryData);
            }
        }
    };

    /**
     * Synchronized lazy creation; only the first caller's application context is used.
     */
    public static synchronized BatteryInfoTracker getInsance(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryInfoTracker(context.getApplicationContext());
        }
        return sInstance;
    }

    private BatteryInfoTracker(Context context) {
        // The sticky intent, when there is one, gives the first reading at once.
        update(context.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    private void update(Intent intent) {
        if (intent == null) {
            return;
        }
        BatteryInfo info = new BatteryInfo();
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division truncates: level 42 of scale 100 gives 42, and level 1 of scale 3 gives
        // 33. A missing scale counts as 100, and a scale of 0 or less gives 0 instead of dividing
        // by zero.
        info.percent = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        info.plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // A new object each time, so a listener holding an older reading keeps its values.
        mBatteryData = info;
    }

    /**
     * Null before any reading.
     */
    public BatteryInfo getBatteryData() {
        return mBatteryData;
    }

    /**
     * A new listener is told the last reading at once.
     */
    public void registerListener(BatteryInfoListener listener) {
        // A listener added twice stays in the list once, but it gets the current reading on each
        // call.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (mBatteryData != null) {
            listener.onBatteryInfoUpdated(mBatteryData);
        }
    }

    public void unregisterListener(BatteryInfoListener listener) {
        mListeners.remove(listener);
    }
}
