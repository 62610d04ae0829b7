/*
 * Popup that claims one gift's code as soon as it is built. The constructor fills in the icon and
 * name, shows the loading area, calls SystemService.getGiftCodeData with mCodeHandler and the
 * codes 1 and -1, then shows itself centred. mCodeHandler hides the loading area. On failure it
 * shows a toast and dismisses; on success it shows the code, disables the caller's button and, if
 * a list handler was given, reloads the gift list into it. The copy button puts the code on the
 * clipboard and closes the popup.
 */
package com.eltator.mobile.popwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.GiftCodeJBean;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.Constants;
import com.eltator.statistics.util.Util;

/**
 * 领取礼包码弹窗：创建即显示，向服务器领取礼包码（get_gamecode）后显示并可拷贝。
 * 领取成功时把按钮改为已领取，并用 handler 重新取礼包列表（10007，失败 -10000）。
 */
public class TwGetGiftCodePop extends PopupWindow {

	private final Activity mActivity;
	private final View mView;
	/**
	 * The caller's gift button; it may be null, and it is switched to claimed when the code
	 * arrives.
	 */
	private final Button mGiftButton;
	/**
	 * Receives the refreshed gift list; when it is null the reload is skipped.
	 */
	private final Handler mGiftHandler;

	@SuppressLint("HandlerLeak")
	private final Handler mCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden first, so the loading area is off whatever the outcome.
			mView.findViewById(R.id.tw_relat_getgift_getting).setVisibility(View.GONE);
			GiftCodeJBean codeBean = (GiftCodeJBean) msg.obj;
			// what must be 1, the success code given to getGiftCodeData; -1 or a null object
			// counts as a network failure.
			if (msg.what != 1 || codeBean == null) {
				Toast.makeText(mActivity, "網絡異常,請稍後重試！", Toast.LENGTH_SHORT).show();
				dismiss();
			} else if (codeBean.getRet() != 1) {
				Toast.makeText(mActivity, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
				dismiss();
			} else {
				mView.findViewById(R.id.tw_relat_giftcode).setVisibility(View.VISIBLE);
				((TextView) mView.findViewById(R.id.tw_tv_giftcode)).setText(codeBean.getCode());
				if (mGiftButton != null) {
					mGiftButton.setEnabled(false);
					mGiftButton.setText("已領取");
				}
				if (mGiftHandler != null) {
					// The refresh needs TwBaseInfo.gSessionObj to be non-null, as the
					// constructor's request also does.
					SystemService.getInstance().getGiftData(TwBaseInfo.gAppId, Util.getDeviceParams(mActivity),
							mGiftHandler, Constants.HANDLER_GIFT, Constants.HANDLER_ERROR, TwBaseInfo.gSessionObj.getSessionid(),
							TwUserInfo.getInstance().getUserName(), TwUserInfo.getInstance().getUid());
				}
			}
		}
	};

	public TwGetGiftCodePop(Activity activity, int width, int height, GiftFragmentJBean.GiftDatas gift,
			Button giftButton, Handler giftHandler) {
		mActivity = activity;
		mGiftButton = giftButton;
		mGiftHandler = giftHandler;
		mView = LayoutInflater.from(activity).inflate(R.layout.tw_getgiftcode_pop, null);
		setContentView(mView);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));

		// 图标用礼包列表已下载的文件
		((ImageView) mView.findViewById(R.id.tw_img_icon_giftdetail)).setImageBitmap(BitmapFactory.decodeFile(
				Environment.getExternalStorageDirectory() + Constants.ELTATOR_PATH + gift.getGame_id() + "gift"));
		((TextView) mView.findViewById(R.id.tw_giftname_detail)).setText(gift.getName());
		// The code area stays hidden until a successful reply arrives.
		mView.findViewById(R.id.tw_relat_giftcode).setVisibility(View.GONE);
		mView.findViewById(R.id.tw_relat_getgift_getting).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.tw_getgiftcode_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies whatever text the code view holds at the moment of the click.
				cm.setText(((TextView) mView.findViewById(R.id.tw_tv_giftcode)).getText());
				Toast.makeText(mActivity, "拷貝成功", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});

		// The request starts before showAtLocation; its reply comes back later through
		// mCodeHandler.
		SystemService.getInstance().getGiftCodeData(TwBaseInfo.gAppId, Util.getDeviceParams(activity), gift.getId(),
				TwBaseInfo.gSessionObj.getSessionid(), mCodeHandler, 1, -1,
				TwUserInfo.getInstance().getUserName(), TwUserInfo.getInstance().getUid());
		// Shown centred over the activity's decor view, so the caller does not show it.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
