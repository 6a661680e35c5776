package com.daldato.lockscreen;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

public class ChargingLockScreenHelper {

    /**
     * Seconds until the battery is full, or -1 when that is unknown.
     */
    public static long getRemindTime(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return -1;
        }
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        long millis = batteryManager.computeChargeTimeRemaining();
        return millis < 0 ? -1 : millis / 1000;
    }

    /**
     * Closes the lock screen when the context is its activity, as the lock page's views have.
     */
    public static void tryRemoveLockScreen(Context context) {
        if (context instanceof LockScreenContainer) {
            ((LockScreenContainer) context).finish();
        }
    }
}
