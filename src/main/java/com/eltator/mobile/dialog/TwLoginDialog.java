/*
 * Runs a login dialog with account and password fields, a dropdown of saved logins, and buttons
 * for register, forgot password and FaceBookControl login. A valid login tap starts a spinner and
 * passes the account, password and an isInput flag to TwLoginControl, with mHandler registered as
 * its reply target. mHandler stops the spinner or dismisses the dialog, clears isLogining and
 * forwards a result code to EltaTorCallBackListener.mOnLoginProcessListener. The saved-login list
 * is static and set through setList. mCurrPassword holds the password last filled in by code, and
 * comparing against it at login decides isInput.
 */
package com.eltator.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.appsflyer.AppsFlyaerUtil;
import com.eltator.mobile.base.R;
import com.eltator.mobile.haiwai.FaceBookControl;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.LoginInfo;

import java.util.List;

@SuppressLint("InlinedApi")
public class TwLoginDialog extends Dialog implements android.view.View.OnClickListener {

    private static final String TAG = "TwLoginDialog";

    private EditText mAccount;// 用户名
    private EditText mPassword; // 密码

    private String mAccountText; // 用户名
    private String mPasswordText; // 密码

    /**
     * Recomputed on every login tap from the mCurrPassword comparison, so a value given to
     * setIsInput only lasts until the next login tap.
     */
    private boolean isInput = false; // 用户是否手动输入

    private Button mLoginButton; // 登录按钮
    private Button mRegisterButton; // 注册按钮
    private ImageView mLoginMore; // 登录更多按钮
    private TextView mForgetPassword;// 忘记密码
    /**
     * The account row; its width sizes the history popup and it is the popup's anchor.
     */
    private LinearLayout mLayout;

    private ImageView mImageRemote;
    private View mLoginProgress;

    private ListView mListView;
    /**
     * Built lazily by clickLoginMore and set back to null by closePopWindow, so the next open
     * builds a new one; isShow tracks whether it is on screen.
     */
    private PopupWindow pop;
    private LoginHistoryAdapter mAdapter;

    /**
     * Set on a login tap, cleared when validation fails or when mHandler handles any message;
     * while true, onClick ignores every click.
     */
    private boolean isLogining = false;// 是否在进行登录状态

    /**
     * Read only in onCreate, so setViewSize must be called before the dialog is first shown to
     * have any effect.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Static and shared by all instances; when it is null or empty the more button does nothing.
     */
    private static List<LoginInfo> mLoginInfoList = null;
    /**
     * Overwritten by each constructor, so it refers to the most recently built dialog, which is
     * the one mHandler dismisses.
     */
    private static TwLoginDialog instance;
    private ImageView mDeleteAccount;
    private ImageView mDeletePassword;
    private Button mFaceBookLogin;
    private boolean isShow = false;


    /**
     * Baseline for the isInput decision; setPasswordText and choosing a history row both move it.
     */
    private String mCurrPassword = "";

    /**
     * Returns null until a dialog has been constructed.
     */
    public static TwLoginDialog getInstance() {
        return instance;
    }

