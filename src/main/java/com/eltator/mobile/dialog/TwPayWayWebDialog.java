/*
 * Shows a payment web page inside a dialog and lets that page drive the payment through a
 * JavaScript bridge named "twPay". Each bridge method first checks that the page now loading
 * shares an origin with the start URL or base_url. It then stores the values the page passes into
 * the dialog's fields and posts a message to the dialog's handler. The handler closes the dialog
 * and reports the result for success or failure. For Google Play it fetches an order id in a
 * background task and then starts the Google Play purchase with it. mPageUrl is recorded at each
 * page start and is the state the origin check reads.
 */
package com.eltator.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.appsflyer.AppsFlyaerUtil;
import com.eltator.mobile.base.R;
import com.eltator.mobile.haiwai.GooglePay;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.service.PayService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.statistics.util.Util;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled"})
public class TwPayWayWebDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "TwPayWayDialog";
    private WebView mPayWebView;
    private ViewGroup.LayoutParams mLayoutParams;
    private ImageView mBackBtn;
    private ImageView mCloseBtn;
    private TextView mTitleText;
    private Context mContext;

    private String mUrl = "";
    // Second origin the bridge accepts; the back button also treats any URL containing this string
    // as a page to close from rather than step back from.
    private String base_url = "https://www.sdkpay.example/pay/sdk/"; //  h5url
    // Written by the WebView client at each page start and read by the bridge methods; volatile so
    // a read on another thread sees the latest write.
    private volatile String mPageUrl;
    private String mTitle = "";
    // This holds the most recently constructed dialog until it is dismissed; the handler and the
    // button clicks dismiss this object itself.
    private static TwPayWayWebDialog instance;
    private TwPayParams mParams;

    // Text from the page, set by success or fail before the message is posted; the FAIL case shows
    // it as the toast.
    private String returnMsg;
    private final int SUCCESS = 0;// 成功
    private final int FAIL = 1;// 失败
    //谷歌 支付类型
    private final int GOOGLEPLAY = 2;
    // Runs on the looper of the thread that built the dialog; msg.what is one of the three
    // constants above, and any other value is ignored.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //支付成功
                case SUCCESS:
                    dismiss();
                    TwCallBack.getInstance().getCallBackListener().onPayResult(-63);
                    Toast.makeText(mContext, "儲值成功", Toast.LENGTH_LONG).show();

                    // The price here was set by success() just before the message was posted, so
                    // the event carries the amount the page reported.
                    AppsFlyaerUtil.getInstance().AftractPurchaceevent(mContext, mParams.getPrice() + "");
                    break;
                // 支付失败
                case FAIL:
                    dismiss();
                    Toast.makeText(mContext, returnMsg, Toast.LENGTH_LONG).show();
                    TwCallBack.getInstance().getCallBackListener().onPayResult(-62);
                    break;
                // Google 支付
                case GOOGLEPLAY:
                    // The dialog stays open here while the order id is fetched; only the SUCCESS
                    // and FAIL cases close it.
                    getOrderId();
                    break;
            }
        }
    };
    private AsyncTask<String, Void, String> getOrderTask;
    private ProgressDialog loadingDialog = null;

    // When payParam is null, mParams stays null, yet the bridge, the handler and getThirdPayParam
    // read it without a check, so callers pass non-null params for payment. The passed object
    // itself is filled in and kept.
    public TwPayWayWebDialog(Context context, TwPayParams payParam, String title, String url) {
        super(context, R.style.tw_LoginDialog);

        mContext = context;
		if (payParam != null) {
			mParams = payParam;
			mParams.setUserName(TwUserInfo.getInstance().getUserName());
			// The game id is read as an int through Util under the key ELTATOR_GAME_ID and stored
			// as text.
			mParams.setGameId(Util.getIntFromMateData(mContext, "ELTATOR_GAME_ID") + "");
			mParams.setPlat("Android");
		}
        mUrl = url;
        mTitle = title;

        // Default size wraps content; setViewSize can replace it, but only before onCreate runs,
        // because onCreate applies it once.
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each new dialog replaces the static instance, even while an earlier one is still shown.
        instance = this;
    }

    public static TwPayWayWebDialog getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout =
                (RelativeLayout) inflater.inflate(R.layout.tw_pay_way_webview, null);
        this.setContentView(layout, mLayoutParams);

        mBackBtn = (ImageView) layout.findViewById(R.id.tw_iv_back_pay_way);
        mBackBtn.setOnClickListener(this);
        mBackBtn.setVisibility(View.VISIBLE);

        mCloseBtn = (ImageView) layout.findViewById(R.id.tw_iv_close_pay_way);
        mCloseBtn.setOnClickListener(this);

        mTitleText = (TextView) layout.findViewById(R.id.tw_title_pay_way);
        mTitleText.setText(mTitle + "");

        initWebView(layout);
        this.setCanceledOnTouchOutside(false);
    }

    private void initWebView(RelativeLayout layout) {
        mPayWebView = (WebView) layout.findViewById(R.id.tw_pay_way_webview);
        mPayWebView.getSettings().setJavaScriptEnabled(true);
        mPayWebView.requestFocus();
        mPayWebView.setVerticalScrollBarEnabled(true);
        mPayWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mPayWebView.getSettings().setSavePassword(false);
        mPayWebView.getSettings().setSaveFormData(false);
        // no cache
        mPayWebView.getSettings().setCacheMode(2);

        // Exposes WebViewJsInterface to the page's scripts as twPay; every method on it checks
        // isPayPage before acting.
        mPayWebView.addJavascriptInterface(new WebViewJsInterface(), "twPay");
        mPayWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recording the URL when the page starts, before its scripts run, means the bridge
                // check sees the page now loading and not the one before it.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });

        // Every override here only calls super, so this client behaves like the default one.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        };
        mPayWebView.setWebChromeClient(webChromeClient);
        mPayWebView.loadUrl(mUrl);
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            // Steps back in history unless the current URL contains base_url; on such a page, or
            // with no history, the back button closes the dialog.
            if (mPayWebView.canGoBack() && !mPayWebView.getUrl().contains(base_url)) {
                mPayWebView.goBack();
            } else {
                dismiss();
            }
        } else if (v == mCloseBtn) {
            dismiss();
        } else {
            Log.i(TAG, "onClick default");
        }
    }

    // Clears the static instance only if it still points at this dialog, so closing an older
    // dialog does not drop a newer one.
    public void dismiss() {
        super.dismiss();
        if (instance == this) {
            instance = null;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void show() {
        super.show();
    }

    private void getOrderId() {
        // order and pkey start empty and are filled in onPostExecute; if lookup or parsing fails,
        // order stays empty and the purchase is not started.
        getOrderTask = new AsyncTask<String, Void, String>() {
            String pkey = "";
            String order = "";

            protected void onPreExecute() {
                // mContext must be an Activity here; it is cast for the loading dialog, for hiding
                // it and for the Google Play start.
                showProgressDialog((Activity) mContext, "正在獲取訂單,請稍後...");
            }

            @Override
            protected String doInBackground(String... arg0) {
                Log.i("eltator", " TwBaseInfo.gAppId : " + TwBaseInfo.gAppId);
                Log.i("eltator", " getThirdOrderId...doInBackground : ");

                // Sends the app id and key, the string "3" as given, and the body from
                // getThirdPayParam; a null reply, an unparsable reply or a ret other than "1" all
                // become "-1".
                String jso1 = PayService.getInstance().getThirdOrderId(TwBaseInfo.gAppId, TwBaseInfo.gAppKey, "3", getThirdPayParam());
                Log.i("eltator", "jso n : " + jso1);

                if (jso1 != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(jso1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // For example, a reply {"ret":"1","data":{...}} returns the data as a string,
                    // which onPostExecute parses again for orderID and pkey.
                    if (object != null && object.optString("ret").equals("1")) {
                        return object.optString("data");
                    }
                }
                return "-1";
            }

            protected void onPostExecute(String result) {
                Log.i("eltator", "data : " + result);
                hideProgressDialog((Activity) mContext);
                // When lookup fails, order and pkey remain empty strings and the Google Play step
                // below does not run.
                TwPlatform.GETORDER_STATU = 4;
                if (!result.equals("-1")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        order = object.optString("orderID");
                        pkey = object.optString("pkey");

                        Log.i("eltator", "order : " + order);
                        Log.i("eltator", "pkey : " + pkey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, "獲取訂單號失敗", Toast.LENGTH_SHORT).show();
                }
                // This also stops a reply whose data lacks orderID, since optString returns an
                // empty string for a missing key.
                if (order.length() == 0) {
                    return;
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // onPostExecute already runs on the UI thread, so runOnUiThread runs this
                        // at once; the flags are set before the purchase starts.
                        TwPlatform.CTRL_TYPE = 1;
                        TwPlatform.PAY_STUTE = 5;
                        // The product id here is the one googlePlay() stored from the page.
                        GooglePay.getInstance().initGooglePay((Activity) mContext, pkey, order, mParams.getPruductId());
                    }
                });

            }
        };
        getOrderTask.execute();
    }

    private void showProgressDialog(Activity activity, String msg) {
        // Only one loading dialog exists at a time; a second call while one is shown keeps the
        // first and its message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setIndeterminate(true);
            // Back and outside touches cannot cancel it, so it stays until hideProgressDialog runs
            // in onPostExecute.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(msg);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {

                }
            });
            loadingDialog.show();
        }

    }

    private void hideProgressDialog(Activity activity) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Reset to null so the next showProgressDialog builds a fresh dialog.
            loadingDialog = null;
        }
    }

    // A bridge call counts only when the loading page has the same scheme, host and port as mUrl
    // or base_url; no recorded page, or one without scheme or host, fails.
    private boolean isPayPage() {
        String origin = originOf(mPageUrl);
        if (origin == null) {
            return false;
        }
        return origin.equals(originOf(mUrl)) || origin.equals(originOf(base_url));
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return null;
        }
        return scheme.toLowerCase() + "://" + host.toLowerCase() + ":" + uri.getPort();
    }

    // Its methods are called from page scripts; each reads or writes the dialog's fields and then
    // returns data or posts a handler message.
    class WebViewJsInterface {
        /**
         * 支付成功
         *
         * @param msg   返回信息
         * @param price 金额
         */
        @JavascriptInterface
        public void success(String msg, String price) {
            if (!isPayPage()) {
                return;
            }
            // A non-numeric price makes Float.valueOf throw NumberFormatException, and then no
            // message is posted.
            mParams.setPrice(Float.valueOf(price));
            returnMsg = msg;
            Message message = new Message();
            message.what = SUCCESS;
            mHandler.sendMessage(message);// 发消息
        }

        /**
         * 支付失败
         * <p/>
         * fail("失败的原因")
         */
        @JavascriptInterface
        public void fail(String msg) {
            if (!isPayPage()) {
                return;
            }
            returnMsg = msg;
            Message msg1 = new Message();
            msg1.what = FAIL;
            mHandler.sendMessage(msg1);// 发消息
        }

        /**
         * 启动发起支付
         * <p/>
         * getData()
         */
        @JavascriptInterface
        public String getData() {
            // Pages that fail the origin check get an empty JSON object and no player data.
            if (!isPayPage()) {
                return "{}";
            }
            // JSONObject escapes the values, so a quote or backslash inside a field stays in it.
            JSONObject param = new JSONObject();
            try {
                // Each value is joined with "" so a null field is sent as the text "null" instead
                // of being left out.
                param.put("game_id", mParams.getGameId() + "");
                param.put("server_id", mParams.getServerId() + "");
                param.put("user_name", mParams.getUserName() + "");
                param.put("ext", mParams.getExt() + "");
                param.put("role_name", mParams.getRoleName() + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return param.toString();
        }

        /**
         * 谷歌支付 googlePlay("购买的价格", 唯一id)
         */
        @JavascriptInterface
        public void googlePlay(String price, String pruductId) {
            if (!isPayPage()) {
                return;
            }
            // Price and product id are stored before the message so getOrderId reads them; a
            // non-numeric price throws here and no order is requested.
            mParams.setPrice(Float.parseFloat(price));
            mParams.setPruductId(pruductId);
            Message msg = new Message();
            msg.what = GOOGLEPLAY;
            mHandler.sendMessage(msg);
        }
    }

    // Builds the order request body from the user's uid, sent as both openid and userID, the
    // device params, and the role, server, price and ext from mParams; on any exception it returns
    // the fields added so far.
    private String getThirdPayParam() {
        JSONObject json = new JSONObject();
        try {
            Log.i("eltator", TwUserInfo.getInstance().getUid());
            json.put("openid", TwUserInfo.getInstance().getUid());

            Log.i("eltator", Util.getDeviceParams(mContext));
            json.put("uuid", Util.getDeviceParams(mContext));

            Log.i("eltator", TwUserInfo.getInstance().getUid());
            json.put("userID", TwUserInfo.getInstance().getUid());

            Log.i("eltator", mParams.getRoleName());
            json.put("roleName", mParams.getRoleName());

            Log.i("eltator", mParams.getServerId());
            json.put("serverID", mParams.getServerId());

            Log.i("eltator", mParams.getPrice() + "");
            json.put("money", mParams.getPrice() + "");

            Log.i("eltator", mParams.getExt() + "");
            json.put("ext", mParams.getExt() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
