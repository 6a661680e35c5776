/*
 * Finds the apps currently running and loads icons for up to eight of them on a worker thread. It
 * also kills the background processes of a given package list, limited by a last-cleanup time kept
 * in ChargingConfigs. A single instance holds the application context that every method uses.
 * autoCleanUpWithProtectTime stores the current time before cleaning, so allowManualCleanup
 * returns false for the next three hours.
 */
package com.daldato.lockscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.daldato.lockscreen.utils.LogHelper;
import com.daldato.lockscreen.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class ChargeCleaner {

    /**
     * Volatile so that the double-checked locking in getInstance never exposes a partly built
     * instance to another thread.
     */
    private static volatile ChargeCleaner sInstance = null;
    private static final String TAG = "ChargeCleaner";
    private Context mContext = null;
    private static final String PERMISSION_KILL = "android.permission.KILL_BACKGROUND_PROCESSES";
    // 用于手动show清理动画
    public static final long MANUAL_CLEANUP_INTERVAL = 1000 * 60 * 60 * 3;// 3小后

    public static ChargeCleaner getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ChargeCleaner.class) {
                if (sInstance == null) {
                    // Holding the application context keeps the long-lived singleton from
                    // retaining whatever context the caller passed in.
                    sInstance = new ChargeCleaner(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private ChargeCleaner(Context context) {
        mContext = context;
    }

    private static final int APPS_ICON_NUM = 8;

    public interface IGetUseBatteryAppsCallBack {
        /**
         * 异步获取耗电的app名及其icon
         *
         * @param appsPkgs : 当前活跃app包名列表
         * @param appIcons : 最多8个app的logo
         */
        public void onGetUseBatteryAppsAsync(List<String> appsPkgs, List<Drawable> appIcons);
    }

    /**
     * The callback runs on the ThreadPool worker thread, not the caller's thread. Packages with no
     * icon are skipped, so the icon list can be shorter than the package list and its indices need
     * not match.
     */
    public void getUseBatteryAppsAsync(final IGetUseBatteryAppsCallBack call) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> appsPkgs = ChargingManager.getInstance(mContext).getRunningAppsPkg();
                List<Drawable> appIcons = new ArrayList<Drawable>();
                PackageManager pm = mContext.getPackageManager();
                // With 12 running packages, icons are looked up only for the first 8.
                for (int i = 0; i < appsPkgs.size() && i < APPS_ICON_NUM; i++) {
                    Drawable icon = getAppIcon(pm, appsPkgs.get(i));
                    if (icon != null) {
                        appIcons.add(icon);
                    }
                }
                if (call != null) {
                    call.onGetUseBatteryAppsAsync(appsPkgs, appIcons);
                }
            }

        });
    }

    /**
     * 获取应用程序图标 参数分别为PackageManager对象、包名
     */
    public Drawable getAppIcon(PackageManager pm, String packname) {
        // Stays null when the package is not installed.
        Drawable d = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packname, 0);
            d = ai.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return d;
    }

    /**
     * 充电清理功能暂不开放
     *
     * @return
     */
    public boolean allowChargeClean() {
        return false;
    }

    public boolean allowManualCleanup() {
        // A negative duration means the clock went back, and that case is allowed. Example: last
        // shown 2 hours ago gives 7,200,000 ms, which is under 10,800,000, so the result is false.
        long duration = System.currentTimeMillis() - ChargingConfigs.getInstance(mContext).getAnimLastShowTime();
        return duration < 0 || duration > MANUAL_CLEANUP_INTERVAL;
    }

    public int autoCleanUpWithProtectTime(List<String> pkgList) {
        // 3小后才能用
        ChargingConfigs.getInstance(mContext).setAnimLastShowTime();
        return autoCleanup(pkgList);
    }

    private int autoCleanup(List<String> pkgList) {
        int appsKilled = 0;
        // A null or empty list returns 0.
        if (pkgList != null && !pkgList.isEmpty()) {
            PackageManager pm = mContext.getPackageManager();
            if (pm.checkPermission(PERMISSION_KILL, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                for (String pkg : pkgList) {
                    // Each package's failure is caught separately, so the rest still run and only
                    // successful calls are counted.
                    try {
                        am.killBackgroundProcesses(pkg);
                        appsKilled++;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                appsKilled = pkgList.size();
                if (LogHelper.DEBUG) {
                    LogHelper.w(TAG, "permission KILL_BACKGROUND_PROCESSES is not granted");
                }
            }
        }
        return appsKilled;
    }
}
