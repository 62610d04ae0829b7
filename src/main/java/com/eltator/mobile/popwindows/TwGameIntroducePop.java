/*
 * Popup that shows a game's icon, name and introduction, all set up in the constructor; the back
 * image dismisses it. The caller sets the size and must show it, because the constructor does not.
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

import com.eltator.mobile.base.R;

/**
 * 下载中心的游戏简介弹窗：图标、名称、简介，点返回按钮消失。
 */
public class TwGameIntroducePop extends PopupWindow {

	public TwGameIntroducePop(Activity activity, String gameName, Bitmap icon, String introduce, int width, int height) {
		View view = LayoutInflater.from(activity).inflate(R.layout.tw_personcenter_gameintroduce, null);
		setContentView(view);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		// The transparent background lets the layout draw its own frame and lets an outside touch
		// dismiss the focusable popup.
		setBackgroundDrawable(new ColorDrawable(0));

		// With no icon, the layout's default image stays.
		if (icon != null) {
			((ImageView) view.findViewById(R.id.tw_img_detail_gameicon)).setImageBitmap(icon);
		}
		((TextView) view.findViewById(R.id.tw_tv_detail_gamename)).setText(gameName);
		((TextView) view.findViewById(R.id.tw_tv_detail_gameintroduce)).setText(introduce);
		view.findViewById(R.id.tw_img_detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
