/*
 * String helpers used when building requests: a blank check and UTF-8 URL encoding.
 */
package com.eltator.mobile.net.utilss;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringHelper {
	/**
	 * null或只有空白字符时为true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 请求参数值的URL编码(UTF-8), null编码为"null"
	 */
	public static String urlEncode(String value) {
		try {
			// String.valueOf turns null into the text null; URLEncoder encodes a space as +, so "a
			// b" becomes a+b.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
