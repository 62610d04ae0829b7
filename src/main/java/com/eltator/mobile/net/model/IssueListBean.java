/*
 * Maps the list of open support issues together with the count of unread replies. Each issue has
 * its id, type name, description, update time and a string read flag.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** 进行中的问题列表 */
public class IssueListBean extends BaseData {
	private List<DataBean> data;
	private int unread_num;
	public List<DataBean> getData() { return data; }
	public int getUnread_num() { return unread_num; }
	public static class DataBean {
		private String issue_id;
		private String type_name;
		private String describe;
		private String updatetime;
		private String user_read;
		public String getIssue_id() { return issue_id; }
		public String getType_name() { return type_name; }
		public String getDescribe() { return describe; }
		public String getUpdatetime() { return updatetime; }
		public String getUser_read() { return user_read; }
		/**
		 * This is the only setter in this file, so a loaded entry's read flag can be changed in
		 * place without a new request.
		 */
		public void setUser_read(String user_read) { this.user_read = user_read; }
	}
}
