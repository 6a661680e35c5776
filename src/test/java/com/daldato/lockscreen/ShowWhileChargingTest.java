/*
 * Checks, under Robolectric, when the lock screen activity is started in response to charger and
 * screen broadcasts. Each test starts from the ChargingManager set up in initLibrary, then sets
 * the switch and battery state, sends a broadcast, and reads the next activity start the app
 * queued. The switch and battery state have to be set before the broadcast that is expected to act
 * on them.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import com.daldato.lockscreen.res.utils.LogUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class ShowWhileChargingTest extends LockScreenTestBase {

    @Before
    public void initLibrary() {
        // Runs before every test, so each test starts from a manager built with an empty list.
        ChargingManager.getInstance(app).init(provider(null, new ArrayList<String>()));
    }

    private Intent nextStarted() {
        // Returns null when no start is queued. Each call takes one queued intent off, so a later
        // check sees only starts made after the previous one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void chargerStartsTheLockScreenOnceUntilItIsGone() {
        ChargingManager.getInstance(app).setOpen(true);
        battery(42, BatteryManager.BATTERY_PLUGGED_AC);

        broadcast(Intent.ACTION_POWER_CONNECTED);
        Intent started = nextStarted();
        assertEquals(LockScreenContainer.class.getName(), started.getComponent().getClassName());
        // Android requires NEW_TASK when an activity is started from outside an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityController<LockScreenContainer> shown = Robolectric.buildActivity(LockScreenContainer.class, started).setup();
        // While the built activity is live, a screen-off must not queue a second start.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull("already showing", nextStarted());

        // Only after the activity is destroyed may the next screen-off start it again.
        shown.pause().stop().destroy();
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(LockScreenContainer.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nothingStartsWithTheSwitchClosedOrWithoutCharging() {
        // The charger is plugged in but the switch is still closed, so nothing may start.
        battery(42, BatteryManager.BATTERY_PLUGGED_USB);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNull(nextStarted());

        ChargingManager.getInstance(app).setOpen(true);
        // A plug type of 0 means the device is on battery, so even with the switch open nothing
        // starts.
        battery(42, 0);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(nextStarted());
    }

    @Test
    public void screenOnTimeIsRecorded() {
        // Taking the clock before and after the broadcast bounds the recorded time on both sides.
        long before = System.currentTimeMillis();
        broadcast(Intent.ACTION_SCREEN_ON);
        long screenOn = LogUtil.getLastScreenOn();
        assertTrue(screenOn >= before && screenOn <= System.currentTimeMillis());
    }
}
