package com.eltator.mobile.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * 资源文件 辅助类
 */
public final class R {
    public static void init(Context context) {
        Resources resource = context.getResources();
        String packName = context.getPackageName();

        R.string.facebook_app_id =
                resource.getIdentifier("facebook_app_id", stringType, packName);

        R.string.tw_account_input_hint =
                resource.getIdentifier("tw_account_input_hint", stringType, packName);

        R.string.tw_check_sign_failed =
                resource.getIdentifier("tw_check_sign_failed", stringType, packName);

        R.string.tw_confirm_install =
                resource.getIdentifier("tw_confirm_install", stringType, packName);

        R.string.tw_confirm_install_hint =
                resource.getIdentifier("tw_confirm_install_hint", stringType, packName);

        R.string.tw_exchangeRateText =
                resource.getIdentifier("tw_exchangeRateText", stringType, packName);

        R.string.tw_eltatorAcount_check =
                resource.getIdentifier("tw_eltatorAcount_check", stringType, packName);

        R.string.tw_account_login_button_left =
                resource.getIdentifier("tw_account_login_button_left", stringType, packName);

        R.string.tw_account_login_tip_forget_password =
                resource.getIdentifier("tw_account_login_tip_forget_password", stringType, packName);

        R.string.tw_progress_wait =
                resource.getIdentifier("tw_progress_wait", stringType, packName);

        R.string.tw_account_login_title =
                resource.getIdentifier("tw_account_login_title", stringType, packName);

        R.string.tw_account_register_hint_account =
                resource.getIdentifier("tw_account_register_hint_account", stringType, packName);

        R.string.tw_account_register_hint_password =
                resource.getIdentifier("tw_account_register_hint_password", stringType, packName);

        R.string.tw_is_logining =
                resource.getIdentifier("tw_is_logining", stringType, packName);

        R.string.tw_activity_relogin =
                resource.getIdentifier("tw_activity_relogin", stringType, packName);

        R.string.tw_password_null =
                resource.getIdentifier("tw_password_null", stringType, packName);

        R.string.tw_pay_button_view_consumes =
                resource.getIdentifier("tw_pay_button_view_consumes", stringType, packName);

        R.string.tw_pay_label_buy_success =
                resource.getIdentifier("tw_pay_label_buy_success", stringType, packName);

        R.string.tw_pay_pass_exit =
                resource.getIdentifier("tw_pay_pass_exit", stringType, packName);

        R.string.tw_topbar_ret =
                resource.getIdentifier("tw_topbar_ret", stringType, packName);

        R.string.tw_set_password_password =
                resource.getIdentifier("tw_set_password_password", stringType, packName);

        R.string.tw_set_password_password_again =
                resource.getIdentifier("tw_set_password_password_again", stringType, packName);

        R.string.tw_set_password_password_hint =
                resource.getIdentifier("tw_set_password_password_hint", stringType, packName);

        R.string.tw_set_password_submit =
                resource.getIdentifier("tw_set_password_submit", stringType, packName);

        R.string.tw_password_input_hint =
                resource.getIdentifier("tw_password_input_hint", stringType, packName);

        R.string.tw_register_agreement =
                resource.getIdentifier("tw_register_agreement", stringType, packName);

        R.string.tw_remote_call_failed =
                resource.getIdentifier("tw_remote_call_failed", stringType, packName);

        R.string.tw_check_update_fail =
                resource.getIdentifier("tw_check_update_fail", stringType, packName);

        R.string.tw_check_update_network_error =
                resource.getIdentifier("tw_check_update_network_error", stringType, packName);

        R.string.tw_checking_update =
                resource.getIdentifier("tw_checking_update", stringType, packName);

        R.string.tw_error_no_sdcard =
                resource.getIdentifier("tw_error_no_sdcard", stringType, packName);

        R.string.tw_error_sdcard_overflow =
                resource.getIdentifier("tw_error_sdcard_overflow", stringType, packName);

        R.string.tw_find_new_version =
                resource.getIdentifier("tw_find_new_version", stringType, packName);

        R.string.tw_img_desc =
                resource.getIdentifier("tw_img_desc", stringType, packName);

        R.string.tw_is_updated =
                resource.getIdentifier("tw_is_updated", stringType, packName);

        R.string.tw_network_error =
                resource.getIdentifier("tw_network_error", stringType, packName);

        R.string.tw_error_input =
                resource.getIdentifier("tw_error_input", stringType, packName);

        R.string.tw_no_login =
                resource.getIdentifier("tw_no_login", stringType, packName);

        R.string.tw_is_loading =
                resource.getIdentifier("tw_is_loading", stringType, packName);

        R.string.tw_is_checking =
                resource.getIdentifier("tw_is_checking", stringType, packName);

        R.string.tw_loginfail =
                resource.getIdentifier("tw_loginfail", stringType, packName);

        R.string.tw_point_num_card_str =
                resource.getIdentifier("tw_point_num_card_str", stringType, packName);

        R.string.tw_phone_pay_str =
                resource.getIdentifier("tw_phone_pay_str", stringType, packName);

        R.string.tw_credit_pay_str =
                resource.getIdentifier("tw_credit_pay_str", stringType, packName);

        R.string.tw_paypal_pay_str =
                resource.getIdentifier("tw_paypal_pay_str", stringType, packName);

        R.string.tw_google_play_str =
                resource.getIdentifier("tw_google_play_str", stringType, packName);

        R.string.tw_pay_more_way_prompt =
                resource.getIdentifier("tw_pay_more_way_prompt", stringType, packName);

        R.string.tw_register_account =
                resource.getIdentifier("tw_register_account", stringType, packName);

        R.string.tw_register_account_prompt =
                resource.getIdentifier("tw_register_account_prompt", stringType, packName);

        R.string.tw_register_agreement_title =
                resource.getIdentifier("tw_register_agreement_title", stringType, packName);

        R.string.tw_register_success =
                resource.getIdentifier("tw_register_success", stringType, packName);

        R.string.tw_register_password =
                resource.getIdentifier("tw_register_password", stringType, packName);

        R.string.tw_show_cancel =
                resource.getIdentifier("tw_show_cancel", stringType, packName);

        R.string.tw_show_ensure =
                resource.getIdentifier("tw_show_ensure", stringType, packName);

        R.string.tw_title_back =
                resource.getIdentifier("tw_title_back", stringType, packName);

        R.string.tw_title_help =
                resource.getIdentifier("tw_title_help", stringType, packName);

        R.string.tw_title_exit =
                resource.getIdentifier("tw_title_exit", stringType, packName);

        R.string.tw_update_cancel =
                resource.getIdentifier("tw_update_cancel", stringType, packName);

        R.string.tw_update_is_loading =
                resource.getIdentifier("tw_update_is_loading", stringType, packName);

        R.string.tw_update_prompt =
                resource.getIdentifier("tw_update_prompt", stringType, packName);

        R.string.tw_upgrade_now =
                resource.getIdentifier("tw_upgrade_now", stringType, packName);

        R.string.tw_update_downloading =
                resource.getIdentifier("tw_update_downloading", stringType, packName);

        R.string.tw_register_text =
                resource.getIdentifier("tw_register_text", stringType, packName);

        R.string.tw_is_registering =
                resource.getIdentifier("tw_is_registering", stringType, packName);

        R.string.tw_is_authentication =
                resource.getIdentifier("tw_is_authentication", stringType, packName);

        R.string.tw_register_already_exist =
                resource.getIdentifier("tw_register_already_exist", stringType, packName);

        R.string.tw_input_form_error =
                resource.getIdentifier("tw_input_form_error", stringType, packName);

        R.string.tw_unknown_error =
                resource.getIdentifier("tw_unknown_error", stringType, packName);

        R.string.tw_service_telphone =
                resource.getIdentifier("tw_service_telphone", stringType, packName);

        R.string.tw_pay_label_buy_ok =
                resource.getIdentifier("tw_pay_label_buy_ok", stringType, packName);

        R.string.tw_pay_label_buy_order_submit =
                resource.getIdentifier("tw_pay_label_buy_order_submit", stringType, packName);

        R.string.tw_important_update =
                resource.getIdentifier("tw_important_update", stringType, packName);

        R.string.tw_version_force_normal_2 =
                resource.getIdentifier("tw_version_force_normal_2", stringType, packName);

        R.string.tw_version_force_normal =
                resource.getIdentifier("tw_version_force_normal", stringType, packName);

        R.string.tw_version_intro_normal_2 =
                resource.getIdentifier("tw_version_intro_normal_2", stringType, packName);

        R.string.tw_version_intro_normal =
                resource.getIdentifier("tw_version_intro_normal", stringType, packName);

        R.string.tw_update_tip =
                resource.getIdentifier("tw_update_tip", stringType, packName);

        R.string.tw_update_now =
                resource.getIdentifier("tw_update_now", stringType, packName);

        R.string.tw_cancel =
                resource.getIdentifier("tw_cancel", stringType, packName);

        R.string.tw_app_download_progress_1 =
                resource.getIdentifier("tw_app_download_progress_1", stringType, packName);

        R.string.tw_app_download_progress_2 =
                resource.getIdentifier("tw_app_download_progress_2", stringType, packName);

        R.string.tw_app_download_progress_3 =
                resource.getIdentifier("tw_app_download_progress_3", stringType, packName);

        R.string.tw_version_update_download_percent =
                resource.getIdentifier("tw_version_update_download_percent", stringType, packName);

        R.string.tw_downapp_finish_instant =
                resource.getIdentifier("tw_downapp_finish_instant", stringType, packName);

        R.string.tw_downapp_install_confirm_title =
                resource.getIdentifier("tw_downapp_install_confirm_title", stringType, packName);

        R.string.tw_instant =
                resource.getIdentifier("tw_instant", stringType, packName);

        R.string.tw_version_update_loaded =
                resource.getIdentifier("tw_version_update_loaded", stringType, packName);

        R.string.tw_version_update_loading =
                resource.getIdentifier("tw_version_update_loading", stringType, packName);

        R.string.tw_version_download_progress =
                resource.getIdentifier("tw_version_download_progress", stringType, packName);

        R.string.tw_version_download_progress_2 =
                resource.getIdentifier("tw_version_download_progress_2", stringType, packName);

        R.string.tw_bbs =
                resource.getIdentifier("tw_bbs", stringType, packName);

        R.string.tw_bbs_game_area =
                resource.getIdentifier("tw_bbs_game_area", stringType, packName);

        R.string.tw_sure_pay =
                resource.getIdentifier("tw_sure_pay", stringType, packName);

        R.string.tw_pay_center =
                resource.getIdentifier("tw_pay_center", stringType, packName);

        R.string.tw_pay_title_format =
                resource.getIdentifier("tw_pay_title_format", stringType, packName);

        R.string.tw_pay_money_yuan =
                resource.getIdentifier("tw_pay_money_yuan", stringType, packName);

        R.string.tw_pay_you_will =
                resource.getIdentifier("tw_pay_you_will", stringType, packName);

        R.string.tw_alipay_fail =
                resource.getIdentifier("tw_alipay_fail", stringType, packName);

        R.string.tw_pay_alipay =
                resource.getIdentifier("tw_pay_alipay", stringType, packName);

        R.string.tw_pay_wechat =
                resource.getIdentifier("tw_pay_wechat", stringType, packName);

        R.string.tw_pay_mobile =
                resource.getIdentifier("tw_pay_mobile", stringType, packName);

        R.string.tw_pay_unicom =
                resource.getIdentifier("tw_pay_unicom", stringType, packName);

        R.string.tw_pay_telcom =
                resource.getIdentifier("tw_pay_telcom", stringType, packName);

        R.string.tw_pay_jcard =
                resource.getIdentifier("tw_pay_jcard", stringType, packName);

        R.string.tw_pay_upmp =
                resource.getIdentifier("tw_pay_upmp", stringType, packName);

        R.string.tw_error_parameters =
                resource.getIdentifier("tw_error_parameters", stringType, packName);

        R.string.tw_error_pay_input =
                resource.getIdentifier("tw_error_pay_input", stringType, packName);

        R.string.tw_is_paying =
                resource.getIdentifier("tw_is_paying", stringType, packName);

        R.string.tw_forget_password =
                resource.getIdentifier("tw_forget_password", stringType, packName);

        R.string.tw_find_password_1 =
                resource.getIdentifier("tw_find_password_1", stringType, packName);

        R.string.tw_find_password_2 =
                resource.getIdentifier("tw_find_password_2", stringType, packName);

        R.string.tw_pay_help =
                resource.getIdentifier("tw_pay_help", stringType, packName);

        R.string.tw_pay_more =
                resource.getIdentifier("tw_pay_more", stringType, packName);

        R.string.tw_pay_result =
                resource.getIdentifier("tw_pay_result", stringType, packName);

        R.string.tw_personal_center_title =
                resource.getIdentifier("tw_personal_center_title", stringType, packName);

        R.string.tw_personal_center_account =
                resource.getIdentifier("tw_personal_center_account", stringType, packName);

        R.string.tw_personal_center_bindphone =
                resource.getIdentifier("tw_personal_center_bindphone", stringType, packName);

        R.string.tw_personal_center_bindphone_no =
                resource.getIdentifier("tw_personal_center_bindphone_no", stringType, packName);

        R.string.tw_personal_center_changepwd =
                resource.getIdentifier("tw_personal_center_changepwd", stringType, packName);

        R.string.tw_changepwd_title =
                resource.getIdentifier("tw_changepwd_title", stringType, packName);

        R.string.tw_bindingphone_tips =
                resource.getIdentifier("tw_bindingphone_tips", stringType, packName);

        R.string.tw_resetpwd_title =
                resource.getIdentifier("tw_resetpwd_title", stringType, packName);

        R.string.tw_personal_center_bind_no =
                resource.getIdentifier("tw_personal_center_bind_no", stringType, packName);

        R.string.tw_personal_center_bindemail =
                resource.getIdentifier("tw_personal_center_bindemail", stringType, packName);

        R.string.tw_personal_center_persondata =
                resource.getIdentifier("tw_personal_center_persondata", stringType, packName);

        R.string.tw_personal_center_suggest =
                resource.getIdentifier("tw_personal_center_suggest", stringType, packName);

        R.string.tw_personal_center_gift =
                resource.getIdentifier("tw_personal_center_gift", stringType, packName);

        R.string.tw_personal_center_msg =
                resource.getIdentifier("tw_personal_center_msg", stringType, packName);

        R.string.tw_personal_center_homepage =
                resource.getIdentifier("tw_personal_center_homepage", stringType, packName);

        R.string.tw_pay_more_way_prompt =
                resource.getIdentifier("tw_pay_more_way_prompt", stringType, packName);

        R.string.tw_app_name =
                resource.getIdentifier("tw_app_name", stringType, packName);

        R.string.tw_limit_input_password_str =
                resource.getIdentifier("tw_limit_input_password_str", stringType, packName);

        R.string.tw_limit_input_num =
                resource.getIdentifier("tw_limit_input_num", stringType, packName);

        R.string.tw_personal_center_bbs =
                resource.getIdentifier("tw_personal_center_bbs", stringType, packName);

        R.string.tw_phoneandqq =
                resource.getIdentifier("tw_phoneandqq", stringType, packName);

        R.string.tw_timeandaddress =
                resource.getIdentifier("tw_timeandaddress", stringType, packName);
/**
 * arrays
 */

        R.array.tw_alipay_choice =
                resource.getIdentifier("tw_alipay_choice", stringArrayType, packName);

        R.array.tw_jcard_choice =
                resource.getIdentifier("tw_jcard_choice", stringArrayType, packName);

        R.array.tw_mobile_choice =
                resource.getIdentifier("tw_mobile_choice", stringArrayType, packName);

        R.array.tw_pay_help_text =
                resource.getIdentifier("tw_pay_help_text", stringArrayType, packName);

        R.array.tw_telecom_choice =
                resource.getIdentifier("tw_telecom_choice", stringArrayType, packName);

        R.array.tw_unicom_choice =
                resource.getIdentifier("tw_unicom_choice", stringArrayType, packName);
/**
 * styles
 */

        R.style.tw_AppTheme =
                resource.getIdentifier("tw_AppTheme", styleType, packName);

        R.style.tw_LoginDialog =
                resource.getIdentifier("tw_LoginDialog", styleType, packName);

        R.style.tw_CustomDialog =
                resource.getIdentifier("tw_CustomDialog", styleType, packName);

        R.style.tw_login_input_area =
                resource.getIdentifier("tw_login_input_area", styleType, packName);

        R.style.tw_help_1_level_style =
                resource.getIdentifier("tw_help_1_level_style", styleType, packName);

        R.style.tw_help_2_level_style =
                resource.getIdentifier("tw_help_2_level_style", styleType, packName);

        R.style.tw_help_3_level_style =
                resource.getIdentifier("tw_help_3_level_style", styleType, packName);

        R.style.tw_pay_outer_area =
                resource.getIdentifier("tw_pay_outer_area", styleType, packName);

        R.style.tw_pay_inner_area =
                resource.getIdentifier("tw_pay_inner_area", styleType, packName);

        R.style.tw_pay_choice_view_style =
                resource.getIdentifier("tw_pay_choice_view_style", styleType, packName);

        R.style.tw_pay_help_level_1 =
                resource.getIdentifier("tw_pay_help_level_1", styleType, packName);

        R.style.tw_pay_help_level_2 =
                resource.getIdentifier("tw_pay_help_level_2", styleType, packName);

        R.style.tw_pay_help_level_3 =
                resource.getIdentifier("tw_pay_help_level_3", styleType, packName);

        R.style.tw_title_text_style =
                resource.getIdentifier("tw_title_text_style", styleType, packName);

        R.style.tw_title_btn_text_style =
                resource.getIdentifier("tw_title_btn_text_style", styleType, packName);

        R.style.tw_content_text_style =
                resource.getIdentifier("tw_content_text_style", styleType, packName);

        R.style.tw_pay_text_clause =
                resource.getIdentifier("tw_pay_text_clause", styleType, packName);

        R.style.tw_pay_text_yellow =
                resource.getIdentifier("tw_pay_text_yellow", styleType, packName);

        R.style.tw_pay_text_yellow_more =
                resource.getIdentifier("tw_pay_text_yellow_more", styleType, packName);

        R.style.tw_option_edittext_style =
                resource.getIdentifier("tw_option_edittext_style", styleType, packName);

        R.style.tw_option_textview_style =
                resource.getIdentifier("tw_option_textview_style", styleType, packName);

        R.style.tw_option_margin_style =
                resource.getIdentifier("tw_option_margin_style", styleType, packName);

        R.style.tw_option_item_margin_style =
                resource.getIdentifier("tw_option_item_margin_style", styleType, packName);

        R.style.tw_textview_0 =
                resource.getIdentifier("tw_textview_0", styleType, packName);

        R.style.tw_popwindow_anim_style =
                resource.getIdentifier("tw_popwindow_anim_style", styleType, packName);

        R.style.tw_centre_dialog_ani =
                resource.getIdentifier("tw_centre_dialog_ani", styleType, packName);
/**
 * anim
 */

        R.anim.tw_login_anim =
                resource.getIdentifier("tw_login_anim", animType, packName);
/**
 * color
 */

        R.color.tw_white =
                resource.getIdentifier("tw_white", colorType, packName);

        R.color.tw_black =
                resource.getIdentifier("tw_black", colorType, packName);

        R.color.tw_blue =
                resource.getIdentifier("tw_blue", colorType, packName);

        R.color.tw_light_red =
                resource.getIdentifier("tw_light_red", colorType, packName);

        R.color.tw_dec_text_black =
                resource.getIdentifier("tw_dec_text_black", colorType, packName);
/**
 * dimens
 */

        R.dimen.tw_margin_size =
                resource.getIdentifier("tw_margin_size", dimenType, packName);

        R.dimen.tw_option_item_marginLeft =
                resource.getIdentifier("tw_option_item_marginLeft", dimenType, packName);

        R.dimen.tw_register_agreement_text_size =
                resource.getIdentifier("tw_register_agreement_text_size", dimenType, packName);

        R.dimen.tw_portrait_add_text_size =
                resource.getIdentifier("tw_portrait_add_text_size", dimenType, packName);

        R.dimen.tw_option_margin_top =
                resource.getIdentifier("tw_option_margin_top", dimenType, packName);

        R.dimen.tw_pay_tip_text_size =
                resource.getIdentifier("tw_pay_tip_text_size", dimenType, packName);

        R.dimen.tw_platform_image_size =
                resource.getIdentifier("tw_platform_image_size", dimenType, packName);

        R.dimen.tw_20 =
                resource.getIdentifier("tw_20", dimenType, packName);
/**
 * drawables
 */

        R.drawable.tw_toolbar_normalbtn_left =
                resource.getIdentifier("tw_toolbar_normalbtn_left", drawableType, packName);

        R.drawable.tw_toolbar_normalbtn_right =
                resource.getIdentifier("tw_toolbar_normalbtn_right", drawableType, packName);

        R.drawable.tw_popbackground_left =
                resource.getIdentifier("tw_popbackground_left", drawableType, packName);

        R.drawable.tw_popbackground_right =
                resource.getIdentifier("tw_popbackground_right", drawableType, packName);

        R.drawable.tw_toolbar_normalbtn =
                resource.getIdentifier("tw_toolbar_normalbtn", drawableType, packName);

        R.drawable.toolbar_normalbtn =
                resource.getIdentifier("toolbar_normalbtn", drawableType, packName);

        R.drawable.top_left =
                resource.getIdentifier("top_left", drawableType, packName);

        R.drawable.top_right =
                resource.getIdentifier("top_right", drawableType, packName);

        R.drawable.tw_homepage_check =
                resource.getIdentifier("tw_homepage_check", drawableType, packName);

        R.drawable.tw_msg_check =
                resource.getIdentifier("tw_msg_check", drawableType, packName);

        R.drawable.tw_gift_check =
                resource.getIdentifier("tw_gift_check", drawableType, packName);

        R.drawable.game2324_box_left =
                resource.getIdentifier("game2324_box_left", drawableType, packName);

        R.drawable.game2324_box_right =
                resource.getIdentifier("game2324_box_right", drawableType, packName);

        R.drawable.toolbar_selectbtn =
                resource.getIdentifier("toolbar_selectbtn", drawableType, packName);

        R.drawable.menubackground_nor =
                resource.getIdentifier("menubackground_nor", drawableType, packName);

        R.drawable.tw_msg_notice =
                resource.getIdentifier("tw_msg_notice", drawableType, packName);

        R.drawable.tw_msg_notice_already =
                resource.getIdentifier("tw_msg_notice_already", drawableType, packName);

        R.drawable.tw_rbtn_bbs_selector =
                resource.getIdentifier("tw_rbtn_bbs_selector", drawableType, packName);

        R.drawable.tw_rbtn_homepage_selector =
                resource.getIdentifier("tw_rbtn_homepage_selector", drawableType, packName);

        R.drawable.tw_rbtn_gift_selector =
                resource.getIdentifier("tw_rbtn_gift_selector", drawableType, packName);

        R.drawable.tw_rbtn_msg_selector =
                resource.getIdentifier("tw_rbtn_msg_selector", drawableType, packName);

        R.drawable.floatview_bbs =
                resource.getIdentifier("floatview_bbs", drawableType, packName);

        R.drawable.floatview_homepage =
                resource.getIdentifier("floatview_homepage", drawableType, packName);

        R.drawable.floatview_gift =
                resource.getIdentifier("floatview_gift", drawableType, packName);

        R.drawable.floatview_msg =
                resource.getIdentifier("floatview_msg", drawableType, packName);

        R.drawable.gift_check =
                resource.getIdentifier("gift_check", drawableType, packName);

        R.drawable.homepage_check =
                resource.getIdentifier("homepage_check", drawableType, packName);

        R.drawable.msg_check =
                resource.getIdentifier("msg_check", drawableType, packName);

        R.drawable.tw_already_gotomsg =
                resource.getIdentifier("tw_already_gotomsg", drawableType, packName);

        R.drawable.tw_gotomsg =
                resource.getIdentifier("tw_gotomsg", drawableType, packName);

        R.drawable.tw_all_bg =
                resource.getIdentifier("tw_all_bg", drawableType, packName);

        R.drawable.tw_background_xml =
                resource.getIdentifier("tw_background_xml", drawableType, packName);

        R.drawable.tw_blue_bg =
                resource.getIdentifier("tw_blue_bg", drawableType, packName);

        R.drawable.tw_blue_bg_press =
                resource.getIdentifier("tw_blue_bg_press", drawableType, packName);

        R.drawable.tw_choice_item_bg =
                resource.getIdentifier("tw_choice_item_bg", drawableType, packName);

        R.drawable.tw_choice_item_bg_select =
                resource.getIdentifier("tw_choice_item_bg_select", drawableType, packName);

        R.drawable.tw_forget_know =
                resource.getIdentifier("tw_forget_know", drawableType, packName);

        R.drawable.tw_forget_know_press =
                resource.getIdentifier("tw_forget_know_press", drawableType, packName);

        R.drawable.tw_forget_know_selector =
                resource.getIdentifier("tw_forget_know_selector", drawableType, packName);

        R.drawable.tw_game_detail =
                resource.getIdentifier("tw_game_detail", drawableType, packName);

        R.drawable.tw_game_error_bg =
                resource.getIdentifier("tw_game_error_bg", drawableType, packName);

        R.drawable.tw_game_face =
                resource.getIdentifier("tw_game_face", drawableType, packName);

        R.drawable.tw_game_head =
                resource.getIdentifier("tw_game_head", drawableType, packName);

        R.drawable.tw_green_bg =
                resource.getIdentifier("tw_green_bg", drawableType, packName);

        R.drawable.tw_green_bg_press =
                resource.getIdentifier("tw_green_bg_press", drawableType, packName);

        R.drawable.tw_input_bg =
                resource.getIdentifier("tw_input_bg", drawableType, packName);

        R.drawable.tw_login_dropdown =
                resource.getIdentifier("tw_login_dropdown", drawableType, packName);

        R.drawable.tw_login_dropdown_bg =
                resource.getIdentifier("tw_login_dropdown_bg", drawableType, packName);

        R.drawable.tw_login_dropdown_icon =
                resource.getIdentifier("tw_login_dropdown_icon", drawableType, packName);

        R.drawable.tw_login_dropdown_press =
                resource.getIdentifier("tw_login_dropdown_press", drawableType, packName);

        R.drawable.tw_login_to_login =
                resource.getIdentifier("tw_login_to_login", drawableType, packName);

        R.drawable.tw_login_to_login_press =
                resource.getIdentifier("tw_login_to_login_press", drawableType, packName);

        R.drawable.tw_login_to_login_selector =
                resource.getIdentifier("tw_login_to_login_selector", drawableType, packName);

        R.drawable.tw_login_to_register =
                resource.getIdentifier("tw_login_to_register", drawableType, packName);

        R.drawable.tw_login_to_register_press =
                resource.getIdentifier("tw_login_to_register_press", drawableType, packName);

        R.drawable.tw_login_to_register_selector =
                resource.getIdentifier("tw_login_to_register_selector", drawableType, packName);

        R.drawable.tw_pass_horizontal_line =
                resource.getIdentifier("tw_pass_horizontal_line", drawableType, packName);

        R.drawable.tw_pay_alipay_bgl =
                resource.getIdentifier("tw_pay_alipay_bgl", drawableType, packName);

        R.drawable.tw_pay_ensure_btn =
                resource.getIdentifier("tw_pay_ensure_btn", drawableType, packName);

        R.drawable.tw_pay_ensure_btn_bg =
                resource.getIdentifier("tw_pay_ensure_btn_bg", drawableType, packName);

        R.drawable.tw_pay_ensure_btn_press =
                resource.getIdentifier("tw_pay_ensure_btn_press", drawableType, packName);

        R.drawable.tw_pay_jcard_bg =
                resource.getIdentifier("tw_pay_jcard_bg", drawableType, packName);

        R.drawable.tw_pay_mobile_bg =
                resource.getIdentifier("tw_pay_mobile_bg", drawableType, packName);

        R.drawable.tw_pay_more_bg =
                resource.getIdentifier("tw_pay_more_bg", drawableType, packName);

        R.drawable.tw_pay_telecom_bg =
                resource.getIdentifier("tw_pay_telecom_bg", drawableType, packName);

        R.drawable.tw_pay_unicom_bg =
                resource.getIdentifier("tw_pay_unicom_bg", drawableType, packName);

        R.drawable.tw_progress_large =
                resource.getIdentifier("tw_progress_large", drawableType, packName);

        R.drawable.tw_registerbox_off =
                resource.getIdentifier("tw_registerbox_off", drawableType, packName);

        R.drawable.tw_registerbox_on =
                resource.getIdentifier("tw_registerbox_on", drawableType, packName);

        R.drawable.tw_selector_blue =
                resource.getIdentifier("tw_selector_blue", drawableType, packName);

        R.drawable.tw_register_auto_selector =
                resource.getIdentifier("tw_register_auto_selector", drawableType, packName);

        R.drawable.tw_selector_green =
                resource.getIdentifier("tw_selector_green", drawableType, packName);

        R.drawable.tw_square_checkbox_button =
                resource.getIdentifier("tw_square_checkbox_button", drawableType, packName);

        R.drawable.tw_title_back =
                resource.getIdentifier("tw_title_back", drawableType, packName);

        R.drawable.tw_title_back_bg =
                resource.getIdentifier("tw_title_back_bg", drawableType, packName);

        R.drawable.tw_title_back_press =
                resource.getIdentifier("tw_title_back_press", drawableType, packName);

        R.drawable.tw_title_bg =
                resource.getIdentifier("tw_title_bg", drawableType, packName);

        R.drawable.tw_title_right =
                resource.getIdentifier("tw_title_right", drawableType, packName);

        R.drawable.tw_title_right_bg =
                resource.getIdentifier("tw_title_right_bg", drawableType, packName);

        R.drawable.tw_title_right_press =
                resource.getIdentifier("tw_title_right_press", drawableType, packName);

        R.drawable.tw_top_close =
                resource.getIdentifier("tw_top_close", drawableType, packName);

        R.drawable.tw_true =
                resource.getIdentifier("tw_true", drawableType, packName);

        R.drawable.tw_xline =
                resource.getIdentifier("tw_xline", drawableType, packName);

        R.drawable.tw_input_bg1 =
                resource.getIdentifier("tw_input_bg1", drawableType, packName);

        R.drawable.tw_inputlayoutbg =
                resource.getIdentifier("tw_inputlayoutbg", drawableType, packName);

        R.drawable.tw_pay_fragement_kinds_portrait =
                resource.getIdentifier("tw_pay_fragement_kinds_portrait", drawableType, packName);

        R.drawable.tw_choice_button =
                resource.getIdentifier("tw_choice_button", drawableType, packName);

        R.drawable.tw_choice_card_input =
                resource.getIdentifier("tw_choice_card_input", drawableType, packName);

        R.drawable.tw_choice_checked =
                resource.getIdentifier("tw_choice_checked", drawableType, packName);

        R.drawable.tw_choice_default =
                resource.getIdentifier("tw_choice_default", drawableType, packName);

        R.drawable.tw_choice_outer_bg =
                resource.getIdentifier("tw_choice_outer_bg", drawableType, packName);

        R.drawable.tw_choice_prompt =
                resource.getIdentifier("tw_choice_prompt", drawableType, packName);

        R.drawable.tw_history_dropdown_select =
                resource.getIdentifier("tw_history_dropdown_select", drawableType, packName);

        R.drawable.tw_history_dropdown_user =
                resource.getIdentifier("tw_history_dropdown_user", drawableType, packName);

        R.drawable.tw_login_bg =
                resource.getIdentifier("tw_login_bg", drawableType, packName);

        R.drawable.tw_login_logo =
                resource.getIdentifier("tw_login_logo", drawableType, packName);

        R.drawable.tw_login_remote =
                resource.getIdentifier("tw_login_remote", drawableType, packName);

        R.drawable.tw_pay_content_bg =
                resource.getIdentifier("tw_pay_content_bg", drawableType, packName);

        R.drawable.tw_platform_logo =
                resource.getIdentifier("tw_platform_logo", drawableType, packName);

        R.drawable.tw_service_tel =
                resource.getIdentifier("tw_service_tel", drawableType, packName);

        R.drawable.tw_login_default_del =
                resource.getIdentifier("tw_login_default_del", drawableType, packName);

        R.drawable.tw_progressdialog_bg =
                resource.getIdentifier("tw_progressdialog_bg", drawableType, packName);

        R.drawable.tw_progressdialog_icon =
                resource.getIdentifier("tw_progressdialog_icon", drawableType, packName);

        R.drawable.tw_flow_image =
                resource.getIdentifier("tw_flow_image", drawableType, packName);

        R.drawable.tw_alipay_info =
                resource.getIdentifier("tw_alipay_info", drawableType, packName);

        R.drawable.tw_dialog_error =
                resource.getIdentifier("tw_dialog_error", drawableType, packName);

        R.drawable.tw_pay_alipay =
                resource.getIdentifier("tw_pay_alipay", drawableType, packName);

        R.drawable.tw_pay_wechat =
                resource.getIdentifier("tw_pay_wechat", drawableType, packName);

        R.drawable.tw_pay_alipay_press =
                resource.getIdentifier("tw_pay_alipay_press", drawableType, packName);

        R.drawable.tw_pay_help_1_item_bg =
                resource.getIdentifier("tw_pay_help_1_item_bg", drawableType, packName);

        R.drawable.tw_pay_help_2_item_bg =
                resource.getIdentifier("tw_pay_help_2_item_bg", drawableType, packName);

        R.drawable.tw_pay_help_2_item_bg_2 =
                resource.getIdentifier("tw_pay_help_2_item_bg_2", drawableType, packName);

        R.drawable.tw_pay_help_behind_collapse =
                resource.getIdentifier("tw_pay_help_behind_collapse", drawableType, packName);

        R.drawable.tw_pay_help_behind_expand =
                resource.getIdentifier("tw_pay_help_behind_expand", drawableType, packName);

        R.drawable.tw_pay_help_front_collapse =
                resource.getIdentifier("tw_pay_help_front_collapse", drawableType, packName);

        R.drawable.tw_pay_help_front_expand =
                resource.getIdentifier("tw_pay_help_front_expand", drawableType, packName);

        R.drawable.tw_pay_help_jiao =
                resource.getIdentifier("tw_all_bg", drawableType, packName);

        R.drawable.tw_pay_jcard =
                resource.getIdentifier("tw_all_bg", drawableType, packName);

        R.drawable.tw_pay_jcard_press =
                resource.getIdentifier("tw_all_bg", drawableType, packName);

        R.drawable.tw_pay_mobile =
                resource.getIdentifier("tw_pay_mobile", drawableType, packName);

        R.drawable.tw_pay_mobile_press =
                resource.getIdentifier("tw_pay_mobile_press", drawableType, packName);

        R.drawable.tw_pay_more =
                resource.getIdentifier("tw_pay_more", drawableType, packName);

        R.drawable.tw_pay_more_press =
                resource.getIdentifier("tw_pay_more_press", drawableType, packName);

        R.drawable.tw_pay_telecom =
                resource.getIdentifier("tw_pay_telecom", drawableType, packName);

        R.drawable.tw_pay_telecom_press =
                resource.getIdentifier("tw_pay_telecom_press", drawableType, packName);

        R.drawable.tw_pay_unicom =
                resource.getIdentifier("tw_pay_unicom", drawableType, packName);

        R.drawable.tw_pay_unicom_press =
                resource.getIdentifier("tw_pay_unicom_press", drawableType, packName);

        R.drawable.tw_bbs_menu_top =
                resource.getIdentifier("tw_bbs_menu_top", drawableType, packName);

        R.drawable.tw_bbs_menu_top_press =
                resource.getIdentifier("tw_bbs_menu_top_press", drawableType, packName);

        R.drawable.tw_bbs_menu_mid =
                resource.getIdentifier("tw_bbs_menu_mid", drawableType, packName);

        R.drawable.tw_bbs_menu_mid_press =
                resource.getIdentifier("tw_bbs_menu_mid_press", drawableType, packName);

        R.drawable.tw_bbs_menu_bottom =
                resource.getIdentifier("tw_bbs_menu_bottom", drawableType, packName);

        R.drawable.tw_bbs_menu_bottom_press =
                resource.getIdentifier("tw_bbs_menu_bottom_press", drawableType, packName);

        R.drawable.tw_bbs_menu_top_selector =
                resource.getIdentifier("tw_bbs_menu_top_selector", drawableType, packName);

        R.drawable.tw_bbs_menu_mid_selector =
                resource.getIdentifier("tw_bbs_menu_mid_selector", drawableType, packName);

        R.drawable.tw_bbs_menu_bottom_selector =
                resource.getIdentifier("tw_bbs_menu_bottom_selector", drawableType, packName);

        R.drawable.tw_bbs_logo =
                resource.getIdentifier("tw_bbs_logo", drawableType, packName);

        R.drawable.tw_webview_goforward =
                resource.getIdentifier("tw_webview_goforward", drawableType, packName);

        R.drawable.tw_webview_goback =
                resource.getIdentifier("tw_webview_goback", drawableType, packName);

        R.drawable.tw_webview_goback_selector =
                resource.getIdentifier("tw_webview_goback_selector", drawableType, packName);

        R.drawable.tw_webview_goforward_selector =
                resource.getIdentifier("tw_webview_goforward_selector", drawableType, packName);

        R.drawable.tw_bbs_icon =
                resource.getIdentifier("tw_bbs_icon", drawableType, packName);

        R.drawable.password =
                resource.getIdentifier("password", drawableType, packName);

        R.drawable.repeat_enter =
                resource.getIdentifier("repeat_enter", drawableType, packName);

        R.drawable.tw_pop_back =
                resource.getIdentifier("tw_pop_back", drawableType, packName);

        R.drawable.tw_checkbox_true =
                resource.getIdentifier("tw_checkbox_true", drawableType, packName);

        R.drawable.tw_checkbox_false =
                resource.getIdentifier("tw_checkbox_false", drawableType, packName);

        R.drawable.tw_checkbox_autologin =
                resource.getIdentifier("tw_checkbox_autologin", drawableType, packName);
/**
 * layouts
 */

        R.layout.tw_floatview_left_bg =
                resource.getIdentifier("tw_floatview_left_bg", layoutleType, packName);

        R.layout.tw_floatview_right_bg =
                resource.getIdentifier("tw_floatview_right_bg", layoutleType, packName);

        R.layout.tw_service_floatwindow =
                resource.getIdentifier("tw_service_floatwindow", layoutleType, packName);

        R.layout.tw_floatview_popumenu =
                resource.getIdentifier("tw_floatview_popumenu", layoutleType, packName);

        R.layout.tw_getgiftcode_pop =
                resource.getIdentifier("tw_getgiftcode_pop", layoutleType, packName);

        R.layout.tw_downloadgame_sure =
                resource.getIdentifier("tw_downloadgame_sure", layoutleType, packName);

        R.layout.tw_personcenter_gameintroduce =
                resource.getIdentifier("tw_personcenter_gameintroduce", layoutleType, packName);

        R.layout.tw_msg_fragment_detail =
                resource.getIdentifier("tw_msg_fragment_detail", layoutleType, packName);

        R.layout.tw_gift_fragment_detail =
                resource.getIdentifier("tw_gift_fragment_detail", layoutleType, packName);

        R.layout.tw_listview_fragment_personcenter_gift =
                resource.getIdentifier("tw_listview_fragment_personcenter_gift", layoutleType, packName);

        R.layout.tw_notificationbar =
                resource.getIdentifier("tw_notificationbar", layoutleType, packName);

        R.layout.tw_listview_fragment_personcenter_download =
                resource.getIdentifier("tw_listview_fragment_personcenter_download", layoutleType, packName);

        R.layout.tw_listview_fragment_personcenter_msg =
                resource.getIdentifier("tw_listview_fragment_personcenter_msg", layoutleType, packName);

        R.layout.pay_result =
                resource.getIdentifier("pay_result", layoutleType, packName);

        R.layout.tw_personcenter_msg_fragment =
                resource.getIdentifier("tw_personcenter_msg_fragment", layoutleType, packName);

        R.layout.tw_personcenter_homepage_fragment =
                resource.getIdentifier("tw_personcenter_homepage_fragment", layoutleType, packName);

        R.layout.tw_personcenter_gift_fragment =
                resource.getIdentifier("tw_personcenter_gift_fragment", layoutleType, packName);

        R.layout.tw_personcenter_download_fragment =
                resource.getIdentifier("tw_personcenter_download_fragment", layoutleType, packName);

        R.layout.tw_pay_gridview_item =
                resource.getIdentifier("tw_pay_gridview_item", layoutleType, packName);

        R.layout.tw_account_register_quick =
                resource.getIdentifier("tw_account_register_quick", layoutleType, packName);

        R.layout.tw_forget_password =
                resource.getIdentifier("tw_forget_password", layoutleType, packName);

        R.layout.tw_forgetpwdemail_layout =
                resource.getIdentifier("tw_forgetpwdemail_layout", layoutleType, packName);

        R.layout.tw_frame =
                resource.getIdentifier("tw_frame", layoutleType, packName);

        R.layout.tw_game_content =
                resource.getIdentifier("tw_game_content", layoutleType, packName);

        R.layout.tw_game_main =
                resource.getIdentifier("tw_game_main", layoutleType, packName);

        R.layout.tw_login =
                resource.getIdentifier("tw_login", layoutleType, packName);

        R.layout.tw_pay_way =
                resource.getIdentifier("tw_pay_way", layoutleType, packName);

        R.layout.tw_pay_way_webview =
                resource.getIdentifier("tw_pay_way_webview", layoutleType, packName);

        R.layout.tw_login_history_popup =
                resource.getIdentifier("tw_login_history_popup", layoutleType, packName);

        R.layout.tw_network_error =
                resource.getIdentifier("tw_network_error", layoutleType, packName);

        R.layout.tw_pay_center =
                resource.getIdentifier("tw_pay_center", layoutleType, packName);

        R.layout.tw_pay_choice_money =
                resource.getIdentifier("tw_pay_choice_money", layoutleType, packName);

        R.layout.tw_pay_choice_money_card =
                resource.getIdentifier("tw_pay_choice_money_card", layoutleType, packName);

        R.layout.tw_pay_frame =
                resource.getIdentifier("tw_pay_frame", layoutleType, packName);

        R.layout.tw_personcenter_frame =
                resource.getIdentifier("tw_personcenter_frame", layoutleType, packName);

        R.layout.tw_pay_help =
                resource.getIdentifier("tw_pay_help", layoutleType, packName);

        R.layout.tw_pay_help_2_item =
                resource.getIdentifier("tw_pay_help_2_item", layoutleType, packName);

        R.layout.tw_pay_help_3_item =
                resource.getIdentifier("tw_pay_help_3_item", layoutleType, packName);

        R.layout.tw_pay_help_list_item =
                resource.getIdentifier("tw_pay_help_list_item", layoutleType, packName);

        R.layout.tw_pay_more =
                resource.getIdentifier("tw_pay_more", layoutleType, packName);

        R.layout.tw_pay_pass =
                resource.getIdentifier("tw_pay_pass", layoutleType, packName);

        R.layout.tw_progressdialog =
                resource.getIdentifier("tw_progressdialog", layoutleType, packName);

        R.layout.tw_register =
                resource.getIdentifier("tw_register", layoutleType, packName);

        R.layout.tw_register_agreement =
                resource.getIdentifier("tw_register_agreement", layoutleType, packName);

        R.layout.tw_register_title =
                resource.getIdentifier("tw_register_title", layoutleType, packName);

        R.layout.tw_set_password =
                resource.getIdentifier("tw_set_password", layoutleType, packName);

        R.layout.tw_show_home_menu =
                resource.getIdentifier("tw_show_home_menu", layoutleType, packName);

        R.layout.tw_title_bar =
                resource.getIdentifier("tw_title_bar", layoutleType, packName);

        R.layout.tw_webview_frame =
                resource.getIdentifier("tw_webview_frame", layoutleType, packName);

        R.layout.tw_version_update =
                resource.getIdentifier("tw_version_update", layoutleType, packName);

        R.layout.tw_personal_center =
                resource.getIdentifier("tw_personal_center", layoutleType, packName);

        R.layout.tw_changepwd_layout =
                resource.getIdentifier("tw_changepwd_layout", layoutleType, packName);

        R.layout.tw_bindingphone_layout =
                resource.getIdentifier("tw_bindingphone_layout", layoutleType, packName);

        R.layout.tw_bindingemail_layout =
                resource.getIdentifier("tw_bindingemail_layout", layoutleType, packName);

        R.layout.tw_forgetpwd_layout =
                resource.getIdentifier("tw_forgetpwd_layout", layoutleType, packName);

        R.layout.tw_pay_fragement_center =
                resource.getIdentifier("tw_pay_fragement_center", layoutleType, packName);

        R.layout.tw_pay_fragement_kinds =
                resource.getIdentifier("tw_pay_fragement_kinds", layoutleType, packName);

        R.layout.tw_pay_fragement_money =
                resource.getIdentifier("tw_pay_fragement_money", layoutleType, packName);

        R.layout.tw_float_mark =
                resource.getIdentifier("tw_float_mark", layoutleType, packName);

        R.layout.tw_float_menu =
                resource.getIdentifier("tw_float_menu", layoutleType, packName);

        R.layout.tw_gamenotice =
                resource.getIdentifier("tw_gamenotice", layoutleType, packName);

        R.layout.tw_dialog_custom =
                resource.getIdentifier("tw_dialog_custom", layoutleType, packName);

        R.layout.tw_service_center_dialog =
                resource.getIdentifier("tw_service_center_dialog", layoutleType, packName);

        R.layout.tw_fragment_complaint =
                resource.getIdentifier("tw_fragment_complaint", layoutleType, packName);
/**
 * ids
 */

        R.id.tw_rg_float_radiogroup_left =
                resource.getIdentifier("tw_rg_float_radiogroup_left", idType, packName);

        R.id.tw_rbtn_float_homepage_left =
                resource.getIdentifier("tw_rbtn_float_homepage_left", idType, packName);

        R.id.tw_rbtn_float_msg_left =
                resource.getIdentifier("tw_rbtn_float_msg_left", idType, packName);

        R.id.tw_rbtn_float_gift_left =
                resource.getIdentifier("tw_rbtn_float_gift_left", idType, packName);

        R.id.tw_rbtn_float_suggest_left =
                resource.getIdentifier("tw_rbtn_float_suggest_left", idType, packName);

        R.id.tw_rg_float_radiogroup_right =
                resource.getIdentifier("tw_rg_float_radiogroup_right", idType, packName);

        R.id.tw_rbtn_float_homepage_right =
                resource.getIdentifier("tw_rbtn_float_homepage_right", idType, packName);

        R.id.tw_rbtn_float_msg_right =
                resource.getIdentifier("tw_rbtn_float_msg_right", idType, packName);

        R.id.tw_rbtn_float_gift_right =
                resource.getIdentifier("tw_rbtn_float_gift_right", idType, packName);

        R.id.tw_rbtn_float_suggest_right =
                resource.getIdentifier("tw_rbtn_float_suggest_right", idType, packName);

        R.id.tw_account_register_account =
                resource.getIdentifier("tw_account_register_account", idType, packName);

        R.id.tw_account_register_password =
                resource.getIdentifier("tw_account_register_password", idType, packName);

        R.id.tw_account_register_agreement =
                resource.getIdentifier("tw_account_register_agreement", idType, packName);

        R.id.tw_account_register_is_agree =
                resource.getIdentifier("tw_account_register_is_agree", idType, packName);

        R.id.tw_account_register_show_password =
                resource.getIdentifier("tw_account_register_show_password", idType, packName);

        R.id.tw_register_button =
                resource.getIdentifier("tw_register_button", idType, packName);

        R.id.tw_register_login_button =
                resource.getIdentifier("tw_register_login_button", idType, packName);

        R.id.tw_password_method_one =
                resource.getIdentifier("tw_password_method_one", idType, packName);

        R.id.tw_password_method_two =
                resource.getIdentifier("tw_password_method_two", idType, packName);

        R.id.tw_password_i_know =
                resource.getIdentifier("tw_password_i_know", idType, packName);

        R.id.tw_findpwd_email_address =
                resource.getIdentifier("tw_findpwd_email_address", idType, packName);

        R.id.tw_findpwd_email_code =
                resource.getIdentifier("tw_findpwd_email_code", idType, packName);

        R.id.tw_topbar =
                resource.getIdentifier("tw_topbar", idType, packName);

        R.id.tw_titlepanel =
                resource.getIdentifier("tw_titlepanel", idType, packName);

        R.id.tw_content =
                resource.getIdentifier("tw_content", idType, packName);

        R.id.tw_webview_title_bar =
                resource.getIdentifier("tw_webview_title_bar", idType, packName);

        R.id.tw_game_main =
                resource.getIdentifier("tw_game_main", idType, packName);

        R.id.tw_web_load_progress =
                resource.getIdentifier("tw_web_load_progress", idType, packName);

        R.id.tw_game_error_layout =
                resource.getIdentifier("tw_game_error_layout", idType, packName);

        R.id.tw_account_layout =
                resource.getIdentifier("tw_account_layout", idType, packName);

        R.id.tw_account_login_account =
                resource.getIdentifier("tw_account_login_account", idType, packName);

        R.id.tw_account_login_password =
                resource.getIdentifier("tw_account_login_password", idType, packName);

        R.id.tw_account_login_more =
                resource.getIdentifier("tw_account_login_more", idType, packName);

        R.id.tw_login_forget_password =
                resource.getIdentifier("tw_login_forget_password", idType, packName);

        R.id.tw_account_login_reg_tips =
                resource.getIdentifier("tw_account_login_reg_tips", idType, packName);

        R.id.tw_account_login_reg =
                resource.getIdentifier("tw_account_login_reg", idType, packName);

        R.id.tw_account_login_log =
                resource.getIdentifier("tw_account_login_log", idType, packName);

        R.id.tw_facebook_login_button =
                resource.getIdentifier("tw_facebook_login_button", idType, packName);

        R.id.tw_login_progress =
                resource.getIdentifier("tw_login_progress", idType, packName);

        R.id.tw_login_remote =
                resource.getIdentifier("tw_login_remote", idType, packName);

        R.id.tw_point_num_card =
                resource.getIdentifier("tw_point_num_card", idType, packName);

        R.id.tw_phone_pay =
                resource.getIdentifier("tw_phone_pay", idType, packName);

        R.id.tw_credit_pay =
                resource.getIdentifier("tw_credit_pay", idType, packName);

        R.id.tw_paypal_pay =
                resource.getIdentifier("tw_paypal_pay", idType, packName);

        R.id.tw_google_play =
                resource.getIdentifier("tw_google_play", idType, packName);

        R.id.tw_iv_back_pay_way =
                resource.getIdentifier("tw_iv_back_pay_way", idType, packName);

        R.id.tw_iv_close_pay_way =
                resource.getIdentifier("tw_iv_close_pay_way", idType, packName);

        R.id.tw_title_pay_way =
                resource.getIdentifier("tw_title_pay_way", idType, packName);

        R.id.tw_layout_pay_way_one =
                resource.getIdentifier("tw_layout_pay_way_one", idType, packName);

        R.id.tw_layout_pay_way_two =
                resource.getIdentifier("tw_layout_pay_way_two", idType, packName);

        R.id.tw_pay_way_line_top =
                resource.getIdentifier("tw_pay_way_line_top", idType, packName);

        R.id.tw_pay_way_line_middle =
                resource.getIdentifier("tw_pay_way_line_middle", idType, packName);

        R.id.tw_pay_way_line_bottom =
                resource.getIdentifier("tw_pay_way_line_bottom", idType, packName);

        R.id.tw_pay_way_webview =
                resource.getIdentifier("tw_pay_way_webview", idType, packName);

        R.id.tw_login_del_account =
                resource.getIdentifier("tw_login_del_account", idType, packName);

        R.id.tw_login_del_password =
                resource.getIdentifier("tw_login_del_password", idType, packName);

        R.id.tw_history_account =
                resource.getIdentifier("tw_history_account", idType, packName);

        R.id.tw_account_is_select =
                resource.getIdentifier("tw_account_is_select", idType, packName);

        R.id.tw_error_image =
                resource.getIdentifier("tw_error_image", idType, packName);

        R.id.tw_error_desc =
                resource.getIdentifier("tw_error_desc", idType, packName);

        R.id.tw_logout_account =
                resource.getIdentifier("tw_logout_account", idType, packName);

        R.id.tw_pay_title_bar_layout =
                resource.getIdentifier("tw_pay_title_bar_layout", idType, packName);

        R.id.tw_show_exchange_rate_text =
                resource.getIdentifier("tw_show_exchange_rate_text", idType, packName);

        R.id.tw_show_choice_gridview =
                resource.getIdentifier("tw_show_choice_gridview", idType, packName);

        R.id.tw_money_count =
                resource.getIdentifier("tw_money_count", idType, packName);

        R.id.tw_money_unit =
                resource.getIdentifier("tw_money_unit", idType, packName);

        R.id.tw_choice_result =
                resource.getIdentifier("tw_choice_result", idType, packName);

        R.id.tw_sure_button =
                resource.getIdentifier("tw_sure_button", idType, packName);

        R.id.tw_show_exchange_rate_text_card =
                resource.getIdentifier("tw_show_exchange_rate_text_card", idType, packName);

        R.id.tw_show_choice_gridview_card =
                resource.getIdentifier("tw_show_choice_gridview_card", idType, packName);

        R.id.tw_choice_result_card =
                resource.getIdentifier("tw_choice_result_card", idType, packName);

        R.id.tw_cardIDText =
                resource.getIdentifier("tw_cardIDText", idType, packName);

        R.id.tw_cardId =
                resource.getIdentifier("tw_cardId", idType, packName);

        R.id.tw_passWordText =
                resource.getIdentifier("tw_passWordText", idType, packName);

        R.id.tw_cardPassword =
                resource.getIdentifier("tw_cardPassword", idType, packName);

        R.id.tw_sure_button_card =
                resource.getIdentifier("tw_sure_button_card", idType, packName);

        R.id.tw_personcenter_homepage =
                resource.getIdentifier("tw_personcenter_homepage", idType, packName);

        R.id.tw_personcenter_msg =
                resource.getIdentifier("tw_personcenter_msg", idType, packName);

        R.id.tw_personcenter_gift =
                resource.getIdentifier("tw_personcenter_gift", idType, packName);

        R.id.tw_personcenter_bbs =
                resource.getIdentifier("tw_personcenter_bbs", idType, packName);

        R.id.tw_pay_center =
                resource.getIdentifier("tw_pay_center", idType, packName);

        R.id.tw_frame_scroll =
                resource.getIdentifier("tw_frame_scroll", idType, packName);

        R.id.tw_scrollview_pay_fragment =
                resource.getIdentifier("tw_scrollview_pay_fragment", idType, packName);

        R.id.tw_help_scroll =
                resource.getIdentifier("tw_help_scroll", idType, packName);

        R.id.tw_help_change =
                resource.getIdentifier("tw_help_change", idType, packName);

        R.id.tw_icon_show_2 =
                resource.getIdentifier("tw_icon_show_2", idType, packName);

        R.id.tw_text_2 =
                resource.getIdentifier("tw_text_2", idType, packName);

        R.id.tw_icon_2 =
                resource.getIdentifier("tw_icon_2", idType, packName);

        R.id.tw_pay_help_3_item_image =
                resource.getIdentifier("tw_pay_help_3_item_image", idType, packName);

        R.id.tw_pay_help_3_item_tv =
                resource.getIdentifier("tw_pay_help_3_item_tv", idType, packName);

        R.id.tw_icon_show =
                resource.getIdentifier("tw_icon_show", idType, packName);

        R.id.tw_text =
                resource.getIdentifier("tw_text", idType, packName);

        R.id.tw_icon =
                resource.getIdentifier("tw_icon", idType, packName);

        R.id.tw_pay_pass_exit =
                resource.getIdentifier("tw_pay_pass_exit", idType, packName);

        R.id.tw_pay_success_tips =
                resource.getIdentifier("tw_pay_success_tips", idType, packName);

        R.id.tw_pay_pass_show_result =
                resource.getIdentifier("tw_pay_pass_show_result", idType, packName);

        R.id.tw_login_progress_dialog =
                resource.getIdentifier("tw_login_progress_dialog", idType, packName);

        R.id.tw_login_remote_dialog =
                resource.getIdentifier("tw_login_remote_dialog", idType, packName);

        R.id.tw_progressdialog_content =
                resource.getIdentifier("tw_progressdialog_content", idType, packName);

        R.id.tw_account_register_quick =
                resource.getIdentifier("tw_account_register_quick", idType, packName);

        R.id.tw_set_password_old =
                resource.getIdentifier("tw_set_password_old", idType, packName);

        R.id.tw_set_password_new =
                resource.getIdentifier("tw_set_password_new", idType, packName);

        R.id.tw_set_password_confirm =
                resource.getIdentifier("tw_set_password_confirm", idType, packName);

        R.id.tw_home_game_guide =
                resource.getIdentifier("tw_home_game_guide", idType, packName);

        R.id.tw_home_game_exchange =
                resource.getIdentifier("tw_home_game_exchange", idType, packName);

        R.id.tw_home_feedback =
                resource.getIdentifier("tw_home_feedback", idType, packName);

        R.id.tw_bbs_game_icon =
                resource.getIdentifier("tw_bbs_game_icon", idType, packName);

        R.id.tw_title_bar_button_left =
                resource.getIdentifier("tw_title_bar_button_left", idType, packName);

        R.id.tw_title_bar_title =
                resource.getIdentifier("tw_title_bar_title", idType, packName);

        R.id.tw_title_bar_progressbar =
                resource.getIdentifier("tw_title_bar_progressbar", idType, packName);

        R.id.tw_title_bar_button_right =
                resource.getIdentifier("tw_title_bar_button_right", idType, packName);

        R.id.tw_title_left_btn_id =
                resource.getIdentifier("tw_title_left_btn_id", idType, packName);

        R.id.tw_title_progress_bar_id =
                resource.getIdentifier("tw_title_progress_bar_id", idType, packName);

        R.id.tw_title_right_btn_id =
                resource.getIdentifier("tw_title_right_btn_id", idType, packName);

        R.id.tw_title_txt_id =
                resource.getIdentifier("tw_title_txt_id", idType, packName);

        R.id.tw_webview_goForward =
                resource.getIdentifier("tw_webview_goForward", idType, packName);

        R.id.tw_webview_goBack =
                resource.getIdentifier("tw_webview_goBack", idType, packName);

        R.id.tw_webview_control =
                resource.getIdentifier("tw_webview_control", idType, packName);

        R.id.tw_bbs_game_name =
                resource.getIdentifier("tw_bbs_game_name", idType, packName);

        R.id.tw_frame_service_tel =
                resource.getIdentifier("tw_frame_service_tel", idType, packName);

        R.id.tw_webview_layout =
                resource.getIdentifier("tw_webview_layout", idType, packName);

        R.id.tw_title =
                resource.getIdentifier("tw_title", idType, packName);

        R.id.tw_version_update =
                resource.getIdentifier("tw_version_update", idType, packName);

        R.id.tw_progress_tip =
                resource.getIdentifier("tw_progress_tip", idType, packName);

        R.id.tw_time =
                resource.getIdentifier("tw_time", idType, packName);

        R.id.tw_personal_center_changebindphone_layout =
                resource.getIdentifier("tw_personal_center_changebindphone_layout", idType, packName);

        R.id.tw_personal_center_changebindemail_layout =
                resource.getIdentifier("tw_personal_center_changebindemail_layout", idType, packName);

        R.id.tw_personal_center_changebindphone_status =
                resource.getIdentifier("tw_personal_center_changebindphone_status", idType, packName);

        R.id.tw_personal_center_changebindemail_status =
                resource.getIdentifier("tw_personal_center_changebindemail_status", idType, packName);

        R.id.tw_personal_center_changepwd_layout =
                resource.getIdentifier("tw_personal_center_changepwd_layout", idType, packName);

        R.id.tw_personal_center_persondata_layout =
                resource.getIdentifier("tw_personal_center_persondata_layout", idType, packName);

        R.id.tw_changepwd_confirm_btn =
                resource.getIdentifier("tw_changepwd_confirm_btn", idType, packName);

        R.id.tw_changepwd_confirm_pwd =
                resource.getIdentifier("tw_changepwd_confirm_pwd", idType, packName);

        R.id.tw_changepwd_new_pwd =
                resource.getIdentifier("tw_changepwd_new_pwd", idType, packName);

        R.id.tw_changepwd_old_pwd =
                resource.getIdentifier("tw_changepwd_old_pwd", idType, packName);

        R.id.tw_bindingphone_code_btn =
                resource.getIdentifier("tw_bindingphone_code_btn", idType, packName);

        R.id.tw_bindingemail_code_btn =
                resource.getIdentifier("tw_bindingemail_code_btn", idType, packName);

        R.id.tw_bindingphone_code_edit =
                resource.getIdentifier("tw_bindingphone_code_edit", idType, packName);

        R.id.tw_bindingphone_phone_Btn =
                resource.getIdentifier("tw_bindingphone_phone_Btn", idType, packName);

        R.id.tw_bindingphone_phone_edit =
                resource.getIdentifier("tw_bindingphone_phone_edit", idType, packName);

        R.id.tw_bindingphone_tips =
                resource.getIdentifier("tw_bindingphone_tips", idType, packName);

        R.id.tw_bindingemail_address_edit =
                resource.getIdentifier("tw_bindingemail_address_edit", idType, packName);

        R.id.tw_bindingemail_code_edit =
                resource.getIdentifier("tw_bindingemail_code_edit", idType, packName);

        R.id.tw_bindingemail_code_Btn =
                resource.getIdentifier("tw_bindingemail_code_Btn", idType, packName);

        R.id.tw_bindingemail_submit_btn =
                resource.getIdentifier("tw_bindingemail_submit_btn", idType, packName);

        R.id.tw_forgetpwd_account_edit =
                resource.getIdentifier("tw_forgetpwd_account_edit", idType, packName);

        R.id.tw_forgetpwd_code_btn =
                resource.getIdentifier("tw_forgetpwd_code_btn", idType, packName);

        R.id.tw_forgetpwd_submit_btn =
                resource.getIdentifier("tw_forgetpwd_submit_btn", idType, packName);

        R.id.tw_forgetpwd_code_edit =
                resource.getIdentifier("tw_forgetpwd_code_edit", idType, packName);

        R.id.tw_forgetpwd_phone_btn =
                resource.getIdentifier("tw_forgetpwd_phone_btn", idType, packName);

        R.id.tw_forgetpwd_phone_edit =
                resource.getIdentifier("tw_forgetpwd_phone_edit", idType, packName);

        R.id.tw_pay_kinds =
                resource.getIdentifier("tw_pay_kinds", idType, packName);

        R.id.tw_pay_money =
                resource.getIdentifier("tw_pay_money", idType, packName);

        R.id.tw_pay_fragment_pay_money =
                resource.getIdentifier("tw_pay_fragment_pay_money", idType, packName);

        R.id.tw_pay_fragment_pay_game =
                resource.getIdentifier("tw_pay_fragment_pay_game", idType, packName);

        R.id.tw_pay_fragment_pay_account =
                resource.getIdentifier("tw_pay_fragment_pay_account", idType, packName);

        R.id.tw_pay_fragment_pay_card_layout =
                resource.getIdentifier("tw_pay_fragment_pay_card_layout", idType, packName);

        R.id.tw_pay_account_layout =
                resource.getIdentifier("tw_pay_account_layout", idType, packName);

        R.id.tw_pay_game_layout =
                resource.getIdentifier("tw_pay_game_layout", idType, packName);

        R.id.tw_floatPersoncenter =
                resource.getIdentifier("tw_floatPersoncenter", idType, packName);

        R.id.tw_floatClose =
                resource.getIdentifier("tw_floatClose", idType, packName);

        R.id.tw_img_gamenotife =
                resource.getIdentifier("tw_img_gamenotife", idType, packName);

        R.id.tw_tv_noticetitle =
                resource.getIdentifier("tw_tv_noticetitle", idType, packName);

        R.id.tw_img_closegamenotice =
                resource.getIdentifier("tw_img_closegamenotice", idType, packName);

        R.id.tw_ll_login_progress =
                resource.getIdentifier("tw_ll_login_progress", idType, packName);

        R.id.tw_personcenter_fragment =
                resource.getIdentifier("tw_personcenter_fragment", idType, packName);

        R.id.tw_msg_img =
                resource.getIdentifier("tw_msg_img", idType, packName);

        R.id.tw_tv_msg_title =
                resource.getIdentifier("tw_tv_msg_title", idType, packName);

        R.id.tw_tv_msg_date =
                resource.getIdentifier("tw_tv_msg_date", idType, packName);

        R.id.tw_msg_gotomsg =
                resource.getIdentifier("tw_msg_gotomsg", idType, packName);

        R.id.tw_tv_msg_content =
                resource.getIdentifier("tw_tv_msg_content", idType, packName);

        R.id.tw_listview_fragment_msg =
                resource.getIdentifier("tw_listview_fragment_msg", idType, packName);

        R.id.tw_listview_fragment_download =
                resource.getIdentifier("tw_listview_fragment_download", idType, packName);

        R.id.tw_img_gameicon =
                resource.getIdentifier("tw_img_gameicon", idType, packName);

        R.id.tw_tv_gamename =
                resource.getIdentifier("tw_tv_gamename", idType, packName);

        R.id.tw_tv_game_introduce =
                resource.getIdentifier("tw_tv_game_introduce", idType, packName);

        R.id.tw_btn_download =
                resource.getIdentifier("tw_btn_download", idType, packName);

        R.id.tv_notify_percentum =
                resource.getIdentifier("tv_notify_percentum", idType, packName);

        R.id.pb_notify =
                resource.getIdentifier("pb_notify", idType, packName);

        R.id.tv_notify_apkname =
                resource.getIdentifier("tv_notify_apkname", idType, packName);

        R.id.tv_notify_apklength =
                resource.getIdentifier("tv_notify_apklength", idType, packName);

        R.id.tv_notify_speed =
                resource.getIdentifier("tv_notify_speed", idType, packName);

        R.id.img_notify_gameicon =
                resource.getIdentifier("img_notify_gameicon", idType, packName);

        R.id.tw_rbtn_gift_allgift =
                resource.getIdentifier("tw_rbtn_gift_allgift", idType, packName);

        R.id.tw_rbtn_gift_alreadygift =
                resource.getIdentifier("tw_rbtn_gift_alreadygift", idType, packName);

        R.id.tw_ll_getgiftdata =
                resource.getIdentifier("tw_ll_getgiftdata", idType, packName);

        R.id.tw_listview_fragment_gift =
                resource.getIdentifier("tw_listview_fragment_gift", idType, packName);

        R.id.tw_gift_gameicon =
                resource.getIdentifier("tw_gift_gameicon", idType, packName);

        R.id.tw_tv_gift_name =
                resource.getIdentifier("tw_tv_gift_name", idType, packName);

        R.id.tw_tv_gift_surplus =
                resource.getIdentifier("tw_tv_gift_surplus", idType, packName);

        R.id.tw_tv_gift_deadline =
                resource.getIdentifier("tw_tv_gift_deadline", idType, packName);

        R.id.tw_btn_getgift =
                resource.getIdentifier("tw_btn_getgift", idType, packName);

        R.id.tw_gift_gameicon_detail =
                resource.getIdentifier("tw_gift_gameicon_detail", idType, packName);

        R.id.tw_tv_gift_name_detail =
                resource.getIdentifier("tw_tv_gift_name_detail", idType, packName);

        R.id.tw_tv_gift_surplus_detail =
                resource.getIdentifier("tw_tv_gift_surplus_detail", idType, packName);

        R.id.tw_tv_gift_deadline_detail =
                resource.getIdentifier("tw_tv_gift_deadline_detail", idType, packName);

        R.id.tw_tv_back_detail =
                resource.getIdentifier("tw_tv_back_detail", idType, packName);

        R.id.tw_tv_gift_content_detail =
                resource.getIdentifier("tw_tv_gift_content_detail", idType, packName);

        R.id.tw_btn_lookforgamecode =
                resource.getIdentifier("tw_btn_lookforgamecode", idType, packName);

        R.id.tw_btn_lookforgamecode_port =
                resource.getIdentifier("tw_btn_lookforgamecode_port", idType, packName);

        R.id.tw_tv_gift_getgift_detail =
                resource.getIdentifier("tw_tv_gift_getgift_detail", idType, packName);

        R.id.tw_tv_msg_account_detail =
                resource.getIdentifier("tw_tv_msg_account_detail", idType, packName);

        R.id.tw_tv_msg_content_detail =
                resource.getIdentifier("tw_tv_msg_content_detail", idType, packName);

        R.id.tw_tv_msg_from_detail =
                resource.getIdentifier("tw_tv_msg_from_detail", idType, packName);

        R.id.tw_tv_msg_date_detail =
                resource.getIdentifier("tw_tv_msg_date_detail", idType, packName);

        R.id.tw_tv_msg_back_detail =
                resource.getIdentifier("tw_tv_msg_back_detail", idType, packName);

        R.id.tw_img_detail_gameicon =
                resource.getIdentifier("tw_img_detail_gameicon", idType, packName);

        R.id.tw_tv_detail_gamename =
                resource.getIdentifier("tw_tv_detail_gamename", idType, packName);

        R.id.tw_tv_detail_gameintroduce =
                resource.getIdentifier("tw_tv_detail_gameintroduce", idType, packName);

        R.id.tw_img_detail_back =
                resource.getIdentifier("tw_img_detail_back", idType, packName);

        R.id.tw_img_icon_suregame =
                resource.getIdentifier("tw_img_icon_suregame", idType, packName);

        R.id.tw_tv_gamename_suregame =
                resource.getIdentifier("tw_tv_gamename_suregame", idType, packName);

        R.id.tw_download_cencal =
                resource.getIdentifier("tw_download_cencal", idType, packName);

        R.id.tw_download_sure =
                resource.getIdentifier("tw_download_sure", idType, packName);

        R.id.tw_relat_gifttitle =
                resource.getIdentifier("tw_relat_gifttitle", idType, packName);

        R.id.tw_relat_giftcode =
                resource.getIdentifier("tw_relat_giftcode", idType, packName);

        R.id.tw_relat_getgift_getting =
                resource.getIdentifier("tw_relat_getgift_getting", idType, packName);

        R.id.tw_img_icon_giftdetail =
                resource.getIdentifier("tw_img_icon_giftdetail", idType, packName);

        R.id.tw_giftname_detail =
                resource.getIdentifier("tw_giftname_detail", idType, packName);

        R.id.tw_tv_giftcode =
                resource.getIdentifier("tw_tv_giftcode", idType, packName);

        R.id.tw_getgiftcode_copy =
                resource.getIdentifier("tw_getgiftcode_copy", idType, packName);

        R.id.tw_rl_float_layout =
                resource.getIdentifier("tw_rl_float_layout", idType, packName);

        R.id.tw_rg_float_radiogroup =
                resource.getIdentifier("tw_rg_float_radiogroup", idType, packName);

        R.id.tw_rbtn_float_homepage =
                resource.getIdentifier("tw_rbtn_float_homepage", idType, packName);

        R.id.tw_rbtn_float_msg =
                resource.getIdentifier("tw_rbtn_float_msg", idType, packName);

        R.id.tw_rbtn_float_gift =
                resource.getIdentifier("tw_rbtn_float_gift", idType, packName);

        R.id.tw_rbtn_float_suggest =
                resource.getIdentifier("tw_rbtn_float_suggest", idType, packName);

        R.id.img_floatwindows =
                resource.getIdentifier("img_floatwindows", idType, packName);

        R.id.tw_contorl_center_promtlayout =
                resource.getIdentifier("tw_contorl_center_promtlayout", idType, packName);

        R.id.tw_contorl_center_inputlayout =
                resource.getIdentifier("tw_contorl_center_inputlayout", idType, packName);

        R.id.tw_contorl_center_clauselayout =
                resource.getIdentifier("tw_contorl_center_clauselayout", idType, packName);

        R.id.tw_contorl_center_buttomlayout =
                resource.getIdentifier("tw_contorl_center_buttomlayout", idType, packName);

        R.id.tw_titlebar =
                resource.getIdentifier("tw_titlebar", idType, packName);

        R.id.phone_binding =
                resource.getIdentifier("phone_binding", idType, packName);

        R.id.game_specifiedmsglayout =
                resource.getIdentifier("game_specifiedmsglayout", idType, packName);

        R.id.ll_dialogcustom =
                resource.getIdentifier("ll_dialogcustom", idType, packName);

        R.id.tw_content_fl =
                resource.getIdentifier("tw_content_fl", idType, packName);

        R.id.tw_call_center_rb =
                resource.getIdentifier("tw_call_center_rb", idType, packName);

        R.id.tw_complaint_rb =
                resource.getIdentifier("tw_complaint_rb", idType, packName);

        R.id.tw_revert_list_rb =
                resource.getIdentifier("tw_revert_list_rb", idType, packName);

        R.id.tw_record_list_rb =
                resource.getIdentifier("tw_record_list_rb", idType, packName);
    }

