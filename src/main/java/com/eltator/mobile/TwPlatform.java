/*
 * Serves as the game-facing entry point of the SDK: a lazily created singleton whose methods
 * mostly forward to TwControlCenter, TwCallBack and third-party libraries. twInitSDK has to run
 * first, because it registers the callback listener and hands app id and key, read from manifest
 * metadata, to TwControlCenter. Payment and login share static state: GETORDER_STATU blocks a
 * second order while one is starting, and CTRL_TYPE decides whether twOnActivityResult routes
 * results to Google Play billing or Facebook. The lifecycle hooks hide the float view's hint and
 * close the payment dialog when the activity pauses or is destroyed.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.eltator.mobile.appsflyer.AppsFlyaerUtil;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.floatView.onlistener.TwFloatViewOntouch;
import com.eltator.mobile.gamenotice.TwShowGameNotice;
import com.eltator.mobile.gamenotice.jsonUtil.GetImgPath;
import com.eltator.mobile.gamenotice.jsonUtil.TwNociteCtrlMsg;
import com.eltator.mobile.haiwai.FaceBookControl;
import com.eltator.mobile.haiwai.GooglePay;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.model.TwUserExtraData;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentHomePage;
import com.eltator.mobile.service.AdvanceLoadX5Service;
import com.eltator.mobile.utils.Constants;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.TwSPUtils;
import com.eltator.statistics.EltatorManage;
import com.eltator.statistics.util.Util;
import com.tencent.smtt.sdk.QbSdk;

/**
 * SDK接口类
 * 
 */
public class TwPlatform {

	/**
	 * GETORDER_STATU takes these order-state codes; twPay refuses a new order while it equals
	 * GETORDER_BEGIN.
	 */
	public static final int GETORDER_BEGIN = 3;
	public static final int GETORDER_END = 4;
	public static final int PAY_BEGIN = 5;
	public static final int PAY_END = 6;
	public static int GETORDER_STATU = 0;

	/**
	 * CTRL_TYPE takes one of these codes; it starts at -1, which twOnActivityResult treats like
	 * login and sends to Facebook.
	 */
	public static final int CTRL_PAY = 1;
	public static final int CTRL_LOGIN = 2;
	public static int CTRL_TYPE = -1;
	public static int PAY_STUTE = -2;

	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;

	/**
	 * Holds the most recent role data passed to twSubmitExtendData, stored even when no user is
	 * logged in.
	 */
	public TwUserExtraData mExtraData;
	private static TwPlatform commplatform = null;// SDK实例对象

	private boolean isFaceBook = false;// 是否是FACEBOOK的活动

	private Dialog mDialog = null;

	private String version = "this SDK version is V1.1.0";

	/**
	 * Not synchronized, so the singleton relies on being first requested from a single thread.
	 */
	public static TwPlatform getInstance() {
		if (commplatform == null) {
			commplatform = new TwPlatform();
		}
		return commplatform;

	}

	private TwPlatform() {
	}

	public void twInitFacebook(Activity activity) {
		FaceBookControl.getInstance().initFaceBook(activity);
	}

	public boolean isFaceBook() {
		return isFaceBook;
	}

	public void setFaceBook(boolean isFaceBook) {
		this.isFaceBook = isFaceBook;
	}

	public void twInitSDK(Activity activity, TwCallBack.TwCallBackListener callBackListener) {

		// AppsFlyer and the game callback are set up before TwControlCenter receives the app id
		// and key, and before notice and pop-up data are fetched.
		AppsFlyaerUtil.getInstance().AfInit(activity);
		TwCallBack.getInstance().setEltatorCallback(activity, callBackListener);
		Log.i("version", version);
		Log.e("eltator", Util.getIntFromMateData(activity, "ADWORDS_ID") + "---"
				+ Util.getStringFromMateData(activity, "ADWORDS_KEY"));
		// Metadata values are turned into strings by appending "", so a null string value is sent
		// as the text "null".
		AdWordsConversionReporter.reportWithConversionId(activity.getApplicationContext(), Util.getIntFromMateData(
				activity, "ADWORDS_ID") + "", Util.getStringFromMateData(activity, "ADWORDS_KEY") + "", "0", false);
		TwAppInfo appInfo = new TwAppInfo();
		appInfo.setCtx(activity);
		appInfo.setAppId(Util.getIntFromMateData(activity, "ELTATOR_GAME_ID") + "");
		appInfo.setAppKey(Util.getStringFromMateData(activity, "ELTATOR_APP_KEY") + "");
		TwControlCenter.getInstance().inital(appInfo);
		TwNociteCtrlMsg.getInstance(activity);
		GetImgPath.getInstance().getPopWinAddress(appInfo.getAppId(), activity);

		// 加载腾讯X5
		if (!QbSdk.isTbsCoreInited()) {
			// X5 pre-initialisation is skipped once its core is ready, but the preloading service
			// is started on every call.
			QbSdk.preInit(activity, null);
		}
		activity.startService(new Intent(activity, AdvanceLoadX5Service.class));

		EltatorManage.getInstance().activateGame(activity);

	}

