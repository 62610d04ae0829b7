/*
 * Global registry of the game's result callbacks, with one static slot per kind, so registering a
 * new listener replaces the previous one. The two Handler-based types are bound to the main
 * looper. Whichever thread calls sendEmptyMessage, the abstract callback therefore runs later on
 * the main thread, with the code as msg.what. The exit and pay interfaces are plain calls that run
 * on the caller's thread.
 */
package com.eltator.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 游戏方注册的回调(登录、注销、修改密码、注册、退出平台、支付)
 */
public class EltaTorCallBackListener {

	public static OnLoginProcessListener mOnLoginProcessListener;
	public static OnCallbackListener mLogoutListener;
	public static OnCallbackListener mChangePasswordListener;
	public static OnCallbackListener mRegisterListener;
	public static OnExitPlatformListener mExitPlatformListener;
	public static OnPayProcessListener mOnPayProcessListener;

	/**
	 * 登录结果回调, sendEmptyMessage(code) 在主线程交给 finishLoginProcess;
	 * 注销结果 -82/-83 交给 finishLogoutProcess
	 */
	public static abstract class OnLoginProcessListener extends Handler {
		public OnLoginProcessListener() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// FaceBookControl's codes 0, -1 and -3 all fall through to finishLoginProcess.
			if (msg.what == -82 || msg.what == -83) {
				finishLogoutProcess(msg.what);
			} else {
				finishLoginProcess(msg.what);
			}
		}

		public abstract void finishLoginProcess(int code);

		public abstract void finishLogoutProcess(int code);
	}

	/**
	 * 通用结果回调, sendEmptyMessage(code) 在主线程交给 callback
	 */
	public static abstract class OnCallbackListener extends Handler {
		public OnCallbackListener() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			callback(msg.what);
		}

		public abstract void callback(int code);
	}

	public interface OnExitPlatformListener {
		void onExitPlatform();
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
