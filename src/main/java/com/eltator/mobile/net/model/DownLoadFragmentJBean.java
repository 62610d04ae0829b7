/*
 * Holds the game download list as DownLoadList entries, each with an id, name, introduction, image
 * and download string. getData returns null when nothing has filled the list.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** 游戏下载列表(do=gamelist) */
public class DownLoadFragmentJBean {
	private List<DownLoadList> data;
	public List<DownLoadList> getData() { return data; }
	public static class DownLoadList {
		private String game_id;
		private String game_name;
		private String game_intr;
		private String game_img;
		private String game_down;
		public String getGame_id() { return game_id; }
		public String getGame_name() { return game_name; }
		public String getGame_intr() { return game_intr; }
		public String getGame_img() { return game_img; }
		public String getGame_down() { return game_down; }
	}
}