    /**
     * R.string
     */
    private static String stringType = "string";
    public static final class string {
        public static int facebook_app_id;
        public static int tw_account_input_hint;
        public static int tw_check_sign_failed;
        public static int tw_confirm_install;
        public static int tw_confirm_install_hint;
        public static int tw_exchangeRateText;
        public static int tw_eltatorAcount_check;
        public static int tw_account_login_button_left;
        public static int tw_account_login_tip_forget_password;
        public static int tw_progress_wait;
        public static int tw_account_login_title;
        public static int tw_account_register_hint_account;
        public static int tw_account_register_hint_password;
        public static int tw_activity_relogin;
        public static int tw_is_logining;
        public static int tw_password_null;
        public static int tw_pay_button_view_consumes;
        public static int tw_pay_label_buy_success;
        public static int tw_pay_pass_exit;
        public static int tw_topbar_ret;
        public static int tw_set_password_password;
        public static int tw_set_password_password_again;
        public static int tw_set_password_password_hint;
        public static int tw_set_password_submit;
        public static int tw_password_input_hint;
        public static int tw_register_agreement;
        public static int tw_remote_call_failed;
        public static int tw_check_update_fail;
        public static int tw_check_update_network_error;
        public static int tw_checking_update;
        public static int tw_error_no_sdcard;
        public static int tw_error_sdcard_overflow;
        public static int tw_find_new_version;
        public static int tw_img_desc;
        public static int tw_is_updated;
        public static int tw_network_error;
        public static int tw_error_input;
        public static int tw_no_login;
        public static int tw_is_loading;
        public static int tw_is_checking;
        public static int tw_loginfail;
        public static int tw_point_num_card_str;
        public static int tw_phone_pay_str;
        public static int tw_credit_pay_str;
        public static int tw_paypal_pay_str;
        public static int tw_google_play_str;
        public static int tw_pay_more_way_prompt;
        public static int tw_register_account;
        public static int tw_register_account_prompt;
        public static int tw_register_agreement_title;
        public static int tw_register_success;
        public static int tw_register_password;
        public static int tw_show_cancel;
        public static int tw_show_ensure;
        public static int tw_title_back;
        public static int tw_title_help;
        public static int tw_title_exit;
        public static int tw_update_cancel;
        public static int tw_update_is_loading;
        public static int tw_update_prompt;
        public static int tw_upgrade_now;
        public static int tw_update_downloading;
        public static int tw_register_text;
        public static int tw_is_registering;
        public static int tw_is_authentication;
        public static int tw_register_already_exist;
        public static int tw_input_form_error;
        public static int tw_unknown_error;
        public static int tw_service_telphone;
        public static int tw_pay_label_buy_ok;
        public static int tw_pay_label_buy_order_submit;
        public static int tw_important_update;
        public static int tw_version_force_normal_2;
        public static int tw_version_force_normal;
        public static int tw_version_intro_normal_2;
        public static int tw_version_intro_normal;
        public static int tw_update_tip;
        public static int tw_update_now;
        public static int tw_cancel;
        public static int tw_app_download_progress_1;
        public static int tw_app_download_progress_2;
        public static int tw_app_download_progress_3;
        public static int tw_version_update_download_percent;
        public static int tw_downapp_finish_instant;
        public static int tw_downapp_install_confirm_title;
        public static int tw_instant;
        public static int tw_version_update_loaded;
        public static int tw_version_update_loading;
        public static int tw_version_download_progress;
        public static int tw_version_download_progress_2;
        public static int tw_bbs;
        public static int tw_bbs_game_area;
        public static int tw_sure_pay;
        public static int tw_pay_center;
        public static int tw_pay_title_format;
        public static int tw_pay_money_yuan;
        public static int tw_pay_you_will;
        public static int tw_alipay_fail;
        public static int tw_pay_alipay;
        public static int tw_pay_wechat;
        public static int tw_pay_mobile;
        public static int tw_pay_unicom;
        public static int tw_pay_telcom;
        public static int tw_pay_jcard;
        public static int tw_pay_upmp;
        public static int tw_error_parameters;
        public static int tw_error_pay_input;
        public static int tw_is_paying;
        public static int tw_forget_password;
        public static int tw_find_password_1;
        public static int tw_find_password_2;
        public static int tw_pay_help;
        public static int tw_pay_more;
        public static int tw_pay_result;
        public static int tw_personal_center_title;
        public static int tw_personal_center_account;
        public static int tw_personal_center_bindphone;
        public static int tw_personal_center_bindphone_no;
        public static int tw_personal_center_changepwd;
        public static int tw_changepwd_title;
        public static int tw_bindingphone_tips;
        public static int tw_resetpwd_title;
        public static int tw_personal_center_bind_no;
        public static int tw_personal_center_bindemail;
        public static int tw_personal_center_persondata;
        public static int tw_personal_center_suggest;
        public static int tw_personal_center_gift;
        public static int tw_personal_center_msg;
        public static int tw_personal_center_homepage;
        public static int tw_app_name;
        public static int tw_limit_input_password_str;
        public static int tw_limit_input_num;
        public static int tw_personal_center_bbs;
        public static int tw_phoneandqq;
        public static int tw_timeandaddress;
    }

