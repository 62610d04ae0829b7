/*
 * Public SDK entry points for a game: setup, login, payment, logout, account changes and platform
 * screens. Most calls either hand work to TwLoginControl threads or open a view through
 * TwChangeCenterView, and results return through listeners stored in EltaTorCallBackListener.
 * inital must run first, because it stores the appId, appKey and context in TwBaseInfo that later
 * requests read. login shows a progress dialog, loads the key, device id and account history on a
 * background task, then opens a login dialog. The mDialog field is shared by login, autoLogin,
 * setmDialog and cancelDialog, so each can cancel or reuse a dialog another left behind.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltator.mobile.EltaTorCallBackListener.OnCallbackListener;
import com.eltator.mobile.EltaTorCallBackListener.OnExitPlatformListener;
import com.eltator.mobile.EltaTorCallBackListener.OnLoginProcessListener;
import com.eltator.mobile.appsflyer.AppsFlyaerUtil;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.dialog.TwForgetPsdEmailDialog;
import com.eltator.mobile.dialog.TwRegisterDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.context.ApplicationContext;
import com.eltator.mobile.net.model.CoinInfo;
import com.eltator.mobile.net.model.LoginInfo;
import com.eltator.mobile.net.service.LoginService;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.StringHelper;
import com.eltator.mobile.utils.Constants;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwTransferInfo;
import com.eltator.mobile.widget.view.TwViewID;

import java.util.HashMap;
import java.util.List;

/**
 * Facade for the SDK's public calls; it keeps one shared instance and stores most state in static
 * fields of TwBaseInfo and EltaTorCallBackListener, so later calls overwrite earlier listeners.
 */
public class TwControlCenter {
	private static final String TAG = "TwControlCenter";
	/**
	 * Built on the first getInstance call; the private constructor means getInstance is the only
	 * way to get one.
	 */
	private static TwControlCenter instance = null;
	/**
	 * Progress dialog shared across calls; login always replaces it, while autoLogin only shows it
	 * if one is already stored.
	 */
	private Dialog mDialog;
	private TelephonyManager mTeleManager = null;
	/**
	 * Starts true; cancelDialog sets it to false, and only setContinue sets it back.
	 */
	private boolean isContinue = true;
	/**
	 * Set by inital and replaced by every login call; the login dialog, the AppsFlyer call and
	 * registerSuccess use this value rather than their own context argument.
	 */
	private Context mContext;
	private LoginService mLoginService = new LoginService();

	public boolean isContinue() {
		return isContinue;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}
	/**
	 * Cancels the dialog held before, then keeps the one passed in as the current one.
	 */
	public void setmDialog(Dialog mDialog){
		CommonFunctionUtils.cancelDialog(this.mDialog);
		this.mDialog = mDialog;
	}
	public void cancelDialog(){
		// Unlike setmDialog, this also sets isContinue to false.
		CommonFunctionUtils.cancelDialog(mDialog);
		isContinue = false;
	}
	private TwControlCenter() {
	}

	public static TwControlCenter getInstance() {
		if (instance == null) {
			instance = new TwControlCenter();
		}
		return instance;
	}
	
	public Context getContext() {
		return this.mContext;
	}
	
	/**
	 * @return true->是 false->否
	 */
	public boolean isRestartSwitchAccount() {
		// switchAccount reads this to choose between restarting the app and running login again.
		return TwBaseInfo.gIsRestartWhenSwitchAccount;
	}

	/**
	 * @param isRestart true->进行切换时重启游戏，false->进行切换时不重启游戏
	 */
	public void setRestartSwitchAccount(boolean isRestart) {
		TwBaseInfo.gIsRestartWhenSwitchAccount = isRestart;
	}

	/**
	 * 返回账号是否已经登陆，传入Context
	 * 
	 * @param context
	 * @return true=已经登录，false=未登录
	 */
	public boolean isLogin(Context context) {
		// Logged in means only that the stored "eltator_account" value is non-empty; the session
		// object is not checked here.
		if(!ImageUtils.getStringKeyForValue(context, "eltator_account").equals("")){
			return true;
		}else {
			return false;
		}
		
	}
	
	/**
	 * 获取account
	 */
	public String getAccount(Context context){
		return ImageUtils.getStringKeyForValue(context, "eltator_account");
	}

