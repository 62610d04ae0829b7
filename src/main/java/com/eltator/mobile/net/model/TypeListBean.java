/*
 * Maps the list of issue types, each with a type id and name, plus the unread reply count that
 * comes with the list.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** 问题类型 */
public class TypeListBean extends BaseData {
	private List<DataBean> data;
	private int unread_num;
	public List<DataBean> getData() { return data; }
	public int getUnread_num() { return unread_num; }
	public static class DataBean {
		private String type_id;
		private String name;
		public String getType_id() { return type_id; }
		public String getName() { return name; }
	}
}
