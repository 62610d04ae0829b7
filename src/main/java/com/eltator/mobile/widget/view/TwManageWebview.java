/*
 * Builds the web page frame from a layout and wires a WebView so its loading state drives a
 * progress bar and an error view. initWebView must run once those views exist, and its clients
 * then switch visibility. A page start hides the error and shows the page, a finished page hides
 * the progress bar, and a load error swaps the page for the error view. Tapping the error view
 * reloads the page, which starts the cycle again.
 */
package com.eltator.mobile.widget.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.eltator.mobile.base.R;

/**
 * TwInnerWebView 的网页部分：页面布局，以及 WebView 的加载进度与出错提示。
 */
public class TwManageWebview {

	public TwManageWebview(TwInnerWebView innerView) {
	}

	/** 标题栏、tw_game_main（放 WebView）、进度条、出错提示与前进后退按钮 */
	public View getBaseView(LayoutInflater inflater) {
		// Inflated with no parent, so the caller has to attach the returned view itself.
		return inflater.inflate(R.layout.tw_webview_frame, null);
	}

	/**
	 * @param showProgress 加载时是否显示进度条
	 */
	public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar,
			final boolean showProgress) {
		progressBar.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads inside this same WebView; returning true tells the WebView the
				// URL was handled here.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				errorView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				if (showProgress) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				webView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The bar is fed 0 to 100 even while hidden, so it is already current when a page
				// start shows it.
				progressBar.setProgress(newProgress);
			}
		});
		// 出错时点击提示重新加载
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
	}
}
