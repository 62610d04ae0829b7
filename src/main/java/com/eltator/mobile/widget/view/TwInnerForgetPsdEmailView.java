/*
 * Runs a two-step password recovery by email. The get-code button asks the server to send a code
 * for an account and address, and the submit button sends the entered code for verification. Both
 * buttons share the account and address checks in onClick and one AsyncTask path in toFindPwd,
 * which picks the step by type 1 or 2 and is guarded by isChanging. Once a code is verified, it
 * opens the reset-password view with the account and registers itself as that view's listener.
 * That listener's callback clicks the back button to leave this screen.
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
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.CommenHttpResult;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;
import com.eltator.mobile.widget.TwTransferInfo;

public class TwInnerForgetPsdEmailView extends TwFrameInnerView implements View.OnClickListener,TwListeners.OnChangePwdUsePhoneListener{

	private View mFrameView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private EditText mAccountEdit;
	private EditText mEmailAddressEdit;
	private EditText mEmailCodeEdit;
	private Button mGetCodeBtn;
	private Button mSutmitBtn;
	private ScrollView mScrollView;
	
	

	private Dialog mProgressdialog = null;
	
	
	public TwInnerForgetPsdEmailView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The outer frame is returned, and the form is placed as the scroll container's single
		// child.
		mFrameView = inflater.inflate(R.layout.tw_pay_frame, null);
		View view =  inflater.inflate(R.layout.tw_forgetpwdemail_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.tw_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}
	

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(R.id.tw_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TwChangeCenterView.back(getContext());
			}
		});
		View right = view.findViewById(R.id.tw_title_bar_button_right);
		// Hides the right title-bar button; only the left back button gets a listener.
		right.setVisibility(View.GONE); 

		mTitleTextView = (TextView) view.findViewById(R.id.tw_title_bar_title);
		mTitleTextView.setText(R.string.tw_forget_password);
		mAccountEdit = (EditText) view.findViewById(R.id.tw_forgetpwd_account_edit);
		mEmailAddressEdit = (EditText) view.findViewById(R.id.tw_findpwd_email_address);
		mEmailCodeEdit = (EditText) view.findViewById(R.id.tw_findpwd_email_code);
		mGetCodeBtn = (Button) view.findViewById(R.id.tw_forgetpwd_code_btn);
		
		mSutmitBtn = (Button) view.findViewById(R.id.tw_forgetpwd_submit_btn);
		mGetCodeBtn.setOnClickListener(this);
		mSutmitBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isComeback, int previousInnerViewId) {
		super.pause();
	}
	
	/**
	 * 重設密碼完成後的回調，返回上一界面
	 */
	@Override
	public void onChangePwdUsePhoneListener() {
		// performClick runs the back listener set in initChildView, so a finished reset leaves
		// through TwChangeCenterView.back.
		mTitleLeftButton.performClick();
	}
	
	private String mUserAccount;//用戶名
	private String mEmailAddress;//郵箱地址
	private String mCode;//驗證碼

	@Override
	public void onClick(View v) {
		// Account and address are required for both buttons. On submit the address is still
		// checked, but toFindPwd is given the code in its place.
		mUserAccount = mAccountEdit.getText().toString().trim();
		mEmailAddress = mEmailAddressEdit.getText().toString().trim();
		
		if(TextUtils.isEmpty(mUserAccount)){
			Toast.makeText(getContext(), "用戶名不能為空", Toast.LENGTH_SHORT).show();
			
		}else if(TextUtils.isEmpty(mEmailAddress)){
			Toast.makeText(getContext(), "郵箱地址不能為空", Toast.LENGTH_SHORT).show();
			
		}else {
			if(v ==mGetCodeBtn){
				//1,表示獲取郵箱驗證碼
				toFindPwd(mUserAccount, mEmailAddress,1);
			}else if(v == mSutmitBtn){
				// The code is read and checked only on submit. Trimming means a code of only
				// spaces counts as empty.
				mCode = mEmailCodeEdit.getText().toString().trim();
				if(TextUtils.isEmpty(mCode)){
					Toast.makeText(getContext(), "驗證碼不能為空", Toast.LENGTH_SHORT).show();
				}else {
					//2,表示提交郵箱驗證碼
					toFindPwd(mUserAccount, mCode,2);
				}
			}
			
		}
		
		
	}
	
	
	private boolean isChanging = false;
	private AsyncTask<Integer, Integer, CommenHttpResult> mAsyncTask = null;
	/**
	 * 忘記密碼，通過email找回密碼
	 * @param account 用戶名
	 * @param addressorcode 郵箱地址或驗證碼
	 * @param type 1獲取驗證碼，2提交驗證碼
	 */
	private void toFindPwd(final String account,final String addressorcode,final int type){
		// While a request is pending, further clicks are ignored without feedback. The flag is
		// cleared only in onPostExecute.
		if (!isChanging ) {
			isChanging = true;
			TwControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					R.style.tw_LoginDialog ,getContext().getString(R.string.tw_progress_wait));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Integer, Integer, CommenHttpResult>() {
				// The outer type is passed again through execute and kept in this field. That way
				// onPostExecute, on the UI thread, knows which step finished.
				int type;
				@Override
				protected CommenHttpResult doInBackground(Integer... params) {
					this.type = params[0];
					CommenHttpResult result = null;
					// A type other than 1 or 2 leaves result null, which onPostExecute then
					// reports as a network error.
					if(this.type ==1){//1,表示獲取郵箱驗證碼
						result = TwLoginControl.getInstance().startFindPsdByEmailGetCode(getContext(),account ,addressorcode);
					}else if(this.type ==2){//2,表示提交郵箱驗證碼
						Log.i("eltator", "startFindPsdByEmail 222");
						result = TwLoginControl.getInstance().startFindPsdByEmail(getContext(),account ,addressorcode);
					}
					return result;
				}

				
				@Override
				protected void onPostExecute(CommenHttpResult commenHttpResult) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					Log.i("eltator", "onPostExecute 222");
					// A null result becomes -99 and takes the failure branch; only a ret of 1
					// counts as success. On failure the toast shows the server's message, or the
					// network-error string if no result came back.
					int result = commenHttpResult != null ? commenHttpResult.getRet() : -99;
					if(result == 1){
						if(this.type ==1){//1,表示獲取郵箱驗證碼
							Toast.makeText(getContext(), "獲取郵箱驗證碼成功", Toast.LENGTH_SHORT).show();
						}else if(this.type ==2){//2,表示提交郵箱驗證碼
							Toast.makeText(getContext(), "驗證成功", Toast.LENGTH_SHORT).show();
							// After verification, the account is passed to the reset view under
							// the key "account". This view registers as its listener before the
							// switch, so the reset can call back here when it finishes.
							TwTransferInfo info = new TwTransferInfo(TwViewID.RESET_PASSWORD_VIEW_ID);
							info.addElement("account", account);
							TwInnerResetPasswordView.setChangePwdUsePhoneListener(TwInnerForgetPsdEmailView.this);
							TwChangeCenterView.toShowNextView(TwViewID.RESET_PASSWORD_VIEW_ID, info);
						}
					}else {
						Toast.makeText(getContext(), commenHttpResult != null ? commenHttpResult.getMsg()
								: getContext().getString(R.string.tw_network_error), Toast.LENGTH_SHORT).show();
					}
					super.onPostExecute(commenHttpResult);

				}
				@Override
				protected void onCancelled() {
					Log.i("oncancelled", "onCancelled");
					super.onCancelled();
				}
			};
			mAsyncTask.execute(type);
		}
	}
	

}