    public TwLoginDialog(Context context) {
        super(context, R.style.tw_CustomDialog);

        this.mContext = context;
        this.mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        instance = this;

    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only on API 19 and above; older versions get SYSTEM_UI_FLAG_LOW_PROFILE instead.
        int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = 0X1000;
        // Only the navigation bar is hidden at first; the listener below reapplies the full
        // fullscreen flag set whenever the system UI visibility changes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions |= SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }

                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so mLayoutParams given to setContentView decide the dialog's
        // size.
        RelativeLayout loginView = (RelativeLayout) inflater.inflate(R.layout.tw_login, null);
        this.setContentView(loginView, mLayoutParams);

        mFaceBookLogin = (Button) loginView.findViewById(R.id.tw_facebook_login_button);
        mFaceBookLogin.setOnClickListener(this);

        mAccount = (EditText) loginView.findViewById(R.id.tw_account_login_account);
        mPassword = (EditText) loginView.findViewById(R.id.tw_account_login_password);

        mLoginButton = (Button) loginView.findViewById(R.id.tw_account_login_log);
        mLoginButton.setOnClickListener(this);
        mRegisterButton = (Button) loginView.findViewById(R.id.tw_account_login_reg);
        mRegisterButton.setOnClickListener(this);
        mLoginMore = (ImageView) loginView.findViewById(R.id.tw_account_login_more);
        mLoginMore.setOnClickListener(this);

        mForgetPassword = (TextView) loginView.findViewById(R.id.tw_login_forget_password);
        mForgetPassword.setOnClickListener(this);

        mLayout = (LinearLayout) loginView.findViewById(R.id.tw_account_layout);
        mImageRemote = (ImageView) loginView.findViewById(R.id.tw_login_remote);
        mLoginProgress = loginView.findViewById(R.id.tw_login_progress);
        mLoginProgress.setOnClickListener(this);
        // Hidden until a login tap passes validation.
        mLoginProgress.setVisibility(View.GONE);
        mLoginProgress.setOnClickListener(this);

        // Seeds the fields with any text given to setAccountText or setPasswordText before the
        // view existed.
        mAccount.setText(mAccountText);
        mPassword.setText(mPasswordText);

        mDeleteAccount = (ImageView) loginView.findViewById(R.id.tw_login_del_account);
        mDeleteAccount.setOnClickListener(this);

        mDeletePassword = (ImageView) loginView.findViewById(R.id.tw_login_del_password);
        mDeletePassword.setOnClickListener(this);

        // The baseline for the isInput comparison on login is the password present when the view
        // is created; setPasswordText moves it when it fills the field later.
        mCurrPassword = mPassword.getText().toString();

        // Any focus change closes the history popup; the clear icon appears only when focus
        // arrives on non-empty text and is hidden when focus leaves.
        mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mAccount.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (text != null && !text.equals("")) {
                        mDeleteAccount.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeleteAccount.setVisibility(View.GONE);
                }
            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mPassword.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (text != null && !text.equals("")) {
                        mDeletePassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeletePassword.setVisibility(View.GONE);
                }
            }
        });

        // Touches outside do not close the dialog; the back key is handled in onKeyDown.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Stores the reference, and the adapter reads it on each call, so later changes to the list
     * show up in the dropdown.
     */
    public static void setList(List<LoginInfo> list) {
        mLoginInfoList = list;
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        this.mLayoutParams = layoutParams;
    }

    @Override
    public void onClick(View v) {
        // All branches, including register and the clear icons, are blocked while a login is in
        // progress.
        if (!isLogining) {
            if (v == mLoginButton) { // 登录
                AppsFlyaerUtil.getInstance().Af_register(mContext);
                isLogining = true;
                String account = mAccount.getText().toString();
                String password = mPassword.getText().toString();
                closePopWindow();

                // For example, after setPasswordText("abc123") an untouched field gives isInput
                // false, while editing it to "abc124" gives true.
                if (mCurrPassword.equals(password)) {//没改密码的时候isInput是false
                    isInput = false;
                } else {
                    isInput = true;
                }

                if (checkLoginInputText(account, password)) {
                    mLoginProgress.setVisibility(View.VISIBLE);

                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.tw_login_anim);
                    anim.setInterpolator(new LinearInterpolator());

                    mImageRemote.startAnimation(anim);

                    // The handler is registered before the thread starts so that replies reach
                    // this dialog.
                    TwLoginControl.setmHandler(mHandler);
                    TwLoginControl.getInstance().startLoginThread(mContext, account, password, isInput);

                } else {
                    // Reset so the user can correct the input after the toast and try again.
                    isLogining = false;

                }
            } else if (v == mRegisterButton) { // 注册
                AppsFlyaerUtil.getInstance().Af_register(mContext);
                TwControlCenter.getInstance().register(mContext);

            } else if (v == mLoginProgress) {
                mImageRemote.clearAnimation();
                mLoginProgress.setVisibility(View.GONE);

            } else if (v == mLoginMore) {
                clickLoginMore();

            } else if (v == mForgetPassword) {
                Log.i(TAG, "wd_login_forget_password");
                TwPlatform.getInstance().twEnterForgetPwdCenter(mContext);

            } else if (v == mDeleteAccount) {
                // Clearing the account also clears the password, since that password belonged to
                // the account.
                mAccount.setText("");
                mPassword.setText("");
                mDeleteAccount.setVisibility(View.GONE);

            } else if (v == mDeletePassword) {
                mPassword.setText("");
                mDeletePassword.setVisibility(View.GONE);

            } else if (v == mFaceBookLogin) {
                // Dismissing first also closes the popup through the overridden dismiss.
                dismiss();
                FaceBookControl.getInstance().loginFacebook();
                AppsFlyaerUtil.getInstance().Af_register(mContext);
            } else {
                Log.i(TAG, "onClick default");
            }
        }

    }

    /**
     * Ignores taps when there are no saved logins. The first open builds the list and popup at
     * mLayout's width; later taps toggle the same popup until closePopWindow discards it.
     */
    private void clickLoginMore() {
        if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
            if (pop == null) {
                if (mAdapter == null) {
                    mAdapter = new LoginHistoryAdapter();
                }
                mListView = new ListView(mContext);
                pop = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                mListView.setAdapter(mAdapter);
                pop.showAsDropDown(mLayout);
                isShow = true;
            } else {
                if (isShow) {
                    pop.dismiss();
                    isShow = false;
                } else if (!isShow) {
                    pop.showAsDropDown(mLayout);
                    isShow = true;
                }
            }
        }
    }

    /**
     * Requires an account of at least 4 characters and a password of at least 6, checking the
     * account first so only one toast appears: "abc" with "secret1" fails on the account, "abcd"
     * with "12345" fails on the password.
     */
    public boolean checkLoginInputText(String account, String password) {
        boolean checkResult = false;
        if (account != null && account.length() >= 4) {
            if (password != null && password.length() >= 6) {
                checkResult = true;
            } else {
                Toast.makeText(getContext(), R.string.tw_password_null, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.tw_eltatorAcount_check, Toast.LENGTH_SHORT).show();
        }
        return checkResult;
    }

    /**
     * Null is ignored; the text is kept for onCreate and also written to the field if it already
     * exists.
     */
    public void setAccountText(String AccountText) {
        if (AccountText != null) {
            this.mAccountText = AccountText;
            if (mAccount != null) {
                mAccount.setText(mAccountText);
            }

        }
    }

    /**
     * The baseline moves only when the field exists; before that, onCreate reads it from the
     * seeded field.
     */
    public void setPasswordText(String PasswordText) {
        if (PasswordText != null) {
            this.mPasswordText = PasswordText;
            if (mPassword != null) {
                mPassword.setText(mPasswordText);
                mCurrPassword = mPasswordText;
            }
        }
    }

    public void setIsInput(boolean input) {
        this.isInput = input;
    }

    /**
     * Builds one row per saved login, reading the static list on every call.
     */
    class LoginHistoryAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public LoginHistoryAdapter() {
            this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Only constructed from clickLoginMore after the list was found non-empty.
            Log.i(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
        }

        @Override
        public int getCount() {
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i(TAG, "getView position:" + position);
            // Name and password are read before the view is bound so the click listener below can
            // capture them.
            final String name = mLoginInfoList.get(position).getU();
            final String password = mLoginInfoList.get(position).getP();
            Holder mHolder;
            // Reuses the Holder stored in the tag of a recycled row to avoid repeated findViewById
            // calls.
            if (convertView == null) {//没有复用的view
                convertView = mInflater.inflate(R.layout.tw_login_history_popup, null);
                mHolder = new Holder();
                mHolder.view = (TextView) convertView
                        .findViewById(R.id.tw_history_account);

                mHolder.image = (ImageView) convertView.findViewById(R.id.tw_account_is_select);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            if (mHolder != null) {
                convertView.setId(position);
                mHolder.setId(position);
                mHolder.view.setText(name);

                // The mark is shown on the row whose name matches the account currently in the
                // field.
                if (name.equals(mAccount.getText().toString())) {
                    mHolder.image.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image.setVisibility(View.GONE);
                }

                // A new listener is attached on every bind so that it captures this row's name and
                // password.
                mHolder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 选中历史账号，填入账号和密码
                        pop.dismiss();

                        // Filling both fields and moving the baseline means an unedited login
                        // sends isInput false; pop is hidden but kept, so the next tap on more
                        // shows it again, and the refresh moves the mark to the chosen row.
                        mAccount.setText(name);
                        mPassword.setText(password);

                        mCurrPassword = password;
                        isShow = false;

                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's views; setId gives both of them the row position.
         */
        class Holder {

            TextView view;
            ImageView image;

            void setId(int position) {
                view.setId(position);
                image.setId(position);
            }

        }
    }

    /**
     * Closes the popup before the dialog goes away.
     */
    @Override
    public void dismiss() {
        closePopWindow();
        super.dismiss();
    }

    /**
     * Acts only when the popup is showing; a hidden popup is kept for reuse by clickLoginMore.
     */
    private void closePopWindow() {
        if (isShow && pop != null) {
            pop.dismiss();
            pop = null;
            isShow = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tells the login listener with -1, then lets Dialog handle the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitLogin() {
        if (EltaTorCallBackListener.mOnLoginProcessListener != null) {
            EltaTorCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the dialog. Codes
     * other than the cases below are forwarded as -100.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int code = -100;

            switch (msg.what) {
                // Dismisses the static instance, clears dialogs through TwLoginControl, and
                // reports 0.
                case -96:

                    instance.dismiss();
                    TwLoginControl.clearAllDialog();

                    code = 0;
                    break;

                // Stops the spinner, shows a toast and reports -3.
                case -99: // 网络错误

                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), R.string.tw_network_error, Toast.LENGTH_SHORT).show();
                    code = -3;
                    break;

                // This case and the next stop the spinner, show their own toast, and both report
                // -100.
                case -97: // 输入的格式错误
                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), R.string.tw_input_form_error, Toast.LENGTH_SHORT).show();
                    code = -100;
                    break;
                case -98:// 错误的参数传递
                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), R.string.tw_error_parameters, Toast.LENGTH_SHORT).show();
                    code = -100;
                    break;
                default:
                    break;
            }
            // Runs for every message: login taps are enabled again and the handler is
            // unregistered, so a later reply cannot reach this dialog. For example, what -99
            // reaches the listener as -3.
            isLogining = false;

            TwLoginControl.setmHandler(null);

            if (EltaTorCallBackListener.mOnLoginProcessListener != null) {
                EltaTorCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
            }
        }
    };

}
