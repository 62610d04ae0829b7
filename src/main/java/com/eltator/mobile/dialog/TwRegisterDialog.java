/*
 * Runs the quick-registration dialog, where a user types an account and password or asks the
 * server for a random pair, and registration then runs on a background task. Both paths end in
 * toRegister, which calls TwLoginControl.startRegister and turns the integer result into a toast
 * plus a code sent through callRegisterListener. The TwControlCenter "continue" flag decides
 * whether a successful registration goes straight on to login through
 * TwControlCenter.registerSuccess. The isRegistering flag allows only one registration task at a
 * time.
 */
package com.eltator.mobile.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.appsflyer.AppsFlyaerUtil;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.BaseCustomFragmentDialog;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.FastRegResult;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.view.TwViewID;

public class TwRegisterDialog extends BaseCustomFragmentDialog implements
		View.OnClickListener {
	/** 注册按钮 */
	private Button mRegisterButton;
	/** 随机注册按钮 */
	private Button mAutoRegisterButton;
	/** 注册账号输入框 */
	private EditText mRegisterAccount;
	/** 注册密码输入框 */
	private EditText mRegisterPassword;

	/**
	 * Agreement checkbox. Its checked state is copied into the register button's clickable state.
	 */
	private CheckBox isAngreement;
	/**
	 * Switches the password field between visible and hidden password input types.
	 */
	private CheckBox isShowPassword;

	/** 显示软件协议 */
	private TextView mAgreementTextView;
	/** 是否在注册 */
	private boolean isRegistering = false;
	/** 账号输入框的初始文本 */
	private CharSequence mAccountText = "";
	/** 随机注册的结果 */
	private FastRegResult fastResult;
	/** 注册loading */
	private CustProgressDialog mProgressdialog;
	/** 异步 */
	private AsyncTask<Void, Integer, Integer> mAsyncTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in rootView, so initView and its listener wiring run only on
		// the first inflation and later calls reuse the same widgets.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tw_account_register_quick,
					container, false);
			initView();
		}
		// Runs on every call, including when the cached rootView is returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return rootView;
	}

	/** 初始化控件 */
	private void initView() {
		mRegisterAccount = (EditText) rootView
				.findViewById(R.id.tw_account_register_account);
		mRegisterPassword = (EditText) rootView
				.findViewById(R.id.tw_account_register_password);

		mRegisterButton = (Button) rootView.findViewById(R.id.tw_register_button);
		mRegisterButton.setOnClickListener(this);

		mAutoRegisterButton = (Button) rootView.findViewById(R.id.tw_register_login_button);
		mAutoRegisterButton.setOnClickListener(this);

		// Loads the stored initial account text each time the views are built.
		mRegisterAccount.setText(mAccountText);

		isShowPassword = (CheckBox) rootView.findViewById(R.id.tw_account_register_show_password);
		isAngreement = (CheckBox) rootView.findViewById(R.id.tw_account_register_is_agree);

		isShowPassword
				.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							mRegisterPassword
									.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							mRegisterPassword
									.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});
		isAngreement
				.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Unchecking the agreement makes the register button ignore taps, so
						// onClick never sees them.
						mRegisterButton.setClickable(isChecked);
					}
				});

		mAgreementTextView = (TextView) rootView
				.findViewById(R.id.tw_account_register_agreement);
		mAgreementTextView.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		if (mRegisterButton == view) {
			// These checks look at the untrimmed text, so input of only spaces passes and reaches
			// toRegister as an empty string after trim.
			if (TextUtils.isEmpty(mRegisterAccount.getText())) {
				Toast.makeText(mContext, R.string.tw_error_input, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(mRegisterPassword.getText())) {
				Toast.makeText(mContext, R.string.tw_error_input, Toast.LENGTH_SHORT).show();
			} else {
				toRegister(mRegisterAccount.getText().toString().trim(),
						mRegisterPassword.getText().toString().trim());
			}
		} else if (view == mAgreementTextView) {
			TwChangeCenterView.toShowNextView(TwViewID.REGISTER_AGREEMENT_VIEW_ID, null);
		} else if (view == mAutoRegisterButton) {
			getRandomAccount();
		}
	}

	/** 获取随机注册账号 */
	private void getRandomAccount() {

		// Fetches a server-generated account on a background thread. onPostExecute runs on the UI
		// thread, where it is safe to touch the widgets.
		AsyncTask<Void, Integer, FastRegResult> asyncTask = new AsyncTask<Void, Integer, FastRegResult>() {
			@Override
			protected FastRegResult doInBackground(Void... params) {

				return TwLoginControl.getInstance()
						.getRandomAccount(mContext);

			}

			@Override
			protected void onPostExecute(FastRegResult result) {
				// A null result is shown as a network error toast, and the fields are left
				// unchanged.
				if (result == null) {
					Toast.makeText(mContext, "網絡異常,請稍後重試！",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.i("getRandomAccount", "result: " + result.getUname());
					if (result != null && !TextUtils.isEmpty(result.getUname())) {
						fastResult = result;
						if (mRegisterAccount != null) {
							mRegisterAccount.setText(result.getUname());
						}
						if (mRegisterPassword != null) {
							mRegisterPassword.setText(result.getPwd());
						}
						if (fastResult != null && fastResult.getUname() != null) {
							// When the continue flag is set, the random pair is registered at
							// once. Otherwise the fields are only filled in, and the flag is reset
							// to true for the next attempt.
							if (TwControlCenter.getInstance().isContinue()) {

								// This login dialog is handed to TwControlCenter. toRegister then
								// overwrites mProgressdialog with its own registering dialog, so
								// TwControlCenter keeps the only reference to this one.
								mProgressdialog = new CustProgressDialog(
										mContext, R.style.tw_LoginDialog,
										mContext.getString(R.string.tw_is_logining));
								TwControlCenter.getInstance().setmDialog(
										mProgressdialog);

								toRegister(result.getUname(), result.getPwd());
							} else {

								TwControlCenter.getInstance().setContinue(true);
							}

						} else {
							Toast.makeText(mContext, "沒有獲得默認帳號", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
				super.onPostExecute(result);
			}
		};
		asyncTask.execute();
	}

	/** 注册账号 */
	private void toRegister(final String account, final String password) {
		// While a registration task is running, further calls do nothing, so repeated taps cannot
		// start parallel requests.
		if (!isRegistering) {
			isRegistering = true;
			// Set before the request, so the success branch below takes the auto-login path unless
			// other code clears the flag while the request runs.
			TwControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(mContext,
					R.style.tw_LoginDialog,
					mContext.getString(R.string.tw_is_registering));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					return TwLoginControl.getInstance()
							.startRegister(mContext, account, password);
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					// Cleared before the result is handled, so a failed attempt can be retried
					// right away.
					isRegistering = false;
					// Negative codes -94, -99, -93 and -95 each show their own error toast. Every
					// non-success result, including ones not listed, reports -260 to the listener.
					switch (result) {
						case -94:
							Toast.makeText(mContext, R.string.tw_input_form_error,
									Toast.LENGTH_SHORT).show();
							callRegisterListener(-260);
							break;
						case -99:
							Toast.makeText(mContext, R.string.tw_network_error,
									Toast.LENGTH_SHORT).show();
							callRegisterListener(-260);
							break;
						case -93:
							Toast.makeText(mContext, R.string.tw_unknown_error,
									Toast.LENGTH_SHORT).show();
							callRegisterListener(-260);
							break;
						case -95:
							Toast.makeText(mContext,
									R.string.tw_register_already_exist,
									Toast.LENGTH_SHORT).show();
							callRegisterListener(-260);
							break;
						case -92:
							// twRegister may come before any login dialog was made
							if (TwLoginDialog.getInstance() != null) {
								TwLoginDialog.getInstance().dismiss();
							}
							Toast.makeText(mContext, R.string.tw_register_success,
									Toast.LENGTH_SHORT).show();
							// On success with the continue flag set, a login dialog is registered
							// with TwControlCenter and registerSuccess logs in with the same
							// credentials. Otherwise the flag is only reset to true.
							if (TwControlCenter.getInstance().isContinue()) {
								mProgressdialog = new CustProgressDialog(
										mContext, R.style.tw_LoginDialog,
										mContext.getString(R.string.tw_is_logining));
								TwControlCenter.getInstance().setmDialog(
										mProgressdialog);
								// AppsFlyer
								AppsFlyaerUtil.getInstance().Af_register(mContext);
								TwControlCenter.getInstance().registerSuccess(
										mContext, account, password, true);
							} else {
								TwControlCenter.getInstance().setContinue(true);
							}
							// 0 is the only code sent for success.
							callRegisterListener(0);
							break;
						default:
							callRegisterListener(-260);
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

	/**
	 * Closes this dialog before notifying. The listener is a static field and may be unset, in
	 * which case the result is dropped.
	 */
	protected void callRegisterListener(int resultCode) {
		dismiss();
		if (EltaTorCallBackListener.mRegisterListener != null) {
			EltaTorCallBackListener.mRegisterListener
					.sendEmptyMessage(resultCode);
		}
	}

}
