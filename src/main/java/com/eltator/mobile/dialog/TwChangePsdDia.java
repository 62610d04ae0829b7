/*
 * Shows a change-password dialog, checks that both fields are filled, and runs the change on a
 * background AsyncTask, mapping its integer result code to a toast. Callers get the shared
 * instance from getDefault and must call showPsdDia first, because it builds the CustomDialog and
 * binds the views that onClick and toChangePwd use. isChanging blocks a second request while one
 * is running. On success the new password's MD5 hash is stored in preferences and the dialog
 * closes.
 */
package com.eltator.mobile.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;

public class TwChangePsdDia implements View.OnClickListener {

	private View tw_close_dia_iv;
	private CustomDialog customDialog;
	private float mWidth;
	private EditText tw_input_oldpsd_et;
	private EditText tw_input_newpsd_et;
	private CheckBox tw_cb_hide_show;
	private Button tw_change_psd_btn;
	private Context mContext;
	private CustProgressDialog mProgressdialog;
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask;
	private static TwChangePsdDia defaultInstance;
	private ImageView tw_close_dai_iv;

	/**
	 * Each call builds a new CustomDialog and binds its views again, replacing the fields from any
	 * earlier call; the layout is added after show.
	 */
	public void showPsdDia(Context mContext, float mWidth) {
		this.mContext = mContext;
		this.mWidth = mWidth;
		customDialog = new CustomDialog(mContext, mWidth);
		customDialog.show();
		customDialog.addView(AppInfoUtils.getStaticId(mContext, "tw_change_psd_dialog", "layout"));
		initView();
	}

	private void initView() {
		tw_close_dia_iv = (ImageView) customDialog.getV()
				.findViewById(AppInfoUtils.getStaticId(mContext, "tw_close_dia_iv", "id"));
		tw_close_dia_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();

			}
		});
		tw_input_oldpsd_et = (EditText) customDialog.getV()
				.findViewById(AppInfoUtils.getStaticId(mContext, "tw_input_oldpsd_et", "id"));
		tw_input_newpsd_et = (EditText) customDialog.getV()
				.findViewById(AppInfoUtils.getStaticId(mContext, "tw_input_newpsd_et", "id"));
		tw_cb_hide_show = (CheckBox) customDialog.getV()
				.findViewById(AppInfoUtils.getStaticId(mContext, "tw_cb_hide_show", "id"));
		tw_change_psd_btn = (Button) customDialog.getV()
				.findViewById(AppInfoUtils.getStaticId(mContext, "tw_change_psd_btn", "id"));
		tw_change_psd_btn.setOnClickListener(this);
		// Only the new-password field is toggled. Changing the transformation method redraws the
		// text, so the cursor is moved back to the end.
		tw_cb_hide_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// 显示所有内容
					tw_input_newpsd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					// 隐藏密码内容
					tw_input_newpsd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				tw_input_newpsd_et.setSelection(tw_input_newpsd_et.length());
			}
		});
	}

	/**
	 * Creates the shared instance lazily; the null check is repeated inside the lock so that two
	 * threads passing the first check together still create only one instance.
	 */
	public static TwChangePsdDia getDefault() {
		if (defaultInstance == null) {
			// 第二次同步,保证单例
			synchronized (TwStoredRecordsDialog.class) {
				if (defaultInstance == null) {
					defaultInstance = new TwChangePsdDia();
				}
			}
		}
		return defaultInstance;
	}

	@Override
	public void onClick(View v) {
		if (v == tw_change_psd_btn) {
			// Only fully empty fields are rejected; a field of spaces passes and is sent as an
			// empty string after trim.
			if (TextUtils.isEmpty(tw_input_oldpsd_et.getText())) {
				Toast.makeText(mContext, "舊密碼不能為空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(tw_input_newpsd_et.getText())) {
				Toast.makeText(mContext, "新密碼不能為空", Toast.LENGTH_SHORT).show();
			} else {
				String oldpwd = tw_input_oldpsd_et.getText().toString().trim();
				String newpwd = tw_input_newpsd_et.getText().toString().trim();
				toChangePwd(TwControlCenter.getInstance().getAccount(mContext), oldpwd, newpwd);
			}
		}

	}

	private void toChangePwd(final String account, final String password, final String newpassword) {
		// Taps while a request is pending are ignored; the flag is cleared in onPostExecute.
		if (!isChanging) {
			isChanging = true;
			TwControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(mContext, R.style.tw_LoginDialog,
					mContext.getString(R.string.tw_progress_wait));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					// Runs off the main thread; the returned code reaches onPostExecute on the UI
					// thread.
					return TwLoginControl.getInstance().startChangePassword(mContext, account, password,
							newpassword);
				}

				@Override
				protected void onPostExecute(Integer result) {
					// The progress dialog is closed and the flag cleared before the switch, so
					// every result code frees the button for another try.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					switch (result) {
					case -85: // 修改失败
						Toast.makeText(mContext, "密碼修改失敗", Toast.LENGTH_SHORT).show();
						break;
					case -84: // 修改成功
						Toast.makeText(mContext, "密碼修改成功", Toast.LENGTH_SHORT).show();
						// Stores the MD5 hash of the trimmed new password under
						// "eltator_password", not the plain text; after that the view goes back
						// and the dialog closes.
						ImageUtils.setSharePreferences(mContext, "eltator_password", MD5.getMD5String(newpassword));
						TwChangeCenterView.back(mContext);
						customDialog.dismiss();
						break;
					case -7: // 未登陆
						Toast.makeText(mContext, "請先登入再操作", Toast.LENGTH_SHORT).show();
						break;
					case -9: // 旧密码输入错误
						Toast.makeText(mContext, "舊密碼輸入錯誤", Toast.LENGTH_SHORT).show();
						break;
					case -8: // 密码长度小于密码最小限制或者大于密码最大限制
						Toast.makeText(mContext, "密碼由6-18位字母和數字組成", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(mContext, "修改密碼失敗", Toast.LENGTH_SHORT).show();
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
