/*
 * Checks that initialising through LockScreenWrapper and starting the lock screen shows the clock,
 * the charging line, the battery level and the served ad title.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;

import java.util.List;

public class StartTest extends LockScreenTestBase {

    @Test
    public void hostStartBringsUpTheLockPage() throws Exception {
        // The ad is served before init, so the lock page's ad load finds it.
        serveAd("Sponsor", true);
        LockScreenWrapper.init(app);
        LockScreenContainer activity = showStartedLockScreen();

        List<String> texts = texts(root(activity));
        // The first text must be the clock as two digits, a colon and two digits, such as "09:41".
        assertTrue(texts.get(0).matches("\\d\\d:\\d\\d"));
        assertTrue(texts.contains("Charging time left: "));
        assertTrue(texts.contains("Battery"));
        assertTrue(texts.contains("42%"));
        assertTrue(texts.contains("Sponsor"));
    }
}
