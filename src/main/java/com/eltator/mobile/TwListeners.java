/*
 * Single-method callback interfaces for popups closing, login sends, kind choices, phone password
 * changes, download confirmation, notices, dialog buttons, logout completion and phone binding.
 * Implementers receive the listed arguments only.
 */
package com.eltator.mobile;

import android.content.DialogInterface;

import com.eltator.mobile.net.model.MsgFragmentJBean;

public class TwListeners {
	public interface OnPopupMissListener {
		public void onPopupMissListener();
	}
	public interface OnLoginSendListener {
		public void onLoginSendListenr();
	}
	public interface OnClickKindChooseListener {
		public void onClickKindChooseListener();
	}
	public interface OnChangePwdUsePhoneListener {
		public void onChangePwdUsePhoneListener();
	}

	public interface OnSureDownLoadListener {
		public void onSureDownLoadListener();
	}
	public interface OnGetNoticeListener {
		/**
		 * Receives the notice data as a MsgFragmentJBean.
		 */
		public void onGetNoticeListener(MsgFragmentJBean msgFragmentJBean);
	}

	/**
	 * 对话框确定回调接口
	 */
	public interface OnDialogSureListener {
		/**
		 * The dialog and which parameters match the shape of Android's DialogInterface click
		 * callback.
		 */
		public void onDialogSureListener(DialogInterface dialog, int which);
	}

	/**
	 * 对话框取消回调接口
	 */
	public interface OnDialogCencalListener {
		public void onDialogCencalListener(DialogInterface dialog, int which);
	}
	
	/**
	 * 注销完成回调接口
	 */
	public interface OnLogoutFinishListener {
		/**
		 * ret carries the result code of the logout.
		 */
		public void onLogoutFinishListener(int ret);
	}
	
	//绑定手机成功回调接口
	public interface OnBindPhoneSucListener{
		public void onBindPhoneSucListener();
	}
}