	/**
	 * 调起支付界面
	 * 
	 * @param needPayCoins
	 *            应收虚拟货币数量
	 * @param productName
	 *            计费点名称
	 * @param serverId
	 *            区服标识
	 * @return 0=调起成功, -4=参数有误, -181=未登陆
	 */
	public int pay(Context context, int needPayCoins, String productName, String serverId) {
		// With no cached exchange rate, this starts the background fetch but does not wait, so the
		// pay view can open before the rate is saved.
		if(ImageUtils.getCoinInfoFromSharePreferences(context).getExchange_rate() == null){
			getCoinRate(context);
		}
		
		if(!isLogin(context)){
			Toast.makeText(context, R.string.tw_no_login, Toast.LENGTH_SHORT).show();
			return -181;
		}
		if(context == null){
			return -4;
		}
		// Defaults are filled in here, e.g. pay(ctx, -5, name, "") opens the pay view for 0 coins
		// on server "1"; the method returns 0 once the view is requested, not when payment ends.
		if(TextUtils.isEmpty(serverId))
			serverId = "1";	
		if(needPayCoins < 0)
			needPayCoins = 0;
		TwTransferInfo twTransferInfo =new TwTransferInfo(TwViewID.PAY_FOR_COIN_VIEW_ID);
		twTransferInfo.addElement("productCount", needPayCoins);
		twTransferInfo.addElement("payDescription", productName);
		twTransferInfo.addElement("payServerId", serverId);
		TwChangeCenterView.toShowView(context, -1, TwViewID.PAY_FOR_COIN_VIEW_ID, twTransferInfo);
		return 0;
	}

	/**
	 * 当用户退出平台时调用
	 * 
	 * @param listener
	 *            平台退出是回调
	 */

	public void setOnExitPlatform(OnExitPlatformListener listener) {
		// A null listener leaves the previously stored exit listener in place.
		if (listener != null) {
			EltaTorCallBackListener.mExitPlatformListener = listener;
		}
	}

	/**
	 * 初始化SDK
	 * 
	 * @param twAppInfo
	 *            应用信息，需包含Context、appId和appKey
	 * @return 0=成功, -4=参数有误
	 */

	public int inital(TwAppInfo twAppInfo) {

		// A missing context, appId or appKey returns -4 before any shared state changes.
		if (twAppInfo == null || twAppInfo.getCtx() == null
				|| twAppInfo.getAppId() == null
				|| twAppInfo.getAppKey() == null) {
			return -4;
		}

		TwBaseInfo.gAppId = twAppInfo.getAppId();
		TwBaseInfo.gAppKey = twAppInfo.getAppKey();
		TwBaseInfo.gContext = twAppInfo.getCtx();

		MobilePlatformApplication.getApp();
		// Clears any earlier session, so getUserID and getSessionId return null until a login sets
		// it again.
		TwBaseInfo.gSessionObj = null;
		R.init(twAppInfo.getCtx());
		this.mContext = twAppInfo.getCtx();
		// 上传标记为true时联网上传gameInfo
		if(ImageUtils.getStringKeyForBoolValue(twAppInfo.getCtx(), "eltator_is_upload"))
			TwLoginControl.getInstance().uploadInfo(twAppInfo.getCtx());
		Log.i(TAG, "sdk version:"+getVersion());
		return 0;
	}

	/**
	 * @param orientation 0=竖屏, 1=横屏, 其他=重力感应
	 */
	public void setScreenOrientation(int orientation) {
		// Portrait is the default; landscape maps to landscape, and auto or any unknown value maps
		// to sensor, e.g. 5 gives SCREEN_ORIENTATION_SENSOR. Nothing here changes an activity's
		// orientation; the value is only stored.
		int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		switch (orientation) {
		case TwPlatform.SCREEN_ORIENTATION_PORTRAIT:
			break;
		case TwPlatform.SCREEN_ORIENTATION_LANDSCAPE:
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;

		case TwPlatform.SCREEN_ORIENTATION_AUTO:
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			break;

		default:
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			break;
		}

		TwBaseInfo.screenOrientation = screenOrientation;
	}

