/*
 * Checks the ways the shown lock screen is left or kept: swiping the pager right, search and
 * trackball input, and the back key. It also checks the broadcast and statistic that starting and
 * resuming produce, and the page chosen by EXTRA_TAB. swipeRight drags across the pager and
 * measures how far the page followed, then lets the pager settle so the tests can read where it
 * ended.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.daldato.lockscreen.fragment.DxFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class UnlockTest extends LockScreenTestBase {

    /** The finger moves the share of the width; the page follows it once past the pager's touch slop. */
    private float swipeRight(LockScreenContainer activity, float share) {
        View pager = activity.getViewPager();
        // A y of a fifth of the pager's height keeps the whole drag inside the pager.
        float y = pager.getHeight() / 5f;
        drag(pager, 10, y, 10 + pager.getWidth() * share, y, true);
        // The page starts on item 1, one width in, so a scrollX equal to the width means no
        // movement. For example, a width of 480 and a scrollX of 288 give 1 − 0.6, so 0.4 of a
        // page moved.
        float moved = 1 - pager.getScrollX() / (float) pager.getWidth();
        // Idling 100 ms lets the pager finish settling or springing back before the tests read its
        // item.
        idleFor(100);
        return moved;
    }

    @Test
    public void swipePastAQuarterUnlocks() {
        LockScreenContainer activity = showLockScreen(null);
        // A drag of 0.6 of the width moves the page past a quarter, so it lands on page 0 and the
        // activity finishes.
        assertTrue(swipeRight(activity, 0.6f) > 0.25f);
        assertEquals(0, activity.getViewPager().getCurrentItem());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shorterSwipeSpringsBack() {
        LockScreenContainer activity = showLockScreen(null);
        float moved = swipeRight(activity, 0.45f);
        // The page moved visibly but stayed under the quarter threshold, so it springs back to
        // item 1.
        assertTrue(moved > 0.05f && moved < 0.25f);
        assertEquals(1, activity.getViewPager().getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keysAndTrackball() {
        LockScreenContainer activity = showLockScreen(null);
        // Search and trackball input must be consumed, returning true, without closing the lock
        // screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.onTrackballEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 0, 0)));
        assertFalse(activity.isFinishing());

        // Both down and up are sent, as a real back press would send them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back with the drawer closed closes the lock screen", activity.isFinishing());
    }

    @Test
    public void startTellsItsOwnAppToExitHomeAndResumeReportsActive() {
        showLockScreen(null);
        // The last broadcast sent is the exit-home one, limited to this app's own package.
        Intent exitHome = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(app.getPackageName() + ".action.EXIT_HOME", exitHome.getAction());
        assertEquals(app.getPackageName(), exitHome.getPackage());
        // Resuming records a count of 1 under active_3 in stats_report.
        assertEquals(1, app.getSharedPreferences("stats_report", 0).getInt("active_3", 0));
    }

    @Test
    public void tabExtraPicksTheFirstPage() {
        // This test builds the activity itself, so it initialises the manager itself too.
        ChargingManager.getInstance(app).init(provider(null, new ArrayList<String>()));
        Intent intent = new Intent(app, LockScreenContainer.class).putExtra(DxFragmentActivity.EXTRA_TAB, 0);
        LockScreenContainer activity = Robolectric.buildActivity(LockScreenContainer.class, intent).setup().get();
        assertEquals(0, activity.getViewPager().getCurrentItem());
        // Opened with EXTRA_TAB set to 0, the activity leaves the active_3 count at 0.
        assertEquals(0, app.getSharedPreferences("stats_report", 0).getInt("active_3", 0));
    }
}
