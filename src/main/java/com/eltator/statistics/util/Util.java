/*
 * Static helpers that read application meta-data, the device's ANDROID_ID and a process-wide tap
 * timer. Both meta-data getters share getMetaData, and its null, from a failed lookup or an absent
 * bundle, becomes their defaults.
 */
package com.eltator.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

/**
 * manifest meta-data、设备标识、防重复点击
 */
public class Util {

	/** 两次点击间隔小于此值(毫秒)算作重复点击 */
	private static final long FAST_CLICK_WINDOW = 1000;
	/**
	 * -1 marks that no tap has been accepted yet, so the first call always passes.
	 */
	private static long lastClickTime = -1;

	/** application 的 meta-data, 缺少的 key 返回 0 */
	public static int getIntFromMateData(Context context, String key) {
		Bundle metaData = getMetaData(context);
		return metaData == null ? 0 : metaData.getInt(key);
	}

	/** application 的 meta-data, 缺少的 key 返回 null */
	public static String getStringFromMateData(Context context, String key) {
		Bundle metaData = getMetaData(context);
		return metaData == null ? null : metaData.getString(key);
	}

	private static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 设备标识 (ANDROID_ID) */
	public static String getDeviceParams(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 距上一次(未被拦下的)点击不足 FAST_CLICK_WINDOW 毫秒时返回 true */
	public static boolean isFastDoubleClick(Context context) {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime >= 0 && now - lastClickTime < FAST_CLICK_WINDOW) {
			return true;
		}
		// Only accepted taps move the timer, so taps at 0, 600 and 1100 ms give false, true,
		// false, because 1100 is measured from 0.
		lastClickTime = now;
		return false;
	}

	/**
	 * Nested aliases that forward to the package's DensityUtil.
	 */
	public static class DensityUtil extends com.eltator.statistics.util.DensityUtil {
	}

	public static class GetScreenParams {
		public static int getHeight(Context context) {
			return DensityUtil.getHeiht(context);
		}
	}
}
