/*
 * Keeps two values in the "charging_configs" preferences behind one process-wide instance built
 * from the application context.
 */
package com.daldato.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock screen's stored values, in the "charging_configs" preferences.
 */
public class ChargingConfigs {

    private static final String KEY_ANIM_LAST_SHOW_TIME = "anim_last_show_time";

    private static final String KEY_CHARGE_BOOST_TOTAL_TIME = "charge_boost_total_time";

    private static ChargingConfigs sInstance;

    private final SharedPreferences mPrefs;

    /**
     * Synchronized, so two threads can't each build an instance; the first caller's context only
     * supplies its application context.
     */
    public static synchronized ChargingConfigs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingConfigs(context.getApplicationContext());
        }
        return sInstance;
    }

    private ChargingConfigs(Context context) {
        mPrefs = context.getSharedPreferences("charging_configs", Context.MODE_PRIVATE);
    }

    public long getAnimLastShowTime() {
        // 0 when nothing has been stored yet.
        return mPrefs.getLong(KEY_ANIM_LAST_SHOW_TIME, 0);
    }

    /**
     * Stores now.
     */
    public void setAnimLastShowTime() {
        // apply() writes to disk in the background, but the next get already sees the new value.
        mPrefs.edit().putLong(KEY_ANIM_LAST_SHOW_TIME, System.currentTimeMillis()).apply();
    }

    public int getChargeBoostTotalTime() {
        // 0 when nothing has been stored yet.
        return mPrefs.getInt(KEY_CHARGE_BOOST_TOTAL_TIME, 0);
    }

    public void setChargeBoostTotalTime(int totalTime) {
        mPrefs.edit().putInt(KEY_CHARGE_BOOST_TOTAL_TIME, totalTime).apply();
    }
}
