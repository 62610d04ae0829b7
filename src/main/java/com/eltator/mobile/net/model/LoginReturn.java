/*
 * Maps the login response. On top of the base result it holds an int error code, uid, user name,
 * session id, email flag and white list flag.
 */
package com.eltator.mobile.net.model;

/** 登录的返回, 也是当前会话 */
public class LoginReturn extends BaseData {
	private int error;
	private String uid;
	private String uname;
	private String sessionid;
	private String isemail;
	private String whiteListFlag;
	public int getError() { return error; }
	public String getUid() { return uid; }
	public String getUname() { return uname; }
	public String getSessionid() { return sessionid; }
	/**
	 * Only the session id and the email flag have setters, so a stored session can be updated
	 * without parsing a new response.
	 */
	public void setSessionid(String sessionid) { this.sessionid = sessionid; }
	public String getIsemail() { return isemail; }
	public void setIsemail(String isemail) { this.isemail = isemail; }
	public String getWhiteListFlag() { return whiteListFlag; }
}
