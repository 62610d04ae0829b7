package com.eltator.mobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.statistics.util.ToastUtils;

/**
 * Shows the user-center dialog with the account name and role name, and sends taps to the
 * email-confirm, password-change, gift-center and recharge-record dialogs. It also closes itself
 * or logs out to switch accounts. A new CustomDialog is built on every showDialog call, and
 * initView resolves each widget id by name through the saved context.
 */
public class TwUserCenterDialog implements View.OnClickListener {

    private CustomDialog customDialog;
    private Context mContext;
    private float mWidth;
    public static TwUserCenterDialog defaultInstance;

    private TextView tw_confirm_email_tv, tw_change_psd_tv, tw_gift_center_tv, tw_recharge_tv, tw_account_name_tv,tw_account_role_tv, tw_Confirm_email_tv;
    private ImageView tw_close_dai_iv;
    private TextView tw_switch_account;

    /**
     * The context must be an Activity, because the switch-account tap casts it to one for logout.
     */
    public void showDialog(Context mContext) {
        this.mContext = mContext;
        mWidth = 0.6f;
        // The width factor is fixed at 0.6, while the dialogs opened from here use 0.65.
        customDialog = new CustomDialog(mContext, mWidth);
        customDialog.show();
        customDialog.addView(AppInfoUtils.getStaticId(mContext,
                "tw_user_center_dialog", "layout"));
        initView();
    }

    /**
     * 获取单例对象
     */
    public static TwUserCenterDialog getDefault() {
        if (defaultInstance == null) {
            synchronized (TwStoredRecordsDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TwUserCenterDialog();
                }
            }
        }

        return defaultInstance;
    }

    private void initView() {
        tw_confirm_email_tv = (TextView) customDialog.getV()
                .findViewById(getId("tw_confirm_email_tv"));
        tw_confirm_email_tv.setOnClickListener(this);
        tw_change_psd_tv = (TextView) customDialog.getV()
                .findViewById(getId("tw_change_psd_tv"));
        tw_change_psd_tv.setOnClickListener(this);
        tw_gift_center_tv = (TextView) customDialog.getV()
                .findViewById(getId("tw_gift_center_tv"));
        tw_gift_center_tv.setOnClickListener(this);
        tw_recharge_tv = (TextView) customDialog.getV()
                .findViewById(getId("tw_recharge_tv"));
        tw_recharge_tv.setOnClickListener(this);

        tw_close_dai_iv = (ImageView) customDialog.getV().findViewById(
                getId("tw_close_dai_iv"));
        tw_close_dai_iv.setOnClickListener(this);

        tw_account_name_tv = (TextView) customDialog.getV().findViewById(
                getId("tw_account_name_tv"));
        tw_account_name_tv.setText("賬號：" + TwUserInfo.getInstance().getUserName());

        tw_account_role_tv = (TextView) customDialog.getV().findViewById(getId("tw_account_role_tv"));
        tw_switch_account = (TextView) customDialog.getV().findViewById(getId("tw_switch_account"));
        tw_switch_account.setOnClickListener(this);

        // Falls back to placeholder role text when either the extra data or its role name is null.
        if ((TwPlatform.getInstance().mExtraData == null) || (TwPlatform.getInstance().mExtraData.getRoleName() == null)) {
            tw_account_role_tv.setText("角色名：暫無角色名");
        } else {
            tw_account_role_tv.setText("角色名：" + TwPlatform.getInstance().mExtraData.getRoleName());
        }


    }

    private int getId(String idName) {
        return AppInfoUtils.getStaticId(mContext, idName, "id");
    }

    @Override
    public void onClick(View view) {
        if (view == tw_confirm_email_tv) {
            // For Facebook logins, email confirmation and password change only show a toast and
            // open no dialog.
            if(TwPlatform.getInstance().isFaceBook()){
                ToastUtils.toastShow(mContext,"facebook登入不用確認郵箱");
            }else {
                TwEmailConfirmDialog.getDefault().showDia(mContext, 0.65f);
            }
        }else if (view == tw_change_psd_tv) {
            if(TwPlatform.getInstance().isFaceBook()){
                ToastUtils.toastShow(mContext,"facebook登入無法修改密碼");
            }else {
                TwChangePsdDia.getDefault().showPsdDia(mContext, 0.65f);
            }
        }else if(view == tw_gift_center_tv){
            TwGiftCenterDialog.getDefault().showDia(mContext, 0.65f);
        }else if(view == tw_recharge_tv){
            TwRechargeRecortDialog.getDefault().showDialog(mContext, 0.65f);
        }else if(tw_close_dai_iv == view){
            customDialog.dismiss();
        }else if(view == tw_switch_account) {
            //切换账号
            TwCallBack.getInstance().logout((Activity) mContext);
            customDialog.cancel();
        }
    }
}
