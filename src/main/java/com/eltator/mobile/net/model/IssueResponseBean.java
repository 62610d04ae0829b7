/*
 * Maps the conversation of one issue: its messages, the unread reply count and one user_head value
 * for the whole response.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** 问题的对话记录 */
public class IssueResponseBean extends BaseData {
	private List<DataBean> data;
	private int unread_num;
	private String user_head;
	public List<DataBean> getData() { return data; }
	public int getUnread_num() { return unread_num; }
	public String getUser_head() { return user_head; }
	/**
	 * Every field in this entry has a setter, unlike the other list entries here, so messages can
	 * be built or edited after parsing.
	 */
	public static class DataBean {
		private String addtime;
		private String content;
		private String from_type;
		public String getAddtime() { return addtime; }
		public void setAddtime(String addtime) { this.addtime = addtime; }
		public String getContent() { return content; }
		public void setContent(String content) { this.content = content; }
		public String getFrom_type() { return from_type; }
		public void setFrom_type(String from_type) { this.from_type = from_type; }
	}
}
