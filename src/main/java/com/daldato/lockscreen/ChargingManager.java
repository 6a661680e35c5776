/*
 * Starts LockScreenContainer from one broadcast receiver, which init registers once on the
 * application context for charger connect, screen off and screen on. The activity is started in a
 * new task only when the stored switch is open, the sticky battery intent shows a plug and
 * mLockScreenShowing is false. The show flag is set here on each start and is cleared only through
 * onLockScreenShow(false); until then no further start happens. The host's provider supplies the
 * running apps and the settings page, with empty or null results when there is no provider.
 */
package com.daldato.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.daldato.lockscreen.res.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the lock screen's switch and shows LockScreenContainer when the switch is open, the phone
 * charges and the lock screen is not showing yet: on the charger being connected or the screen
 * going off.
 */
public class ChargingManager {

    /**
     * What the host app hands in through init.
     */
    public interface LockScreenProvider {
        int getSid();

        List<String> getRunningAppsPkg();

        LockScreenSettingPager getSettingPager();
    }

    /**
     * Key in the "charging_manager" preferences; it is false by default, so the lock screen stays
     * off until setOpen(true).
     */
    private static final String KEY_OPEN = "open";

    private static ChargingManager sInstance;

    private final Context mContext;

    private final SharedPreferences mPrefs;

    private LockScreenProvider mProvider;

    private boolean mReceiverRegistered;

    /**
     * Kept in memory only, so a new process starts with false.
     */
    private boolean mLockScreenShowing;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen on never starts the lock screen; only charger connect and screen off reach
            // the start branch.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                LogUtil.setLastScreenOn(System.currentTimeMillis());
            } else if (isOpen() && isCharging() && !mLockScreenShowing) {
                // FLAG_ACTIVITY_NEW_TASK is needed because mContext is the application context,
                // not an activity.
                Intent lockScreen = new Intent(mContext, LockScreenContainer.class);
                lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(lockScreen);
                // Marked before the activity is up, so a screen-off right after cannot start a
                // second one.
                onLockScreenShow(true);
            }
        }
    };

    public static synchronized ChargingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private ChargingManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("charging_manager", Context.MODE_PRIVATE);
    }

    /**
     * Takes the host's provider and starts following the charger and the screen. False without a
     * provider.
     */
    public boolean init(LockScreenProvider provider) {
        if (provider == null) {
            return false;
        }
        mProvider = provider;
        // Keeps the receiver from being registered twice when init is called again; a later init
        // only swaps the provider.
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            mContext.registerReceiver(mReceiver, filter);
            mReceiverRegistered = true;
        }
        return true;
    }

    public void setOpen(boolean open) {
        mPrefs.edit().putBoolean(KEY_OPEN, open).apply();
    }

    public boolean isOpen() {
        // False when never set.
        return mPrefs.getBoolean(KEY_OPEN, false);
    }

    public void onLockScreenShow(boolean showing) {
        mLockScreenShowing = showing;
    }

    public List<String> getRunningAppsPkg() {
        // An empty list without a provider, so callers never get null from here.
        return mProvider == null ? new ArrayList<String>() : mProvider.getRunningAppsPkg();
    }

    public LockScreenSettingPager getSettingPager() {
        // Null without a provider or when it has no page; the lock page then adds no settings
        // button.
        return mProvider == null ? null : mProvider.getSettingPager();
    }

    private boolean isCharging() {
        // With a null receiver, registerReceiver only returns the sticky ACTION_BATTERY_CHANGED
        // intent; with no sticky intent yet, the phone counts as not charging.
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
