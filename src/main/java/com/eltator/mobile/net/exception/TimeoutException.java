/*
 * Checked exception with a fixed message; it is not java.util.concurrent.TimeoutException.
 */
package com.eltator.mobile.net.exception;

/**
 * 请求超时(408)时抛出
 */
public class TimeoutException extends Exception {
	public TimeoutException() {
		super("请求超时");
	}
}