    /**
     * R.array
     */
    private static String stringArrayType = "array";
    public static final class array {
        public static int tw_alipay_choice;
        public static int tw_jcard_choice;
        public static int tw_mobile_choice;
        public static int tw_pay_help_text;
        public static int tw_telecom_choice;
        public static int tw_unicom_choice;
    }

    /**
     * R.style
     */
    private static String styleType = "style";
    public static final class style {
        public static int tw_AppTheme;
        public static int tw_LoginDialog;
        public static int tw_CustomDialog;
        public static int tw_login_input_area;
        public static int tw_help_1_level_style;
        public static int tw_help_2_level_style;
        public static int tw_help_3_level_style;
        public static int tw_pay_outer_area;
        public static int tw_pay_inner_area;
        public static int tw_pay_choice_view_style;
        public static int tw_pay_help_level_1;
        public static int tw_pay_help_level_2;
        public static int tw_pay_help_level_3;
        public static int tw_title_text_style;
        public static int tw_title_btn_text_style;
        public static int tw_content_text_style;
        public static int tw_pay_text_clause;
        public static int tw_pay_text_yellow;
        public static int tw_pay_text_yellow_more;
        public static int tw_option_edittext_style;
        public static int tw_option_textview_style;
        public static int tw_option_margin_style;
        public static int tw_option_item_margin_style;
        public static int tw_textview_0;
        public static int tw_popwindow_anim_style;
        public static int tw_centre_dialog_ani;
    }

