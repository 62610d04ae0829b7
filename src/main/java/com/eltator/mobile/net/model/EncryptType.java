package com.eltator.mobile.net.model;

/** 登录密码的提交方式: no明文, md5 */
public enum EncryptType {
	/**
	 * Sent as the encrypt parameter via name(), so renaming a constant changes what the server
	 * receives.
	 */
	no, md5
}
