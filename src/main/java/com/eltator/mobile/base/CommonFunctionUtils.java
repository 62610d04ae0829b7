/*
 * Static helpers for dialog dismissal, integer channel ids from manifest meta-data, connectivity,
 * the local IPv4 address and a device fingerprint kept in preferences. isAfregister compares the
 * current IMEI, ANDROID_ID and package name with the values stored through ImageUtils by the three
 * setters. It therefore stays true until all three setters have run with the current values.
 */
package com.eltator.mobile.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.eltator.mobile.utils.ImageUtils;
import com.eltator.statistics.util.Util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 公共方法: 关闭对话框、渠道号、网络、IP、AppsFlyer 注册记录
 */
public class CommonFunctionUtils {

	public static void cancelDialog(Dialog dialog) {
		// cancel() also fires any OnCancelListener, so a dialog that is not showing is left alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/** 渠道号取自 manifest 的 meta-data, 未配置时为 "0" */
	public static String getAgentId(Context context) {
		return String.valueOf(Util.getIntFromMateData(context, "ELTATOR_AGENT_ID"));
	}

	public static String getPlaceId(Context context) {
		return String.valueOf(Util.getIntFromMateData(context, "ELTATOR_PLACE_ID"));
	}

	public static String getCorpsId(Context context) {
		return String.valueOf(Util.getIntFromMateData(context, "ELTATOR_CORPS_ID"));
	}

	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 本机第一个非回环 IPv4 地址, 没有时为 "0.0.0.0" */
	public static String getStringIPAdress(Context context) {
		try {
			// Interfaces and addresses are taken in the order the system lists them, so with
			// several active networks the result depends on that order.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "0.0.0.0";
	}

	/** "a.b.c.d" -> a<<24 | b<<16 | c<<8 | d */
	public static int ip2int(String ip) {
		int result = 0;
		for (String part : ip.split("\\.")) {
			result = (result << 8) | Integer.parseInt(part);
		}
		return result;
	}

	/** 本机的 IMEI、ANDROID_ID、包名与上次记录的不同(或尚未记录)时为 true */
	public static boolean isAfregister(Context context) {
		return !(imei(context).equals(ImageUtils.getStringKeyForValue(context, "eltator_af_imei"))
				&& androidId(context).equals(ImageUtils.getStringKeyForValue(context, "eltator_af_android"))
				&& context.getPackageName().equals(ImageUtils.getStringKeyForValue(context, "eltator_af_package")));
	}

	public static void setImei(Context context) {
		ImageUtils.setSharePreferences(context, "eltator_af_imei", imei(context));
	}

	public static void setAndroid(Context context) {
		ImageUtils.setSharePreferences(context, "eltator_af_android", androidId(context));
	}

	public static void setPackageName(Context context) {
		ImageUtils.setSharePreferences(context, "eltator_af_package", context.getPackageName());
	}

	private static String imei(Context context) {
		// String concatenation turns a null device id into the text "null", so isAfregister never
		// calls equals on null.
		return "" + PhoneBaseInfoHelper.getIMEI(context);
	}

	private static String androidId(Context context) {
		return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
