/*
 * Plain holder for an account name, a password and the auto-login and remember-password flags;
 * values enter only through the m-prefixed setters.
 */
package com.eltator.mobile.loginInfo;

/**
 * 登录设置, 由 TwLoginHelper.getLoginConfigFromFile 填写
 */
public class TwLoginConfig {

	private String mUserName;
	private String mPassword;
	private boolean mAutoLogin;
	private boolean mSavePassword;

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public void setmPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public void setmAutoLogin(boolean mAutoLogin) {
		this.mAutoLogin = mAutoLogin;
	}

	public void setmSavePassword(boolean mSavePassword) {
		this.mSavePassword = mSavePassword;
	}
}
