/*
 * Shows a web page in an embedded WebView with back and forward buttons. getBaseView lets
 * TwManageWebview build the layout, and initChildView inflates the WebView into it and hands it,
 * with the progress bar and error view, to TwManageWebview. resume takes the URL from the transfer
 * info under WEBVIEW_VIEW_ID, or falls back to TwInnerBBSMenuView.DEFAULT_BBS_URL. When the user
 * is logged in, the URL is wrapped in a sign-on request built by getFinalUrl.
 */
package com.eltator.mobile.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.base.R;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.net.utilss.StringHelper;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;
import com.eltator.mobile.widget.TwTransferInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TwInnerWebView extends TwFrameInnerView implements View.OnClickListener {

    private TwManageWebview mManageWebview;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private View mErrorView;
    private RelativeLayout mWebviewControlLayout;
    private Button mGoForward;
    private Button mGoBack;
    private LayoutInflater mInflater;

    public TwInnerWebView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The inflater is stored only here and used in initChildView, so initChildView depends on
        // getBaseView having run first.
        mInflater = inflater;
        mManageWebview = new TwManageWebview(this);
        return mManageWebview.getBaseView(inflater);
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View rootView) {
        mTitleLeftButton = (TextView) rootView.findViewById(R.id.tw_title_bar_button_left);
        mTitleLeftButton.setText(R.string.tw_topbar_ret);
        mTitleLeftButton.setOnClickListener(this);

        rootView.findViewById(R.id.tw_title_bar_button_right).setVisibility(View.GONE);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tw_title_bar_title);
        mTitleTextView.setText(R.string.tw_bbs);

        // init webview & progressbar & error view
        LinearLayout layout = (LinearLayout) findViewById(R.id.tw_game_main);
        // The WebView is inflated on its own, registered with TwManageWebview, and then added to
        // tw_game_main filling the layout.
        mWebView = (WebView) mInflater.inflate(R.layout.tw_game_content, null);
        mProgressBar = (ProgressBar) findViewById(R.id.tw_web_load_progress);
        mErrorView = findViewById(R.id.tw_game_error_layout);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Colour value 0 is fully transparent, so the layout behind the WebView shows through
        // until the page paints.
        mWebView.setBackgroundColor(0);
        mWebView.requestFocus();
        mWebView.setVerticalScrollBarEnabled(true);
        mManageWebview.initWebView(mErrorView, mWebView, mProgressBar, true);
        layout.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        // init buttons
        mWebviewControlLayout = (RelativeLayout) findViewById(R.id.tw_webview_control);
        // The back and forward bar starts hidden and is shown only once a touch is released on the
        // page.
        mWebviewControlLayout.setVisibility(View.GONE);

        mGoForward = (Button) findViewById(R.id.tw_webview_goForward);
        mGoForward.setOnClickListener(this);
        mGoBack = (Button) findViewById(R.id.tw_webview_goBack);
        mGoBack.setOnClickListener(this);

        mWebView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bar hides while a finger is down and reappears on lift; returning false
                // leaves the event to the WebView, so scrolling and link taps still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mWebviewControlLayout.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mWebviewControlLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    protected void resume(boolean isComeback, int previousInnerViewId) {

        TwTransferInfo info = TwChangeCenterView.getTransferInfo(TwViewID.WEBVIEW_VIEW_ID);
        String targetUrl;
        if (info != null) {
            targetUrl = (String) info.getValueByKey(TwViewID.KEY_HOME_MENU_SHOW_URL);
            // The entry is removed after it is read, so a later resume with no new info loads the
            // default URL.
            TwChangeCenterView.removeTransferInfo(TwViewID.WEBVIEW_VIEW_ID);
        } else {
            targetUrl = TwInnerBBSMenuView.DEFAULT_BBS_URL;
        }

        // Also covers info that exists but holds no URL or an empty one under the key.
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = TwInnerBBSMenuView.DEFAULT_BBS_URL;
        }

        if (TwControlCenter.getInstance().isLogin(getContext())) {
            String encodeUrl = targetUrl;
            try {
                encodeUrl = URLEncoder.encode(targetUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Logged-out users load the plain target URL without the sign-on wrapper.
            targetUrl = getFinalUrl(getContext(), encodeUrl);

        }
        mWebView.loadUrl(targetUrl);
    }

    private String getFinalUrl(Context context, String originUrl) {
        String prefix = "YOUR_SSO_KEY";
        String baseUrl = "https://m.portal.example/api/sso.php?";

        // The time is in whole seconds, and the token is the MD5 of the prefix followed by that
        // same number, so the time and token in the query always belong together.
        long systime = System.currentTimeMillis() / 1000;
        String account = StringHelper.urlEncode(TwControlCenter.getInstance().getAccount(context));
        String token = MD5.getMD5String(prefix + systime);

        // originUrl comes in already encoded from resume, and the account is encoded just above;
        // the query is built as time, url, username and then token.
        String params = "time=" + systime + "&url=" + originUrl + "&username=" + account + "&token=" + token;
        return baseUrl + params;
    }

    @Override
    public void onClick(View v) {
        if (v == mGoForward) {
            mWebView.goForward();
        } else if (v == mGoBack) {
            mWebView.goBack();
        } else if (v == mTitleLeftButton) {
            TwChangeCenterView.back(getContext());
        }
    }

}
