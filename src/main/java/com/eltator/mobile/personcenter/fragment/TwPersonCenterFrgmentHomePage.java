/*
 * Builds the person-center home page with three actions: log out, change password and bind email.
 * The shared instance inflates its layout in onCreateView and wires the views in
 * onActivityCreated. Logout goes through TwPlatform and forwards the result code to the
 * login-process handler and to the listener set with setOnLogoutFinishListener. As a bind
 * listener, the page also updates its status text when binding succeeds.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwListeners;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.R;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.view.TwViewID;

public class TwPersonCenterFrgmentHomePage extends Fragment implements View.OnClickListener, com.eltator.mobile.TwListeners.OnBindPhoneSucListener {
    private static TwPersonCenterFrgmentHomePage mPersonCenterFrgmentHomePage;//单例模式
    private final String TAG = "TwPersonCenterFrgmentHomePage";
    private LinearLayout mChangePwdLayout;
    private LinearLayout mBindPhoneLayout;
    private TextView mBindPhoneStatus;
    /**
     * Static, so one listener serves every instance and the last setter call wins.
     */
    private static TwListeners.OnLogoutFinishListener mOnLogoutFinishListener;

    /**
     * 设置注销完成的监听
     *
     * @param listener
     */
    public static void setOnLogoutFinishListener(com.eltator.mobile.TwListeners.OnLogoutFinishListener listener) {
        mOnLogoutFinishListener = listener;

    }

    /**
     * 单例模式
     *
     * @return TwPersonCenterFrgmentHomePage
     */
    public static synchronized TwPersonCenterFrgmentHomePage getInstance() {
        if (mPersonCenterFrgmentHomePage == null) {
            mPersonCenterFrgmentHomePage = new TwPersonCenterFrgmentHomePage();
        }
        return mPersonCenterFrgmentHomePage;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tw_personcenter_homepage_fragment, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through getView here, which works because onCreateView has already
        // returned the inflated layout.
        initView(getView());
    }

    private void initView(View view) {
        Button btnLogout = (Button) view.findViewById(R.id.tw_logout_account);
        //        注销账号
        btnLogout.setText("註銷帳號");
        btnLogout.setTextSize(20);
//        设置字体颜色
        btnLogout.setTextColor(Color.WHITE);
//        注销账户的监听事件
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs off the main thread, so UI work is posted with runOnUiThread on
                // the activity taken here; the fragment may be detached by the time it comes.
                final Activity activity = getActivity();
                TwPlatform.getInstance().twLogout(activity, new EltaTorCallBackListener.OnCallbackListener() {
                    @Override
                    public void callback(final int code) {
                        // TwChangeCenterView.back runs directly on the callback's thread, before
                        // the UI work is posted.
                        TwChangeCenterView.back(activity);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only code -82 tears down the floating view. Every code,
                                // including -82, is then sent to the login-process handler and the
                                // logout listener when each is set.
                                if (code == -82) {
                                    TwFloatView.getInstance().onDestroyFloatView();
                                }
                                if (null != EltaTorCallBackListener.mOnLoginProcessListener) {
                                    EltaTorCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
                                }
                                if (mOnLogoutFinishListener != null) {
                                    mOnLogoutFinishListener.onLogoutFinishListener(code);
                                }
                            }
                        });
                    }
                });
            }
        });
//        修改密码界面
        mChangePwdLayout = (LinearLayout) view.findViewById(R.id.tw_personal_center_changepwd_layout);
        // Both layouts use this fragment's onClick, which tells them apart by object identity.
        mChangePwdLayout.setOnClickListener(this);

//        修改绑定界面
        mBindPhoneLayout = (LinearLayout) view.findViewById(R.id.tw_personal_center_changebindphone_layout);
        //         设置监听事件
        mBindPhoneLayout.setOnClickListener(this);
//        显示绑定状态
        mBindPhoneStatus = (TextView) view.findViewById(R.id.tw_personal_center_changebindphone_status);
//        判断绑定状态
        if (!TwPlatform.getInstance().isFaceBook()) {
            // Needs TwBaseInfo.gSessionObj and its isemail value to be set before the view is
            // built.
            if (TwBaseInfo.gSessionObj.getIsemail().equals("1")) {
                mBindPhoneStatus.setText("已綁定");
                mBindPhoneLayout.setClickable(false);
            } else {
                mBindPhoneStatus.setText("未綁定");
            }
        } else {
            mBindPhoneLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mChangePwdLayout) {
            // Opens the change-password view in the centre view.
            TwChangeCenterView.toShowNextView(TwViewID.CHANGE_PASSWORD_VIEW_ID, null);
        } else if (v == mBindPhoneLayout) {
            // Opens the email-binding view in the centre view.
            TwChangeCenterView.toShowNextView(TwViewID.BINDING_EMAIL_VIEW_ID, null);
        }
    }

    @Override
    public void onBindPhoneSucListener() {
        // This callback can arrive before initView has run, so each view is null-checked before it
        // is updated. It then sets the same bound state that initView shows for an isemail value
        // of "1".
        if (null != mBindPhoneStatus) {
            mBindPhoneStatus.setText("已綁定");
        }
        if (null != mBindPhoneLayout) {
            mBindPhoneLayout.setClickable(false);
        }
    }
}
