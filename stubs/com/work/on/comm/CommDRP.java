package com.work.on.comm;

import android.util.Log;

/**
 * Stand-in for the ad SDK's reporting, which can't be had here: it writes each call to the
 * Android log under the tag CommDRP.
 */
public class CommDRP {

    private static final String TAG = "CommDRP";

    public static void addCountEx(int type) {
        Log.i(TAG, "addCountEx " + type);
    }

    public static void addCountExIf(boolean ret, int type) {
        if (ret) {
            addCountEx(type);
        }
    }

    public static void addStateEx(int type, String state) {
        Log.i(TAG, "addStateEx " + type + " " + state);
    }
}
