/*
 * Static helpers over one private SharedPreferences file named by PREF_NAME; each write opens its
 * own editor and commits it, which writes before returning. The put and getInteger overloads only
 * forward to the typed methods.
 */
package com.belrerel.radiator.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences读写（一个配置文件）
 */
public class PrefUtils {

	private static final String PREF_NAME = "sanre";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 取字符串，不存在时返回""
	 */
	public static String getString(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	/**
	 * defValue is unboxed, so a null default throws NullPointerException; a key stored under
	 * another type throws ClassCastException.
	 */
	public static Integer getInt(Context context, String key, Integer defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static Integer getInteger(Context context, String key, Integer defValue) {
		return getInt(context, key, defValue);
	}

	public static Float getFloat(Context context, String key, Float defValue) {
		// Same rules as getInt: a null defValue cannot be unboxed.
		return getPrefs(context).getFloat(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static void putFloat(Context context, String key, float value) {
		getPrefs(context).edit().putFloat(key, value).commit();
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void put(Context context, String key, int value) {
		putInt(context, key, value);
	}

	public static void remove(Context context, String key) {
		// Removing a key that is not there is not an error; the commit still runs.
		getPrefs(context).edit().remove(key).commit();
	}
}
