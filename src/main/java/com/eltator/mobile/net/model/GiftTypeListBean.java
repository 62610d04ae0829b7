/*
 * Maps the gift center list on top of the base result. Each entry keeps id, icon and is_get as the
 * server's strings.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** 礼包中心列表 */
public class GiftTypeListBean extends BaseData {
	private List<DataBean> data;
	public List<DataBean> getData() { return data; }
	public static class DataBean {
		private String id;
		private String icon;
		private String is_get;
		public String getId() { return id; }
		public String getIcon() { return icon; }
		public String getIs_get() { return is_get; }
	}
}
