/*
 * Tests ChargeCleaner's two jobs: listing the apps that use the battery, with their icons, and
 * killing background apps under a three-hour guard kept in shared preferences. usingBattery passes
 * the running-app list through a ChargingManager provider. It then blocks on a latch until the
 * asynchronous callback returns its thread, package list and icon list. install registers packages
 * with the package manager, so only those packages have icons.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChargeCleanerTest extends LockScreenTestBase {

    /**
     * Each name gets a PackageInfo and a ColorDrawable icon; names not installed here have no icon
     * to find.
     */
    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getPackageManager()).setApplicationIcon(name, new ColorDrawable());
        }
    }

    /**
     * Returns the callback's thread, package list and icon list, in that order. ChargingManager is
     * set up again on each call, so each call's list replaces the last one.
     */
    private List<Object> usingBattery(List<String> running) throws Exception {
        ChargingManager.getInstance(app).init(provider(null, running));
        final List<Object> result = new ArrayList<Object>();
        final CountDownLatch done = new CountDownLatch(1);
        ChargeCleaner.getInstance(app).getUseBatteryAppsAsync(new ChargeCleaner.IGetUseBatteryAppsCallBack() {
            @Override
            public void onGetUseBatteryAppsAsync(List<String> appsPkgs, List<Drawable> appIcons) {
                result.add(Thread.currentThread());
                result.add(appsPkgs);
                result.add(appIcons);
                done.countDown();
            }
        });
        // The test fails if the callback has not come within 5 s.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void listsTheProvidersAppsWithTheIconsOfInstalledOnes() throws Exception {
        install("a.one", "a.two");
        List<String> running = Arrays.asList("a.one", "a.missing", "a.two");
        List<Object> result = usingBattery(running);
        assertNotSame(Thread.currentThread(), result.get(0));
        // The package list is passed through unchanged, "a.missing" included, but icons come only
        // for the two installed apps.
        assertEquals(running, result.get(1));
        assertEquals(2, ((List<?>) result.get(2)).size());

        List<String> ten = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            ten.add("b.app" + i);
            install("b.app" + i);
        }
        // Ten installed apps give eight icons, so the icon list stops at eight.
        assertEquals(8, ((List<?>) usingBattery(ten).get(2)).size());
    }

    @Test
    public void cleanUpKillsEachAppAndGuardsManualCleanupForThreeHours() {
        ChargeCleaner cleaner = ChargeCleaner.getInstance(app);
        // Returns how many apps it killed. The shadow records the last package killed, "a.three",
        // so kills go in list order.
        assertEquals(3, cleaner.autoCleanUpWithProtectTime(Arrays.asList("a.one", "a.two", "a.three")));
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("a.three", shadowOf(activityManager).getBackgroundPackage());
        // Straight after a cleanup, a manual cleanup is refused.
        assertFalse(cleaner.allowManualCleanup());

        SharedPreferences configs = app.getSharedPreferences("charging_configs", 0);
        long threeHours = Duration.ofHours(3).toMillis();
        // Three hours and a minute before now is outside the guard window.
        configs.edit().putLong("anim_last_show_time", System.currentTimeMillis() - threeHours - 60000).commit();
        assertTrue(cleaner.allowManualCleanup());
        // A stamp one minute in the future gives a negative elapsed time, and that is not treated
        // as inside the window.
        configs.edit().putLong("anim_last_show_time", System.currentTimeMillis() + 60000).commit();
        assertTrue("a clock set back does not block it", cleaner.allowManualCleanup());

        // An empty list and null both kill nothing and return 0.
        assertEquals(0, cleaner.autoCleanUpWithProtectTime(new ArrayList<String>()));
        assertEquals(0, cleaner.autoCleanUpWithProtectTime(null));
        assertFalse(cleaner.allowChargeClean());
    }
}
