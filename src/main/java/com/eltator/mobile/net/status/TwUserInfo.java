/*
 * Lazy singleton that holds the logged-in user's uid, name, token, third-party uid and white list
 * flag; LoginService.logout reads the name and token from it.
 */
package com.eltator.mobile.net.status;

/**
 * 当前登录用户
 */
public class TwUserInfo {
	private static TwUserInfo mInstance;

	private String uid;
	private String userName;
	private String token;
	private String thirdUid;
	private String whiteListFlag;

	/**
	 * Synchronized, so concurrent first calls create only one instance; its fields stay null until
	 * they are set.
	 */
	public static synchronized TwUserInfo getInstance() {
		if (mInstance == null) {
			mInstance = new TwUserInfo();
		}
		return mInstance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setThirdUid(String thirdUid) {
		this.thirdUid = thirdUid;
	}

	public void setWhiteListFlag(String whiteListFlag) {
		this.whiteListFlag = whiteListFlag;
	}
}
