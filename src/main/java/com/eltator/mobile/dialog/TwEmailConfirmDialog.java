/*
 * Binds an email address to the current session in two steps: first a verification code is
 * requested for the typed address, then that code is submitted. showDia builds and shows a
 * CustomDialog from a layout looked up by name, then initView finds the views, so showDia must run
 * before any click. Clicks check the inputs and call toGetBinding with step 1 or 2. That method
 * runs TwLoginControl on a background thread while the isChanging flag turns away overlapping
 * requests. getDefault hands out one shared instance, so its fields carry over from one showDia
 * call to the next.
 */
package com.eltator.mobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwListeners;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.net.model.CommenHttpResult;
import com.eltator.mobile.net.model.GiftRecordListBean;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentHomePage;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.CommonAdapter;
import com.eltator.mobile.widget.TwChangeCenterView;

/**
 * Acts as the click listener for its own close icon, get-code text and confirm button.
 */
public class TwEmailConfirmDialog implements View.OnClickListener {

    private Context mContext;
    private float mWidth;
    private CustomDialog customDialog;

    private ImageView tw_close_dia_iv;
    private EditText tw_input_email_et;
    private EditText tw_input_verification_et;
    private TextView tw_get_verification_tv;
    private Button tw_confirm_btn;

    /**
     * Set to true when toGetBinding starts a request and back to false in onPostExecute; while it
     * is true, further taps start no new request.
     */
    private boolean isChanging = false;

    /**
     * Created again after each successful code request, so each success starts a fresh 60-second
     * countdown.
     */
    private TimeCount time;
    private CustProgressDialog mProgressdialog;

    private AsyncTask<Integer, Integer, CommenHttpResult> mAsyncTask;

    private int type;

    private CommonAdapter<GiftRecordListBean.DataBean> cAdapter;

    /**
     * A new CustomDialog is built on each call. The layout is added after show(), and initView
     * runs last because it searches customDialog.getV() for views that exist only once addView has
     * run.
     */
    public void showDia(Context context, float width) {
        mContext = context;
        mWidth = width;
        customDialog = new CustomDialog(context, mWidth);
        customDialog.show();
        customDialog.addView(AppInfoUtils.getStaticId(context, "tw_email_confirm_dialog", "layout"));
        initView();
    }

    /**
     * Filled in lazily by getDefault.
     */
    private static TwEmailConfirmDialog defaultInstance;

    private void initView() {
        tw_close_dia_iv = customDialog.getV().findViewById(getId("tw_close_dia_iv"));
        tw_close_dia_iv.setOnClickListener(this);

        tw_input_email_et = customDialog.getV().findViewById(getId("tw_input_email_et"));
        tw_input_verification_et = customDialog.getV().findViewById(getId("tw_input_verification_et"));
        tw_get_verification_tv = customDialog.getV().findViewById(getId("tw_get_verification_tv"));
        tw_get_verification_tv.setOnClickListener(this);
        tw_confirm_btn = customDialog.getV().findViewById(getId("tw_confirm_btn"));
        tw_confirm_btn.setOnClickListener(this);

    }

    /**
     * Set to the person-center page only after a successful bind, just before it is notified.
     */
    private TwListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;


    /**
     * The null check is repeated under the class lock so that two threads arriving together do not
     * each create an instance.
     */
    public static TwEmailConfirmDialog getDefault() {
        if (defaultInstance == null) {
            synchronized (TwEmailConfirmDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TwEmailConfirmDialog();
                }
            }
        }


