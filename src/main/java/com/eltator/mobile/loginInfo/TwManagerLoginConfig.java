/*
 * Loads saved login settings from ImageUtils preferences into fields. initConfig reads all four
 * keys in one call, and the getters only return what that call stored, so before it they give null
 * and false.
 */
package com.eltator.mobile.loginInfo;

import android.content.Context;

import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.utils.ImageUtils;

/**
 * 读取保存的登录设置(ImageUtils 保存的账号、密码、自动登录、记住密码)。
 * context 为 null 时使用 TwBaseInfo.gContext。
 */
public class TwManagerLoginConfig {

	private final Context mContext;
	private String mUserName;
	private String mAutoLoginSign;
	private boolean mAutoLogin;
	private boolean mSavePassword;

	public TwManagerLoginConfig(Context context) {
		// The fallback is read once, here, so a context set in TwBaseInfo later is not seen by
		// this object.
		mContext = context != null ? context : TwBaseInfo.gContext;
	}

	/** 没有可用的 Context 时返回 false */
	public boolean initConfig() {
		if (mContext == null) {
			return false;
		}
		mUserName = ImageUtils.getStringKeyForValue(mContext, "eltator_account");
		mAutoLoginSign = ImageUtils.getStringKeyForValue(mContext, "eltator_password");
		mAutoLogin = ImageUtils.getStringKeyForBoolValue(mContext, "eltator_is_auto_login");
		mSavePassword = ImageUtils.getStringKeyForBoolValue(mContext, "eltator_checkbox_stute_final");
		return true;
	}

	public String getmUserName() {
		return mUserName;
	}

	/** 保存的密码MD5即自动登录凭据 */
	public String getmAutoLoginSign() {
		return mAutoLoginSign;
	}

	/** SDK 不保存 SIM 卡号, 因此总是 null */
	public String getmSimNum() {
		return null;
	}

	public boolean isAutoLogin() {
		return mAutoLogin;
	}

	public boolean isSavePassword() {
		return mSavePassword;
	}
}
