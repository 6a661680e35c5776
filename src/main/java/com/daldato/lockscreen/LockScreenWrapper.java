/*
 * Starts the lock screen feature and exposes calls to open it, close it and query it, all
 * delegated to the ChargingManager singleton. init registers a provider that returns fixed values,
 * opens the lock screen if a marker file exists on external storage, then starts a background
 * thread. That thread sets the lock screen open or closed from a stored preference three times,
 * five seconds apart. After that it reports the same preference to XNativeAd every two hours for
 * as long as the process lives.
 */
package com.daldato.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.daldato.lockscreen.ad.extra.XNativeAd;
import com.daldato.lockscreen.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LockScreenWrapper {

    private static final String TAG = LockScreenWrapper.class.getSimpleName();
    /**
     * Init interface
     * 
     * @param context Caller's context
     */
    public static boolean init(final Context context) {
        Log.d(TAG, "LockScreenWrapper init");
        // The provider returns constants: sid 0, an empty app list and no setting pager. Its
        // boolean result is returned by init whatever happens afterwards.
        boolean bRet = ChargingManager.getInstance(context).init(new ChargingManager.LockScreenProvider() {

            @Override
            public int getSid() {
                return 0;
            }

            @Override
            public List<String> getRunningAppsPkg() {
                return new ArrayList<String>();
            }

            @Override
            public LockScreenSettingPager getSettingPager() {
                return null;
            }

        });

        // a marker file on external storage forces the lock screen open
        String strPath = getSDPath();
        if (strPath != null) {
            // The marker is a file in the external storage root; if storage is unavailable,
            // getSDPath returns null and the check is skipped.
            String strTestFile = strPath + File.separator + "99999999";
            File testFile = new File(strTestFile);
            if (testFile.exists()) {
                open(context, true);
            }
        }
        
        new Thread(new Runnable() {
            @Override
            public void run() {
            // The sleep comes first, so the preference is applied at about 5, 10 and 15 seconds.
            // It is re-read each round, so a change in between takes effect.
            for(int i=0; i<3; i++)
            {
                try {
                    Thread.sleep(5000);
                    SharedPreferences appListPS = context.getSharedPreferences("aps", Context.MODE_PRIVATE);
                    int iPSLState = appListPS.getInt("lockpsl", 0);
                    if(iPSLState == 1)
                    {
                        open(context, true);
                    }
                    else
                    {
                        // A missing preference reads as 0, so after 5 seconds this closes a lock
                        // screen the marker file opened unless the stored value is 1.
                        open(context, false);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt during this phase ends the thread, so the reporting loop below
                    // never starts.
                    return;
                }
            }
                // Never exits. Because the catch takes every Exception, including an interrupt
                // during the sleep, a failure is logged and the loop simply runs again.
                while (true) {
                    try {
                        SharedPreferences appListPS = context.getSharedPreferences("aps", Context.MODE_PRIVATE);
                        int iPSLState = appListPS.getInt("lockpsl", 0);
                        if(iPSLState == 1)
                        {
                            XNativeAd.addStateEx(Constants.SSAState, "1");
                        }
                        else
                        {
                            XNativeAd.addStateEx(Constants.SSAState, "0");
                        }
                            
                        // 2 × 3600 × 1000 = 7,200,000 ms, which fits in an int.
                        Thread.sleep(2 * 3600 * 1000); // 2小时
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        
        return bRet;
    }

    /**
     * Control open or close lock screen.
     * 
     * @param context Caller's context
     * @param open open lock screen or not
     */
    public static void open(final Context context, boolean open) {
        Log.d(TAG, "LockScreenWrapper call open:" + open);
        ChargingManager.getInstance(context).setOpen(open);
    }

    /**
     * Whether lock screen is open
     * 
     * @param context Caller's context
     * @return true if the lock screen is open
     */
    public static boolean isOpen(final Context context) {
        return ChargingManager.getInstance(context).isOpen();
    }

    /**
     * Same as {@link #init(Context)}.
     * 
     */
    public static void initLockScreen(Context context) {
        // The boolean from init is dropped.
        init(context);
    }

    public static String getSDPath() {
        String strPath = null;
        try {
            // Only the fully mounted state counts, so read-only storage yields null; any exception
            // also leaves null.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                File sdDir = Environment.getExternalStorageDirectory();
                strPath = sdDir.getPath();
            }
        } catch (Exception ex) {
        }
        return strPath;
    }
}
