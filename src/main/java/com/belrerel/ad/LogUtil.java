/*
 * Static wrappers over android.util.Log: info, verbose and debug take the caller's tag, while
 * logException logs at error level under the fixed LogUtil tag with the stack trace.
 */
package com.belrerel.ad;

import android.util.Log;

/**
 * Logging on android.util.Log.
 */
public class LogUtil {
	private static final String TAG = "LogUtil";

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logException(Exception e) {
		Log.e(TAG, e.getMessage(), e);
	}
}
