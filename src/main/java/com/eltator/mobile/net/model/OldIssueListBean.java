/*
 * Maps closed issues together with the unread reply count. Each issue carries its type name,
 * description, update time and its full list of replies, so one response holds whole
 * conversations.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** 已结束的问题及回复 */
public class OldIssueListBean extends BaseData {
	private List<DataBean> data;
	private int unread_num;
	public List<DataBean> getData() { return data; }
	public int getUnread_num() { return unread_num; }
	public static class DataBean {
		private String type_name;
		private String describe;
		private String updatetime;
		private List<ResponseBean> response;
		public String getType_name() { return type_name; }
		public String getDescribe() { return describe; }
		public String getUpdatetime() { return updatetime; }
		public List<ResponseBean> getResponse() { return response; }
		/**
		 * Each reply carries its own user_head here, while IssueResponseBean holds one user_head
		 * for the whole list.
		 */
		public static class ResponseBean {
			private String addtime;
			private String content;
			private String from_type;
			private String user_head;
			public String getAddtime() { return addtime; }
			public String getContent() { return content; }
			public String getFrom_type() { return from_type; }
			public String getUser_head() { return user_head; }
		}
	}
}
