/*
 * Builds a charging lock screen entirely in code: a clock, a weekday and date line, a charge
 * status row, a three-gauge info area, a hidden bottom ad panel and a slide-to-unlock hint, all
 * inside one RelativeLayout. Battery data reaches onBatteryInfoUpdated, which initViews also calls
 * once with the tracker's current data, and switches the status row between remaining-time,
 * complete and unplugged states on the main thread. One Handler carries the repeating clock tick
 * and the delayed hint start, so onResumeRefresh starts the clock and onDestroy stops everything
 * queued on it. While dragging is enabled, a touch drag moves the whole view horizontally.
 */
package com.daldato.lockscreen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldato.lockscreen.ChargingConfigs;
import com.daldato.lockscreen.ChargingLockScreenHelper;
import com.daldato.lockscreen.ad.StatsConstants;
import com.daldato.lockscreen.res.utils.ScreenUtil;
import com.daldato.lockscreen.res.utils.StringRes;
import com.daldato.lockscreen.utils.BatteryInfoTracker;
import com.daldato.lockscreen.utils.LogHelper;
import com.daldato.lockscreen.utils.StatsReportHelper;
import com.nineoldandroids.view.ViewHelper;

import java.util.Calendar;
import java.util.List;

public class HealthChargeSlideView extends LinearLayout implements BatteryInfoTracker.BatteryInfoListener {
    private static final int INFO_AREA_APPEARANCE_ANIMATION_DURATION = 300;
    private TextView mCurrentTime;
    private TextView mLockScreenLabel;
    private TextView mRemainTime;
    private DxDigitalTimeDisplay mChargingTimeLeft;
    private TextView mWeekDay;
    public AdLinearLayout mAdItemLayout;
    public FrameLayout mADLayout;
    public FontTextView mAdsOpenFontTextView;
    public FontTextView mAdsDeleteFontTextView;
    public TouchEventToWindowView mAdCover;
    public LockScreenDrawerView mLockScreenDrawerView;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Bound to the Looper of the thread that constructs the view; it carries the clock tick and
     * the delayed hint restart, and onDestroy clears every message on it.
     */
    private Handler mHandler = new Handler();
    private SlideUnlockHintView mBottomSlide;
    public InfoAreaView mInfoAreaView;
    private long mFastChargingSavedTime = 0;
    /**
     * onTouchEvent consumes touches for dragging only while both this and mIsCanDrag are true.
     */
    private boolean mUseTouchInside = true;
    /**
     * Raw screen X recorded on ACTION_DOWN; each ACTION_MOVE measures its drag distance from here.
     */
    private float mStartX;
    private boolean mIsCanDrag = true;
    private Context mContext;
    /**
     * Milliseconds in one minute, used to turn a saved duration into whole minutes.
     */
    private static final long MIN_IN_MILLI = 1000 * 60;
    /**
     * While mCleanAnimStart is true and mInfoAreaAnimFinished is false, onInterceptTouchEvent
     * takes every touch away from the child views.
     */
    private boolean mCleanAnimStart = false;
    private boolean mInfoAreaAnimFinished = false;
    private AnimationCompleteListener mAnimationCompleteListener;

