/*
 * Dialog whose window size is a fraction of the screen. The constructor fixes the ratios and
 * removes the title. addView inflates the layout, sets it as the content and applies the width and
 * height to the window attributes.
 */
package com.eltator.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eltator.mobile.base.R;

/**
 * 按屏幕比例设定宽（和高）的对话框；show() 之后用 addView(layoutId) 填入内容，getV() 取得内容视图。
 */
public class CustomDialog extends Dialog {

	private final float mWidthRatio;
	private final float mHeightRatio;
	private View mView;

	public CustomDialog(Context context, float widthRatio) {
		this(context, widthRatio, 0);
	}

	/** heightRatio 为 0 时高度随内容 */
	public CustomDialog(Context context, float widthRatio, float heightRatio) {
		super(context, R.style.tw_CustomDialog);
		// This must come before setContentView, which is why it runs here rather than in addView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWidthRatio = widthRatio;
		mHeightRatio = heightRatio;
	}

	public void addView(int layoutId) {
		mView = LayoutInflater.from(getContext()).inflate(layoutId, null);
		setContentView(mView);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// A 1080-pixel-wide screen with ratio 0.8 gives 864 pixels; the cast truncates any
		// fraction.
		params.width = (int) (dm.widthPixels * mWidthRatio);
		params.height = mHeightRatio > 0 ? (int) (dm.heightPixels * mHeightRatio)
				: WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

	/**
	 * Null until addView has run; each addView call replaces it.
	 */
	public View getV() {
		return mView;
	}
}
