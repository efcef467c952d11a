/*
 * Reads and writes int and String values in the app's default SharedPreferences.
 */
package com.lorvovo.ruiyan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 本地配置读写
 */
public class PreferenceUtils {

	private static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getPrefInt(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static void setPrefInt(Context context, String key, int value) {
		// commit writes before returning, so it blocks the calling thread for the disk write.
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static String getPrefString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}
}
