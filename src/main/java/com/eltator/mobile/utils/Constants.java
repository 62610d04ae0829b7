/*
 * Holds constants shared across the app: two server address strings, integer codes in the 10000s
 * range for handlers and fragments, string keys prefixed with eltator_, and a download path. Each
 * value is a static final constant expression, so Java inlines it into callers, and changing one
 * requires recompiling the code that uses it.
 */
package com.eltator.mobile.utils;

public class Constants {
   public static final String server_url = "https://msp.alipay.com/x.htm";
    public static final String return_url ="http://pay.vendor.example/api_v2/sdk/rsync_alipay.php";// 正式地址

    /**
     * The only negative code, so it cannot equal any of the positive codes below.
     */
    public static final int HANDLER_ERROR = -10000;
    public static final int HANDLER_ATTACHTOVIEW = 10001;
    public static final int HANDLER_RUNONBACKGROUND = 10002;
    /**
     * 100023 has one more digit than the 10023 that HANDLER_FLOAT_MOVE resolves to, so the two
     * stay distinct.
     */
    public static final int HANDLER_POPSHOW_LEFT = 100023;
    /** 弹窗右边界回调*/
    public static final int HANDLER_POPSHOW_RIGHT = 10003;
    public static final int HANDLER_PERSONCENTER = 10004;
    public static final int HANDLER_MSG = 10005;
    public static final int HANDLER_MSGUPDATA = 10006;
    public static final int HANDLER_GIFT = 10007;
    public static final int HANDLER_DOWNLOAD = 10008;
    public static final int HANDLER_AFTERGITGIFT = 10014;
    /**
     * The offsets from 10014 give 10015 through 10018, then skip +5 (10019) and continue with
     * 10020 through 10023.
     */
    public static final int HANDLER_MSGUPDATAREFRESH = 10014+1;
    public static final int HANDLER_AFTERGETGIFTREFRESH = 10014+2;
    public static final int HANDLER_RUNONFOREGROUND = 10014+3;
    public static final int HANDLER_ATTACHLEAVEVIEW = 10014+4;
    public static final int HANDLER_POP_SHOW = 10014+6;
    public static final int HANDLER_FLOAT_SMALL = 10014+7;
    public static final int HANDLER_POSITION_RIGHT = 10014+8;
    public static final int HANDLER_FLOAT_MOVE = 10014+9;
    /**
     * 10016+8 and 10016+9 resolve to 10024 and 10025, the next values after HANDLER_FLOAT_MOVE.
     */
    public static final int HANDLER_POPDISMISS = 10016+8;
    public static final int HANDLER_POP_HINT = 10016+9;
    /**
     * Resolves to 10007+6 = 10013, the same value as HANDLER_GIFTPOP.
     */
    public static final int HANDLER_POSITION_LEFT = HANDLER_GIFT+6;
    /** 初始化后的第一次显示框的回调*/
    public static final int HANDLER_FLOATPOSITION = 10000;
    public static final int HANDLER_GIFTPOP = 10007+6;
    /**
     * Fragment codes take 10009 to 10012, between HANDLER_DOWNLOAD and HANDLER_GIFTPOP.
     */
    public static final int FRAGMENT_HOMEPAGE = 10009;
    public static final int FRAGMENT_MSG = 10010;
    public static final int FRAGMENT_GIFT = 10011;
    public static final int FRAGMENT_DOWNLOAD = 10012; 
    
    public static final String ELTATOR_IS_LOGIN_FIRST="eltator_islogin_first";
    public static final String ELTATOR_IS_AUTO_LOGIN="eltator_is_auto_login";
    public static final String ELTATOR_CHECKBOX_STUTE_FINAL="eltator_checkbox_stute_final";
    public static final String ELTATOR_CHECKBOX_STUTE_TEMP="eltator_checkbox_stute_temp";
    public static final String ELTATOR_FLOATVIEW_SHOW="eltator_floatview_show";
    public static final String ELTATOR_RECHARGE_NUMBER="eltator_recharge_number";
    public static final String ELTATOR_PERSONCENTER_RADIOBUTTON_NUMBER="eltator_personcenter_radiobutton_number";
    public static final String ELTATOR_PHONE_BIND="eltator_phone_bind";
    public static final String ELTATOR_LAST_IMG_PATH="eltator_last_img_path";
    public static final String ELTATOR_CALLBACK="eltator_callback";
    public static final String ELTATOR_ACCOUNT="eltator_account";
    public static final String ELTATOR_PASSWORD="eltator_password";
    public static final String ELTATOR_IMAGE_LENGTH="eltator_image_length";
    public static final String ELTATOR_LAST_POP_STUTE="eltator_last_pop_stute";
    /**
     * The stored text is eltator_is_upload, shorter than the constant's name, so anything matching
     * the raw string must use that text.
     */
    public static final String ELTATOR_IS_UPLOAD_SERVER="eltator_is_upload";
    public static final String ELTATOR_IS_RESTART_SWITCH="eltator_is_restart_switch_account";
    
    public static final String GAME_NAME="eltator_game_name";
    public static final String GAME_ID="eltator_game_id";
    public static final String GAME_KEY="eltator_game_key";
    public static final String GAME_COIN_NAME="eltator_coin_name";
    public static final String GAME_COIN_EXCHANGE_RATE="eltator_exchange_rate";
    public static final String GAME_RATE_JCARD="eltator_rate_jcard";
    public static final String GAME_RATE_SHENZHOUFU="eltator_rate_shenzhoufu";
    public static final String GAME_RATE_ALIPAY="eltator_rate_alipay";
    /**
     * Starts and ends with a slash, so it can sit between a base directory and a file name without
     * extra separators.
     */
    public static final String ELTATOR_PATH="/EltatorDownload/"; 
    
}
