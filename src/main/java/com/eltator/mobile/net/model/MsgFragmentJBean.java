/*
 * Maps the notice list response. Each notice has id, content, author, creation time and an int
 * read value.
 */
package com.eltator.mobile.net.model;

import java.io.Serializable;
import java.util.List;

/** 公告列表(do=notice) */
public class MsgFragmentJBean {
	private List<Datas> data;
	public List<Datas> getData() { return data; }
	/**
	 * Serializable, so a single notice can pass through Java serialization.
	 */
	public static class Datas implements Serializable {
		private String id;
		private String content;
		private String author;
		private String create_time;
		private int read;
		public String getId() { return id; }
		public String getContent() { return content; }
		public String getAuthor() { return author; }
		public String getCreate_time() { return create_time; }
		public int getRead() { return read; }
	}
}