    /**
     * R.anim
     */
    private static String animType = "anim";
    public static final class anim {
        public static int tw_login_anim;
    }

    /**
     * R.color
     */
    private static String colorType = "color";
    public static final class color {
        public static int tw_white;
        public static int tw_black;
        public static int tw_blue;
        public static int tw_light_red;
        public static int tw_dec_text_black;
    }

    /**
     * R.dimen
     */
    private static String dimenType = "dimen";
    public static final class dimen {
        public static int tw_margin_size;
        public static int tw_option_item_marginLeft;
        public static int tw_register_agreement_text_size;
        public static int tw_portrait_add_text_size;
        public static int tw_option_margin_top;
        public static int tw_pay_tip_text_size;
        public static int tw_platform_image_size;
        public static int tw_20;
    }

    /**
     * R.drawable
     */
    private static String drawableType = "drawable";
    public static final class drawable {
        public static int tw_toolbar_normalbtn_left;
        public static int tw_toolbar_normalbtn_right;
        public static int tw_popbackground_left;
        public static int tw_popbackground_right;
        public static int tw_toolbar_normalbtn;
        public static int toolbar_normalbtn;
        public static int top_left;
        public static int top_right;
        public static int tw_homepage_check;
        public static int tw_msg_check;
        public static int tw_gift_check;
        public static int game2324_box_left;
        public static int game2324_box_right;
        public static int toolbar_selectbtn;
        public static int menubackground_nor;
        public static int tw_msg_notice;
        public static int tw_msg_notice_already;
        public static int tw_rbtn_bbs_selector;
        public static int tw_rbtn_homepage_selector;
        public static int tw_rbtn_gift_selector;
        public static int tw_rbtn_msg_selector;
        public static int floatview_bbs;
        public static int floatview_homepage;
        public static int floatview_gift;
        public static int floatview_msg;
        public static int gift_check;
        public static int homepage_check;
        public static int msg_check;
        public static int tw_already_gotomsg;
        public static int tw_gotomsg;
        public static int tw_all_bg;
        public static int tw_background_xml;
        public static int tw_blue_bg;
        public static int tw_blue_bg_press;
        public static int tw_choice_item_bg;
        public static int tw_choice_item_bg_select;
        public static int tw_forget_know;
        public static int tw_forget_know_press;
        public static int tw_forget_know_selector;
        public static int tw_game_detail;
        public static int tw_game_error_bg;
        public static int tw_game_face;
        public static int tw_game_head;
        public static int tw_green_bg;
        public static int tw_green_bg_press;
        public static int tw_greenbgbutton;
        public static int tw_input_bg;
        public static int tw_login_dropdown;
        public static int tw_login_dropdown_bg;
        public static int tw_login_dropdown_icon;
        public static int tw_login_dropdown_press;
        public static int tw_login_to_login;
        public static int tw_login_to_login_press;
        public static int tw_login_to_login_selector;
        public static int tw_login_to_register;
        public static int tw_login_to_register_press;
        public static int tw_login_to_register_selector;
        public static int tw_pass_horizontal_line;
        public static int tw_pay_alipay_bgl;
        public static int tw_pay_ensure_btn;
        public static int tw_pay_ensure_btn_bg;
        public static int tw_pay_ensure_btn_press;
        public static int tw_pay_jcard_bg;
        public static int tw_pay_mobile_bg;
        public static int tw_pay_more_bg;
        public static int tw_pay_telecom_bg;
        public static int tw_pay_unicom_bg;
        public static int tw_progress_large;
        public static int tw_registerbox_off;
        public static int tw_registerbox_on;
        public static int tw_selector_blue;
        public static int tw_register_auto_selector;
        public static int tw_selector_green;
        public static int tw_square_checkbox_button;
        public static int tw_title_back;
        public static int tw_title_back_bg;
        public static int tw_title_back_press;
        public static int tw_title_bg;
        public static int tw_title_right;
        public static int tw_title_right_bg;
        public static int tw_title_right_press;
        public static int tw_top_close;
        public static int tw_true;
        public static int tw_xline;
        public static int tw_input_bg1;
        public static int tw_inputlayoutbg;
        public static int tw_pay_fragement_kinds_portrait;
        public static int tw_choice_button;
        public static int tw_choice_card_input;
        public static int tw_choice_checked;
        public static int tw_choice_default;
        public static int tw_choice_outer_bg;
        public static int tw_choice_prompt;
        public static int tw_history_dropdown_select;
        public static int tw_history_dropdown_user;
        public static int tw_login_bg;
        public static int tw_login_logo;
        public static int tw_login_remote;
        public static int tw_pay_content_bg;
        public static int tw_platform_logo;
        public static int tw_service_tel;
        public static int tw_login_default_del;
        public static int tw_progressdialog_bg;
        public static int tw_progressdialog_icon;
        public static int tw_flow_image;
        public static int tw_alipay_info;
        public static int tw_dialog_error;
        public static int tw_pay_alipay;
        public static int tw_pay_wechat;
        public static int tw_pay_alipay_press;
        public static int tw_pay_help_1_item_bg;
        public static int tw_pay_help_2_item_bg;
        public static int tw_pay_help_2_item_bg_2;
        public static int tw_pay_help_behind_collapse;
        public static int tw_pay_help_behind_expand;
        public static int tw_pay_help_front_collapse;
        public static int tw_pay_help_front_expand;
        public static int tw_pay_help_jiao;
        public static int tw_pay_jcard;
        public static int tw_pay_jcard_press;
        public static int tw_pay_mobile;
        public static int tw_pay_mobile_press;
        public static int tw_pay_more;
        public static int tw_pay_more_press;
        public static int tw_pay_telecom;
        public static int tw_pay_telecom_press;
        public static int tw_pay_unicom;
        public static int tw_pay_unicom_press;
        public static int tw_bbs_menu_top;
        public static int tw_bbs_menu_top_press;
        public static int tw_bbs_menu_mid;
        public static int tw_bbs_menu_mid_press;
        public static int tw_bbs_menu_bottom;
        public static int tw_bbs_menu_bottom_press;
        public static int tw_bbs_menu_top_selector;
        public static int tw_bbs_menu_mid_selector;
        public static int tw_bbs_menu_bottom_selector;
        public static int tw_bbs_logo;
        public static int tw_webview_goforward;
        public static int tw_webview_goback;
        public static int tw_webview_goback_selector;
        public static int tw_webview_goforward_selector;
        public static int tw_bbs_icon;
        public static int password;
        public static int repeat_enter;
        public static int tw_pop_back;
        public static int tw_checkbox_true;
        public static int tw_checkbox_false;
        public static int tw_checkbox_autologin;
    }

