/*
 * Maps the welfare list response into a list of entries. Each entry has ids, name, count, end
 * date, content, usage text, image and an int had value.
 */
package com.eltator.mobile.net.model;

import java.io.Serializable;
import java.util.List;

/** 福利列表(do=gamecode) */
public class GiftFragmentJBean {
	private List<GiftDatas> data;
	public List<GiftDatas> getData() { return data; }
	/**
	 * Implements Serializable, so a single entry can go through Java serialization on its own.
	 */
	public static class GiftDatas implements Serializable {
		/**
		 * TwGetGiftCodePop sends this id when it asks for the entry's code.
		 */
		private String id;
		/**
		 * TwGetGiftCodePop also uses this as part of the name of the cached icon file it reads
		 * from external storage.
		 */
		private String game_id;
		private String name;
		private String num;
		private String e_date;
		private String content;
		private String usage;
		private String img;
		private int had;
		public String getId() { return id; }
		public String getGame_id() { return game_id; }
		public String getName() { return name; }
		public String getNum() { return num; }
		public String getE_date() { return e_date; }
		public String getContent() { return content; }
		public String getUsage() { return usage; }
		public String getImg() { return img; }
		public int getHad() { return had; }
	}
}
