/*
 * Reads this app's version name and another installed app's label from PackageManager.
 */
package com.platform.units;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
	/**
	 * 获取当前应用的版本名
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives an empty string instead of an exception, so callers can
			// show the result directly.
			return "";
		}
	}

	/**
	 * 根据包名获取应用名称
	 */
	public static String getAppNameFromPackageName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
