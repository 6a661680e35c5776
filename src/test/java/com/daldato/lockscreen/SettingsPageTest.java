/*
 * Tests the host's settings page. A LockScreenSettingPager passed through the provider adds a
 * "Setting" entry on the lock page; tapping it puts the pager's view over the page, and dismiss
 * takes it away without ending the lock screen. With LockScreenWrapper.init as the provider there
 * is no entry.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class SettingsPageTest extends LockScreenTestBase {

    /**
     * Keeps the last view it built, so the test can check its parent; close exposes dismiss.
     */
    private static class HostPager extends LockScreenSettingPager {
        View view;

        @Override
        public View getView(Activity context) {
            view = new View(context);
            return view;
        }

        void close() {
            dismiss();
        }
    }

    /**
     * Finds the entry by its visible text and returns null when there is none.
     */
    private static TextView settingEntry(LockScreenContainer activity) {
        for (TextView text : findAll(root(activity), TextView.class)) {
            if ("Setting".equals(text.getText().toString())) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void hostSettingsPageOpensFromTheLockPageAndDismisses() {
        HostPager pager = new HostPager();
        LockScreenContainer activity = showLockScreen(pager);

        settingEntry(activity).performClick();
        assertNotNull("the pager's view shows over the lock page", pager.view.getParent());

        pager.close();
        assertNull(pager.view.getParent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrapperProviderGivesNoSettingsEntry() {
        // The base class's @After interrupts the thread this init leaves waiting.
        LockScreenWrapper.init(app);
        assertNull(settingEntry(showStartedLockScreen()));
    }
}
