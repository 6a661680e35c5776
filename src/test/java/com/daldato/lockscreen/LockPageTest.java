/*
 * Tests the lock page itself: the clock and date, the charging row that follows the battery, a
 * battery update sent from another thread, the slide hint's drawing, animation and width, and the
 * Roboto fonts. Each test shows the lock screen through the base class, at 42% on AC, and finds
 * the HealthChargeSlideView in the window. Battery changes come as sticky broadcasts through
 * battery(), and the charge-time estimate is set on the BatteryManager before the page opens.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.daldato.lockscreen.ui.DxDigitalTimeDisplay;
import com.daldato.lockscreen.ui.FontsManager;
import com.daldato.lockscreen.ui.HealthChargeSlideView;
import com.daldato.lockscreen.ui.SlideUnlockHintView;
import com.daldato.lockscreen.utils.BatteryInfoTracker;
import com.daldato.lockscreen.utils.UIUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LockPageTest extends LockScreenTestBase {

    private HealthChargeSlideView page(LockScreenContainer activity) {
        return find(root(activity), HealthChargeSlideView.class);
    }

    @Test
    public void clockShowsTheTimeEverySecondAndTheDate() {
        HealthChargeSlideView page = page(showLockScreen(null));
        TextView clock = (TextView) page.findViewById(1);
        TextView date = (TextView) page.findViewById(2);
        // The date starts with the full weekday name, checked in English.
        assertTrue(date.getText().toString().startsWith(new SimpleDateFormat("EEEE", Locale.US).format(new Date())));

        // Blanking the clock, then running 1 s, shows that the clock writes the time again on its
        // own tick.
        clock.setText("");
        idleFor(1000);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), clock.getText().toString());
    }

    @Test
    public void chargingRowFollowsTheBattery() {
        BatteryManager batteryManager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // 90 min is 5,400,000 ms, which shows as 1 h 30 m below.
        shadowOf(batteryManager).setChargeTimeRemaining(90 * 60 * 1000);
        HealthChargeSlideView page = page(showLockScreen(null));
        DxDigitalTimeDisplay timeLeft = find(page, DxDigitalTimeDisplay.class);
        List<String> texts = texts(page);
        assertTrue(texts.contains("Charging time left: "));
        // texts reads in tree order: hours, "h", minutes, "m".
        assertEquals("[1, h, 30, m]", texts(timeLeft).toString());

        ChargingConfigs.getInstance(app).setChargeBoostTotalTime(12);
        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        // Full on AC and then on USB is reported twice, but the boost total of 12 is counted once
        // and then reset to 0.
        battery(100, BatteryManager.BATTERY_PLUGGED_USB);
        assertTrue(texts(page).contains("Charge Completed"));
        // On completion the time-left display is GONE.
        assertEquals(View.GONE, timeLeft.getVisibility());
        assertEquals("the boost total is reported once", 1,
                app.getSharedPreferences("stats_report", 0).getInt("ls_g_ls_t_c", 0));
        assertEquals(0, ChargingConfigs.getInstance(app).getChargeBoostTotalTime());

        battery(80, 0);
        assertFalse(texts(page).contains("Charge Completed"));
        // Unplugged at 80%, the label goes and the time left becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, timeLeft.getVisibility());
    }

    @Test
    public void batteryUpdateFromAnotherThreadReachesThePage() throws Exception {
        final HealthChargeSlideView page = page(showLockScreen(null));
        final BatteryInfoTracker.BatteryInfo full = new BatteryInfoTracker.BatteryInfo();
        full.percent = 100;
        full.plugType = BatteryManager.BATTERY_PLUGGED_AC;
        final Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; any throwable is kept and checked below, and idle
                    // runs whatever the page posted to the main looper before the text is read.
                    page.onBatteryInfoUpdated(full);
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        thread.start();
        thread.join();
        idle();
        assertNull(thrown[0]);
        assertTrue(texts(page).contains("Charge Completed"));
    }

    @Test
    public void noEstimateShowsZeroHoursAndMinutes() {
        // An estimate of -1 shows as 0 h 0 m.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setChargeTimeRemaining(-1);
        HealthChargeSlideView page = page(showLockScreen(null));
        assertEquals("[0, h, 0, m]", texts(find(page, DxDigitalTimeDisplay.class)).toString());
    }

    @Test
    public void slideHintIsDrawnAndAnimates() {
        SlideUnlockHintView hint = find(root(showLockScreen(null)), SlideUnlockHintView.class);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        hint.draw(canvas);
        // The canvas description lists its draw calls; three "Path " entries split the text into
        // four pieces, hence minus 1.
        assertEquals("three arrows", 3, shadowOf(canvas).getDescription().split("Path ").length - 1);

        shadowOf(hint).clearWasInvalidated();
        // 500 ms of the running animation must invalidate the view again.
        idleFor(500);
        assertTrue("the gradient sweep redraws it", shadowOf(hint).wasInvalidated());

        hint = new SlideUnlockHintView(app, "Slide to unlock");
        hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Paint paint = new Paint();
        paint.setTextSize(UIUtils.dipToPx(app, 22));
        paint.setTypeface(FontsManager.getFontType(app, 1));
        Rect text = new Rect();
        // 15 is the length of "Slide to unlock"; the bound is three 10 dp chevrons plus an 8 dp
        // gap plus the text's width at 22 dp.
        paint.getTextBounds("Slide to unlock", 0, 15, text);
        assertTrue("wrap_content holds the chevrons and the text",
                hint.getMeasuredWidth() >= 3 * UIUtils.dipToPx(app, 10) + UIUtils.dipToPx(app, 8) + text.width());
    }

    @Test
    public void robotoFontsComeFromAssets() {
        HealthChargeSlideView page = page(showLockScreen(null));
        assertNotNull(FontsManager.getFontType(app, FontsManager.FONT_THIN));
        // assertSame shows that getFontType hands back the same Typeface instance the views use.
        assertSame(FontsManager.getFontType(app, FontsManager.FONT_THIN), ((TextView) page.findViewById(1)).getTypeface());
        assertSame(FontsManager.getFontType(app, FontsManager.FONT_LIGHT), ((TextView) page.findViewById(2)).getTypeface());
        // The typeface's family name is its asset path.
        assertEquals("fonts/Roboto-Thin.ttf",
                shadowOf(FontsManager.getFontType(app, FontsManager.FONT_THIN)).getFontDescription().getFamilyName());
    }
}
