/*
 * Reads the default display's metrics through the window service into static fields: width and
 * height in physical pixels and the density scale. All three stay zero until init runs;
 * IMWebView's constructor calls it.
 */
package com.belrerel.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size and density of this device's display, filled by init from a context.
 */
public class DeviceInfo {
	public static int screenWidth;
	public static int screenHeight;
	public static float density;

	public static void init(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		density = displayMetrics.density;
	}
}
