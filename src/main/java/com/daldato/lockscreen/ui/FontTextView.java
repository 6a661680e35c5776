package com.daldato.lockscreen.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView with custom font support and optional text size fitting.
 */
public class FontTextView extends TextView{
	
	private int mFontType = -1;
	private TextPaint mTextPaint;
	private int mFontSize1 = 50;
	private int mFontSize2 = 70;
	private boolean mAutoResize = false;
	private boolean mIsUseFontEver=false;

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttrs(context, attrs);
	}

	public FontTextView(Context context) {
		this(context, null, 0);
	}
	public FontTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Only instances inflated with attributes request FONT_LIGHT. Those built in code keep the
	 * default typeface.
	 */
	private void readAttrs(Context context, AttributeSet attrs) {
		if (attrs != null) {
			//强制设置使用的字体
			setFontType(FontsManager.FONT_LIGHT);
		}
	}
	
	
	
	public void setFontType(int type) {
		if (type != mFontType) {
			// A typeface is applied only for locales starting with "en" or when mIsUseFontEver is
			// set. A null typeface leaves the font and padding unchanged.
			if(mIsUseFontEver ||FontsManager.isEnglish(getContext())){
				Typeface tf = FontsManager.getFontType(getContext(),type);
				if(tf!= null){
					setIncludeFontPadding(false);
					setTypeface(tf);
					mFontType = type;
				}
			}
		}
	}
	public int getFontType(){
		return mFontType;
	}
	
	/**
	 * Chooses between two pixel sizes. It uses mFontSize1 when the text measured at that size is
	 * narrower than the content width, otherwise mFontSize2. A width of 0 or less leaves the size
	 * unchanged.
	 */
	private void fitWidth(String text, int textWidth) {
		int w = textWidth - getPaddingLeft() - getPaddingRight();
		if (w > 0) {
			int textSize = mFontSize1;

			if (mTextPaint == null) {
				mTextPaint = new TextPaint();
			}

			// Copies the view's paint so the measurement uses the current typeface.
			mTextPaint.set(getPaint());
			mTextPaint.setTextSize(textSize);

			if (mTextPaint.measureText(text) >= w) {
				textSize = mFontSize2;
			}

			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}
	
	/* (non-Javadoc)
	 * signature: protected void onTextChanged (CharSequence text, int start, int lengthBefore, int lengthAfter)
	 * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// Fitting runs only when resizing is enabled and the text is not empty.
		if (mAutoResize && length() > 0) {
			fitWidth(text.toString(), getWidth());
		}
	}
	
	/* (non-Javadoc)
	 * signature: protected void onSizeChanged(int w, int h, int oldw, int oldh)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (w != oldw && mAutoResize && length() > 0) {
			fitWidth(getText().toString(), w);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (mAutoResize && length() > 0) {
			fitWidth(getText().toString(), getMeasuredWidth());
		}
	}

}
