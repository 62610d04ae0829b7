/*
 * Gives the utils package a blank check that delegates to the net-layer StringHelper.
 */
package com.eltator.mobile.utils;

public class StringHelper {

	public static boolean isBlank(String str) {
		return com.eltator.mobile.net.utilss.StringHelper.isBlank(str);
	}
}
