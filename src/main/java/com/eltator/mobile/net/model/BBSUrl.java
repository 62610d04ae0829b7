package com.eltator.mobile.net.model;

/** 论坛地址(do=bbsUrl)的返回 */
public class BBSUrl {
}
