/*
 * Tests the info area's three rings. By default they show memory, battery and storage, each as a
 * percent and a label; a host can put in its own rings through ShowInfoMgr as AbsInfoItem
 * subclasses. HostItem is a configurable item whose tag decides whether it is clickable
 * (non-null), whether it has an icon ("icon") and what it reports, and it counts its clicks. ring
 * reads a ring's visible texts, percent first and then title.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Environment;

import com.daldato.lockscreen.infoAreaData.AbsInfoItem;
import com.daldato.lockscreen.infoAreaData.ShowInfoMgr;
import com.daldato.lockscreen.ui.InfoAreaView;
import com.daldato.lockscreen.ui.InfoProgressView;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InfoAreaTest extends LockScreenTestBase {

    /**
     * texts skips hidden views, so a ring whose percent is hidden gives only its title.
     */
    private static List<String> ring(InfoAreaView area, int index) {
        return texts(area.getChildAt(index));
    }

    @Test
    public void ringsShowMemoryBatteryAndStorage() {
        // 100 blocks with 25 available: (100 − 25) / 100 gives the 75% storage shown below.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 25);
        InfoAreaView area = find(root(showLockScreen(null)), InfoAreaView.class);

        assertEquals("Memory", ring(area, 0).get(1));
        // Memory depends on the machine running the test, so only its range is checked.
        int memory = Integer.parseInt(ring(area, 0).get(0).replace("%", ""));
        assertTrue("used share of this machine's memory", memory > 0 && memory < 100);
        // 42% is the level showLockScreen broadcasts.
        assertEquals(Arrays.asList("42%", "Battery"), ring(area, 1));
        assertEquals(Arrays.asList("75%", "Storage"), ring(area, 2));

        // A later battery broadcast updates the ring while the page is showing.
        battery(43, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("43%", ring(area, 1).get(0));
    }

    @Test
    public void unknownStorageSizeShowsZero() {
        // With no stats registered for the data directory, storage shows 0%.
        InfoAreaView area = find(root(showLockScreen(null)), InfoAreaView.class);
        assertEquals("0%", ring(area, 2).get(0));
    }

    private static class HostItem extends AbsInfoItem {
        final String tag;
        int clicks;

        HostItem(Context context, String tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public String getTitle() {
            return "Host " + tag;
        }

        @Override
        public Drawable getDrawable() {
            // Only the tag "icon" gives a drawable; every other tag, null included, gives null.
            return "icon".equals(tag) ? new ColorDrawable(Color.WHITE) : null;
        }

        @Override
        public void onClick() {
            clicks++;
        }

        @Override
        public boolean isClickable() {
            // Only a null tag is not clickable; the empty tag "" counts as clickable.
            return tag != null;
        }

        @Override
        public int getPercent() {
            return 7;
        }

        @Override
        public String getReportTag() {
            return tag;
        }
    }

    private static void clickRing(InfoAreaView area, int index) {
        find(area.getChildAt(index), InfoProgressView.class).performClick();
    }

    @Test
    public void hostItemsShowAndAClickableRingRunsReportsAndCloses() {
        HostItem plain = new HostItem(app, null);
        HostItem tagged = new HostItem(app, "host");
        // The list gives rings 0, 1 and 2 in order: the non-clickable item, "host", and the empty
        // tag.
        ShowInfoMgr.getInstance(app).setShowInfoList(Arrays.<AbsInfoItem>asList(plain, tagged, new HostItem(app, "")));
        LockScreenContainer activity = showLockScreen(null);
        InfoAreaView area = find(root(activity), InfoAreaView.class);
        assertEquals(Arrays.asList("7%", "Host host"), ring(area, 1));

        // A click on a ring that is not clickable does not reach onClick and keeps the lock
        // screen.
        clickRing(area, 0);
        assertEquals(0, plain.clicks);
        assertFalse(activity.isFinishing());

        clickRing(area, 1);
        assertEquals(1, tagged.clicks);
        // A clickable ring runs onClick, adds one to "lsiacvk_" plus its report tag in
        // stats_report, and finishes the lock screen.
        assertEquals(1, app.getSharedPreferences("stats_report", 0).getInt("lsiacvk_host", 0));
        assertTrue(activity.isFinishing());

        clickRing(area, 2);
        assertEquals("an empty tag is reported as lsiau", 1,
                app.getSharedPreferences("stats_report", 0).getInt("lsiacvk_lsiau", 0));
    }

    @Test
    public void anIconItemShowsItsIconInPlaceOfThePercent() {
        ShowInfoMgr.getInstance(app).setShowInfoList(Arrays.<AbsInfoItem>asList(
                new HostItem(app, "a"), new HostItem(app, "icon"), new HostItem(app, "b")));
        InfoAreaView area = find(root(showLockScreen(null)), InfoAreaView.class);
        // With an icon the percent text is not visible, so only the title is read.
        assertEquals(Arrays.asList("Host icon"), ring(area, 1));
    }

    @Test
    public void showInfoListTakesExactlyThreeItems() {
        // Copied first, so the last check compares against the list as it was before the failed
        // call.
        List<AbsInfoItem> before = new ArrayList<AbsInfoItem>(ShowInfoMgr.getInstance(app).getShowInfoList());
        try {
            // A list of two items is rejected, and the earlier list stays in place.
            ShowInfoMgr.getInstance(app).setShowInfoList(Arrays.<AbsInfoItem>asList(new HostItem(app, "a"), new HostItem(app, "b")));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(before, ShowInfoMgr.getInstance(app).getShowInfoList());
    }
}
