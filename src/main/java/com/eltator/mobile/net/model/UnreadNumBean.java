/*
 * Immutable carrier for an unread reply count; the count is fixed in the constructor because there
 * is no setter.
 */
package com.eltator.mobile.net.model;

/** 未读回复数(EventBus事件) */
public class UnreadNumBean {
	private int unread_num;
	public int getUnread_num() { return unread_num; }
	public UnreadNumBean(int unread_num) { this.unread_num = unread_num; }
}
