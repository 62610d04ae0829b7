/*
 * Holds the image address for the notice popup and its int show switch.
 */
package com.eltator.mobile.net.model;

/** 公告弹窗图片和开关(do=news) */
public class ShowPopImgData extends BaseData {
	private String img;
	private int show;
	public String getImg() { return img; }
	public int getShow() { return show; }
}
