/*
 * Process-wide singleton for network state: the device UDID and an RSA private key built from
 * text.
 */
package com.eltator.mobile.net.context;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 网络层共享信息: 设备UDID和服务器下发的RSA私钥
 */
public class ApplicationContext {
	private static ApplicationContext mInstance;

	public String UDID;
	public PrivateKey privateKey;

	/**
	 * Synchronized, so concurrent first calls still create a single instance; the public fields
	 * themselves have no lock.
	 */
	public static synchronized ApplicationContext shareContext() {
		if (mInstance == null) {
			mInstance = new ApplicationContext();
		}
		return mInstance;
	}

	/**
	 * key: PKCS#8格式RSA私钥的Base64文本
	 */
	public void constructPrivateKey(String key) throws Exception {
		// Invalid Base64 or key data throws before privateKey is assigned, which leaves the
		// previous key in place.
		byte[] data = android.util.Base64.decode(key, android.util.Base64.DEFAULT);
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(data));
	}
}
