/*
 * Maps the list of claimed gifts on top of the base result. Each record gives the gift name, its
 * key and a remark.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** 已领礼包记录 */
public class GiftRecordListBean extends BaseData {
	private List<DataBean> data;
	public List<DataBean> getData() { return data; }
	public static class DataBean {
		private String name;
		private String key;
		private String remark;
		public String getName() { return name; }
		public String getKey() { return key; }
		public String getRemark() { return remark; }
	}
}
