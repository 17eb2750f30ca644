/*
 * Wraps one SharedPreferences file as static helpers. init must run before any getter or setter,
 * since sp is null until then.
 */
package com.hc.drughealthy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局的SharedPreferences, 由BaseApplication初始化
 */
public class PreferenceUtil {

	/**
	 * Set only by init; calling init again switches every helper to the newly named file.
	 */
	private static SharedPreferences sp;

	public static void init(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes synchronously, so the value is stored on disk before the call returns.
		sp.edit().putString(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 清除所有保存的数据
	 */
	public static void Clear() {
		sp.edit().clear().commit();
	}
}
