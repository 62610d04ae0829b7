/*
 * Only a public constant holding a default forum address string.
 */
package com.eltator.mobile.widget.view;

/**
 * 论坛菜单。论坛地址由服务器（SystemService.getBBSUrl）或页面传递的 TwTransferInfo 给出，此为默认地址。
 */
public class TwInnerBBSMenuView {
	public static final String DEFAULT_BBS_URL = "http://bbs.gamecenter.example/";
}
