/*
 * Loads the Roboto light and thin typefaces from the app's assets on first request and caches each
 * in a static field, so later callers get the same instance. isEnglish reports whether the
 * configured locale string starts with "en", and returns false if reading the locale throws.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 自定义字体
 */
public class FontsManager {

	private static Typeface sTfLight;
	private static Typeface sTfThin;
	
	private static final String ROBOTO_LIGHT="fonts/Roboto-Light.ttf";
	private static final String ROBOTO_THIN="fonts/Roboto-Thin.ttf";
	
	public static final int FONT_LIGHT		 	= 1;
	public static final int FONT_THIN			= 2;
	
	
	public static boolean isEnglish(Context context){
		try{
			if(context.getResources().getConfiguration().
					locale.toString().startsWith("en")){
				return true;
			}
		}catch(Exception e){}
		return false;
	}
	/**
	 * Loads the font of the type from assets once; null for an unknown type.
	 */
	public static Typeface getFontType(Context context,int type){
		if(type == FONT_LIGHT){
			if(sTfLight == null){
				sTfLight = Typeface.createFromAsset(context.getAssets(), ROBOTO_LIGHT);
			}
			return sTfLight;
		}
		if(type == FONT_THIN){
			if(sTfThin == null){
				sTfThin = Typeface.createFromAsset(context.getAssets(), ROBOTO_THIN);
			}
			return sTfThin;
		}
		// Any type other than the two constants gets null, which FontTextView.setFontType treats
		// as no change.
		return null;
	}

}
