/*
 * Presents a change-password form inside the shared frame layout, checks the three inputs when
 * confirm is clicked, and then runs the server change on an AsyncTask. getBaseView builds the view
 * tree that initChildView then wires up. The title bar's left button and a successful change both
 * leave the screen through TwChangeCenterView.back. The isChanging flag is set before the task
 * starts and cleared in onPostExecute, so a second confirm click cannot launch another request
 * while one is pending.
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
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;

public class TwInnerChangePwdView extends TwFrameInnerView implements View.OnClickListener{
	
	private View mFrameView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private EditText mOldPwdEdit;
	private EditText mNewPwdEdit;
	private EditText mConfirmPwdEdit;
	private Button mConfirmBtn;
	private ScrollView mScrollView;
	
	

	private Dialog mProgressdialog = null;
	
	
	public TwInnerChangePwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The outer frame is what gets returned, and the form layout is placed inside its scroll
		// container. removeAllViews runs first because a ScrollView can hold only one direct
		// child.
		mFrameView = inflater.inflate(R.layout.tw_pay_frame, null);
		View view =  inflater.inflate(R.layout.tw_changepwd_layout, null);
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
		// Hides the right title-bar button; only the left back button gets a listener on this
		// screen.
		right.setVisibility(View.GONE);
		mTitleTextView = (TextView) view.findViewById(R.id.tw_title_bar_title);
		mTitleTextView.setText(R.string.tw_changepwd_title);
		mOldPwdEdit = (EditText) view.findViewById(R.id.tw_changepwd_old_pwd);
		mNewPwdEdit = (EditText) view.findViewById(R.id.tw_changepwd_new_pwd);
		mConfirmPwdEdit = (EditText) view.findViewById(R.id.tw_changepwd_confirm_pwd);
		mConfirmBtn = (Button) view.findViewById(R.id.tw_changepwd_confirm_btn);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isComeback, int previousInnerViewId) {
		
	}
	

	@Override
	public void onClick(View v) {
		// The checks run in order and stop at the first failure: empty old password, empty new
		// password, empty confirmation, new differing from confirmation, then new equal to old.
		// Values are trimmed first, so input of only spaces counts as empty, and "abc " matches
		// "abc".
		if(v==mConfirmBtn){
			String oldpwd = mOldPwdEdit.getText().toString().trim();
			String newpwd = mNewPwdEdit.getText().toString().trim();
			String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
			
			if(TextUtils.isEmpty(oldpwd)){
				Toast.makeText(getContext(), "舊密碼不能為空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(newpwd)){
				Toast.makeText(getContext(), "新密碼不能為空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(confirmpwd)){
				Toast.makeText(getContext(), "確認密碼不能為空", Toast.LENGTH_SHORT).show();
			}else if(!newpwd.equals(confirmpwd)){
				Toast.makeText(getContext(), "兩次密碼不一致", Toast.LENGTH_SHORT).show();
			}else if(oldpwd.equals(newpwd)){
				Toast.makeText(getContext(), "新密碼與舊密碼不能相同", Toast.LENGTH_SHORT).show();
			}else {
				//開始修改密碼
				toChangePwd(getContext(), TwControlCenter.getInstance().getAccount(getContext()),oldpwd, newpwd);
			}
		}
	}

	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	/**
	 * 修改密碼
	 */
	private void toChangePwd(final Context context,final String account,final String password,final String newpassword){
		// While a request is pending, further calls return silently with no feedback. The flag is
		// cleared only in onPostExecute.
		if (!isChanging ) {
			isChanging = true;
			TwControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					R.style.tw_LoginDialog ,getContext().getString(R.string.tw_progress_wait));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					// Runs off the UI thread and returns an integer status code that onPostExecute
					// maps to a message.
					return TwLoginControl.getInstance().startChangePassword(context,account ,password, newpassword);
				}

				
				@Override
				protected void onPostExecute(Integer result) {
					// The dialog is closed and the flag cleared before the switch, so every
					// outcome lets the user try again.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					switch(result){
					// -84 is the only code handled as success. It stores the MD5 of the new
					// password under "eltator_password" and then goes back to the previous screen.
					// Any code not listed falls to the generic failure toast.
					case -84:
						Toast.makeText(getContext(), "密碼修改成功", Toast.LENGTH_SHORT).show();
						ImageUtils.setSharePreferences(getContext(), "eltator_password", MD5.getMD5String(newpassword));
						//修改成功後，自動回到上一界面
						TwChangeCenterView.back(getContext());
						break;
					case -85:
						Toast.makeText(getContext(), "密碼修改失敗", Toast.LENGTH_SHORT).show();
						break;
					case -9:
						Toast.makeText(getContext(), "舊密碼輸入錯誤", Toast.LENGTH_SHORT).show();
						break;
					case -8:
						Toast.makeText(getContext(), "密碼由6-18位字母和數字組成", Toast.LENGTH_SHORT).show();
						break;
					case -7:
						Toast.makeText(getContext(), "請先登入再操作", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(getContext(), "修改密碼失敗", Toast.LENGTH_SHORT).show();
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

	@Override
	protected void pause() {
		super.pause();
	}
	

}
