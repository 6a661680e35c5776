/*
 * Shows a duration as a horizontal row of four white, light-font text views: hour count, hour
 * label, minute count and minute label. Callers pass either total seconds or hours and minutes.
 * Seconds are split into whole hours and minutes, and any leftover seconds are dropped. The values
 * are then capped before display. Clicks anywhere on the row go to the public listener field, with
 * this view as the source.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.daldato.lockscreen.res.utils.StringRes;

/**
 * This widget displays a duration as hours and minutes.
 *计时器
 */
public class DxDigitalTimeDisplay extends LinearLayout implements View.OnClickListener{
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
	private FontTextView mTvHours,mTvMinutes,mTvHoursLabel,mTvMinutesLabel;
	
	/**
	 * Public so callers can assign it directly; while it is null, clicks are ignored.
	 */
	public View.OnClickListener	mListener = null;
	
	public DxDigitalTimeDisplay(Context context) {
		super(context);
		init(context);
	}

	public DxDigitalTimeDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	 
	private void init(Context context){
		
		mTvHours = new FontTextView(context);
		mTvHours.setTextColor(0xFFFFFFFF);
		mTvHours.setTextSize(15);
		addView(mTvHours, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		mTvHoursLabel = new FontTextView(context);
		mTvHoursLabel.setTextColor(0xFFFFFFFF);
		mTvHoursLabel.setTextSize(15);
		mTvHoursLabel.setText(StringRes.getV("common_time_hour"));
		addView(mTvHoursLabel, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		mTvMinutes = new FontTextView(context);
		mTvMinutes.setTextColor(0xFFFFFFFF);
		mTvMinutes.setTextSize(15);
		addView(mTvMinutes,new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		mTvMinutesLabel = new FontTextView(context);
		mTvMinutesLabel.setTextColor(0xFFFFFFFF);
		mTvMinutesLabel.setTextSize(15);
		mTvMinutesLabel.setText(StringRes.getV("common_time_minute"));
		addView(mTvMinutesLabel, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		setOnClickListener(this);
		mTvHours.setTypeface(FontsManager.getFontType(getContext(),FontsManager.FONT_LIGHT));
		mTvHoursLabel.setTypeface(FontsManager.getFontType(getContext(),FontsManager.FONT_LIGHT));
		mTvMinutes.setTypeface(FontsManager.getFontType(getContext(),FontsManager.FONT_LIGHT));
		mTvMinutesLabel.setTypeface(FontsManager.getFontType(getContext(),FontsManager.FONT_LIGHT));
        setClickable(true);
        setFocusable(true);
        // Children never take focus, so the row is focused as a single unit.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	/**
	 * Example: 3725 seconds gives 1 hour and leaves 125 seconds, which gives 2 minutes; the last 5
	 * seconds are discarded. Input below 60, including negative input, shows 0 and 0.
	 */
	public void updateDigitalTime(int second){
		int hour = 0;
		int min = 0;
		int remainTime  = second;
		if(remainTime >= SECONDS_PER_HOUR){
			hour = remainTime / SECONDS_PER_HOUR;
			remainTime -= hour * SECONDS_PER_HOUR;
		}
		if(remainTime >= SECONDS_PER_MINUTE){
			min = remainTime / SECONDS_PER_MINUTE;
		}
		updateDigitalTime(hour,min);
	}
	
	/**
	 * Hours above 999 display as 999. From 100 hours on, checked on the uncapped value, minutes
	 * show 0, so (150, 30) shows 150 and 0. Numbers are not zero-padded, and negative values pass
	 * through unchanged.
	 */
	public void updateDigitalTime(int hour,int min){
		
		int remainHour = hour;
		int remainMin  = min;
		
		if(remainHour > 999){
			remainHour = 999;
		}
		if(hour >= 100){
			remainMin = 0;
		}
		mTvHours.setText(String.valueOf(remainHour));
		mTvMinutes.setText(String.valueOf(remainMin));
	}
	
	/**
	 * Replaces the white set in init on both numbers and both labels.
	 */
	public void setTextColor(int color){
		mTvHours.setTextColor(color);
		mTvHoursLabel.setTextColor(color);
		mTvMinutes.setTextColor(color);
		mTvMinutesLabel.setTextColor(color);
	}

	/**
	 * Forwards the click with this view as the source rather than v.
	 */
	@Override
	public void onClick(View v) {
		if(mListener != null){
			mListener.onClick(this);
		}
	}
}
