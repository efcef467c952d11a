/*
 * Screen size and system bar heights, the app's version code and name, and date strings for the
 * current month.
 */
package com.lorvovo.ruiyan.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 屏幕、版本与日期
 */
public class SystemUtils {

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 导航栏高度
	 */
	public static int getGudieHeight(Context context) {
		return getSystemDimen(context, "navigation_bar_height");
	}

	public static int getStatusBarHeight(Context context) {
		return getSystemDimen(context, "status_bar_height");
	}

	private static int getSystemDimen(Context context, String name) {
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier returns 0 when the platform has no such dimen, and the method then returns
		// 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 for the version code and "" for the name when the package can't be found.
			return 0;
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 本月到今天为止的每一天(yyyy-MM-dd), 今天在前
	 */
	public static List<String> getStateTime() {
		List<String> list = new ArrayList<String>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar day = Calendar.getInstance();
		int today = day.get(Calendar.DAY_OF_MONTH);
		// Counts down on the same calendar, so the month stays fixed. On the 3rd the list is day
		// 03, then 02, then 01.
		for (int i = today; i >= 1; i--) {
			day.set(Calendar.DAY_OF_MONTH, i);
			list.add(sdf.format(day.getTime()));
		}
		return list;
	}

	/**
	 * 今天, yyyy-MM-dd
	 */
	public static String getDay() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
	}

	/**
	 * 下月 (目标设置的月份), 如 "1月"
	 */
	public static String getMonth() {
		// MONTH is 0-based: in March it is 2, giving 3 % 12 + 1 = "4月"; in December it is 11,
		// giving (12 % 12) + 1 = "1月".
		return (Calendar.getInstance().get(Calendar.MONTH) + 1) % 12 + 1 + "月";
	}
}
