/*
 * Holds the account name and password that the quick-registration response returns.
 */
package com.eltator.mobile.net.model;

/** 随机账号(do=fastreg) */
public class FastRegResult {
	private String uname;
	private String pwd;
	public String getUname() { return uname; }
	public String getPwd() { return pwd; }
}