    /**
     * R.layout
     */
    private static String layoutleType = "layout";
    public static final class layout {
        public static int tw_floatview_left_bg;
        public static int tw_floatview_right_bg;
        public static int tw_service_floatwindow;
        public static int tw_floatview_popumenu;
        public static int tw_getgiftcode_pop;
        public static int tw_downloadgame_sure;
        public static int tw_personcenter_gameintroduce;
        public static int tw_msg_fragment_detail;
        public static int tw_gift_fragment_detail;
        public static int tw_listview_fragment_personcenter_gift;
        public static int tw_notificationbar;
        public static int tw_listview_fragment_personcenter_download;
        public static int tw_listview_fragment_personcenter_msg;
        public static int pay_result;
        public static int tw_personcenter_msg_fragment;
        public static int tw_personcenter_homepage_fragment;
        public static int tw_personcenter_gift_fragment;
        public static int tw_personcenter_download_fragment;
        public static int tw_pay_gridview_item;
        public static int tw_account_register_quick;
        public static int tw_forget_password;
        public static int tw_forgetpwdemail_layout;
        public static int tw_frame;
        public static int tw_game_content;
        public static int tw_game_main;
        public static int tw_login;
        public static int tw_pay_way;
        public static int tw_pay_way_webview;
        public static int tw_login_history_popup;
        public static int tw_network_error;
        public static int tw_pay_center;
        public static int tw_pay_choice_money;
        public static int tw_pay_choice_money_card;
        public static int tw_pay_frame;
        public static int tw_personcenter_frame;
        public static int tw_pay_help;
        public static int tw_pay_help_2_item;
        public static int tw_pay_help_3_item;
        public static int tw_pay_help_list_item;
        public static int tw_pay_more;
        public static int tw_pay_pass;
        public static int tw_progressdialog;
        public static int tw_register;
        public static int tw_register_agreement;
        public static int tw_register_title;
        public static int tw_set_password;
        public static int tw_show_home_menu;
        public static int tw_title_bar;
        public static int tw_webview_frame;
        public static int tw_version_update;
        public static int tw_personal_center;
        public static int tw_changepwd_layout;
        public static int tw_bindingphone_layout;
        public static int tw_bindingemail_layout;
        public static int tw_forgetpwd_layout;
        public static int tw_pay_fragement_center;
        public static int tw_pay_fragement_kinds;
        public static int tw_pay_fragement_money;
        public static int tw_float_mark;
        public static int tw_float_menu;
        public static int tw_gamenotice;
        public static int tw_dialog_custom;
        public static int tw_service_center_dialog;
        public static int tw_fragment_complaint;
    }

