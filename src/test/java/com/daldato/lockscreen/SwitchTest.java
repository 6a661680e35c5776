/*
 * Checks the three ways the lock screen switch is set and kept: LockScreenWrapper.open, a marker
 * file on external storage read by init, and an int in the "aps" preferences. A change through the
 * preference lands off the test thread, so that test polls isOpen with sleeps rather than
 * asserting at once.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.daldato.lockscreen.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

public class SwitchTest extends LockScreenTestBase {

    @Test
    public void openIsKeptAcrossRestarts() throws Exception {
        LockScreenWrapper.open(app, true);
        assertTrue(LockScreenWrapper.isOpen(app));

        // Clearing the static sInstance by reflection drops the cached manager, so the next check
        // cannot reuse the old object's memory and must read the stored value.
        Field instance = ChargingManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue("a new ChargingManager reads the stored switch", LockScreenWrapper.isOpen(app));

        LockScreenWrapper.open(app, false);
        assertFalse(LockScreenWrapper.isOpen(app));
    }

    @Test
    public void markerFileOnExternalStorageOpensTheSwitchOnInit() throws Exception {
        // External storage must report mounted for the marker file to be written and looked up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LockScreenWrapper.init(app);
        assertFalse("without the file the stored value stands", LockScreenWrapper.isOpen(app));

        // createNewFile returns true only if the file did not exist before, so this also proves it
        // was made here.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "99999999").createNewFile());
        LockScreenWrapper.init(app);
        assertTrue(LockScreenWrapper.isOpen(app));
    }

    /** Takes about 16 s: init's thread waits 5 s a round. */
    @Test
    public void apsPreferenceSetsTheSwitchThenItsStateIsReported() throws Exception {
        // commit writes synchronously, so the value is stored before init starts.
        app.getSharedPreferences("aps", 0).edit().putInt("lockpsl", 1).commit();
        LockScreenWrapper.init(app);
        waitUntil(true);

        app.getSharedPreferences("aps", 0).edit().putInt("lockpsl", 0).commit();
        waitUntil(false);

        String report = "addStateEx " + Constants.SSAState + " 0";
        // The loop waits up to 120 × 100 ms, which is 12 s, for the closed state (0) to appear in
        // the CommDRP log.
        for (int i = 0; i < 120 && !log("CommDRP").contains(report); i++) {
            Thread.sleep(100);
        }
        assertTrue(log("CommDRP").contains(report));
    }

    private void waitUntil(boolean open) throws InterruptedException {
        // The loop polls up to 60 × 100 ms, which is 6 s, so one 5 s round fits inside the wait.
        // The assert below reports a switch that never reached the state.
        for (int i = 0; i < 60 && LockScreenWrapper.isOpen(app) != open; i++) {
            Thread.sleep(100);
        }
        assertTrue(LockScreenWrapper.isOpen(app) == open);
    }
}
