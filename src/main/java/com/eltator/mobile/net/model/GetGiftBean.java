/*
 * Adds the claimed gift's key to the base result fields of a gift claim.
 */
package com.eltator.mobile.net.model;

/** 领取礼包的返回 */
public class GetGiftBean extends BaseData {
	private String key;
	public String getKey() { return key; }
}
