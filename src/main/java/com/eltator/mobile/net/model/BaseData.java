/*
 * The fields are private with no setters, so only reflection-based binding such as JsonUtility
 * fills them.
 */
package com.eltator.mobile.net.model;

/** 服务器返回的公共部分: ret(1为成功)和msg */
public class BaseData {
	private int ret;
	private String msg;
	public int getRet() { return ret; }
	public String getMsg() { return msg; }
}
