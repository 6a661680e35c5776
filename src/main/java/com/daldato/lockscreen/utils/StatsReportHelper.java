package com.daldato.lockscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records each report in the log and adds it to a count kept in the "stats_report" preferences.
 */
public class StatsReportHelper {

    private static final String TAG = "StatsReportHelper";

    public static void reportActive(Context context, int type) {
        LogHelper.i(TAG, "active " + type);
        add(context, "active_" + type, 1);
    }

    public static void reportEvent(Context context, String category, String key, int value) {
        LogHelper.i(TAG, category + " " + key + " " + value);
        add(context, category + "_" + key, value);
    }

    private static void add(Context context, String name, int value) {
        SharedPreferences prefs = context.getSharedPreferences("stats_report", Context.MODE_PRIVATE);
        prefs.edit().putInt(name, prefs.getInt(name, 0) + value).apply();
    }
}
