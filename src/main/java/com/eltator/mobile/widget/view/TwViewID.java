/*
 * Holds constants shared by the inner views: string keys for values passed between views in
 * transfer info, and integer IDs for the inner views. The views shown here use these IDs to find
 * the transfer info meant for them, for example WEBVIEW_VIEW_ID and RESET_PASSWORD_VIEW_ID. Every
 * ID has a different value, so info stored for one view is not read by another.
 */
package com.eltator.mobile.widget.view;

/**
 * 視圖id類
 */
public class TwViewID {
    /**
     * TwInnerWebView reads its target URL under this key from the info stored for WEBVIEW_VIEW_ID,
     * and falls back to a default when the key is missing or empty.
     */
    public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url";
    public static final String KEY_ACCCOUNT_LOGIN = "loginAccount";
    public static final String KEY_PASSWORD_LOGIN = "loginPassword";
    public static final String PAY_PASS_TYPE = "pay_pass_type";
    // 存放支付信息的key
    public static final String KEY_DESCRIPTION = "payDescription";
    /**
     * This key and the ones after it name the payment fields passed in transfer info.
     */
    public static final String KEY_SERVER_ID = "payServerId";
    public static final String KEY_CARD_ID = "payCardId";
    public static final String KEY_CARD_PASSWORD = "payCardPassword";
    public static final String KEY_ORDER_SERIAL = "cooOrderSerial";
    public static final String KEY_COIN_COUNT = "productCount";
    public static final String KEY_SHOW_HELP_PAYTYPE = "showHelpByPayType";

    // 首页菜单显示的urlID
    public static final int HOME_APP_BBS_SHOW_VIEW_ID = 200;
    // 注册界面ID
    public static final int REGISTER_VIEW_ID = 100;
    // 注册协议界面ID
    public static final int REGISTER_AGREEMENT_VIEW_ID = 101;
    // 首页登录界面ID
    public static final int LOGIN_HOME_VIEW_ID = 1004;
    // 游戏指南界面ID
    public static final int GAME_GUIDE_VIEW_ID = 400;
    // 活动推广界面
    public static final int APP_PROMOTION_VIEW_ID = 300;
    // 游戏客服中心
    public static final int GAME_CALL_CENTER_VIEW_ID = 500;
    // 个人中心
    public static final int PERSONAL_CENTER_VIEW_ID = 600;

    // webview view ID
    public static final int WEBVIEW_VIEW_ID = 601;
    // 修改密码ViewID
    public static final int CHANGE_PASSWORD_VIEW_ID = 602;
    // 绑定手机ViewID
    public static final int BINDING_PHONE_VIEW_ID = 603;
    // 忘记密码ViewID
    public static final int FORGET_PASSWORD_VIEW_ID = 604;
    // 重置密码ViewID
    public static final int RESET_PASSWORD_VIEW_ID = 605;
    // 重置绑定邮箱ViewID
    public static final int RESET_EMAIL_VIEW_ID = 606;
    // 重置个人资料ViewID
    public static final int RESET_PERSONDATA_VIEW_ID = 607;
    // 忘记密码邮箱ViewID
    public static final int FORGET_PASSWORD_EMAIL_VIEW_ID = 608;
    // 绑定邮箱
    public static final int BINDING_EMAIL_VIEW_ID = 609;

    // 支付主界面
    public static final int PAY_FOR_COIN_VIEW_ID = 9001;
    // 支付通道界面ID
    public static final int PAY_PASS_VIEW_ID = 9070;
}
