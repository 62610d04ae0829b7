/*
 * Resets a forgotten password by email in two steps: first a code is requested for an account and
 * address, then the account and that code are submitted. Clicks check the inputs and call
 * toFindPwd with step 1 or 2, which runs TwLoginControl in the background while isChanging turns
 * away overlapping requests. A successful code request starts a 60-second resend countdown. A
 * successful check opens the reset-password view and the reset dialog, carrying the account and
 * registering this dialog as their listener. Either callback then dismisses this dialog, and
 * onDestroy stops the countdown.
 */
package com.eltator.mobile.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwListeners;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.BaseCustomFragmentDialog;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.CommenHttpResult;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwTransferInfo;
import com.eltator.mobile.widget.view.TwInnerResetPasswordView;
import com.eltator.mobile.widget.view.TwViewID;

/**
 * Implements the reset-view and reset-dialog callbacks so that finishing the reset can close this
 * dialog.
 */
public class TwForgetPsdEmailDialog extends BaseCustomFragmentDialog implements View.OnClickListener, TwListeners.OnChangePwdUsePhoneListener, TwResetPasswordDialog.ResetPasswordLister {

    private EditText mAccountEdit;
    private EditText mEmailAddressEdit;
    private EditText mEmailCodeEdit;
    private Button mGetCodeBtn;
    private Button mSutmitBtn;
    private TimeCount time;
    private boolean isChanging = false;
    private CustProgressDialog mProgressdialog;
    private AsyncTask<Integer, Integer, CommenHttpResult> mAsyncTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inherited rootView is reused when it already exists, so view lookup and listener
        // setup happen only once even if the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tw_forgetpwdemail_layout, container, false);
            initView();
        }

        // This must happen before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    private void initView() {
        mAccountEdit = (EditText) rootView.findViewById(R.id.tw_forgetpwd_account_edit);
        mEmailAddressEdit = (EditText) rootView.findViewById(R.id.tw_findpwd_email_address);
        mEmailCodeEdit = (EditText) rootView.findViewById(R.id.tw_findpwd_email_code);
        mGetCodeBtn = (Button) rootView.findViewById(R.id.tw_forgetpwd_code_btn);
        mSutmitBtn = (Button) rootView.findViewById(R.id.tw_forgetpwd_submit_btn);
        mGetCodeBtn.setOnClickListener(this);
        mSutmitBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The account and email checks come before the button test, so both buttons require them.
        // For example, tapping submit with an empty account shows the username message and sends
        // nothing.
        if (TextUtils.isEmpty(mAccountEdit.getText())) {

            Toast.makeText(mContext, "用戶名不能為空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(mEmailAddressEdit.getText())) {

            Toast.makeText(mContext, "郵箱地址不能為空", Toast.LENGTH_SHORT).show();

        } else if (v == mGetCodeBtn) {
            toFindPwd(mAccountEdit.getText().toString().trim(), mEmailAddressEdit.getText().toString().trim(), 1);

        } else if (v == mSutmitBtn) {

            if (TextUtils.isEmpty(mEmailCodeEdit.getText())) {

                Toast.makeText(mContext, "驗證碼不能為空", Toast.LENGTH_SHORT).show();

            } else {

                // Step 2 sends the account and the code; the email address is not part of this
                // request.
                toFindPwd(mAccountEdit.getText().toString().trim(), mEmailCodeEdit.getText().toString().trim(), 2);

            }
        }
    }


    /**
     * The parameters are final so the anonymous task can read them; addressorcode is the email
     * address for step 1 and the code for step 2.
     */
    private void toFindPwd(final String account, final String addressorcode, final int type) {


        if (isChanging) {

            return;

        }

        isChanging = true;

        TwControlCenter.getInstance().setContinue(true);

        mProgressdialog = new CustProgressDialog(mContext, R.style.tw_LoginDialog,

                mContext.getString(R.string.tw_progress_wait));

        mProgressdialog.show();

        mAsyncTask = new AsyncTask<Integer, Integer, CommenHttpResult>() {
            // Set from the execute argument in doInBackground and read on the main thread in
            // onPostExecute.
            int type;

            @Override
            protected CommenHttpResult doInBackground(Integer... args) {

                type = args[0];

                CommenHttpResult mResult = null;

                // Any type other than 1 or 2 leaves the result null, which onPostExecute only
                // logs.
                if (type == 1) {

                    mResult = TwLoginControl.getInstance().startFindPsdByEmailGetCode(mContext, account, addressorcode);

                } else if (type == 2) {

                    Log.i("eltator", "startFindPsdByEmail 222");
                    mResult = TwLoginControl.getInstance().startFindPsdByEmail(mContext, account, addressorcode);

                }

                return mResult;

            }

            @Override
            protected void onPostExecute(CommenHttpResult commenHttpResult) {
                // The progress dialog is closed and the flag cleared before the result is checked,
                // so the user can retry after a failure or a null result.
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                isChanging = false;
                Log.i("eltator", "onPostExecute 222");

                if (commenHttpResult != null) {
                    int result = commenHttpResult.getRet();

                    if (result == 1) {

                        if (type == 1) {
                            Toast.makeText(mContext, "獲取郵箱驗證碼成功", Toast.LENGTH_SHORT).show();
                            // 60000 ms with 1000 ms ticks gives a resend countdown of about one
                            // minute.
                            time = new TimeCount(60000, 1000);
                            time.start();
                        } else if (type == 2) {
                            Toast.makeText(mContext, "驗證成功", Toast.LENGTH_SHORT).show();
                            // The account travels to the reset view under the key "account".
                            TwTransferInfo twTransferInfo = new TwTransferInfo(TwViewID.RESET_PASSWORD_VIEW_ID);
                            twTransferInfo.addElement("account", account);

                            // The listener is registered before the view is shown, so the reset
                            // view can reach this dialog as soon as it appears.
                            TwInnerResetPasswordView.setChangePwdUsePhoneListener(TwForgetPsdEmailDialog.this);
                            TwChangeCenterView.toShowNextView(TwViewID.RESET_PASSWORD_VIEW_ID, twTransferInfo);


                            // The reset dialog also receives the account and reports back through
                            // setPasswordSucces.
                            TwResetPasswordDialog twResetPasswordDialog = new TwResetPasswordDialog(account);
                            twResetPasswordDialog.setResetPasswordLister(TwForgetPsdEmailDialog.this);
                            // A dialog closed while the code was checked shows no reset dialog.
                            if (isAdded()) {
                                twResetPasswordDialog.show(getFragmentManager(), "loginDialog");
                            }

                        }
                    } else {
                        Toast.makeText(mContext, commenHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    android.util.Log.e("eltator", "com.eltator.mobile.dialog.TwForgetPsdEmailDialog.onPostExecute.CommenHttpResult is null");
                }
                super.onPostExecute(commenHttpResult);

            }

            @Override
            protected void onCancelled() {
                Log.i("oncancelled", "onCancelled");
                super.onCancelled();

            }

        };

        mAsyncTask.execute(type);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the resend cooldown, which would otherwise keep updating a dismissed dialog.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * When the reset view reports completion, this dialog closes.
     */
    @Override
    public void onChangePwdUsePhoneListener() {

        dismiss();
    }

    /**
     * When the reset dialog reports success, this dialog closes.
     */
    @Override
    public void setPasswordSucces() {
        dismiss();
    }

    /**
     * Disables the get-code button while counting down and enables it at the end. The label shows
     * whole seconds, so 30500 ms left shows 30.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Guards only on mContext; onDestroy cancels the timer, so the ticks stop once the
            // dialog is dismissed.
            if (mContext != null) {
                mGetCodeBtn.setClickable(false);
                mGetCodeBtn.setText("重新發送" + millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            if (mContext != null) {
                mGetCodeBtn.setText("重新發送");
                mGetCodeBtn.setClickable(true);
            }
        }
    }

}
