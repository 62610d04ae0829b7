/*
 * Converts between second-based timestamp strings and readable date-time text.
 */
package com.eltator.mobile.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳为秒(与服务器的 addtime 相同)
 */
public class DateUtils {

	public static String getTime() {
		// Integer division drops the milliseconds; for example, 1700000000123 ms becomes
		// "1700000000".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** "1700000000" -> "yyyy-MM-dd HH:mm:ss" */
	public static String getStrTime_ymd_hms(String time) {
		// The seconds are multiplied by 1000 to get milliseconds and formatted in the device's
		// default time zone. Input that is not numeric throws NumberFormatException.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time) * 1000L));
	}
}
