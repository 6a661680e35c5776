package com.daldato.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldato.lockscreen.infoAreaData.ShowInfoMgr;
import com.daldato.lockscreen.res.utils.LogUtil;
import com.daldato.lockscreen.utils.BatteryInfoTracker;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.work.on.nativ.DoNative;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Plays the host app and the phone for the tests: a fresh library state per test, the battery,
 * the charger and an ad served through the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LockScreenTestBase {

    protected Application app;

    @Before
    public void resetLibrary() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Singletons outlive a test in Robolectric's sandbox, holding the last test's application.
        for (Class<?> type : new Class<?>[] {ChargingManager.class, ChargingConfigs.class, ChargeCleaner.class,
                BatteryInfoTracker.class, ShowInfoMgr.class}) {
            Field field = type.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field served = DoNative.class.getDeclaredField("sServedAds");
        served.setAccessible(true);
        ((Map<?, ?>) served.get(null)).clear();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        LogUtil.setLastScreenOn(0);
        // The last test's endless hint animation would hold up this test's animation frames.
        ValueAnimator.clearAllAnimations();
    }

    /** Ends the waits of LockScreenWrapper.init's thread, which would otherwise flip later tests' switch. */
    @After
    public void stopWrapperThreads() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement element : entry.getValue()) {
                if (element.getClassName().startsWith(LockScreenWrapper.class.getName())) {
                    entry.getKey().interrupt();
                    break;
                }
            }
        }
    }

    protected void battery(int percent, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, percent);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        app.sendStickyBroadcast(intent);
        idle();
    }

    protected void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected ChargingManager.LockScreenProvider provider(final LockScreenSettingPager pager, final List<String> apps) {
        return new ChargingManager.LockScreenProvider() {
            @Override
            public int getSid() {
                return 1;
            }

            @Override
            public List<String> getRunningAppsPkg() {
                return apps;
            }

            @Override
            public LockScreenSettingPager getSettingPager() {
                return pager;
            }
        };
    }

    /**
     * As the host and the phone bring it up: switch open, 42% on AC, charger connected; the
     * activity ChargingManager started is then created and resumed.
     */
    protected LockScreenContainer showLockScreen(LockScreenSettingPager pager) {
        ChargingManager.getInstance(app).init(provider(pager, new ArrayList<String>()));
        return showStartedLockScreen();
    }

    protected LockScreenContainer showStartedLockScreen() {
        ChargingManager.getInstance(app).setOpen(true);
        battery(42, BatteryManager.BATTERY_PLUGGED_AC);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        Intent started = shadowOf(app).getNextStartedActivity();
        LockScreenContainer activity = Robolectric.buildActivity(LockScreenContainer.class, started).setup().get();
        idleFor(100);
        return activity;
    }

    /** Serves an ad for the lock page's placement, with icon and image files made here. */
    protected void serveAd(String title, boolean withImage) throws Exception {
        DoNative.serve(669901, title, "short text", imageFile("icon", 48, 48), withImage ? imageFile("image", 190, 100) : null);
    }

    private String imageFile(String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return "file://" + file.getAbsolutePath();
    }

    /** Image Loader works on its own threads: idles until the condition holds, for 3 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The texts of the visible text views under the view, in tree order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static <T> T find(View view, Class<T> type) {
        List<T> found = findAll(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views of the type under the view, in tree order. */
    protected static <T> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static View root(LockScreenContainer activity) {
        return activity.getWindow().getDecorView();
    }

    /** A finger from one point to another in steps, slow enough not to fling; lifted if asked. */
    protected static void drag(View view, float fromX, float fromY, float toX, float toY, boolean lift) {
        long time = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            time += 100;
            view.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        time += 500;
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_MOVE, toX, toY, 0));
        if (lift) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, time + 10, MotionEvent.ACTION_UP, toX, toY, 0));
        }
    }
}
