/*
 * Pairs a status code with the body text; HttpUtility gives -1 or 408 with a null body when the
 * call fails.
 */
package com.eltator.mobile.net.net;

/**
 * 一次Http请求的结果: 状态码和返回内容
 */
public class HttpCallResult {
	public int state;
	public String result;

	public HttpCallResult(int state, String result) {
		this.state = state;
		this.result = result;
	}
}
