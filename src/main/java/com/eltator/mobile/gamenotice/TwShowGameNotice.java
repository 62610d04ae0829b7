package com.eltator.mobile.gamenotice;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.eltator.mobile.TwListeners;
import com.eltator.mobile.gamenotice.jsonUtil.TwNociteCtrlMsg;
import com.eltator.mobile.popwindows.TwGameNoticePop;
import com.eltator.mobile.utils.ImageUtils;

public class TwShowGameNotice {

	private static int mScreenWidth;
	private static int mSreenHeight;

	/**
	 * The listener is called at once when the notice is switched off; otherwise the pop is shown and
	 * the listener is called once when the pop is dismissed.
	 */
	public static void show(Activity mContext, String url, TwListeners.OnPopupMissListener mOnPopupMissListener) {
		// 开关是否开启
		if (TwNociteCtrlMsg.mShow != 1) {
			mOnPopupMissListener.onPopupMissListener();
			return;
		}
		// 获得屏幕高宽
		getScreenWidthHeight(mContext);

		// 显示位置
		TwGameNoticePop mShowPop = new TwGameNoticePop(mContext, mScreenWidth * 2 / 3,
				 mSreenHeight * 9 / 10, url);
		View view = getView(mContext);
		mShowPop.showAtLocation(view, Gravity.CENTER, 0, 0);

		// 设置背景
		ImageUtils.setBackGroundAlpha(mShowPop,mContext, mOnPopupMissListener);
	}

	/**
	 * The first child of the decor view serves as the anchor for a centred popup.
	 */
	private static View getView(Activity mContext) {
		ViewGroup vp = (ViewGroup) mContext.getWindow().getDecorView();
		return vp.getChildAt(0);
	}

	private static void getScreenWidthHeight(Activity mContext) {
		mScreenWidth = (int) ImageUtils.getScreenWidth(mContext);
		mSreenHeight = (int) ImageUtils.getScreenHeight(mContext);
	}

}