	/**
	 * 调用联网SDK登陆 这里需要比较上次登陆的用户名与密码
	 */
	public void login(final Context context, final boolean isHasUser,
			final String userName, final OnLoginProcessListener listener) {

		// Removes the floating view before the login flow starts.
		if(TwFloatView.getInstance() != null){
			TwFloatView.getInstance().onDestroyFloatView();
		}
		// A null listener keeps the one already stored, which is how switchAccount's login(...,
		// null) keeps the listener switchAccount just set.
		if (listener != null) {

			EltaTorCallBackListener.mOnLoginProcessListener = listener;
		}
		// Kept in a field so the background task can read the device id.
		mTeleManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		mContext = context;
		
		
		// Cancels a dialog left from an earlier call before mDialog is replaced below.
		CommonFunctionUtils.cancelDialog(mDialog);
		// 异步去获取历史账号
		final AsyncTask<Void, Integer, List<LoginInfo>> asyncTask = new AsyncTask<Void, Integer, List<LoginInfo>>() {

			@Override
			protected List<LoginInfo> doInBackground(Void... arg0) {
				List<LoginInfo> list = null;
				try {
					// The private key has to be built into the shared ApplicationContext before
					// the history request; UDID joins the ANDROID_ID setting and the device id
					// with a hyphen.
					String privateKey = SystemService.getInstance().getPrivateKey(TwBaseInfo.gAppId);
					ApplicationContext.shareContext().constructPrivateKey(privateKey);
					ApplicationContext.shareContext().UDID = Settings.System.getString(context.getContentResolver(),
									Settings.Secure.ANDROID_ID)+ "-"+ mTeleManager.getDeviceId();
					HashMap<String, String> paramMap = new HashMap<String, String>();
					// The history query always sends server_id "1".
					paramMap.put("server_id", "1");
					paramMap.put("appid", TwBaseInfo.gAppId);
					paramMap.put("agent_id",CommonFunctionUtils.getAgentId(mContext));
					paramMap.put("placeid", CommonFunctionUtils.getPlaceId(mContext));
					list = mLoginService.getHistoryAccount(TwBaseInfo.gAppId, paramMap);
					

				} catch (Exception e) {
					// On any failure the list stays null, and onPostExecute then treats it as no
					// previous account.
					e.printStackTrace();
					
					 Log.i(TAG,"1234567890+"+e.toString());
				}
				return list;
			}

			@Override
			protected void onPostExecute(final List<LoginInfo> list) {
				
				CommonFunctionUtils.cancelDialog(mDialog);
				
				Handler h = new Handler(Looper.getMainLooper());
				// The last login info chooses the dialog: a non-blank user name opens it with the
				// history list and false, otherwise with null and true.
				LoginInfo loginInfo = TwLoginControl.getLastLoginInfo(context, list);
				
					if(loginInfo!=null &&!StringHelper.isBlank(loginInfo.getU())){
					
						// Both branches post to the main looper, so the dialog appears after
						// onPostExecute returns, and both destroy any earlier login dialog first.
						h.post(new Runnable() {
							
							@Override
							public void run() {
								TwLoginControl.destoryDialog();
								TwLoginControl.createLoginDialog(mContext, list, false).show();
								
							}
						});

				}else {
					h.post(new Runnable() {
						
						@Override
						public void run() {
							TwLoginControl.destoryDialog();
							TwLoginControl.createLoginDialog(mContext, null, true).show();
							
						}
					});

				}
				super.onPostExecute(list);
			}

		};
		// Created after the task object so that its dismiss listener can cancel the task;
		// AsyncTask.cancel keeps onPostExecute from running, so no login dialog is built.
		mDialog = new CustProgressDialog(context,R.style.tw_LoginDialog,mContext.getString(R.string.tw_is_checking));
		mDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Log.i(TAG, "login: "+"getHistoryAccount dialog onDismiss listener");
				/*取消异步任务，返回是不创建登陆界面*/
				if(asyncTask != null)
					asyncTask.cancel(true);
			}
		});
		if (mDialog != null && !mDialog.isShowing()){
			mDialog.show();
		}
		
		// The rate fetch runs alongside the history task; each login call builds a new task,
		// because an AsyncTask can be executed only once.
		getCoinRate(context);
		asyncTask.execute();

	}
	
	/**
	 * Runs on a new thread and tries up to three times, stopping at the first reply whose ret is 1
	 * and saving it to shared preferences. An exception or any other ret moves on to the next try,
	 * and after three failures the cached value is left unchanged.
	 */
	public void getCoinRate(final Context context){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (this) {
					// 最多尝试3次获取汇率信息
					boolean isSuc = false;
					for (int i = 0; i < 3 && !isSuc; i++) {
						try {
							CoinInfo coinInfo=SystemService.getInstance().getGameCoinInfo(TwBaseInfo.gAppId);
								if(coinInfo.getRet()==1){
								Log.i(TAG,"CoinInfo:"+coinInfo);
								ImageUtils.setCoinInfoToSharePreferences(context, coinInfo);
								isSuc = true;
								}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();

				
	}

	/**
	 * 调用平台注销
	 */
	public void logout(Context context,OnCallbackListener listener) {
		// Auto login is turned off before the logout thread starts; the logout listener is
		// replaced only if non-null.
		ImageUtils.setSharePreferences(context, "eltator_is_auto_login", false);
		if (listener != null) {
			EltaTorCallBackListener.mLogoutListener = listener;
		}
		TwLoginControl.getInstance().startLogoutThread(context);
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword
	 *            旧密码
	 * @param newPassword
	 *            新密码
	 */
	public void changePassword(Context context, String account,
			String oldPassword, String newPassword,OnCallbackListener listener) {
		// The result is delivered to mChangePasswordListener, which is replaced only if non-null;
		// the work runs on TwLoginControl's thread.
		if (listener != null) {
			EltaTorCallBackListener.mChangePasswordListener = listener;
		}
		TwLoginControl.getInstance().startChangePasswordThread(context, account,
				oldPassword, newPassword);
	}

	/**
	 * 切换账号
	 * 
	 * @param context
	 *            当前上下文
	 * @param listener
	 *            登录回调
	 */
	public void switchAccount(final Context context, final OnLoginProcessListener listener) {
		if (listener != null) {
			EltaTorCallBackListener.mOnLoginProcessListener = listener;
		}
		ImageUtils.setSharePreferences(context, "eltator_is_auto_login", false);
		// With restart on, context must be an Activity, and the package's launch intent is started
		// with FLAG_ACTIVITY_CLEAR_TOP. Otherwise login runs again with a null listener, so the
		// listener stored above stays.
		if(this.isRestartSwitchAccount()){
			Activity baseActivity = ((Activity) context);
		    Intent i = baseActivity.getBaseContext().getPackageManager()
		        .getLaunchIntentForPackage(baseActivity.getBaseContext().getPackageName());
		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    baseActivity.startActivity(i);
		}else {
			TwControlCenter.getInstance().login(context, false, "", null);
		}
	}

	/**
	 * 调用注册
	 * 
	 * @param context
	 *            当前上下文
	 */
	public void register(Context context) {
		// The context is cast to Activity to reach its FragmentManager; enterForgetPwdEmailCenter
		// uses the same "loginDialog" tag.
		TwRegisterDialog registerDialog = new TwRegisterDialog();
		registerDialog.show(((Activity) context).getFragmentManager(),
				"loginDialog");

	}

	/**
	 * 返回账号是否自动登陆
	 * 
	 * @param context
	 * @return true=自动登录，false=未自动登录
	 */
	public boolean isAutoLogin(Context context) {
		return ImageUtils.getStringKeyForBoolValue(context, "eltator_is_auto_login");
	}

	/**
	 * 进入APP论坛
	 * 
	 * @param context
	 *            当前上下文
	 */
	public void enterAppBBS(Context context) {
		TwChangeCenterView.toShowView(context, -1, TwViewID.HOME_APP_BBS_SHOW_VIEW_ID, null);
	}

	/**
	 * 进入个人中心界面
	 * 
	 * @param context
	 *            当前上下文
	 */
	public void enterPersonalCenter(Context context) {

		// Stores the home tab's id (10009) as the tab that the personal center opens on.
		ImageUtils.setSharePreferences(context, "eltator_personcenter_radiobutton_number", Constants.FRAGMENT_HOMEPAGE);
		TwChangeCenterView.toShowView(context, -1, TwViewID.PERSONAL_CENTER_VIEW_ID, null);

	}

	/**
	 * 忘记密码
	 * 
	 * @param context
	 *            当前上下文
	 */
	public void enterForgetPwdCenter(Context context) {

		TwChangeCenterView.toShowView(context, -1, TwViewID.FORGET_PASSWORD_VIEW_ID, null);

	}
	
	/**
	 * 忘记密码之邮箱
	 * @param context
	 */
	public void enterForgetPwdEmailCenter(Context context){
		TwForgetPsdEmailDialog forgetPsdEmailDialog = new TwForgetPsdEmailDialog();
		forgetPsdEmailDialog.show(((Activity) context).getFragmentManager(),
				"loginDialog");
	}

	/**
	 * 游戏推广界面，暂不支持
	 * 
	 * @param context
	 *            当前上下文
	 * @return 固定返回 -1
	 */
	public int enterAppPromotion(Context context) {
		return -1;
	}

	/**
	 * 上传用户账号和所在的gameServerId,多服环境下需要在用户进入某个区时调用
	 * 
	 * @param gameServerId
	 *            区服建 如果只有一个区则填1
	 */
	public void uploadGameInfo( final String gameServerId) {
		// Runs on a new thread and uses the user name that TwUserInfo holds at the moment the
		// thread runs.
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (this) {
					
					TwLoginControl.getInstance().startUploadInfo(TwUserInfo.getInstance().getUserName(), gameServerId);
				}
			}
		}).start();
	}
	
	/**
	 * 自动登陆
	 * @param context
	 * @param account
	 * @param password
	 * @param is_other_platform_user
	 */
	public void autoLogin(final Context context, final String account,
			final String password,final boolean is_other_platform_user) {
		
		// The background step returns TwLoginControl's result code, and onPostExecute passes that
		// code to the login listener as an empty message.
		final AsyncTask<Void, Integer, Integer> asyncTask = new AsyncTask<Void, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Void... arg0) {
				return TwLoginControl.getInstance().startAutoLogin(context, account,
						password, is_other_platform_user);
			}

			@Override
			protected void onPostExecute(Integer result) {
				CommonFunctionUtils.cancelDialog(mDialog);
				// AppsFlyer registration runs whenever a login listener is set, whatever the
				// result code is.
				if (EltaTorCallBackListener.mOnLoginProcessListener != null) {
					EltaTorCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);
					
					//AppsFlyer register
					AppsFlyaerUtil.getInstance().Af_register(mContext);
				}else {
					Log.i(TAG, "EltaTorCallBackListener.mOnLoginProcessListener = null");
				}
				
				super.onPostExecute(result);
			}
		};
		
		// Only a dialog already stored is shown; dismissing it cancels the task and steps
		// TwChangeCenterView back.
		if (mDialog != null) {
			mDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					Log.i(TAG, "autoLogin: "+"autoLogin dialog onDismiss listener");
					/*取消异步任务，返回是进行页面销毁*/
					if(asyncTask != null){
						asyncTask.cancel(true);
					}
					TwChangeCenterView.back(context);
				}
			});
			mDialog.show();
		}
		asyncTask.execute();
	}
	

	
	public void registerSuccess(Context context, String username, String password, boolean isSwitch){
		// Logs in with the new credentials through autoLogin using mContext, not the context
		// argument; isSwitch becomes is_other_platform_user.
		autoLogin(mContext, username, password, isSwitch);
	}

	/**
	 * 获取sessionid
	 * 
	 * @param context 当前上下文
	 * @return sessionid, 如果未登录为空
	 */
	public String getSessionId(Context context){
		// Both a stored account and a session object are needed; otherwise the result is null.
		if (isLogin(context) && TwBaseInfo.gSessionObj != null) {
			return TwBaseInfo.gSessionObj.getSessionid();
		}else{
			return null;
		}
	}
	/**
	 * 返回当前登录的userId
	 * 
	 * @return userId
	 */
	public String getUserID() {
		// Unlike getSessionId, this ignores the stored account and checks only the session.
		if (TwBaseInfo.gSessionObj != null)
			return TwBaseInfo.gSessionObj.getUid();
		return null;
	}

	/**
	 * 获取SDK版本
	 * 
	 * @return version
	 */
	public String getVersion() {
		// Fixed string, which inital writes to the log.
		return "1.0";
	}

	/**
	 * 当用户注册时调用
	 * 
	 * @param listener
	 *            平台注册时回调
	 */
	public void setRegisterListener(OnCallbackListener listener) {
		// A null listener leaves the previously stored register listener in place.
		if (listener != null) {
			EltaTorCallBackListener.mRegisterListener = listener;
		}
	}
}
