/*
 * Carries the single key string that the version check returns.
 */
package com.eltator.mobile.net.model;

/** 版本检查(do=update)的返回 */
public class TwNewAppVersionInfo {
	private String key;
	public String getKey() { return key; }
}