	public void showGameNotice(Activity activity, String appId, TwListeners.OnPopupMissListener listener) {

		TwShowGameNotice.show(activity, appId, listener);
	}

	/**
	 * 自动登录设置
	 * 
	 * @param activity
	 * @param isAutoLogin
	 */
	public void setAutoLogin(Activity activity, boolean isAutoLogin) {
		ImageUtils.setSharePreferences(activity, "eltator_is_auto_login", isAutoLogin);
	}

	public void twSetScreenOrientation(int orientation) {
		TwControlCenter.getInstance().setScreenOrientation(orientation);
	}

	// 是否已登录
	public boolean twIsLogined(Context context) {

		return TwControlCenter.getInstance().isLogin(context);

	}

	// 获取账户名
	public String twGetAccountName(Context context) {
		return TwControlCenter.getInstance().getAccount(context);
	}

	public void twPay(Activity activity, TwPayParams payParams) {
		// A null uid means nobody is logged in; the user sees a toast and no order is placed.
		if (TwUserInfo.getInstance().getUid() != null) {
				// The first call sets GETORDER_BEGIN and starts the purchase; later calls only
				// show the duplicate-order toast until other code sets GETORDER_STATU to a
				// different value.
				if(GETORDER_STATU != TwPlatform.GETORDER_BEGIN){
					GETORDER_STATU = TwPlatform.GETORDER_BEGIN;
					TwCallBack.getInstance().doPay(activity,payParams.getPrice(), payParams.getPruductId(), payParams.getServerId(),
							payParams.getRoleName(), payParams.getExt());
				}else {
					Toast.makeText(activity, "正在下單，請勿重複操作！", Toast.LENGTH_SHORT).show();
				}
				android.util.Log.i("eltator", "params.getPruductId()  :  "+ payParams.getPruductId());
		} else {
			Toast.makeText(activity, "請先登入", Toast.LENGTH_SHORT).show();
		}
	}

	// 退出游戏
	public void twSetOnExitPlatform(EltaTorCallBackListener.OnExitPlatformListener listener) {

		TwControlCenter.getInstance().setOnExitPlatform(listener);

	}

	/**
	 * 注销，登出 从启动类开始的流程
	 * 
	 * @param activity
	 */
	public void twLogout(Activity activity) {
		TwCallBack.getInstance().logout(activity);
	}

	public void twLogout(Context context, EltaTorCallBackListener.OnCallbackListener listener) {
		TwControlCenter.getInstance().logout(context, listener);
	}

	public void twRegister(Context context) {

		TwControlCenter.getInstance().register(context);
	}

	// 是否自动登陆
	public boolean twIsAutoLogin(Context context) {

		return TwControlCenter.getInstance().isAutoLogin(context);
	}

