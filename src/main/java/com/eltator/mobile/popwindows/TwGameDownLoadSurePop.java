/*
 * Confirmation popup for downloading a game. It inflates its layout, shows the icon if one is
 * given and the game name, and sends both buttons to one click handler. onClick always dismisses
 * first, then calls the listener only for the confirm button, so cancel just closes. The caller
 * sets the size and must show the popup itself.
 */
package com.eltator.mobile.popwindows;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.mobile.TwListeners;
import com.eltator.mobile.base.R;

/**
 * 下载游戏确认弹窗：确定时回调 OnSureDownLoadListener，取消时只消失。
 */
public class TwGameDownLoadSurePop extends PopupWindow implements View.OnClickListener {

	private final TwListeners.OnSureDownLoadListener mListener;
	private final View mSureButton;

	public TwGameDownLoadSurePop(TwListeners.OnSureDownLoadListener listener, Activity activity, int width, int height,
			Bitmap icon, String gameName) {
		mListener = listener;
		View view = LayoutInflater.from(activity).inflate(R.layout.tw_downloadgame_sure, null);
		setContentView(view);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		// The transparent background lets the focusable popup close on an outside touch or the
		// back key.
		setBackgroundDrawable(new ColorDrawable(0));

		// With a null icon the layout's own image stays in place.
		if (icon != null) {
			((ImageView) view.findViewById(R.id.tw_img_icon_suregame)).setImageBitmap(icon);
		}
		((TextView) view.findViewById(R.id.tw_tv_gamename_suregame)).setText(gameName);
		mSureButton = view.findViewById(R.id.tw_download_sure);
		mSureButton.setOnClickListener(this);
		view.findViewById(R.id.tw_download_cencal).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The check compares references, so only the stored confirm view triggers the listener.
		if (v == mSureButton) {
			mListener.onSureDownLoadListener();
		}
	}
}
