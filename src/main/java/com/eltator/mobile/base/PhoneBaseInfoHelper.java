/*
 * Reads device facts through Android services, sysfs and Build: IMEI, network type, maximum CPU
 * frequency, core count, total memory, and model with OS version. Every method is static and reads
 * fresh values on each call; nothing is cached.
 */
package com.eltator.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备基础信息, 由 TwLoginControl.uploadInfo 上报
 */
public class PhoneBaseInfoHelper {

	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs READ_PHONE_STATE and can return null, for example on devices without
		// telephony.
		return tm.getDeviceId();
	}

	/** 当前网络类型, 如 "WIFI"、"MOBILE", 无网络时为 "NONE" */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "NONE" : info.getTypeName();
	}

	/** CPU 最大频率(KHz), 读不到时为 "N/A" */
	public static String getMaxCpuFreq() {
		try {
			// Only the first line of cpu0's file is read.
			BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String freq = reader.readLine();
			reader.close();
			return freq.trim();
		} catch (IOException e) {
			return "N/A";
		}
	}

	public static int getNumCores() {
		// Counts the processors available to the runtime, which can be fewer than the device has
		// when some cores are offline.
		return Runtime.getRuntime().availableProcessors();
	}

	public static String getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// totalMem is in bytes; formatFileSize turns it into a localised size string with units
		// rather than a number.
		return Formatter.formatFileSize(context, mi.totalMem);
	}

	/** [0] 机型, [1] Android 版本号 */
	public static String[] getSysVersion(Context context) {
		return new String[] { Build.MODEL, Build.VERSION.RELEASE };
	}
}
