/*
 * Holds the notice popup's image path and on/off flag in static fields backed by
 * SharedPreferences; TwShowGameNotice shows the popup only when the flag is 1.
 */
package com.eltator.mobile.gamenotice.jsonUtil;

import android.app.Activity;

import com.eltator.mobile.utils.ImageUtils;

public class TwNociteCtrlMsg {
	public static String mImgAddress = "";
	/**
	 * Stays −1 until getInstance loads the saved value.
	 */
	public static int mShow = -1;
	private int mRet = -1;

	private static TwNociteCtrlMsg mInstance;

	public TwNociteCtrlMsg() {

	}

	public static synchronized TwNociteCtrlMsg getInstance(Activity context) {
		if (mInstance == null) {
			mInstance = new TwNociteCtrlMsg();
		}
		// Reloaded on every getInstance call, so saved preferences overwrite whatever is in
		// memory.
		mImgAddress = ImageUtils.getStringKeyForValue(context, "eltator_last_img_path");
		mShow = ImageUtils.getIntKeyForValue(context, "eltator_last_pop_stute");
		return mInstance;
	}

	/**
	 * Writes both values back to preferences so they survive restarts; mRet is kept only in
	 * memory.
	 */
	public synchronized void setNociteCtrlMsg(String imgAddress, int ret, int show, Activity mContext) {
		this.mImgAddress = imgAddress;
		this.mRet = ret;
		this.mShow = show;
		// 同时保存到Preferences
		ImageUtils.setSharePreferences(mContext, "eltator_last_pop_stute",mShow);
		ImageUtils.setSharePreferences(mContext, "eltator_last_img_path",mImgAddress);
	}

	public int getRet() {
		return mRet;
	}
}
