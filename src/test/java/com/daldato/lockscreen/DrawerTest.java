/*
 * Drives the ad drawer on the lock page with synthetic touches. Dragging up opens it and dragging
 * down closes it, the back key closes it, and a sideways drag past a share of the width either
 * deletes the ad or opens it. Setup serves an ad with an image and shows the lock screen, so every
 * test starts with the card in a closed drawer. dragBy starts each drag 30 px below the drawer's
 * top, at its middle, then lets 300 ms of animation run.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daldato.lockscreen.ui.HealthChargeSlideView;
import com.daldato.lockscreen.ui.LockScreenDrawerView;
import com.daldato.lockscreen.utils.Constants;

import org.junit.Before;
import org.junit.Test;

public class DrawerTest extends LockScreenTestBase {

    /**
     * These three fields are set again before each test by showAd.
     */
    private LockScreenContainer activity;

    private HealthChargeSlideView page;

    private LockScreenDrawerView drawer;

    @Before
    public void showAd() throws Exception {
        serveAd("Sponsor", true);
        activity = showLockScreen(null);
        page = find(root(activity), HealthChargeSlideView.class);
        drawer = page.mLockScreenDrawerView;
    }

    /**
     * With lift false the finger stays down, so a test can check the state mid-drag and send its
     * own ACTION_UP.
     */
    private void dragBy(float dx, float dy, boolean lift) {
        float x = drawer.getWidth() / 2f;
        drag(drawer, x, 30, x + dx, 30 + dy, lift);
        idleFor(300);
    }

    /**
     * Screen y of the drawer's top; it gets smaller as the drawer opens.
     */
    private int topOnScreen() {
        int[] location = new int[2];
        drawer.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * The drawer's closed position shows in its bottom margin, which the first test compares after
     * a close.
     */
    private int bottomMargin() {
        return ((ViewGroup.MarginLayoutParams) drawer.getLayoutParams()).bottomMargin;
    }

    @Test
    public void dragUpOpensTheDrawerFullyAndDownClosesIt() {
        int closed = bottomMargin();
        // A lifted 40 px drag upward is enough to open it.
        dragBy(0, -40, true);
        assertTrue(drawer.isOpenDrawer());

        dragBy(0, 40, true);
        assertFalse(drawer.isOpenDrawer());
        assertEquals(closed, bottomMargin());
    }

    @Test
    public void backClosesAnOpenDrawerOnScreenAndStaysLocked() {
        int closedTop = topOnScreen();
        dragBy(0, -40, true);
        assertTrue(topOnScreen() < closedTop);

        // A full key press, down then up, is sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleFor(50);
        assertFalse(drawer.isOpenDrawer());
        assertEquals(closedTop, topOnScreen());
        // Back only closes the drawer; the activity is not finished, so the screen stays locked.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dragLeftPastThirtyPercentDeletesTheAd() {
        // 40% of the width to the left, past the 30% threshold; the finger stays down so the
        // delete label can be checked before the release.
        dragBy(-drawer.getWidth() * 0.4f, 0, false);
        assertEquals(View.VISIBLE, page.mAdsDeleteFontTextView.getVisibility());
        // drag's last move comes at 1500 ms (ten steps of 100 plus 500), so this release at 2000
        // ms follows it.
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 30, 0));

        assertEquals(View.INVISIBLE, page.mADLayout.getVisibility());
        assertEquals(View.INVISIBLE, AdCardTest.emptyPageCover(activity).getVisibility());
        assertEquals(View.GONE, page.mAdsDeleteFontTextView.getVisibility());
        // Deleting hides the slot and the cover but keeps the lock screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dragRightPastThirtyPercentOpensTheAd() {
        dragBy(drawer.getWidth() * 0.4f, 0, false);
        assertEquals(View.VISIBLE, page.mAdsOpenFontTextView.getVisibility());
        // Released at the right edge, x equal to the width.
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, drawer.getWidth(), 30, 0));

        assertTrue(log("CommDRP").contains("addCountEx " + Constants.SSAClick));
        // Opening the ad counts a click and finishes the lock screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnTheCardOpensTheAd() {
        // A lifted drag of zero length acts as a tap.
        dragBy(0, 0, true);
        assertTrue(log("CommDRP").contains("addCountEx " + Constants.SSAClick));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortDragReboundsAndHidesTheLabels() {
        int left = ((ViewGroup.MarginLayoutParams) drawer.getLayoutParams()).leftMargin;
        // 20% is below the 30% threshold, so after the lift and dragBy's 300 ms the card is back
        // at its starting margin.
        dragBy(-drawer.getWidth() * 0.2f, 0, true);
        assertEquals(left, ((ViewGroup.MarginLayoutParams) drawer.getLayoutParams()).leftMargin);
        assertEquals(View.GONE, page.mAdsDeleteFontTextView.getVisibility());
        assertEquals(View.VISIBLE, page.mADLayout.getVisibility());
        // No click is counted and the ad stays.
        assertFalse(log("CommDRP").contains("addCountEx " + Constants.SSAClick));
    }
}