	// 登陆接口
	public void twLogin(Activity activity) {

		// A fast repeat tap or missing network ends the call with no callback to the game.
		if (Util.isFastDoubleClick(activity)) {
			return;
		}
		if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
			return;
		}
		TwCallBack.getInstance().eltatorLogin(activity);

	}

	// 论坛
	public void twEnterAppBBS(Context context) {
		TwControlCenter.getInstance().enterAppBBS(context);
	}

	/**
	 * 个人中心
	 * 
	 * @param activity
	 * @param listener
	 *            执行注销后的接口对象
	 */

	public void twEnterPersonalCenter(Activity activity, TwListeners.OnLogoutFinishListener listener) {
		// The logout listener is stored statically after the center opens, so it stays in place
		// for the logout that happens inside the center.
		TwControlCenter.getInstance().enterPersonalCenter(activity);
		// 在退出登录成功同时回调mLogoutListener方法
		TwPersonCenterFrgmentHomePage.setOnLogoutFinishListener(listener);
	}

	// 忘记密码
	public void twEnterForgetPwdCenter(Context context) {
		TwControlCenter.getInstance().enterForgetPwdEmailCenter(context);
	}

	/**
	 * 获取当前账号
	 * 
	 * @param context
	 * @return
	 */
	public String twGetAccount(Context context) {
		return TwControlCenter.getInstance().getAccount(context);
	}

	/**
	 * 取得session_id
	 */
	public String twGetSessionId(Context context) {
		return TwControlCenter.getInstance().getSessionId(context);
	}

	/**
	 * 取得uid
	 */
	public String twGetUid() {
		return TwControlCenter.getInstance().getUserID();
	}

	// 注册回调
	public void twSetRegisterListener(EltaTorCallBackListener.OnCallbackListener callbackListener) {

		TwControlCenter.getInstance().setRegisterListener(callbackListener);
	}

	/**
	 * 提交角色数据方法接口，用户与游戏上传角色数据并与服务器同步
	 * 
	 * @param extData
	 */
	public void twSubmitExtendData(TwUserExtraData extData) {
		mExtraData = extData;
		// Without a logged-in uid nothing is cached or uploaded; with one, extData is dereferenced
		// and must not be null.
		if (TwUserInfo.getInstance().getUid() != null) {
			// A data type of 3 also sends the server id to TwControlCenter.uploadGameInfo before
			// the general upload.
			if (extData.getDataType() == 3) {
				TwControlCenter.getInstance().uploadGameInfo(extData.getServerId() + "");
			}
			Log.i("eltator", "dataType : " + extData.getDataType());
			// Each null field removes its saved preference instead of keeping the previous role's
			// value, so a null server name after switching servers clears "serverName".
			if (extData.getRoleId() != null) {
				TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(), "roleId", extData.getRoleId());
			} else {
				TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(), "roleId");
			}
			if (extData.getRoleName() != null) {
				TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(), "roleName", extData.getRoleName());
			} else {
				TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(), "roleName");
			}
			if (extData.getServerId() != null) {
				TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(), "serverId", extData.getServerId());
			} else {
				TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(), "serverId");
			}
			if (extData.getServerName() != null) {
				TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(), "serverName", extData.getServerName());
			} else {
				TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(), "serverName");
			}
			// 提交数据到服务器
			SystemService.getInstance().upDataToServer(extData.getDataType(), TwBaseInfo.gAppId, "1",
					extData.getServerId(), extData.getServerName(), TwUserInfo.getInstance().getUid(),
					extData.getRoleId(), extData.getRoleName(), extData.getRoleLevel(), extData.getMoneyNum());

		}
	}

	/**
	 * Activity 生命周期接口
	 */
	public void twOnCreate(Bundle savedInstanceState) {

	}

	public void twOnStart() {

	}

	public void twOnPause(Activity activity) {

		TwFloatViewOntouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONBACKGROUND);
		// Closing the payment dialog on pause means a dialog left open in the background is
		// rebuilt on the next request; the web payment dialog is not closed here.
		if (TwPayWayControl.getPayWayDialog() != null) {
			TwPayWayControl.destoryDialog();
		}

	}

	public void twOnResume(Activity activity) {
		// Facebook app events are activated on every resume before the float view is told the app
		// is in the foreground.
		AppEventsLogger.activateApp(activity.getApplication());

		TwFloatViewOntouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONFOREGROUND);

	}

	public void twOnNewIntent(Intent newIntent) {

	}

	public void twOnStop() {

	}

	public void twOnDestroy() {
		TwFloatView.getInstance().onDestroyFloatView();
		if (TwPayWayControl.getPayWayDialog() != null) {
			TwPayWayControl.destoryDialog();
		}
	}

	public void twOnRestart() {

	}

	public void twOnConfigurationChanged(Configuration newConfig) {

	}

	public void twOnSaveInstanceState(Bundle outState) {

	}

	/**
	 * 有很多监听都是intent的请求
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void twOnActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("eltator", "twOnActivityResult");
		Log.i("eltator", "CTRL_TYPE : " + CTRL_TYPE);
		// Only CTRL_PAY (1) goes to Google Play billing; every other value, including the initial
		// -1 and CTRL_LOGIN, goes to Facebook's callback handling.
		if (CTRL_TYPE == TwPlatform.CTRL_PAY) {
			GooglePay.getInstance().handleActivity(requestCode, resultCode, data);

		} else {
			FaceBookControl.getInstance().setFacebookCallBack(requestCode, resultCode, data);

		}
	}

	public void twPrintVersion() {
		Log.i("version", version);
	}

}
