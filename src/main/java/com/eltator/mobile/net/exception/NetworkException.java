/*
 * Checked exception carrying the message given by the thrower.
 */
package com.eltator.mobile.net.exception;

/**
 * 服务器返回非200状态码时抛出
 */
public class NetworkException extends Exception {
	public NetworkException(String msg) {
		super(msg);
	}
}
