/*
 * Adds an error code and a session id to the common ret and msg fields.
 */
package com.eltator.mobile.net.model;

/** 账号相关接口的通用返回 */
public class CommenHttpResult extends BaseData {
	private int error;
	private String sessionid;
	public int getError() { return error; }
	public String getSessionid() { return sessionid; }
}
