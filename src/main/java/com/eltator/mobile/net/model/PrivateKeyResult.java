/*
 * Carries the pri_k2 string from the key response as it arrives, without any parsing.
 */
package com.eltator.mobile.net.model;

/** RSA私钥(do=getprivkey) */
public class PrivateKeyResult {
	private String pri_k2;
	public String getPri_k2() { return pri_k2; }
}