    public HealthChargeSlideView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public HealthChargeSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    /**
     * Adds every child to a single RelativeLayout root. Vertical placement depends on view ids:
     * the date line sits below id 1 and the status row below id 2. Top margins are picked by
     * screen density in three bands: at most 1, at most 1.5, and above.
     */
    private void init(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams layoutParams;

        // Current time
        mCurrentTime = new TextView(context);
        mCurrentTime.setTextColor(Color.WHITE);
        mCurrentTime.setTextSize(61.0f);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // At density 1.0 the clock drops to 50 and gets a 10 scaled-pixel top margin; 1.5 keeps 61
        // with 20, and 2.0 keeps 61 with 40.
        if (ScreenUtil.getDensity(context) <= 1) {
            mCurrentTime.setTextSize(50.0f);
            layoutParams.setMargins(0,(int) ScreenUtil.getScalePx(context,10),0,0);
        } else if (ScreenUtil.getDensity(context) <= 1.5) {
            layoutParams.setMargins(0,(int) ScreenUtil.getScalePx(context,20),0,0);
        } else {
            layoutParams.setMargins(0,(int) ScreenUtil.getScalePx(context,40),0,0);
        }
        // The BELOW rules for the date line and the status row refer to ids 1 and 2, so these ids
        // and those rules must change together.
        mCurrentTime.setId(1);
        root.addView(mCurrentTime, layoutParams);

        // week and day
        mWeekDay = new TextView(context);
        mWeekDay.setTextSize(13);
        mWeekDay.setTextColor(0x99FFFFFF);
        mWeekDay.setId(2);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        layoutParams.setMargins(0,(int) ScreenUtil.getScalePx(context,0),0,0);
        root.addView(mWeekDay, layoutParams);
        // remaining time
        LinearLayout chargeStatuslayout = new LinearLayout(context);
        // The remaining-time label and the digital countdown share this horizontal row, centered
        // below the date line.
        chargeStatuslayout.setGravity( Gravity.CENTER_HORIZONTAL);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.BELOW, 2);
        if (ScreenUtil.getDensity(context) <= 1) {
            layoutParams.setMargins(0,0,0,0);
        } else {
            layoutParams.setMargins(0,(int) ScreenUtil.getScalePx(context,20),0,0);
        }
        root.addView(chargeStatuslayout, layoutParams);
        mRemainTime = new TextView(context);
        mRemainTime.setTextColor(Color.WHITE);
        mRemainTime.setTypeface(FontsManager.getFontType(mContext, FontsManager.FONT_LIGHT));
        mRemainTime.setTextSize(15.0f);
        chargeStatuslayout.addView(mRemainTime);

        // remaining time(Dx)
        mChargingTimeLeft = new DxDigitalTimeDisplay(context);
        mChargingTimeLeft.setTextColor(0xFF51DCFF);
        chargeStatuslayout.addView(mChargingTimeLeft);

        // info area
        mInfoAreaView = new InfoAreaView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = 0;
        // The info area is positioned by a fixed top offset rather than a relative rule: 140, 200
        // or 264 scaled pixels for the three density bands.
        if (ScreenUtil.getDensity(context) <= 1) {
            margin = (int) ScreenUtil.getScalePx(context,140);
        } else if (ScreenUtil.getDensity(context) <= 1.5) {
            margin = (int) ScreenUtil.getScalePx(context,200);
        } else {
            margin = (int) ScreenUtil.getScalePx(context,264);
        }
        lp.setMargins((int) ScreenUtil.getScalePx(context,45),
                margin,
                (int) ScreenUtil.getScalePx(context,45),
                0);
        root.addView(mInfoAreaView, lp);

        // ad
        mADLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The ad panel starts invisible, so its children, including the drawer and the ad cover,
        // take part in layout but do not show.
        mADLayout.setVisibility(View.INVISIBLE);
        root.addView(mADLayout, lp2);

        mAdsOpenFontTextView = new FontTextView(context);
        mAdsOpenFontTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        mAdsOpenFontTextView.setSingleLine(true);
        mAdsOpenFontTextView.setTextSize(15);
        mAdsOpenFontTextView.setText(StringRes.getV("charging_screen_ad_enter"));
        mAdsOpenFontTextView.setVisibility(View.GONE);
        FrameLayout.LayoutParams adTopFl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        adTopFl.gravity = Gravity.LEFT | Gravity.TOP;
        adTopFl.setMargins((int) ScreenUtil.getScalePx(context,12), (int) ScreenUtil.getScalePx(context,15), 0, 0);
        mADLayout.addView(mAdsOpenFontTextView, adTopFl);

        mAdsDeleteFontTextView = new FontTextView(context);
        mAdsDeleteFontTextView.setGravity(Gravity.RIGHT | Gravity.TOP);
        mAdsDeleteFontTextView.setSingleLine(true);
        mAdsDeleteFontTextView.setTextSize(15);
        mAdsDeleteFontTextView.setText(StringRes.getV("charging_screen_ad_delete"));
        mAdsDeleteFontTextView.setVisibility(View.GONE);
        FrameLayout.LayoutParams adTopFl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTopFl2.gravity = Gravity.RIGHT | Gravity.TOP;
        adTopFl2.setMargins((int) ScreenUtil.getScalePx(context,12), (int) ScreenUtil.getScalePx(context,15), 0, 0);
        mADLayout.addView(mAdsDeleteFontTextView, adTopFl2);