    /**
     * R.id
     */
    private static String idType = "id";
    public static final class id {
        public static int tw_rg_float_radiogroup_left;
        public static int tw_rbtn_float_homepage_left;
        public static int tw_rbtn_float_msg_left;
        public static int tw_rbtn_float_gift_left;
        public static int tw_rbtn_float_suggest_left;
        public static int tw_rg_float_radiogroup_right;
        public static int tw_rbtn_float_homepage_right;
        public static int tw_rbtn_float_msg_right;
        public static int tw_rbtn_float_gift_right;
        public static int tw_rbtn_float_suggest_right;
        public static int tw_account_register_account;
        public static int tw_account_register_password;
        public static int tw_account_register_agreement;
        public static int tw_account_register_is_agree;
        public static int tw_account_register_show_password;
        public static int tw_register_button;
        public static int tw_register_login_button;
        public static int tw_password_method_one;
        public static int tw_password_method_two;
        public static int tw_password_i_know;
        public static int tw_findpwd_email_address;
        public static int tw_findpwd_email_code;
        public static int tw_topbar;
        public static int tw_titlepanel;
        public static int tw_content;
        public static int tw_webview_title_bar;
        public static int tw_game_main;
        public static int tw_web_load_progress;
        public static int tw_game_error_layout;
        public static int tw_account_layout;
        public static int tw_account_login_account;
        public static int tw_account_login_password;
        public static int tw_account_login_more;
        public static int tw_login_forget_password;
        public static int tw_account_login_reg_tips;
        public static int tw_account_login_reg;
        public static int tw_account_login_log;
        public static int tw_facebook_login_button;
        public static int tw_login_progress;
        public static int tw_login_remote;
        public static int tw_point_num_card;
        public static int tw_phone_pay;
        public static int tw_credit_pay;
        public static int tw_paypal_pay;
        public static int tw_google_play;
        public static int tw_iv_back_pay_way;
        public static int tw_iv_close_pay_way;
        public static int tw_title_pay_way;
        public static int tw_layout_pay_way_one;
        public static int tw_layout_pay_way_two;
        public static int tw_pay_way_line_top;
        public static int tw_pay_way_line_middle;
        public static int tw_pay_way_line_bottom;
        public static int tw_pay_way_webview;
        public static int tw_login_del_account;
        public static int tw_login_del_password;
        public static int tw_history_account;
        public static int tw_account_is_select;
        public static int tw_error_image;
        public static int tw_error_desc;
        public static int tw_logout_account;
        public static int tw_pay_title_bar_layout;
        public static int tw_show_exchange_rate_text;
        public static int tw_show_choice_gridview;
        public static int tw_money_count;
        public static int tw_money_unit;
        public static int tw_choice_result;
        public static int tw_sure_button;
        public static int tw_show_exchange_rate_text_card;
        public static int tw_show_choice_gridview_card;
        public static int tw_choice_result_card;
        public static int tw_cardIDText;
        public static int tw_cardId;
        public static int tw_passWordText;
        public static int tw_cardPassword;
        public static int tw_sure_button_card;
        public static int tw_personcenter_homepage;
        public static int tw_personcenter_msg;
        public static int tw_personcenter_gift;
        public static int tw_personcenter_bbs;
        public static int tw_pay_center;
        public static int tw_frame_scroll;
        public static int tw_scrollview_pay_fragment;
        public static int tw_help_scroll;
        public static int tw_help_change;
        public static int tw_icon_show_2;
        public static int tw_text_2;
        public static int tw_icon_2;
        public static int tw_pay_help_3_item_image;
        public static int tw_pay_help_3_item_tv;
        public static int tw_icon_show;
        public static int tw_text;
        public static int tw_text_item;
        public static int tw_icon;
        public static int tw_pay_pass_exit;
        public static int tw_pay_success_tips;
        public static int tw_pay_pass_show_result;
        public static int tw_login_progress_dialog;
        public static int tw_login_remote_dialog;
        public static int tw_progressdialog_content;
        public static int tw_account_register_quick;
        public static int tw_set_password_old;
        public static int tw_set_password_new;
        public static int tw_set_password_confirm;
        public static int tw_home_game_guide;
        public static int tw_home_game_exchange;
        public static int tw_home_feedback;
        public static int tw_bbs_game_icon;
        public static int tw_title_bar_button_left;
        public static int tw_title_bar_title;
        public static int tw_title_bar_progressbar;
        public static int tw_title_bar_button_right;
        public static int tw_title_left_btn_id;
        public static int tw_title_progress_bar_id;
        public static int tw_title_right_btn_id;
        public static int tw_title_txt_id;
        public static int tw_webview_goForward;
        public static int tw_webview_goBack;
        public static int tw_webview_control;
        public static int tw_bbs_game_name;
        public static int tw_frame_service_tel;
        public static int tw_webview_layout;
        public static int tw_title;
        public static int tw_version_update;
        public static int tw_progress_tip;
        public static int tw_time;
        public static int tw_personal_center_changebindphone_layout;
        public static int tw_personal_center_changebindemail_layout;
        public static int tw_personal_center_changebindphone_status;
        public static int tw_personal_center_changebindemail_status;
        public static int tw_personal_center_changepwd_layout;
        public static int tw_personal_center_persondata_layout;
        public static int tw_changepwd_confirm_btn;
        public static int tw_changepwd_confirm_pwd;
        public static int tw_changepwd_new_pwd;
        public static int tw_changepwd_old_pwd;
        public static int tw_bindingphone_code_btn;
        public static int tw_bindingemail_code_btn;
        public static int tw_bindingphone_code_edit;
        public static int tw_bindingphone_phone_Btn;
        public static int tw_bindingphone_phone_edit;
        public static int tw_bindingphone_tips;
        public static int tw_bindingemail_address_edit;
        public static int tw_bindingemail_code_edit;
        public static int tw_bindingemail_code_Btn;
        public static int tw_bindingemail_submit_btn;
        public static int tw_forgetpwd_account_edit;
        public static int tw_forgetpwd_code_btn;
        public static int tw_forgetpwd_submit_btn;
        public static int tw_forgetpwd_code_edit;
        public static int tw_forgetpwd_phone_btn;
        public static int tw_forgetpwd_phone_edit;
        public static int tw_pay_kinds;
        public static int tw_pay_money;
        public static int tw_pay_fragment_pay_money;
        public static int tw_pay_fragment_pay_game;
        public static int tw_pay_fragment_pay_account;
        public static int tw_pay_fragment_pay_card_layout;
        public static int tw_pay_account_layout;
        public static int tw_pay_game_layout;
        public static int tw_floatPersoncenter;
        public static int tw_floatClose;
        public static int tw_img_gamenotife;
        public static int tw_tv_noticetitle;
        public static int tw_img_closegamenotice;
        public static int tw_ll_login_progress;
        public static int tw_personcenter_fragment;
        public static int tw_msg_img;
        public static int tw_tv_msg_title;
        public static int tw_tv_msg_date;
        public static int tw_msg_gotomsg;
        public static int tw_tv_msg_content;
        public static int tw_listview_fragment_msg;
        public static int tw_listview_fragment_download;
        public static int tw_img_gameicon;
        public static int tw_tv_gamename;
        public static int tw_tv_game_introduce;
        public static int tw_btn_download;
        public static int tv_notify_percentum;
        public static int pb_notify;
        public static int tv_notify_apkname;
        public static int tv_notify_apklength;
        public static int tv_notify_speed;
        public static int img_notify_gameicon;
        public static int tw_rbtn_gift_allgift;
        public static int tw_rbtn_gift_alreadygift;
        public static int tw_ll_getgiftdata;
        public static int tw_listview_fragment_gift;
        public static int tw_gift_gameicon;
        public static int tw_tv_gift_name;
        public static int tw_tv_gift_surplus;
        public static int tw_tv_gift_deadline;
        public static int tw_btn_getgift;
        public static int tw_gift_gameicon_detail;
        public static int tw_tv_gift_name_detail;
        public static int tw_tv_gift_surplus_detail;
        public static int tw_tv_gift_deadline_detail;
        public static int tw_tv_back_detail;
        public static int tw_tv_gift_content_detail;
        public static int tw_btn_lookforgamecode;
        public static int tw_btn_lookforgamecode_port;
        public static int tw_tv_gift_getgift_detail;
        public static int tw_tv_msg_account_detail;
        public static int tw_tv_msg_content_detail;
        public static int tw_tv_msg_from_detail;
        public static int tw_tv_msg_date_detail;
        public static int tw_tv_msg_back_detail;
        public static int tw_img_detail_gameicon;
        public static int tw_tv_detail_gamename;
        public static int tw_tv_detail_gameintroduce;
        public static int tw_img_detail_back;
        public static int tw_img_icon_suregame;
        public static int tw_tv_gamename_suregame;
        public static int tw_download_cencal;
        public static int tw_download_sure;
        public static int tw_relat_gifttitle;
        public static int tw_relat_giftcode;
        public static int tw_relat_getgift_getting;
        public static int tw_img_icon_giftdetail;
        public static int tw_giftname_detail;
        public static int tw_tv_giftcode;
        public static int tw_getgiftcode_copy;
        public static int tw_rl_float_layout;
        public static int tw_rg_float_radiogroup;
        public static int tw_rbtn_float_homepage;
        public static int tw_rbtn_float_msg;
        public static int tw_rbtn_float_gift;
        public static int tw_rbtn_float_suggest;
        public static int img_floatwindows;
        public static int tw_contorl_center_promtlayout;
        public static int tw_contorl_center_inputlayout;
        public static int tw_contorl_center_clauselayout;
        public static int tw_contorl_center_buttomlayout;
        public static int tw_titlebar;
        public static int phone_binding;
        public static int game_specifiedmsglayout;
        public static int ll_dialogcustom;
        public static int tw_content_fl;
        public static int tw_call_center_rb;
        public static int tw_complaint_rb;
        public static int tw_revert_list_rb;
        public static int tw_record_list_rb;
    }

}
