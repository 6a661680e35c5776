/*
 * Wraps android.util.Log so that each message is prefixed with the calling source file, method and
 * line number, which it reads from the current thread's stack. The public level methods (v, d, i,
 * w, e, plus h and qaLog) forward to one of two private doLog overloads. One overload logs under
 * the fixed LOG_TAG and the other under a tag the caller passes, and both use a fixed stack depth
 * of 2. Each level is gated by a flag copied from DEBUG. The class also holds two static
 * timestamps with getters and setters that no logging method reads.
 */
package com.daldato.lockscreen.res.utils;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtil {

    /**
     * you can edit the debug info client's debug level in this place.
     */
    public static final boolean DEBUG = true;

    /**
     * Every level flag below just copies DEBUG, so setting DEBUG to false silences all five levels
     * and the exception printing together.
     */
    public static final boolean DEBUG_VERBOSE = DEBUG ? true : false;

    public static final boolean DEBUG_INFO = DEBUG ? true : false;

    public static final boolean DEBUG_DEBUG = DEBUG ? true : false;

    public static final boolean DEBUG_WARN = DEBUG ? true : false;

    public static final boolean DEBUG_ERROR = DEBUG ? true : false;

    public static final boolean DEBUG_EXCEPT = DEBUG ? true : false;

    public static final String LOG_TAG = "ScreenLocker";

    /**
     * Suffix removed from the stack frame's file name, so "MainActivity.java" is shown as
     * "MainActivity" in the prefix.
     */
    private static String FILE_TYPE = ".java";

    private static long sLastScreenOn;

    private static long sLastAdShow;

    /**
     * Selects which android.util.Log method doLog calls and which DEBUG_* flag gates it.
     */
    private static enum LogLevel
    {
        VERBOSE,
        INFO,
        DEBUG,
        WARN,
        ERROR
    }

    private LogUtil() {

    }

    /**
     * Logs at INFO the stack of a fresh Exception, showing the chain of callers that led here;
     * because i is called from this method, the location prefix names this method rather than its
     * caller.
     */
    public static void printStackTrace() {
        i(Log.getStackTraceString(new Exception()));
    }

    // join方法把每个value之间用separator拼接起来
    public static void h(Object... value) {
        // The varargs array goes to TextUtils.join, so h("a", 3) logs "a , 3" and h() logs an
        // empty message after the prefix.
        doLog(LogLevel.DEBUG, TextUtils.join(" , ", value), 2, true, null);
    }

    public static void qaLog(String aMessage) {
        doLog(LogLevel.DEBUG, "qalog  " + aMessage, 2, true, null);
    }

    public static void d(String aMessage) {
        doLog(LogLevel.DEBUG, aMessage, 2, true, null);
    }

    public static void d(String logTag, String aMessage) {
        doLog(logTag, LogLevel.DEBUG, aMessage, 2, true, null);
    }

    public static void d(String aMessage, Throwable aThrow) {
        doLog(LogLevel.DEBUG, aMessage, 2, true, aThrow);
    }

    public static void d(String logTag, String aMessage, Throwable aThrow) {
        doLog(logTag, LogLevel.DEBUG, aMessage, 2, true, aThrow);
    }

    public static void e(String aMessage) {
        doLog(LogLevel.ERROR, aMessage, 2, true, null);
    }

    public static void e(String aMessage, Throwable aThrow) {
        doLog(LogLevel.ERROR, aMessage, 2, true, aThrow);
    }

    public static void e(String logTag, String aMessage) {
        doLog(logTag, LogLevel.ERROR, aMessage, 2, true, null);
    }

    public static void e(String logTag, String aMessage, Throwable aThrow) {
        doLog(logTag, LogLevel.ERROR, aMessage, 2, true, aThrow);
    }

    public static void i(String aMessage) {
        doLog(LogLevel.INFO, aMessage, 2, true, null);
    }

    public static void i(String logTag, String aMessage) {
        doLog(logTag, LogLevel.INFO, aMessage, 2, true, null);
    }

    public static void i(String aMessage, Throwable aThrow) {
        doLog(LogLevel.INFO, aMessage, 2, true, aThrow);
    }

    public static void i(String logTag, String aMessage, Throwable aThrow) {
        doLog(logTag, LogLevel.INFO, aMessage, 2, true, aThrow);
    }

    public static void v(String aMessage) {
        doLog(LogLevel.VERBOSE, aMessage, 2, true, null);
    }

    public static void v(String aMessage, Throwable aThrow) {
        doLog(LogLevel.VERBOSE, aMessage, 2, true, aThrow);
    }

    public static void v(String logTag, String aMessage) {
        doLog(logTag, LogLevel.VERBOSE, aMessage, 2, true, null);
    }

    public static void v(String logTag, String aMessage, Throwable aThrow) {
        doLog(logTag, LogLevel.VERBOSE, aMessage, 2, true, aThrow);
    }

    public static void w(String aMessage) {
        doLog(LogLevel.WARN, aMessage, 2, true, null);
    }

    public static void w(String aMessage, Throwable aThrow) {
        doLog(LogLevel.WARN, aMessage, 2, true, aThrow);
    }

    public static void w(String logTag, String aMessage) {
        doLog(logTag, LogLevel.WARN, aMessage, 2, true, null);
    }

    public static void w(String logTag, String aMessage, Throwable aThrow) {
        doLog(logTag, LogLevel.WARN, aMessage, 2, true, aThrow);
    }

    /**
     * Writes through Throwable.printStackTrace to standard error, not through android.util.Log, so
     * the output has no tag or location prefix.
     */
    public static void printStackTrace(Exception e) {
        if (DEBUG_EXCEPT) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through e(String, Throwable), so the trace is logged at ERROR under LOG_TAG; the
     * location prefix names this method, not its caller.
     */
    public static void printStackTrace(Throwable throwable) {
        if (DEBUG_EXCEPT) {
            e("printStackTrace:", throwable);
        }
    }

    /**
     * Formats the message with the caller's location and sends it to android.util.Log under
     * LOG_TAG at the given level; the stack index must match how many LogUtil frames sit between
     * doLog and the real caller.
     */
    private static void doLog(LogLevel aLevel, String aMessage,
                              int aStackTraceLevel, boolean aShowMethod, Throwable aThrow) {
        try {
            // In a Throwable created here, frame 0 is doLog, frame 1 is the public wrapper (for
            // example d), and frame 2 is the code that called the wrapper; calling doLog through
            // one more helper would need index 3.
            StackTraceElement stackTraceElement = (new Throwable())
                    .getStackTrace()[aStackTraceLevel];
            String filename = stackTraceElement.getFileName();
            String methodname = stackTraceElement.getMethodName();
            int linenumber = stackTraceElement.getLineNumber();
            // getFileName can return null when the frame has no debug info; the name is then left
            // as is and formats as "null".
            if (filename != null && filename.contains(FILE_TYPE)) {
                filename = filename.replace(FILE_TYPE, "");
            }

            String output = null;
            // Every caller shown passes true, giving for example "[MainActivity: onCreate:
            // 42]hello".
            if (aShowMethod) {
                output = String
                        .format("[%s: %s: %d]%s", filename, methodname, linenumber
                                , aMessage
                        );
            } else {
                output = String.format("[%s: %d]%s", filename, linenumber, aMessage);
            }

            // No default branch is needed because the switch covers all five enum values; ERROR is
            // last, so it needs no break.
            switch (aLevel) {
                case VERBOSE:
                    if (DEBUG_VERBOSE) {
                        if (aThrow == null) {
                            Log.v(LOG_TAG, output);
                        } else {
                            Log.v(LOG_TAG, output, aThrow);
                        }
                    }
                    break;
                case INFO:
                    if (DEBUG_INFO) {
                        if (aThrow == null) {
                            Log.i(LOG_TAG, output);
                        } else {
                            Log.i(LOG_TAG, output, aThrow);
                        }
                    }
                    break;
                case DEBUG:
                    if (DEBUG_DEBUG) {
                        if (aThrow == null) {
                            Log.d(LOG_TAG, output);
                        } else {
                            Log.d(LOG_TAG, output, aThrow);
                        }
                    }
                    break;
                case WARN:
                    if (DEBUG_WARN) {
                        if (aThrow == null) {
                            Log.w(LOG_TAG, output);
                        } else {
                            Log.w(LOG_TAG, output, aThrow);
                        }
                    }
                    break;
                case ERROR:
                    if (DEBUG_ERROR) {
                        if (aThrow == null) {
                            Log.e(LOG_TAG, output);
                        } else {
                            Log.e(LOG_TAG, output, aThrow);
                        }
                    }
            }
        } catch (Throwable e) {
            if (DEBUG_EXCEPT) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the overload above, except that the caller's logTag replaces LOG_TAG in every
     * android.util.Log call.
     */
    private static void doLog(String logTag, LogLevel aLevel,
                              String aMessage, int aStackTraceLevel, boolean aShowMethod, Throwable aThrow) {
        try {
            StackTraceElement stackTraceElement = (new Throwable())
                    .getStackTrace()[aStackTraceLevel];
            String filename = stackTraceElement.getFileName();
            String methodname = stackTraceElement.getMethodName();
            int linenumber = stackTraceElement.getLineNumber();
            if (filename != null && filename.contains(FILE_TYPE)) {
                filename = filename.replace(FILE_TYPE, "");
            }

            String output = null;
            if (aShowMethod) {
                output = String
                        .format("[%s: %s: %d]%s", filename, methodname, linenumber
                                , aMessage
                        );
            } else {
                output = String.format("[%s: %d]%s", filename, linenumber, aMessage);
            }

            switch (aLevel) {
                case VERBOSE:
                    if (DEBUG_VERBOSE) {
                        if (aThrow == null) {
                            Log.v(logTag, output);
                        } else {
                            Log.v(logTag, output, aThrow);
                        }
                    }
                    break;
                case INFO:
                    if (DEBUG_INFO) {
                        if (aThrow == null) {
                            Log.i(logTag, output);
                        } else {
                            Log.i(logTag, output, aThrow);
                        }
                    }
                    break;
                case DEBUG:
                    if (DEBUG_DEBUG) {
                        if (aThrow == null) {
                            Log.d(logTag, output);
                        } else {
                            Log.d(logTag, output, aThrow);
                        }
                    }
                    break;
                case WARN:
                    if (DEBUG_WARN) {
                        if (aThrow == null) {
                            Log.w(logTag, output);
                        } else {
                            Log.w(logTag, output, aThrow);
                        }
                    }
                    break;
                case ERROR:
                    if (DEBUG_ERROR) {
                        if (aThrow == null) {
                            Log.e(logTag, output);
                        } else {
                            Log.e(logTag, output, aThrow);
                        }
                    }
            }
        } catch (Throwable e) {
            // The error goes back through printStackTrace(Throwable), then e, then the LOG_TAG
            // overload of doLog, whose own catch prints directly; the chain stops there.
            printStackTrace(e);
        }
    }

    /**
     * Returns the last value passed to setLastScreenOn, or 0 if it has never been set.
     */
    public static long getLastScreenOn() {
        return sLastScreenOn;
    }

    public static void setLastScreenOn(long last) {
        sLastScreenOn = last;
    }

    /**
     * Returns the last value passed to setsLastAdShow, or 0 if it has never been set.
     */
    public static long getsLastAdShow() {
        return sLastAdShow;
    }

    public static void setsLastAdShow(long sLastAdShow) {
        LogUtil.sLastAdShow = sLastAdShow;
    }
}