        return defaultInstance;

    }

    /**
     * Resolves an id resource by name through mContext, so it gives no valid lookup until showDia
     * has set mContext.
     */
    private int getId(String idName) {

        return AppInfoUtils.getStaticId(mContext, idName, "id");

    }


    @Override
    public void onClick(View v) {

        if (v == tw_close_dia_iv) {
            customDialog.dismiss();
        } else if (tw_get_verification_tv == v) {

            // The check looks at the raw text, but the stored value is trimmed, so an entry of
            // only spaces passes here and is sent as an empty string.
            if (TextUtils.isEmpty(tw_input_email_et.getText())) {

                Toast.makeText(mContext, "請輸入郵箱地址", Toast.LENGTH_SHORT).show();
            } else {
                mEmailaddress = tw_input_email_et.getText().toString().trim();
                msubmitType = 1;
                toGetBinding(mEmailaddress, 1);
            }
        } else if (tw_confirm_btn == v) {
            if (TextUtils.isEmpty(tw_input_email_et.getText())) {
                Toast.makeText(mContext, "請輸入郵箱地址", Toast.LENGTH_SHORT).show();
            } else {
                mEmailaddress = tw_input_email_et.getText().toString().trim();

                if (TextUtils.isEmpty(tw_input_verification_et.getText())) {
                    Toast.makeText(mContext, "請輸入驗證碼", Toast.LENGTH_SHORT).show();
                } else {
                    mEmailcode = tw_input_verification_et.getText().toString().trim();
                    msubmitType = 2;
                    toGetBinding(mEmailcode, 2);
                }
            }
        }
    }

    private int msubmitType = 0;
    protected String mEmailaddress;
    protected String mEmailcode;

    private void toGetBinding(final String emailaddressorcode, final int type) {
        if (isChanging) {
            return;
        }
        isChanging = true;
        TwControlCenter.getInstance().setContinue(true);
        mProgressdialog = new CustProgressDialog(mContext, R.style.tw_LoginDialog,
                mContext.getString(R.string.tw_is_authentication));
        mProgressdialog.show();
        // The task keeps its own type, set from the execute argument in doInBackground and read in
        // onPostExecute. AsyncTask makes that write visible on the main thread. The task reads the
        // fields mEmailaddress and mEmailcode that onClick stored just before the call.
        mAsyncTask = new AsyncTask<Integer, Integer, CommenHttpResult>() {
            int type;

            @Override
            protected CommenHttpResult doInBackground(Integer... t) {
                CommenHttpResult mCommenHttpResult = null;
                type = t[0];
                // Step 1 asks the server to send a code to the address; step 2 submits the code.
                // Any other value leaves the result null.
                if (type == 1) {
                    mCommenHttpResult = TwLoginControl.getInstance().startGetBindingEmailCode(mContext, mEmailaddress);
                } else if (type == 2) {
                    mCommenHttpResult = TwLoginControl.getInstance().startBindingEmail(mContext, mEmailcode);
                }

                return mCommenHttpResult;
            }

            @Override
            protected void onPostExecute(CommenHttpResult commenHttpResult) {
                // The progress dialog is closed and the flag cleared before the result is
                // examined, so a failed request still lets the user try again.
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                isChanging = false;
                int results = commenHttpResult.getRet();
                // A ret of 1 counts as success; any other value shows the message returned with
                // the result.
                if (results == 1) {
                    if (type == 1) {
                        Toast.makeText(mContext, "獲取驗證碼成功", Toast.LENGTH_SHORT).show();
                        // The timer runs 60000 ms with 1000 ms ticks. For example, a tick with
                        // 45000 ms left shows 45 seconds on the button.
                        time = new TimeCount(60000, 1000);
                        time.start();
                    } else if (type == 2) {
                        Toast.makeText(mContext, "綁定成功", Toast.LENGTH_SHORT).show();
                        // Marks the session as having a bound email before leaving the view, so
                        // code that reads the session afterwards sees the new state.
                        TwBaseInfo.gSessionObj.setIsemail("1");
                        TwChangeCenterView.back(mContext);
                        mOnBindPhoneSucListener = TwPersonCenterFrgmentHomePage.getInstance();
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mOnBindPhoneSucListener != null) {
                                    mOnBindPhoneSucListener.onBindPhoneSucListener();
                                }
                            }
                        });

                        // Closed only after a successful bind; a failed bind leaves the dialog
                        // open for another try.
                        customDialog.dismiss();


                    }


                } else {
                    Toast.makeText(mContext, commenHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(commenHttpResult);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        };
        mAsyncTask.execute(type);
    }

    /**
     * Disables the get-code text for the length of the countdown, shows the whole seconds left,
     * and enables it again when time runs out.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mContext != null) {
                tw_get_verification_tv.setClickable(false);
                tw_get_verification_tv.setText("重新發送" + millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            if (mContext != null) {
                tw_get_verification_tv.setText("重新發送");
                tw_get_verification_tv.setClickable(true);
            }
        }
    }


}
