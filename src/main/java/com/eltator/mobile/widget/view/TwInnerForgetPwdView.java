/*
 * Runs a two-step password recovery screen. First the user asks for an SMS code by giving an
 * account and a phone number. Then the user submits that code for the same account. Both steps go
 * through toFindPwd, which shows a progress dialog, runs the matching TwLoginControl call on a
 * background AsyncTask and maps the returned status to a toast. A successful code check opens the
 * reset-password view with the account and registers this view as its listener, so that view can
 * later back this one out as well.
 */
package com.eltator.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwListeners;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;
import com.eltator.mobile.widget.TwTransferInfo;

/**
 * 忘记密码：通过手机验证码找回密码
 *
 */
public class TwInnerForgetPwdView extends TwFrameInnerView implements
		View.OnClickListener, TwListeners.OnChangePwdUsePhoneListener {
	private View mFrameView;
	private ScrollView mScrollView;

	private Dialog mProgressdialog = null;
	/**
	 * True while a request is in flight. toFindPwd ignores new calls until onPostExecute clears
	 * this flag, so repeated taps send only one request.
	 */
	private boolean isChanging = false;

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private Button mConfirmBtn;// 提交验证码
	private Button mPhoneBtn;// 验证码获取手机方式
	/**
	 * Holds the account captured when the code is requested. The confirm step reuses it rather
	 * than rereading the account field, so the code is checked against the account it was sent
	 * for.
	 */
	private String userAccount;
	private EditText mAccountEdit;// 用户名
	private EditText mPhoneEdit;// 手机号
	private EditText mCodeEdit;// 验证码

	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;

	public TwInnerForgetPwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The shared frame layout supplies the title bar and the scroll container. The form layout
		// is placed inside that scroll view, replacing whatever it held.
		mFrameView = inflater.inflate(R.layout.tw_pay_frame, null);
		View baseView = inflater.inflate(R.layout.tw_forgetpwd_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.tw_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(baseView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		super.isTitleVisible = false;
		super.isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {

		mTitleLeftButton = (TextView) view
				.findViewById(R.id.tw_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TwChangeCenterView.back(getContext());
			}
		});
		view.findViewById(R.id.tw_title_bar_button_right).setVisibility(
				View.GONE);
		mTitleTextView = (TextView)view.findViewById(R.id.tw_title_bar_title);
		mTitleTextView.setText(R.string.tw_forget_password);

		mAccountEdit = (EditText) view.findViewById(R.id.tw_forgetpwd_account_edit);
		mPhoneEdit = (EditText) view.findViewById(R.id.tw_forgetpwd_phone_edit);
		mCodeEdit = (EditText) view.findViewById(R.id.tw_forgetpwd_code_edit);

		mConfirmBtn = (Button) view.findViewById(R.id.tw_forgetpwd_code_btn);
		mPhoneBtn = (Button) view.findViewById(R.id.tw_forgetpwd_phone_btn);
		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
    protected void pause() {
		super.pause();
    }
	
	@Override
	protected void resume(boolean isComeback, int previousInnerViewId) {

	}

	/**
	 * 获取手机验证码或提交验证码
	 */
	@Override
	public void onClick(View view) {
		// Confirm needs a stored account, and only the phone button sets one. Pressing confirm
		// before requesting a code shows the empty-username toast even when the account field is
		// filled in.
		if (view == mConfirmBtn) {
			String code = mCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(getContext(), "驗證碼不能爲空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(userAccount)) {
				Toast.makeText(getContext(), "用戶名不能爲空", Toast.LENGTH_SHORT).show();
			} else {
				// Type 2 selects the code check, and the code is passed in the slot the phone
				// number uses for type 1.
				toFindPwd(userAccount,code,2);
			}


		}
		if (view == mPhoneBtn) {
			String mob = mPhoneEdit.getText().toString().trim();
			// The account is stored before it is validated, so a blank entry here also clears the
			// value a later confirm would use.
			userAccount = mAccountEdit.getText().toString().trim();
			if (TextUtils.isEmpty(userAccount)) {
				Toast.makeText(getContext(), "用戶名不能爲空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(mob)) {
				Toast.makeText(getContext(), "手機號碼", Toast.LENGTH_SHORT).show();
			} else {
				// Type 1 selects sending an SMS code to this phone number for the account.
				toFindPwd(userAccount,mob,1);
			}
		}

	}

	private void toFindPwd(final String account, final String phoneOrCode, final int type){
		if (!isChanging) {
			isChanging = true;
			TwControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), R.style.tw_LoginDialog,
					getContext().getString(R.string.tw_progress_wait));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

				@Override
				protected Integer doInBackground(Void... params) {
					// The status comes back from TwLoginControl. onPostExecute treats 1 as
					// success, gives -14 to -17 their own messages, and reports every other value
					// as a generic send failure.
					Integer state = 0;
					if (type == 1){
						state = TwLoginControl.getInstance().startFindPasswordCode(
								getContext(), account, phoneOrCode);
					}else{
						state = TwLoginControl.getInstance().startPasswordCodeCheck(getContext(), account,phoneOrCode);

					}

					return state;
				}

				@Override
				protected void onCancelled() {
					super.onCancelled();
				}

				@Override
				protected void onPostExecute(Integer result) {
					// This runs on the UI thread, so the dialog is dismissed and the busy flag
					// cleared before any toast or navigation.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					switch (result) {
						case 1:
							if (type == 1) {
								Toast.makeText(getContext(), "獲取驗證碼成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getContext(), "驗證成功", Toast.LENGTH_SHORT).show();
								// 605：重置密码页面
								TwTransferInfo info = new TwTransferInfo(TwViewID.RESET_PASSWORD_VIEW_ID);
								// The account travels to the reset view in the transfer info under
								// the key account.
								info.addElement("account", account);
								// Registering this view lets the reset screen call
								// onChangePwdUsePhoneListener, which then backs out of this screen
								// too.
								TwInnerResetPasswordView.setChangePwdUsePhoneListener(TwInnerForgetPwdView.this);
								TwChangeCenterView.toShowNextView(TwViewID.RESET_PASSWORD_VIEW_ID, info);
							}
							break;
						// These codes show the same message whichever request type produced them.
						// For example, -15 reports the limit of three codes per day even when it
						// comes from a code check.
						case -14:
							Toast.makeText(getContext(), "手機驗證碼輸入錯誤", Toast.LENGTH_SHORT).show();
							break;
						case -15:
							Toast.makeText(getContext(), "每天只能發送3次手機驗證碼", Toast.LENGTH_SHORT).show();
							break;
						case -16:
							Toast.makeText(getContext(), "賬號沒有綁定手機號碼", Toast.LENGTH_SHORT).show();
							break;
						case -17:
							Toast.makeText(getContext(), "輸入的手機號碼與綁定的手機號碼不一致", Toast.LENGTH_SHORT).show();
							break;
						default:
							Toast.makeText(getContext(), "發送請求失敗", Toast.LENGTH_SHORT).show();
							break;
					}
					super.onPostExecute(result);
				}

			};

			mAsyncTask.execute();
		}
	}


	@Override
	public void onChangePwdUsePhoneListener() {
		// Clicking the title-bar back button reuses its handler, so TwChangeCenterView.back leaves
		// this screen.
		mTitleLeftButton.performClick();
	}
}
