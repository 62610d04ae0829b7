/*
 * Game coin name and exchange rate, both kept as strings, so a caller must parse the rate before
 * using it as a number.
 */
package com.eltator.mobile.net.model;

/** 游戏币名称和兑换比例(do=gameInfo) */
public class CoinInfo extends BaseData {
	private String name;
	private String exchange_rate;
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getExchange_rate() { return exchange_rate; }
	public void setExchange_rate(String exchange_rate) { this.exchange_rate = exchange_rate; }
}
