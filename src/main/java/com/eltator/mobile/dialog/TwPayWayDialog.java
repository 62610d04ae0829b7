/*
 * Lets the player choose an overseas payment method and starts the payment they pick. The
 * constructor packs the purchase details into a TwPayParams. onCreate inflates the chooser and
 * routes the close button and five method buttons to onClick. Four methods open a web page through
 * TwPayWayWebControl with the shared params and a page URL. Google Play instead runs an AsyncTask
 * that asks PayService for an order id off the main thread, parses the reply, then hands the pkey,
 * order and product id to GooglePay. mContext is cast to Activity for the progress dialog and
 * billing, so callers must pass an Activity.
 */
package com.eltator.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltator.mobile.TwPayWayWebControl;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.R;
import com.eltator.mobile.haiwai.GooglePay;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.service.PayService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 海外渠道支付选择
 */
@SuppressLint("SetJavaScriptEnabled")
public class TwPayWayDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "TwPayWayDialog";
    private ViewGroup.LayoutParams mLayoutParams;

    private Context mContext;
    private TwPayParams mParams;

    private static TwPayWayDialog instance;

    private boolean isLoad = false;

    // payWay
    private String base_url = "https://www.paysite.example/pay/sdk/";
    /**
     * Each URL is built once from base_url when the object is created, so changing base_url
     * afterwards leaves these strings as they were.
     */
    private String point_num_card_url = base_url + "mycardingame.html?plat=Android"; // 點數遊戲卡
    private String phone_pay_url = base_url + "mycardphone.html?plat=Android"; // 電信代收
    private String credit_pay_url = base_url + "credit.html?plat=Android"; // 信用卡
    private String paypal_pay_url = base_url + "paypal.html?plat=Android"; // paypal
    private String google_play_pay_url = base_url + "googleplay.html?plat=Android"; // google play

    // 支付方式
    private ImageView mCloseBtn; // 關閉
    private LinearLayout mPointNumCardBtn; // 點數遊戲卡
    private LinearLayout mPhonePayBtn; // 電信代收
    private LinearLayout mCreditPayBtn; // 信用卡
    private LinearLayout mPaypalPayBtn; // paypal
    private LinearLayout mGooglePlayPayBtn; // google play

    /**
     * mParams has no initializer, so it is still null here and a fresh TwPayParams is always
     * created.
     */
    public TwPayWayDialog(Context context, float price, String pruductId, String serverId, String roleName, String ext) {
        super(context, R.style.tw_LoginDialog);
        mContext = context;

        if (null == mParams) {
            mParams = new TwPayParams();
        }
        // The params are filled only when serverId, roleName and ext are all non-null; pruductId
        // is not checked. Otherwise the dialog still works but sends empty params to every payment
        // page and order request.
        if (null != serverId && null != roleName && null != ext) {
            mParams.setPrice(price);
            mParams.setPruductId(pruductId);
            mParams.setServerId(serverId);
            mParams.setRoleName(roleName);
            mParams.setExt(ext);
            mParams.setUserName(TwUserInfo.getInstance().getUserName());
            // The game id is read as an int under the ELTATOR_GAME_ID key and turned into a string
            // by concatenation, e.g. 1203 becomes "1203".
            mParams.setGameId(Util.getIntFromMateData(mContext, "ELTATOR_GAME_ID") + "");
            mParams.setPlat("Android");
        }
        // This default wrap-content size is what onCreate passes to setContentView unless
        // setViewSize replaces it first.
        mLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The latest constructed dialog replaces the static instance, so getInstance() returns
        // the newest one, which may not be the dialog that was clicked.
        instance = this;
    }

    public static TwPayWayDialog getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.tw_pay_way, null);
        setContentView(layout, mLayoutParams);

        mCloseBtn = (ImageView) layout.findViewById(R.id.tw_iv_close_pay_way);
        mCloseBtn.setOnClickListener(this);

        mPointNumCardBtn = (LinearLayout) layout.findViewById(R.id.tw_point_num_card);
        mPointNumCardBtn.setOnClickListener(this);

        mPhonePayBtn = (LinearLayout) layout.findViewById(R.id.tw_phone_pay);
        mPhonePayBtn.setOnClickListener(this);

        mCreditPayBtn = (LinearLayout) layout.findViewById(R.id.tw_credit_pay);
        mCreditPayBtn.setOnClickListener(this);

        mPaypalPayBtn = (LinearLayout) layout.findViewById(R.id.tw_paypal_pay);
        mPaypalPayBtn.setOnClickListener(this);

        mGooglePlayPayBtn = (LinearLayout) layout.findViewById(R.id.tw_google_play);
        mGooglePlayPayBtn.setOnClickListener(this);

        // Touches outside do not close the chooser. The next step builds the point card web dialog
        // with the current params without showing it and discards the returned dialog.
        setCanceledOnTouchOutside(false);

        // 加载点数卡
        TwPayWayWebControl.getInstance().createPayWayWebDialog(mContext, mParams, mContext.getResources().getString(R.string.tw_point_num_card_str), point_num_card_url);
    }

    /**
     * This takes effect only if called before the dialog's first show, because onCreate reads
     * mLayoutParams once when the content view is built.
     */
    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the fields set in onCreate. Each web option
        // builds a new dialog on every click and shows it at once.
        if (v == mCloseBtn) {
            dismiss();
        } else if (v == mPointNumCardBtn) {
            TwPayWayWebControl.getInstance().createPayWayWebDialog(mContext, mParams, mContext.getResources().getString(R.string.tw_point_num_card_str), point_num_card_url).show();
        } else if (v == mPhonePayBtn) {
            TwPayWayWebControl.getInstance().createPayWayWebDialog(mContext, mParams, mContext.getResources().getString(R.string.tw_phone_pay_str), phone_pay_url).show();
        } else if (v == mCreditPayBtn) {
            TwPayWayWebControl.getInstance().createPayWayWebDialog(mContext, mParams, mContext.getResources().getString(R.string.tw_credit_pay_str), credit_pay_url).show();
        } else if (v == mPaypalPayBtn) {
            TwPayWayWebControl.getInstance().createPayWayWebDialog(mContext, mParams, mContext.getResources().getString(R.string.tw_paypal_pay_str), paypal_pay_url).show();
        } else if (v == mGooglePlayPayBtn) {
            getOrderId();
        } else {
            // Any other view that reaches this listener is only logged.
            Log.i(TAG, "onClick default");
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }

    // google play 支付 获取order_id
    private void getOrderId() {
        // Each Google Play click builds and runs a new task and replaces getOrderTask. pkey and
        // order are per-task fields that start empty.
        getOrderTask = new AsyncTask<String, Void, String>() {
            String pkey = "";
            String order = "";

            @Override
            protected void onPreExecute() {
                // This runs on the main thread before the request and blocks the screen until
                // onPostExecute hides the progress dialog.
                showProgressDialog((Activity) mContext, "正在獲取訂單,請稍後...");
            }

            @Override
            protected String doInBackground(String... result) {
                Log.i("eltator", " TwBaseInfo.gAppId : " + TwBaseInfo.gAppId);
                Log.i("eltator", " getThirdOrderId...doInBackground : ");

                // The request carries the app id, the app key, the type "3" and the JSON made by
                // getThirdPayParam.
                String json = PayService.getInstance().getThirdOrderId(TwBaseInfo.gAppId, TwBaseInfo.gAppKey, "3", getThirdPayParam());
                Log.i("eltator", "json : " + json);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        // Only ret equal to "1" returns the data payload. An empty reply, another
                        // ret value or bad JSON all fall through to the "-1" sentinel that
                        // onPostExecute checks.
                        if (obj.optString("ret").equals("1")) {
                            return obj.optString("data");
                        }
                    } catch (JSONException e) {
                        Log.e("eltator", "getOrderId(),JSONException--"
                                + e.getMessage().toString());
                        e.printStackTrace();
                    }
                }
                return "-1";
            }

            @Override
            protected void onPostExecute(final String data) {
                Log.i("eltator", "data : " + data);
                hideProgressDialog((Activity) mContext);
                // This status is set to 4 whether the order request succeeded or failed.
                TwPlatform.GETORDER_STATU = 4;
                // If the data is not valid JSON, order and pkey stay as empty strings and billing
                // is not started.
                if (!data.equals("-1")) {
                    try {
                        JSONObject dataObj = new JSONObject(data);
                        order = dataObj.optString("orderID");
                        pkey = dataObj.optString("pkey");
                        Log.i("eltator", "order : " + order);
                        Log.i("eltator", "pkey : " + pkey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The toast appears only for the "-1" sentinel. Other failures, such as data
                    // without an orderID, end silently at the length check below.
                    Toast.makeText(mContext, "獲取訂單號失敗", Toast.LENGTH_SHORT).show();
                }
                // optString returns "" for a missing key. So data such as {"pkey":"k"} leaves
                // order empty and returns here without starting billing.
                if (order.length() == 0) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // These platform flags are set just before billing starts, so they change
                        // only when a non-empty order id was received.
                        TwPlatform.CTRL_TYPE = 1;
                        TwPlatform.PAY_STUTE = 5;
                        GooglePay.getInstance().initGooglePay((Activity) mContext, pkey, order, mParams.getPruductId());
                    }
                });
            }
        };
        getOrderTask.execute();
    }

    private ProgressDialog loadingDialog;
    private AsyncTask<String, Void, String> getOrderTask;

    /**
     * An existing loadingDialog is reused, otherwise a new one is made. Because it is not
     * cancelable by back or outside touch, the empty cancel listener has no effect and only
     * hideProgressDialog closes it.
     */
    private void showProgressDialog(Activity context, String title) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        }
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(title);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        loadingDialog.show();
    }

    /**
     * Clearing the field makes the next showProgressDialog build a new ProgressDialog for whatever
     * Activity is passed then.
     */
    private void hideProgressDialog(Activity context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // 獲取第三方支付參數
    private String getThirdPayParam() {
        // Builds one flat JSON object from the user's uid (sent as both openid and userID), the
        // device params and mParams. Numbers and nullable fields become strings by concatenation:
        // a price of 4.99f gives "money":"4.99" and a null ext gives "null". An exception stops
        // filling, and the keys added so far are still returned.
        JSONObject ext = new JSONObject();
        try {
            Log.i("eltator", TwUserInfo.getInstance().getUid());
            ext.put("openid", TwUserInfo.getInstance().getUid());
            Log.i("eltator", Util.getDeviceParams(mContext));
            ext.put("uuid", Util.getDeviceParams(mContext));
            Log.i("eltator", TwUserInfo.getInstance().getUid());
            ext.put("userID", TwUserInfo.getInstance().getUid());
            Log.i("eltator", mParams.getRoleName());
            ext.put("roleName", mParams.getRoleName());
            Log.i("eltator", mParams.getServerId());
            ext.put("serverID", mParams.getServerId());
            Log.i("eltator", mParams.getPrice() + "");
            ext.put("money", mParams.getPrice() + "");
            Log.i("eltator", mParams.getExt() + "");
            ext.put("ext", mParams.getExt() + "");
            Log.i("eltator", mParams.getPruductId() + "");
            ext.put("productid", mParams.getPruductId() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext.toString();
    }
}
