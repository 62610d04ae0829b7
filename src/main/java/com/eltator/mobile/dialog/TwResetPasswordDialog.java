/*
 * Lets the user enter and confirm a new password for a known account, then sends it with
 * TwLoginControl.startFindPassword on a background task. The account comes from the constructor
 * and is stored in the fragment arguments, and onCreateView reads it back from there. On result 1,
 * the MD5 of the new password is saved to shared preferences, the view stack goes back one step,
 * the dialog closes, and an optional ResetPasswordLister is told. Any other result only shows a
 * toast.
 */
package com.eltator.mobile.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.BaseCustomFragmentDialog;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwTransferInfo;
import com.eltator.mobile.widget.view.TwViewID;

/** 重置密码对话框页面 */
public class TwResetPasswordDialog extends BaseCustomFragmentDialog implements
		View.OnClickListener {

	private EditText mPwdEdit;
	private EditText mConfermEdit;
	private Button mConfirmBtn;

	private String mAccount;
	/**
	 * Set while a request is running so that toFindPwd ignores further taps.
	 */
	private boolean isChanging = false;
	private CustProgressDialog mProgressdialog;
	private AsyncTask<Void, Integer, Integer> mAsyncTask;
	private TwTransferInfo info;

	/**
	 * Optional callback, called only after a successful reset and after the dialog is dismissed.
	 */
	interface ResetPasswordLister {
		void setPasswordSucces();
	}

	private ResetPasswordLister resetPasswordLister;

	public void setResetPasswordLister(
			ResetPasswordLister resetPasswordLister) {
		this.resetPasswordLister = resetPasswordLister;
	}

	public TwResetPasswordDialog() {
		super();
	}

	public TwResetPasswordDialog(String mAccount) {
		super();
		this.mAccount = mAccount;
		// 系统重建时用无参构造函数，账号从参数中恢复
		Bundle args = new Bundle();
		args.putString("account", mAccount);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read on every call, so the account survives a rebuild that used the no-argument
		// constructor. Without arguments, mAccount keeps its field value.
		if (getArguments() != null) {
			mAccount = getArguments().getString("account");
		}
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tw_set_password, container,
					false);
			initView();
		}
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return rootView;
	}

	private void initView() {
		mPwdEdit = (EditText) rootView.findViewById(R.id.tw_set_password_old);
		mConfermEdit = (EditText) rootView
				.findViewById(R.id.tw_set_password_new);

		mConfirmBtn = (Button) rootView
				.findViewById(R.id.tw_set_password_confirm);
		mConfirmBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmBtn) {

			// Both fields must be non-empty and, after trimming, equal. Otherwise a toast is shown
			// and no request is sent.
			if (TextUtils.isEmpty(mPwdEdit.getText())) {
				Toast.makeText(mContext, "新密碼不能為空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(mConfermEdit.getText())) {
				Toast.makeText(mContext, "新密碼不能為空", Toast.LENGTH_SHORT).show();
			} else {
				String pwd = mPwdEdit.getText().toString().trim();
				String confirm = mConfermEdit.getText().toString().trim();

				if (!pwd.equals(confirm)) {
					Toast.makeText(mContext, "兩次密碼不一致", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The transfer info for the reset view is read just before the request starts.
					info = TwChangeCenterView
							.getTransferInfo(TwViewID.RESET_PASSWORD_VIEW_ID);
					toFindPwd(pwd);
				}
			}
		}
	}

	private void toFindPwd(final String password) {
		// Guards against a second request while one is running.
		if (!isChanging) {
			isChanging = true;
			TwControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(mContext,
					R.style.tw_LoginDialog,
					mContext.getString(R.string.tw_progress_wait));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					return TwLoginControl.getInstance()
							.startFindPassword(mContext, mAccount, password);
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					// Cleared before the result is handled, so the user can retry after any error
					// toast.
					isChanging = false;
					// Codes -14 to -17 get specific messages, 1 means success, and any other value
					// falls to default. Putting default first does not change which case matches.
					switch (result.intValue()) {
						default:
							Toast.makeText(mContext, "發送請求失敗", Toast.LENGTH_SHORT)
									.show();
							break;

						case -14:
							Toast.makeText(mContext, "手機驗證碼輸入錯誤",
									Toast.LENGTH_SHORT).show();
							break;

						case -15:
							Toast.makeText(mContext, "每天只能發送3次手機驗證碼",
									Toast.LENGTH_SHORT).show();
							break;

						case -16:
							Toast.makeText(mContext, "賬號沒有綁定手機號碼",
									Toast.LENGTH_SHORT).show();
							break;

						case -17:
							Toast.makeText(mContext, "輸入的手機號碼與綁定的手機號碼不一致",
									Toast.LENGTH_SHORT).show();
							break;
						case 1:
							Toast.makeText(mContext, "重置成功", Toast.LENGTH_SHORT)
									.show();
							// 保存新密码
							ImageUtils.setSharePreferences(mContext,
									"eltator_password", MD5.getMD5String(password));
							// 返回上一页面
							TwChangeCenterView.back(mContext);
							dismiss();
							if (resetPasswordLister != null) {
								resetPasswordLister.setPasswordSucces();
							}
							break;
					}
					super.onPostExecute(result);
				}

				@Override
				protected void onCancelled() {
					super.onCancelled();
				}
			};
			mAsyncTask.execute();
		}

	}

}
