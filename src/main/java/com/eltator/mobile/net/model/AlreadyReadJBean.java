package com.eltator.mobile.net.model;

/** 公告已读(do=notice_read)的返回 */
public class AlreadyReadJBean extends BaseData {
}
