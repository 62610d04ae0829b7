/*
 * Static fields shared across the SDK: app id and key, Android context, the login session, and
 * flags for pay callback, restart on account switch and screen orientation.
 */
package com.eltator.mobile.net.status;

import android.content.Context;

import com.eltator.mobile.net.model.LoginReturn;

/**
 * SDK全局状态
 */
public class TwBaseInfo {
	public static String gAppId;
	public static String gAppKey;
	public static Context gContext;
	// 登录返回的会话信息, 未登录时为null
	public static LoginReturn gSessionObj;
	public static boolean gIsPayCallback;
	public static boolean gIsRestartWhenSwitchAccount;
	public static int screenOrientation;
}
