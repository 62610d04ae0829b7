/*
 * Adds the server's int error code to the base result of a registration.
 */
package com.eltator.mobile.net.model;

/** 注册的返回 */
public class RegisterModel extends BaseData {
	private int error;
	public int getError() { return error; }
}