        mLockScreenDrawerView = new LockScreenDrawerView(context);
        FrameLayout.LayoutParams adBottomFl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adBottomFl.gravity = Gravity.BOTTOM;
        // The negative bottom margin pushes the drawer 30 scaled pixels below the ad panel's
        // bottom edge.
        adBottomFl.setMargins((int) ScreenUtil.getScalePx(getContext(),10),
                0,
                (int) ScreenUtil.getScalePx(getContext(),10),
                (int) ScreenUtil.getScalePx(getContext(),-30));
        mADLayout.addView(mLockScreenDrawerView,adBottomFl );

        mAdItemLayout = new AdLinearLayout(context);
        FrameLayout.LayoutParams adItemFl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mAdItemLayout.setOrientation(LinearLayout.VERTICAL);
        mLockScreenDrawerView.addView(mAdItemLayout,adItemFl );

        // View.setBackground needs API 16, so on older devices the gradient strip is left out.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View gradientStrip =new View(context);
            FrameLayout.LayoutParams gradientStripFl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ScreenUtil.getScalePx(context,12));
            gradientStripFl.gravity = Gravity.BOTTOM;
            // The strip is raised 46 scaled pixels, exactly the cover's height, so it sits right
            // on top of the cover. It fades from fully transparent down to the cover's own color,
            // 0xff01a3f9.
            gradientStripFl.setMargins(0,0, 0, (int) ScreenUtil.getScalePx(context,46));
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {0x0000d1ff,0xff01a3f9});
            gradientStrip.setBackground(gd);
            mADLayout.addView(gradientStrip,gradientStripFl );
        }

        mAdCover = new TouchEventToWindowView(context);
        // Being clickable makes the cover consume taps over its 46-pixel band instead of passing
        // them to views beneath it.
        mAdCover.setClickable(true);
        mAdCover.setBackgroundColor(0xff01a3f9);
        FrameLayout.LayoutParams adCoverFl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.getScalePx(context,46));
        adCoverFl.gravity = Gravity.BOTTOM;
        mADLayout.addView(mAdCover,adCoverFl );

        // bottom slide unlock
        mBottomSlide = new SlideUnlockHintView(context, StringRes.getV("charging_screen_slide_to_enter"));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp3.setMargins(0, (int)ScreenUtil.getScalePx(context,10), 0, (int)ScreenUtil.getScalePx(context,17));
        root.addView(mBottomSlide, lp3);

        // lock screen label
        mLockScreenLabel = new TextView(context);
        mLockScreenLabel.setTextColor(0x66FFFFFF);
        mLockScreenLabel.setTextSize(14.0f);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.setMargins((int) ScreenUtil.getScalePx(context,16), (int) ScreenUtil.getScalePx(context,22), 0,0);
        root.addView(mLockScreenLabel, layoutParams);

        // This runs only after every child exists, because it sets their fonts and may call
        // onBatteryInfoUpdated, which writes to mRemainTime and mChargingTimeLeft.
        initViews();

        // After 200 ms the hint animation is stopped and then started again, so it restarts from a
        // stopped state. The message sits on mHandler, so onDestroy cancels it if it has not run
        // yet.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                mBottomSlide.stop();
                mBottomSlide.start();
            }}, 200);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @SuppressLint("NewApi")
    private void initViews() {
        mCurrentTime.setTypeface(FontsManager.getFontType(mContext, FontsManager.FONT_THIN));
        mWeekDay.setTypeface(FontsManager.getFontType(mContext, FontsManager.FONT_LIGHT));
        mWeekDay.setText(getWeekDayMonth());
        mLockScreenLabel.setTypeface(FontsManager.getFontType(mContext, FontsManager.FONT_LIGHT));
        // With this fixed at false the label is always GONE; setLockScreenLabel changes only its
        // text, not its visibility.
        boolean labelSwitch = false;
        mLockScreenLabel.setVisibility(labelSwitch ? View.VISIBLE : View.GONE);

        // Fills the status row at once from the tracker's current data instead of waiting for the
        // next battery update; a null result leaves the row empty.
        BatteryInfoTracker.BatteryInfo batteryInfo = BatteryInfoTracker.getInsance(getContext()).getBatteryData();
        if (batteryInfo != null) {
            onBatteryInfoUpdated(batteryInfo);
        }
    }

    /**
     * Maps progress to an alpha from 0 to 255. Below 0.9 it gives 0, from 0.9 to 1.0 it rises
     * linearly, and above 1.0 it gives 255. For example, progress 1.0 gives 255 and 0.95 gives
     * 127.
     */
    private int getChargingTvAlpha(float progress) {
        float alphaValue = 0;
        if (progress < 0.9) {
            alphaValue = 0;
        } else if (progress <= 1.0f) {
            alphaValue = (progress - 0.90f) / (1.0f - 0.90f);
        } else {
            alphaValue = 1.0f;
        }
        return (int)(255 * alphaValue);
    }


    public void setLockScreenLabel(final String text) {
        mLockScreenLabel.setText(text);
    }

    /**
     * Shows 24-hour time as zero-padded HH:mm, for example hour 9, minute 5 gives 09:05, and then
     * schedules itself again one second later on mHandler. Each call starts its own repeating
     * chain, and only onDestroy's removeCallbacksAndMessages ends them.
     */
    protected void refreshClock() {
        Calendar calendar = Calendar.getInstance();
        String timeToShow = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        mCurrentTime.setText(timeToShow);

        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                refreshClock();
            }}, 1000);
    }

    public void onResumeRefresh() {
        refreshClock();
    }

    /**
     * The hint is stopped first, then every pending mHandler message is dropped, which ends the
     * clock chain. Runnables posted through the view's own post or postDelayed, as in
     * onBatteryInfoUpdated and keepScreenOn, are not on mHandler and stay queued.
     */
    public void onDestroy() {
        mBottomSlide.destory();
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Reads percent and plugType into final locals first, so the runnable uses the values from
     * this call even if it runs later. A null update does nothing.
     */
    @Override
    public void onBatteryInfoUpdated(final BatteryInfoTracker.BatteryInfo batteryInfo) {
        if (batteryInfo != null) {
            // 1.battery
            final int percent = batteryInfo.percent;
            final int plugType = batteryInfo.plugType;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 2.state
                    if (plugType != 0) { // Charging
                        if (percent >= 100) { // Charging complete
                            mRemainTime.setText(StringRes.getV("charging_screen_charging_complete"));
                            mChargingTimeLeft.setVisibility(View.GONE);
                            // A stored boost total above zero is reset to 0 before the event is
                            // reported, so a full battery reports one event for each nonzero
                            // total, not one for every update.
                            int totalChargeTime = ChargingConfigs.getInstance(mContext).getChargeBoostTotalTime();
                            if (totalChargeTime > 0){
                                ChargingConfigs.getInstance(mContext).setChargeBoostTotalTime(0);
                                StatsReportHelper.reportEvent(mContext.getApplicationContext(),
                                        StatsConstants.ST_KEY_LOCKSCREEN_GUIDE_MAIN, StatsConstants.ST_KEY_LOCKSCREEN_TOTAL_CLEAN, 1);
                            }
                        } else { // Charging
                            mChargingTimeLeft.setVisibility(View.VISIBLE);
                            long remindTime = ChargingLockScreenHelper.getRemindTime(mContext);
                            // A remind time of -1 shows a zeroed countdown through the
                            // two-argument overload; any other value is narrowed to int for the
                            // one-argument overload.
                            if (remindTime == -1) {
                                mChargingTimeLeft.updateDigitalTime(0, 0);
                            } else {
                                mChargingTimeLeft.updateDigitalTime((int) remindTime);
                            }
                            mRemainTime.setText(StringRes.getV("battery_info_remaining_charging_time"));
                        }
                        mRemainTime.setVisibility(View.VISIBLE);
                    } else {// Unplugged
                        mRemainTime.setVisibility(View.INVISIBLE);
                        mChargingTimeLeft.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // Views may only be changed on the main thread: the update runs at once when already
            // there, otherwise it is queued on the view's message queue.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                post(runnable);
            }
        }
    }

    /**
     * Weekday followed by the date with an abbreviated month.
     */
    public String getWeekDayMonth() {
        long currentTimeMillis = System.currentTimeMillis();
        String formatDateTime = DateUtils.formatDateTime(mContext, currentTimeMillis, DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE);
        String week_format = DateUtils.formatDateTime(mContext, currentTimeMillis, DateUtils.FORMAT_SHOW_WEEKDAY);
        String what_to_show = week_format + ", " + formatDateTime;
        // The formatted string is logged on every call.
        LogHelper.i("View", what_to_show);
        return what_to_show;
    }

    private void initComponentsStates() {
    }

    private String getFastChargingSavedTimeText(long fastChargingSavedTime) {
        // Integer division drops partial minutes: 150000 ms gives 2, and anything under 60000 ms
        // gives 0.
        int timeInMin = (int) (fastChargingSavedTime / MIN_IN_MILLI);
        // The localized template receives the minute count as its only format argument.
        return String.format(StringRes.getV("screen_lock_charging_boosted_time"), timeInMin);
    }

    public void setFastChargingSavedTime(long fastChargingSavedTime) {
        mFastChargingSavedTime = fastChargingSavedTime;
    }

    public void startChargingBoostAnimation() {
    }

    public void setCleanDrawables(List<Drawable> icons) {
    }

    public void setUseTouchInside(boolean useTouchInside) {
        mUseTouchInside = useTouchInside;
    }

    /**
     * Returning true here sends the whole gesture to this view's onTouchEvent, so child views get
     * no touches while the condition holds.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCleanAnimStart && !mInfoAreaAnimFinished) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When both flags are set, every event is consumed. ACTION_UP does nothing, so the view
        // stays wherever the last move left it.
        if (mUseTouchInside && mIsCanDrag) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX();
                // A rightward drag translates by the distance: start 100, move to 160 gives
                // translationX 60.
                float delta = moveX - mStartX;
                if (delta < 0) {
                    // On a leftward drag, translationX is set to minus the current X. With left 0
                    // and translationX 60, X becomes -60, and the check below then sets X back to
                    // 0.
                    ViewHelper.setTranslationX(this, -ViewHelper.getX(this));
                } else {
                    ViewHelper.setTranslationX(this, delta);
                }
                if (ViewHelper.getX(this) < 0) {
                    ViewHelper.setX(this, 0);
                }
                break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setCanDrag(boolean canDrag) {
        mIsCanDrag = canDrag;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void startCleanFinishAnim() {
    }

    /**
     * Before the first layout getHeight returns 0, so the view is measured with no constraints on
     * either side and its natural height is used.
     */
    private int getViewHeight(View view) {
        int viewHeight = view.getHeight();
        if (viewHeight == 0) {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            viewHeight = view.getMeasuredHeight();
        }
        return viewHeight;
    }

    /**
     * With keep true, a screen-bright wake lock flagged ON_AFTER_RELEASE is acquired and released
     * automatically after 10 seconds. With keep false, a held lock is released at once. Exceptions
     * from either path are printed only in debug builds.
     */
    private void keepScreenOn(Context context, boolean keep) {
        if (keep) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            try {
                mWakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "LockScreen ==KeepScreenOn==");
                mWakeLock.acquire();

                // The timed release uses the view's own queue, so it still fires after onDestroy
                // clears mHandler.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWakeLock != null && mWakeLock.isHeld()) {
                            try {
                                mWakeLock.release();
                                mWakeLock = null;
                            } catch (Exception e) {
                                if (LogHelper.DEBUG) e.printStackTrace();
                            }
                        }
                    }
                }, 10 * 1000);

            } catch (Exception e) {
                if (LogHelper.DEBUG) e.printStackTrace();
            }
        } else {
            if (mWakeLock != null && mWakeLock.isHeld()) {
                try {
                    mWakeLock.release();
                    mWakeLock = null;
                } catch (Exception e) {
                    if (LogHelper.DEBUG) e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always reports DONE, whatever the view's state.
     */
    public ChargeCleanView.Status getChargeCleanViewStatus() {
        return ChargeCleanView.Status.DONE;
    }

    /**
     * Callback with a single no-argument method; the listener is stored by
     * setAnimationCompleteListener.
     */
    public static interface AnimationCompleteListener {
        public void onCompleted();
    }

    public void setAnimationCompleteListener(AnimationCompleteListener animationCompleteListener) {
        mAnimationCompleteListener = animationCompleteListener;
    }

}
