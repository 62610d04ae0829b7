/*
 * Mutable holder for the Context, appId and appKey passed at initialisation. It keeps the Context
 * reference as given, so storing an Activity keeps that Activity reachable for as long as this
 * object is.
 */
package com.eltator.mobile.base;

import android.content.Context;

/**
 * 初始化信息: Context、appId、appKey
 */
public class TwAppInfo {

	private Context ctx;
	private String appId;
	private String appKey;

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
