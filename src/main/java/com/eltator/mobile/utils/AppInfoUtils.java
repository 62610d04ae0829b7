/*
 * Looks up resource ids by name and reads the app's display label, both from the calling context's
 * own package.
 */
package com.eltator.mobile.utils;

import android.content.Context;

public class AppInfoUtils {

	/** 按名字取资源 id, type 如 "id"、"layout"、"drawable"; 找不到时为 0 */
	public static int getStaticId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Reads the label from the application info through the package manager, so the result is the
	 * app name as the launcher shows it.
	 */
	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}
}
