/*
 * Connects a game to the SDK as one shared instance: it starts login through TwControlCenter and
 * passes login and logout results to the registered TwCallBackListener. On logout it also clears
 * the stored user identity. doPay saves the purchase fields, then asks the server in the
 * background which payment route to use. A flag of "0" or empty checks Google Play services,
 * fetches an order through getOrderId (built from getThirdPayParam) and starts GooglePay; any
 * other flag opens the pay-way dialog. setEltatorCallback must run first, because the progress
 * dialog, the Play services check and the order flow all use its stored activity.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwPayWayControl;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.service.PayService;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.statistics.util.ToastUtils;
import com.eltator.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TwCallBack {

	private AsyncTask<String, Void, String> getOrderTask;
	private TwCallBackListener mCallBack;
	private Activity mActivity;
	/**
	 * Created on the first getInstance call, so every caller shares this object and its purchase
	 * fields.
	 */
	private static TwCallBack mInstance;
	/**
	 * Pay-type code sent both to getChargePlatformFlag and to getThirdOrderId.
	 */
	private final String GOOGLE_PAY = "3";//google支付
	/**
	 * One dialog shared by both payment tasks; hideProgressDialog nulls it, so the next show
	 * builds a new one for the passed activity.
	 */
	private ProgressDialog loadingDialog = null;
	/**
	 * Purchase fields written by doPay and read later by the pay-way dialog, getThirdPayParam and
	 * GooglePay; a new doPay overwrites them.
	 */
	private float mPrice;
	private String mPruductId;
	private String mServerId;
	private String mRoleName;
	private String mExt;

	private AsyncTask<String, Integer, String> payTypeAsyncTask;

	private TwCallBack() {
	}

	public static TwCallBack getInstance() {
		if (null == mInstance) {
			mInstance = new TwCallBack();
		}
		return mInstance;
	}

	/**
	 * 获取通知接口
	 */
	public TwCallBackListener getCallBackListener() {
		if (mCallBack != null) {
			return mCallBack;
		}
		return null;
	}

	/**
	 * 设置通知接口
	 * 
	 * @param callback
	 */
	public void setEltatorCallback(Activity activity, TwCallBackListener callback) {
		// The activity is always replaced, but a null callback keeps the listener already
		// registered.
		mActivity = activity;
		if (callback != null) {
			mCallBack = callback;
		}
	}

	public void eltatorLogin(Activity activity) {


		TwControlCenter.getInstance().login(activity, false, "",
				new EltaTorCallBackListener.OnLoginProcessListener() {

					@Override
					public void finishLogoutProcess(int code) {
						// User fields are cleared and the float view destroyed only when a
						// listener is registered; without one, the logout leaves TwUserInfo
						// untouched.
						if (mCallBack != null) {
							Log.i("SDK logout");
							TwUserInfo.getInstance().setThirdUid(null);
							TwUserInfo.getInstance().setToken(null);
							TwUserInfo.getInstance().setUid(null);
							TwUserInfo.getInstance().setUserName(null);
							TwFloatView.getInstance().onDestroyFloatView();
							mCallBack.onLogoutResult();
						}

					}

					@Override
					public void finishLoginProcess(int code) {
						// Only code 0 reaches the listener; other login codes are dropped
						// silently.
						if (code == 0) {
							Log.i("eltator", "userid : "+TwUserInfo.getInstance().getUid());
							Log.i("eltator", "sessionid : "+TwUserInfo.getInstance().getToken());
							if (mCallBack != null) {
								mCallBack.onLoginResult(TwUserInfo
										.getInstance());
							}
						}
					}
				});

	}
	

	public void logout(Activity activity) {
		// Unlike the logout inside eltatorLogin, this path does not clear TwUserInfo; it only
		// removes the float view and notifies the listener.
		if (mCallBack != null) {
			TwFloatView.getInstance().onDestroyFloatView();
			mCallBack.onLogoutResult();
		}
		
	}


	public void doPay(final Activity activity, float price, String pruductId,
			String serverId, String roleName, String ext) {
		
		// Saved in fields because the async callbacks and getThirdPayParam read them after this
		// method returns.
		mPrice = price;
		mPruductId = pruductId;
		mServerId = serverId;
		mRoleName = roleName;
		mExt = ext;
		

		payTypeAsyncTask = new AsyncTask<String, Integer, String>() {
			String result;

			@Override
			protected void onPreExecute() {
				// Uses the activity from setEltatorCallback, not the one passed in, so
				// setEltatorCallback must have been called.
				showProgressDialog(mActivity, "正在獲取訂單,請稍後...");
			}

			@Override
			protected String doInBackground(String... params) {
				if (isCancelled()) {
					return null;
				}
				result = SystemService.getInstance().getChargePlatformFlag(
						TwBaseInfo.gAppId, GOOGLE_PAY,
						TwUserInfo.getInstance().getUserName(),
						CommonFunctionUtils.getAgentId(activity),
						CommonFunctionUtils.getPlaceId(activity));
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				hideProgressDialog(mActivity);
				if (result != null) {
					Log.i("eltator", "payresult : " + result);
				}
				// Routing: null or "-1" shows a network-error toast; "0" or "" takes the Google
				// Play order path; any other value, for example "2", opens the pay-way dialog.
				if (result != null && !result.equals("-1")) {
					TwPlatform.GETORDER_STATU = 4;
					if (result.equals("0") || result.equals("") || result == null) {
						mActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								if (checkPlayServices()) {
									getOrderId();
								}
								
							}
						});
						
						
					} else {
						// The old dialog is destroyed first so only one pay-way dialog is on
						// screen.
						if (TwPayWayControl.getPayWayDialog() != null) {
							TwPayWayControl.destoryDialog();
						}
						TwPayWayControl.createPayWayDialog(activity, mPrice, mPruductId, mServerId, mRoleName, mExt)
								.show();

					}
				} else {
					Log.i("eltator", "result is null");
					ToastUtils.toastShow(activity,
							"網絡異常");

				}
				super.onPostExecute(result);
			}
		};

		payTypeAsyncTask.execute("");
	}
	
	
	/**
	 * 检查google play服务是否可用
	 * @return
	 */
	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(mActivity);
		// Returns true only on SUCCESS. For a user-recoverable error it shows the Play services
		// error dialog, with resultCode also used as the request code; either way the result is
		// false.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {

				GooglePlayServicesUtil.getErrorDialog(resultCode, mActivity,
						resultCode).show();
			}
			return false;
		}
		return true;
	}
	
	/**
	 * 獲取谷歌訂單
	 */
	private void getOrderId() {
		getOrderTask = new AsyncTask<String, Void, String>() {
			// Held on the task so the billing Runnable can read them; both start empty.
			String pkey = "";
			String order = "";
			@Override
			protected void onPreExecute() {
				showProgressDialog(mActivity, "正在獲取訂單,請稍後...");
			}

			@Override
			protected String doInBackground(String... arg0) {
				Log.i("eltator", " TwBaseInfo.gAppId : "+TwBaseInfo.gAppId);
				Log.i("eltator", " getThirdOrderId...doInBackground : ");
				// Posts app id, app key, pay type and the JSON from getThirdPayParam.
				String json = PayService.getInstance().getThirdOrderId(
						TwBaseInfo.gAppId, TwBaseInfo.gAppKey,
						GOOGLE_PAY, getThirdPayParam());
				Log.i("eltator", "json : "+json);
				if (json != null) {
					JSONObject obj = null;
					try {
						obj = new JSONObject(json);	
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Success only when "ret" is "1", e.g. {"ret":"1","data":"{...}"} yields the
					// inner data string; a null response, unparsable JSON or any other ret becomes
					// "-1".
					if (obj != null && obj.optString("ret").equals("1")) {
					return	obj.optString("data");
					}
				}
				return "-1";
			}

			@Override
			protected void onPostExecute(String data) {
				Log.i("eltator", "data : "+data);
				hideProgressDialog(mActivity);
				TwPlatform.GETORDER_STATU = 4;
					// On failure, order and pkey stay empty and billing is not started.
					if (!data.equals("-1")) {
						try {
							JSONObject dataObj = new JSONObject(data);
								order = dataObj.optString("orderID");
								pkey = dataObj.optString("pkey");
								Log.i("eltator", "order : "+order);
								Log.i("eltator", "pkey : "+pkey);
								
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(mActivity, "獲取訂單號失敗", Toast.LENGTH_SHORT).show();
					}
					// Also stops when data parsed but had no orderID, since optString gives "" for
					// a missing key.
					if (order.length() == 0) {
						return;
					}
					mActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							TwPlatform.CTRL_TYPE = 1;
							TwPlatform.PAY_STUTE = 5;
							// Billing gets the server's pkey and order id plus the product id
							// saved by doPay.
							GooglePay.getInstance().initGooglePay(mActivity, pkey, order, mPruductId);
						}
					});
			}
		};

		getOrderTask.execute();
	}

	/**
	 * 生成第三方支付下单参数
	 * 
	 * @return json字符串
	 */
	private String getThirdPayParam() {
		// openid and userID both carry the uid; money is the price as text (6.99f becomes "6.99"),
		// and a null ext or product id becomes the text "null". If an exception is thrown, it is
		// logged and whatever keys were already added are returned.
		JSONObject ext = new JSONObject();
		try {
			Log.i("eltator", TwUserInfo.getInstance().getUid());
			ext.put("openid", TwUserInfo.getInstance().getUid());
			Log.i("eltator", Util.getDeviceParams(mActivity));
			ext.put("uuid", Util.getDeviceParams(mActivity));
			Log.i("eltator", TwUserInfo.getInstance().getUid());
			ext.put("userID", TwUserInfo.getInstance().getUid());
			Log.i("eltator", mRoleName);
			ext.put("roleName", mRoleName);
			Log.i("eltator", mServerId);
			ext.put("serverID", mServerId);
			Log.i("eltator", mPrice+"");
			ext.put("money", mPrice+"");
			Log.i("eltator", mExt+"");
			ext.put("ext", mExt+"");
			Log.i("eltator", mPruductId+"");
			ext.put("productid", mPruductId+"");
		} catch (Exception e) {
			e.printStackTrace();
			android.util.Log.e("eltator",
					"getThirdPayParam is exception");
		}
		return ext.toString();
	}

	/**
	 * 显示正在加载中提示界面
	 * 
	 * @param context
	 * @param title
	 */
	private void showProgressDialog(Activity context, String title) {
		// Reuses an existing dialog; the settings below are reapplied on every call.
		if (null == loadingDialog) {
			loadingDialog = new ProgressDialog(context);
		}
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage(title);
		// Cancelling only closes the dialog; the running task still finishes and runs its
		// callback.
		loadingDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {

					}
				});
		loadingDialog.show();
	}

	/**
	 * 隐藏正在加载中提示界面
	 */
	private void hideProgressDialog(Activity context) {
		if (this.loadingDialog != null) {
			// Nulling forces a fresh dialog on the next show.
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}

	
	/**
	 * tw接口
	 */
	public interface TwCallBackListener {
		public void onLoginResult(TwUserInfo userData);

		public void onLogoutResult();

		public void onPayResult(int payResultCode);
	}

}
