/*
 * Reads the SIM's IMSI through TelephonyManager.
 */
package com.eltator.mobile.net.status;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TwInitBaseInfo {
	/**
	 * SIM卡的IMSI, 无SIM卡时为null
	 */
	public static String initIMSI(Context context) {
		// getSubscriberId needs the phone state permission; without it Android throws
		// SecurityException.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
}
