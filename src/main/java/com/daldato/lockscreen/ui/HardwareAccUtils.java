/*
 * Calls View methods that exist from API 11 (Honeycomb) on, and reaches them through reflection so
 * the class still runs on older platforms. Any reflection failure is swallowed.
 * isEnableHardwareAcce returns false below API 11 or on error. disableHardwareAcceV3 moves an
 * accelerated view to a software layer.
 */
package com.daldato.lockscreen.ui;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

/**
 * The helper class for Hardware Acceleration
 */
public class HardwareAccUtils {

	public static boolean isEnableHardwareAcce(View v) {
		boolean bEnable = false;
		//如果当前平台支持硬加速
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Method mtdIsEnable = View.class
						.getMethod("isHardwareAccelerated");
				bEnable = (Boolean)mtdIsEnable.invoke(v);
			} catch (Exception e) {
				// Do Nothing
			}
		}
		return bEnable;
	}
	
	public static void disableHardwareAcceV3(View v) {
		// Only API 11 through 13 qualify; from Ice Cream Sandwich on, the view is left as it is.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&   //如果当前平台支持硬加速
			android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				Method mtdIsEnable = View.class
						.getMethod("isHardwareAccelerated");
				Boolean bEnable = (Boolean)mtdIsEnable.invoke(v);
				if(bEnable){
					// switch the view to a software layer
					Method mtd = View.class
							.getMethod("setLayerType",int.class,Paint.class);
					mtd.invoke(v,View.LAYER_TYPE_SOFTWARE,null);
				}
			} catch (Exception e) {
				// Do Nothing
			}
		}
	}
}
