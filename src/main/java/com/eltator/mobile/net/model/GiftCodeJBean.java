/*
 * Adds the claimed welfare code to the base result fields; TwGetGiftCodePop shows it and lets the
 * user copy it.
 */
package com.eltator.mobile.net.model;

/** 领取福利码(do=get_gamecode)的返回 */
public class GiftCodeJBean extends BaseData {
	private String code;
	public String getCode() { return code; }
}
