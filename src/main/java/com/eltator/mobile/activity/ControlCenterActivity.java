/*
 * Hosts the platform panel. When no app id is set, it initialises the control center and finishes
 * at once. Otherwise it builds the panel frame, registers a TwManageInnerView with
 * TwChangeCenterView, and opens the category and view named in the launching intent. Key presses
 * go first to the current inner view. Pay results come back through onActivityResult and are
 * reported to the shared pay listener. TwBaseInfo.gIsPayCallback records that a result was sent,
 * so callbackListener, run from a finishing onPause and from onDestroy, reports -152 only when
 * nothing was reported yet.
 */
package com.eltator.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.log.TwUploadLog;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.utils.StringHelper;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;
import com.eltator.mobile.widget.TwManageInnerView;
import com.eltator.mobile.widget.TwPlatformPanelHelper;

public class ControlCenterActivity extends Activity {

	private static final String TAG = "ControlCenterActivity";

	protected TwPlatformPanelHelper mHelper;

	protected TwManageInnerView mHandleChange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the window starts in the orientation stored in TwBaseInfo.
		setScreenOrientation();
		super.onCreate(savedInstanceState);

		// A blank app id leads to initialisation and finish without building any views, so mHelper
		// and mHandleChange stay null and the null checks in the other callbacks skip their work.
		if (StringHelper.isBlank(TwBaseInfo.gAppId)) {
			TwAppInfo appInfo = new TwAppInfo();
			appInfo.setCtx(this);
			TwControlCenter.getInstance().inital(appInfo);
			finish();
		} else {

			mHelper = new TwPlatformPanelHelper();
			mHelper.init(this);

			setContentView(mHelper.getFrameView());

			mHandleChange = new TwManageInnerView(this, mHelper);
			TwChangeCenterView.init(mHandleChange);
			
			// Both extras fall back to -1 when the launching intent does not carry them.
			int intentCategoryValue = getIntent().getIntExtra("intent_category", -1);
			int intentViewValue = getIntent().getIntExtra("intent_view", -1);
			TwChangeCenterView.initCenterView(intentCategoryValue, intentViewValue, null);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (this.mHandleChange != null) {
			TwFrameInnerView view = this.mHandleChange.getCurrentContentView();
			// The key is consumed when the current inner view reports that it handled it.
			if (view != null && view.onKeyDown(keyCode, event)) {
				return true;
			}

			// An unhandled back press is consumed here instead of closing the activity, and null
			// is passed to addTransferInfo.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				TwChangeCenterView.addTransferInfo(null);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.i(TAG, "onDestroy");

		// onPause may already have released and cleared the helper while finishing, so the null
		// check keeps destory from running twice.
		if (this.mHelper != null) {
			this.mHelper.destory();
			this.mHelper = null;
		}
		// Registers null in place of this activity's inner view.
		TwChangeCenterView.init(null);

		callbackListener();

	}

	private void callbackListener() {

		// The flag limits the fallback report to once: the first call sends -152 if no result was
		// reported and sets the flag, and later calls do nothing.
		if (!TwBaseInfo.gIsPayCallback) {
			if (EltaTorCallBackListener.mOnPayProcessListener != null) {
				EltaTorCallBackListener.mOnPayProcessListener
						.finishPayProcess(-152);
			}
			TwBaseInfo.gIsPayCallback = true;
		}
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		// Registers the inner view again on every resume; it is null when the app id was blank.
		TwChangeCenterView.init(this.mHandleChange);
		// Each resume starts a new background thread for the log upload so the main thread is not
		// blocked by it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				TwUploadLog.uploadLogFile();
			}
		}).start();
	}

	@Override
	protected void onPause() {
		// Cleanup runs only when the activity is finishing, not on an ordinary pause.
		if (isFinishing()) {

			if (this.mHelper != null) {
				this.mHelper.destory();
				this.mHelper = null;
			}

			TwChangeCenterView.exitPlatform();
			TwChangeCenterView.addTransferInfo(null);

			callbackListener();

			// The exit listener is told after callbackListener has settled the pay result.
			if (EltaTorCallBackListener.mExitPlatformListener != null) {
				EltaTorCallBackListener.mExitPlatformListener.onExitPlatform();
			}
		}

		super.onPause();
	}

	private void setScreenOrientation() {
		this.setRequestedOrientation(TwBaseInfo.screenOrientation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null intent reports nothing, shows no dialog and leaves gIsPayCallback unchanged.
		if (data != null) {
			String msg = "";
			// The result is looked up under resultCode, then pay_result, and only when both are
			// empty under respCode. For example, pay_result "SUCCESS" reports 0 because the
			// compare ignores case, while respCode "00" reports -152 because only "01" counts
			// there.
			String str = data.getExtras().getString("resultCode");
			if (TextUtils.isEmpty(str)) {
				str = data.getExtras().getString("pay_result");
			}

			if (!TextUtils.isEmpty(str) ) {
				if (str.equalsIgnoreCase("success")) {
					msg = "支付成功";
					if (EltaTorCallBackListener.mOnPayProcessListener != null) {
						EltaTorCallBackListener.mOnPayProcessListener
								.finishPayProcess(0);
					}
				} else {
					if (EltaTorCallBackListener.mOnPayProcessListener != null) {
						EltaTorCallBackListener.mOnPayProcessListener
								.finishPayProcess(-152);
					}
					msg = "支付取消";
				}
			} else {
				str = data.getExtras().getString("respCode");

				if ("01".equals(str)) {
					if (EltaTorCallBackListener.mOnPayProcessListener != null) {
						msg = "支付成功";
						EltaTorCallBackListener.mOnPayProcessListener
								.finishPayProcess(0);
					}
				} else {
					if (EltaTorCallBackListener.mOnPayProcessListener != null) {
						EltaTorCallBackListener.mOnPayProcessListener
								.finishPayProcess(-152);
					}
					msg = "支付取消";
				}
			}

			// Set after every outcome so that the later callbackListener in onPause or onDestroy
			// does not send a second report.
			TwBaseInfo.gIsPayCallback = true;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("关闭",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The dialog cannot be cancelled, so this button is the way out, and
							// finishing here leads into the finishing branch of onPause.
							finish();
						}
					});

			builder.setCancelable(false);
			builder.create().show();

		}
	}

}
