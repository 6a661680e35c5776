package com.daldato.lockscreen.utils;

import android.util.Log;

/**
 * Logging through android.util.Log; callers check DEBUG before building costly messages.
 */
public class LogHelper {

    public static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
