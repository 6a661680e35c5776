/*
 * Runs the whole lock screen in one Robolectric test. It switches the library on, queues an ad,
 * fakes a charging battery and then the charger being connected. It then builds the activity that
 * was started in response, lets the main looper and the image threads run, prints the visible text
 * and renders the window to a PNG. The battery broadcast has to go out before
 * ACTION_POWER_CONNECTED, because ChargingManager's receiver reads the sticky battery intent to
 * decide whether the phone charges.
 */
package com.daldato.lockscreen.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldato.lockscreen.LockScreenContainer;
import com.daldato.lockscreen.LockScreenWrapper;
import com.work.on.nativ.DoNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The example host: under Robolectric it plays a host app and the phone, brings up the lock screen
 * that the library starts, prints what the lock page shows and writes target/lockscreen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The host app turns the lock screen on.
        LockScreenWrapper.init(app);
        LockScreenWrapper.open(app, true);

        // The ad SDK stand-in serves one ad, with images made here.
        DoNative.serve(669901, "Example sponsor", "An ad served by the stand-in",
                image(app, "icon", 96, 96, 0xFFFFC107), image(app, "image", 380, 200, 0xFF4CAF50));

        // The phone: 42% on AC, then the charger connected.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 42 of scale 100 is what BatteryInfoTracker turns into 42 percent (42 * 100 / 100).
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 42);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // A non-zero EXTRA_PLUGGED is what ChargingManager.isCharging counts as charging.
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        // Sticky, so registerReceiver(null, ...) in ChargingManager and BatteryInfoTracker's
        // constructor can read it back later.
        app.sendStickyBroadcast(battery);
        // 90 minutes in milliseconds for computeChargeTimeRemaining, which
        // ChargingLockScreenHelper.getRemindTime turns into 5400 seconds on P and later.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setChargeTimeRemaining(90 * 60 * 1000);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Delivers the queued broadcasts to the registered receivers on the main looper; without
        // this nothing starts the activity.
        shadowOf(getMainLooper()).idle();

        // The system brings up the activity that the library started.
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start, resume and visible, so the fragments' views are laid out
        // before the screen is printed.
        LockScreenContainer activity = Robolectric.buildActivity(LockScreenContainer.class, started).setup().get();
        // Twenty rounds of 50 ms real sleep plus 50 ms of looper time, about a second in all, let
        // the background loads finish and post their results to the main thread.
        for (int i = 0; i < 20; i++) { // the ad's images load on the image loader's threads
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // The decor view covers the whole window, so every fragment and the settings text are
        // included.
        View screen = activity.getWindow().getDecorView();
        System.out.println("Lock page shows:");
        print(screen);
        // The display set by the qualifiers, 360x640 dp at xhdpi (density 2), is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must already exist, or
        // FileOutputStream throws.
        File png = new File("target/lockscreen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static String image(Context context, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    /**
     * Walks depth first in child order; an invisible or gone view hides its whole subtree, because
     * the check returns before descending.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
