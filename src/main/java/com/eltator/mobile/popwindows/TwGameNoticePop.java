/*
 * Popup that loads the game notice image and closes on its close button. The caller sets the size
 * and must show it.
 */
package com.eltator.mobile.popwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.eltator.mobile.base.R;
import com.eltator.mobile.gamenotice.jsonUtil.TwNociteCtrlMsg;
import com.eltator.mobile.utils.image.ImageLoader;

/**
 * 游戏公告弹窗：显示服务器给出的公告图片（TwNociteCtrlMsg.mImgAddress，没有时用 url），点关闭按钮消失。
 */
public class TwGameNoticePop extends PopupWindow {

	public TwGameNoticePop(Activity activity, int width, int height, String url) {
		View view = LayoutInflater.from(activity).inflate(R.layout.tw_gamenotice, null);
		setContentView(view);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));

		// The static TwNociteCtrlMsg.mImgAddress wins whenever it is set, so the url argument is
		// used only as a fallback.
		String imgAddress = TextUtils.isEmpty(TwNociteCtrlMsg.mImgAddress) ? url : TwNociteCtrlMsg.mImgAddress;
		ImageLoader.getInstance(1, ImageLoader.Type.LIFO).loadImage(imgAddress,
				(ImageView) view.findViewById(R.id.tw_img_gamenotife), true);
		view.findViewById(R.id.tw_img_closegamenotice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
