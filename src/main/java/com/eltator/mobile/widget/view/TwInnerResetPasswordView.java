/*
 * Lets a user set a new password for an account passed in from an earlier view. resume reads the
 * account from the transfer info stored under RESET_PASSWORD_VIEW_ID, onClick checks the two
 * password fields, and toFindPwd sends the reset request on an AsyncTask while a progress dialog
 * is shown. On success it stores the MD5 of the new password in shared preferences, goes back, and
 * calls the static listener set through setChangePwdUsePhoneListener. The isChanging flag keeps
 * requests from overlapping.
 */
package com.eltator.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwListeners;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;
import com.eltator.mobile.widget.TwTransferInfo;

public class TwInnerResetPasswordView extends TwFrameInnerView implements View.OnClickListener {

    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private EditText mPwdEdit;
    private EditText mConfermEdit;
    private Button mConfirmBtn;
    private View mFrameView;
    private ScrollView mScrollView;
    TwTransferInfo info;
    private Dialog mProgressdialog = null;
    private boolean isChanging = false; // 避免连续多次点击
    private Activity mActivity;
    /**
     * Static, so one listener serves every instance of this view; the success branch calls it
     * directly, so it has to be set before a reset can succeed.
     */
    private static TwListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // Same frame nesting as the other inner views: the set-password layout becomes the only
        // child of the frame's scroll container.
        mFrameView = inflater.inflate(R.layout.tw_pay_frame, null);
        View view = inflater.inflate(R.layout.tw_set_password, null);
        mScrollView = (ScrollView) mFrameView.findViewById(R.id.tw_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    public TwInnerResetPasswordView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public static void setChangePwdUsePhoneListener(TwListeners.OnChangePwdUsePhoneListener changePwdUsePhoneListener) {
        mOnChangePwdUsePhoneListener = changePwdUsePhoneListener;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View rootView) {

        mTitleLeftButton = (TextView) rootView.findViewById(R.id.tw_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TwChangeCenterView.back(getContext());
            }
        });
        rootView.findViewById(R.id.tw_title_bar_button_right).setVisibility(View.GONE);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tw_title_bar_title);
        mTitleTextView.setText(R.string.tw_resetpwd_title);

        mPwdEdit = (EditText) rootView.findViewById(R.id.tw_set_password_old);
        mConfermEdit = (EditText) rootView.findViewById(R.id.tw_set_password_new);
        mConfirmBtn = (Button) rootView.findViewById(R.id.tw_set_password_confirm);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean isComeback, int previousInnerViewId) {
        // The account used by onClick comes from this entry and is re-read on every resume; unlike
        // the web view, this view does not remove the entry after reading it.
        info = TwChangeCenterView.getTransferInfo(TwViewID.RESET_PASSWORD_VIEW_ID);

    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn) {
            // Both inputs are trimmed first, so whitespace-only input counts as empty and
            // surrounding spaces never become part of the password.
            String password = mPwdEdit.getText().toString().trim();
            String passConferm = mConfermEdit.getText().toString().trim();

            // Checks run in order (new password empty, confirmation empty, mismatch), and only the
            // first failure shows a toast; for example "abc" and "abd" pass both empty checks and
            // hit the mismatch message.
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getContext(), "新密碼不能為空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(passConferm)) {
                Toast.makeText(getContext(), "確認密碼不能為空", Toast.LENGTH_SHORT).show();
            } else if (!password.equals(passConferm)) {
                Toast.makeText(getContext(), "兩次密碼不一致", Toast.LENGTH_SHORT).show();
            } else {
                // The account is read from the transfer info under the key "account" and cast to
                // String; only the trimmed, matching password is sent.
                toFindPwd((String) info.getValueByKey("account"), password);
            }
        }
    }

    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;

    private void toFindPwd(final String account, final String password) {
        // isChanging is set here and cleared only in onPostExecute, so taps on the confirm button
        // are ignored while a request is running.
        if (!isChanging) {
            isChanging = true;
            TwControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(), R.style.tw_LoginDialog,
                    getContext().getString(R.string.tw_progress_wait));
            mProgressdialog.show();

            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

                @Override
                protected Integer doInBackground(Void... params) {
                    // The blocking request runs off the main thread and returns an integer status,
                    // which onPostExecute turns into a message.
                    return TwLoginControl.getInstance().startFindPassword(getContext(), account, password);
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // The dialog is dismissed and the flag cleared before the switch, so every
                    // result, known or not, lets the user try again.
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isChanging = false;

                    // Each listed code has its own message; any other value, for example 0, falls
                    // through to the generic request-failed toast.
                    switch (result) {
                        // 验证码输入错误
                        case -14:
                            Toast.makeText(getContext(), "手機驗證碼輸入錯誤", Toast.LENGTH_SHORT).show();
                            break;
                        // 账号没有绑定手机号码
                        case -16:
                            Toast.makeText(getContext(), "賬號沒有綁定手機號碼", Toast.LENGTH_SHORT).show();
                            break;
                        case -15:
                            Toast.makeText(getContext(), "每天只能發送3次手機驗證碼", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(getContext(), "重置成功", Toast.LENGTH_SHORT).show();

                            // Only the MD5 hash of the new password is written, under
                            // "eltator_password", so later reads of that preference get the hash
                            // and not the plain text.
                            ImageUtils.setSharePreferences(mActivity, "eltator_password", MD5.getMD5String(password));
                            // The view navigates back first and notifies the listener afterwards.
                            TwChangeCenterView.back(getContext());
                            mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();

                            break;
                        case -17:
                            Toast.makeText(getContext(), "輸入的手機號碼與綁定的手機號碼不一致", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(getContext(), "發送請求失敗", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    super.onPostExecute(result);
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                }

            };
            mAsyncTask.execute();
        }

    }

    @Override
    protected void pause() {
        super.pause();
    }


}
