/*
 * Maps the recharge history on top of the base result. Each record keeps order id, date, game
 * name, channel name and state as strings, just as the server sends them.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** 充值记录 */
public class PayListBean extends BaseData {
	private List<DataBean> data;
	public List<DataBean> getData() { return data; }
	public static class DataBean {
		private String orderid;
		private String date;
		private String game_name;
		private String channel_name;
		private String state;
		public String getOrderid() { return orderid; }
		public String getDate() { return date; }
		public String getGame_name() { return game_name; }
		public String getChannel_name() { return channel_name; }
		public String getState() { return state; }
	}
}
