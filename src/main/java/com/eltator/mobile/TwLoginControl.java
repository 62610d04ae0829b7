/*
 * Coordinates account operations for the SDK. It builds and caches the login and forgot-password
 * dialogs, and wraps LoginService and SystemService calls for login, registration, phone and email
 * binding, password recovery, password change, logout and device-info upload. Most network paths
 * call init first, which sets up a private key and device id in ApplicationContext once. Requests
 * carry TwBaseInfo.gAppId and, after login or a recovery-code request, the session id held in
 * TwBaseInfo.gSessionObj. Synchronous methods return mapped codes, while the thread variants
 * report codes through mHandler or EltaTorCallBackListener.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.PhoneBaseInfoHelper;
import com.eltator.mobile.dialog.TwForgetPasswordDialog;
import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.context.ApplicationContext;
import com.eltator.mobile.net.model.BBSUrl;
import com.eltator.mobile.net.model.CommenHttpResult;
import com.eltator.mobile.net.model.EncryptType;
import com.eltator.mobile.net.model.FastRegResult;
import com.eltator.mobile.net.model.LoginInfo;
import com.eltator.mobile.net.model.LoginReturn;
import com.eltator.mobile.net.model.RegisterModel;
import com.eltator.mobile.net.service.LoginService;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;

public class TwLoginControl{
    private static final String TAG = "TwLoginControl";

    /**
     * Created lazily by getInstance. Its private constructor is the only place the shared
     * mLoginService is assigned.
     */
    private static TwLoginControl mLoginControl = null;

    /**
     * Cached login dialog. Once built it is reused, ignoring new arguments, until destoryDialog or
     * clearAllDialog sets it back to null.
     */
    private static TwLoginDialog mLoginDialog = null;
    private static TwForgetPasswordDialog mForgetPasswordDialog = null;

    /**
     * Static but assigned only in the constructor, so every instance method using it relies on
     * getInstance having run first.
     */
    private static LoginService mLoginService;

    /**
     * When non-null, LoginThread posts its result here instead of to
     * EltaTorCallBackListener.mOnLoginProcessListener.
     */
    private static Handler mHandler;
    /**
     * Invoked after every successful login, on both the synchronous and the threaded path.
     */
    private static TwListeners.OnLoginSendListener mOnLoginSendListener;
    public static void setOnLoginSendListener(TwListeners.OnLoginSendListener listener){
        mOnLoginSendListener = listener;
    }

	/**
	 * Builds a blank dialog (empty account and password, isInput true) only when none is cached.
	 * ctx must be an Activity because createLoginDialog casts it.
	 */
	public static TwLoginDialog getmLoginDialog(Context ctx){
        if(mLoginDialog == null){
            TwLoginControl.createLoginDialog(ctx, "", "", true);
        }
		return mLoginDialog;
	}

	/**
	 * Builds the dialog only when none is cached. Building it through createForgetPasswordDialog
	 * also dismisses and drops any cached login dialog.
	 */
	public static TwForgetPasswordDialog getmForgetPasswordDialog(Context ctx){
        if(mForgetPasswordDialog == null){
            TwLoginControl.createForgetPasswordDialog(ctx);
        }
		return mForgetPasswordDialog;
	}

	/**
	 * 单例
	 * @return
	 */
	public static TwLoginControl getInstance(){
		if(mLoginControl == null){
			mLoginControl = new TwLoginControl();
		}
		return mLoginControl;
	}
	
	private TwLoginControl(){
        mLoginService = new LoginService();
	}
	
    public static Handler getmHandler() {
		return mHandler;
	}
    
    public static void setmHandler(Handler mHandler) {
		TwLoginControl.mHandler = mHandler;
	}

	/**
	 * Returns at once. The outcome arrives later through mHandler or the login process listener.
	 */
	public void startLoginThread(Context context, String mAccount, String mPassword, boolean isInput){
		new LoginThread(context, mAccount, mPassword, isInput).start();
	}
	
	/**
	 * Chooses credentials to prefill. The account and password saved by the last successful login
	 * win if both are non-empty. Otherwise the last entry of list is used, and with a null or
	 * empty list an empty LoginInfo is returned. Example: saved account "x" but empty saved
	 * password, with list [a, b], returns b.
	 */
	public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> list){
		LoginInfo loginTemp = new LoginInfo();
		
		String temp_account = ImageUtils.getStringKeyForValue(context, "eltator_account");
		String temp_password = ImageUtils.getStringKeyForValue(context, "eltator_password");
		
		// 首先判断有没有登录过 即temp_account 和 temp_password 是否为空
		if(TextUtils.isEmpty(temp_account) || TextUtils.isEmpty(temp_password)){ 
			// 没登录过就看下列表中是否有记住的登录信息
			if(list != null && list.size() > 0){ 
				// 有记住的登录信息 取最新的一条
				loginTemp = list.get(list.size()-1); 
				Log.i(TAG, "u:" + loginTemp.getU() + ", ");
			}
		}
		else {
			// The password here is whatever the login path saved, which is an MD5 string.
			loginTemp.setU(temp_account);
			loginTemp.setP(temp_password);
		}	
		return loginTemp;
	}
	
	/**
	 * 只在登录弹框正在显示时才销毁
	 */
	public static void destoryDialog(){
		// A cached dialog that is not showing stays cached, so the next createLoginDialog call
		// returns it with its old contents.
		if(mLoginDialog != null){
			if(mLoginDialog.isShowing()){
				mLoginDialog.dismiss();
				mLoginDialog = null;
			}
		}
	}
	
	/**
	 * Returns the cached dialog untouched when one exists; the arguments only apply on first
	 * creation. context must be an Activity because of the cast below.
	 */
	public static TwLoginDialog createLoginDialog(Context context, String mAccount, String mPassword, boolean isInput){
		
		if(mLoginDialog == null){
			mLoginDialog = new TwLoginDialog(context);
			WindowManager wm = ((Activity)context).getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();

			RelativeLayout.LayoutParams layoutParams = null;

			// In landscape the dialog width is limited to the screen height. For example, a
			// 1920x1080 landscape screen gives a 1080-pixel-wide dialog; in portrait it matches
			// the parent width.
			if(width > height){
				layoutParams = new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
		   }else{
			   layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
					   RelativeLayout.LayoutParams.WRAP_CONTENT);
		   }
			mLoginDialog.setViewSize(layoutParams);
			mLoginDialog.setAccountText(mAccount);
			mLoginDialog.setPasswordText(mPassword);
			mLoginDialog.setIsInput(isInput);
		}
		return mLoginDialog;
	}

	/**
	 * Same sizing as the other overload, but the fields are prefilled from getLastLoginInfo and
	 * the list is handed to the dialog class.
	 */
	public static TwLoginDialog createLoginDialog(Context context, List<LoginInfo> list, boolean isInput){
		
		if(mLoginDialog == null){
			mLoginDialog = new TwLoginDialog(context);
			WindowManager wm = ((Activity)context).getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();

			RelativeLayout.LayoutParams layoutParams = null;
			
			LoginInfo loginObject = getLastLoginInfo(context, list);
			
			if(width > height){
				layoutParams = new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
		   }else{
			   layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
					   RelativeLayout.LayoutParams.WRAP_CONTENT);
		   }
			mLoginDialog.setViewSize(layoutParams);
			mLoginDialog.setAccountText(loginObject.getU());
			mLoginDialog.setPasswordText(loginObject.getP());
			mLoginDialog.setIsInput(isInput);
			// setList is called on the class, so the list is held at class level, not by this
			// dialog instance.
			TwLoginDialog.setList(list);
		}
		return mLoginDialog;
	}
	
	/**
	 * Unlike the login dialog, this always builds a fresh instance, after dismissing and clearing
	 * both cached dialogs.
	 */
	public static TwForgetPasswordDialog createForgetPasswordDialog(Context context){
		
		clearAllDialog();
		
		mForgetPasswordDialog = new TwForgetPasswordDialog(context);
		WindowManager wm = ((Activity)context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		LinearLayout.LayoutParams layoutParams = null;
		if(width > height){
			// WRAP_CONTENT and MATCH_PARENT come from ViewGroup.LayoutParams, so the
			// RelativeLayout constants hold the same values for LinearLayout params.
			layoutParams = new LinearLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}else{
			layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		mForgetPasswordDialog.setViewSize(layoutParams);
		
		return mForgetPasswordDialog;
	}
	
	/**
	 * Posts to the Activity's UI thread because LoginThread reaches this from a background thread.
	 */
	private  void startFloatView(final Activity context){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				TwFloatView.getInstance().startFloatView(context); 
			}
		});
	}
	
	/**
	 * 
	 * @param context   传入activity或Application的context
	 * @param account  用户的账号
	 * @param password 用户的密码
	 * @param isInput  true时密码按明文提交，false时password为保存的密码md5, 按md5提交
	 * @return   外部调用可直接通过返回值识别
	 *               0   成功登录
	 *              -4   账号被锁定
	 *             -100  登录失败
	 */
	public int startAutoLogin(Context context, String account, String password, boolean isInput){
        int loginCode;
		LoginReturn loginResult = null;
		
		try {
			// If init or login throws, loginResult stays null and the mapping below yields -100.
			init(context);
			// isInput true sends the password as typed with EncryptType.no; false means password
			// is already the stored MD5 string.
			loginResult = mLoginService.login(account, password, isInput ? EncryptType.no : EncryptType.md5, TwBaseInfo.gAppId);
		} catch (Exception e) {
			Log.i(TAG, "LoginThread exception:" + e.toString());
			e.printStackTrace();
		}		
		Log.i("activity", "登录status:" + loginResult);

		int what;
		if(loginResult == null ){
			what = -99; 
		}else{
			if(loginResult.getRet() == 1){ 
				TwPlatform.getInstance().setFaceBook(false);
                // Later bind, recovery and change-password calls read their session id from this
                // global.
                TwBaseInfo.gSessionObj = loginResult;
				what = -96; 
				TwUserInfo.getInstance().setUid(loginResult.getUid());
				TwUserInfo.getInstance().setUserName(loginResult.getUname());
				TwUserInfo.getInstance().setToken(loginResult.getSessionid());
				ImageUtils.setSharePreferences(context, "eltator_account", account);
				// Always stores an MD5 form, hashing a typed password or keeping a hash as given,
				// so a later call with isInput false can resend it.
				ImageUtils.setSharePreferences(context, "eltator_password", isInput ? MD5.getMD5String(password) : password);
				// Copies the temporary checkbox state into the auto-login and final checkbox keys,
				// only after a successful login.
				ImageUtils.setSharePreferences(context, "eltator_is_auto_login", 
						ImageUtils.getStringKeyForBoolValue(context, "eltator_checkbox_stute_temp"));
				ImageUtils.setSharePreferences(context, "eltator_checkbox_stute_final", 
						ImageUtils.getStringKeyForBoolValue(context, "eltator_checkbox_stute_temp"));
				if(mOnLoginSendListener != null){
					mOnLoginSendListener.onLoginSendListenr();
				}
				// An Application context skips the float view.
				if(context instanceof Activity){
					startFloatView((Activity)context);
				}
			}else{
                // Error -5 is tested first; otherwise ret, not error, equal to -2 gives -97.
                // Example: ret 0 with error -5 gives -98, which maps to -4.
                int error = loginResult.getError();
				if(error == -5){
					what = -98; 
				}else{
                    int ret = loginResult.getRet();
                    if(ret == -2) {
                        what = -97;
                    } else{
                        what = -99;
                    }
				}
			}
		}

		// Only -96 and -98 map to codes other than -100; -97 falls through to the last branch.
		if(what == -96){
			loginCode = 0;
		}else if(what == -99){
			loginCode = -100;
		}else if(what == -98){
			loginCode = -4;
		}else{
			loginCode = -100;
		}
		return loginCode;
	}
	
	/**
	 * Requires a session in TwBaseInfo.gSessionObj. Without one the dereference throws inside the
	 * try and -1 is returned. The account sent is the one saved in preferences.
	 */
	public int startGetBindingCode(Context context, String phoneNumber){
		int resultCode = -1;
		
		try {
			resultCode = mLoginService.bindPhoneCode(ImageUtils.getStringKeyForValue(
					context,"eltator_account"), TwBaseInfo.gAppId, phoneNumber, TwBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultCode);
		
		return resultCode;
	}
	
	/**
	 * Returns null when the call throws, including when no session exists.
	 */
	public CommenHttpResult startGetBindingEmailCode(Context context, String email){
		CommenHttpResult result = null;
		try{
			result = mLoginService.bindEmailCode(ImageUtils.getStringKeyForValue(
					context, "eltator_account"), TwBaseInfo.gAppId, email, TwBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Second step after startGetBindingEmailCode, using the same session.
	 */
	public CommenHttpResult startBindingEmail(Context context, String code){
		CommenHttpResult result = null;
		try{
			result = mLoginService.bindEmail(TwBaseInfo.gAppId, code, TwBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns 1 on success, the server error when ret is not 1, or -1 if the call throws. On
	 * success the reply's session id is stored for startPasswordCodeCheck and startFindPassword. A
	 * bare LoginReturn holding only that id is created when nobody is logged in.
	 */
	public int startFindPasswordCode(Context context, String uname, String phone){
		int resultCode = -1;
		CommenHttpResult result;
		try {
			result = mLoginService.findPasswordCode(uname, phone, TwBaseInfo.gAppId);
			if(result.getRet() == 1){
                if(TwBaseInfo.gSessionObj == null){
                    LoginReturn loginReturn = new LoginReturn();
                    loginReturn.setSessionid(result.getSessionid());
                    TwBaseInfo.gSessionObj = loginReturn;
                }else{
                    TwBaseInfo.gSessionObj.setSessionid(result.getSessionid());
                }
				resultCode = 1;
			}else{
				resultCode = result.getError();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultCode;
	}
	
	/**
	 * Email variant of startFindPasswordCode. It returns the raw result, or null on exception, and
	 * stores the session id the same way.
	 */
	public CommenHttpResult startFindPsdByEmailGetCode(Context context, String uname, String email){
		CommenHttpResult result = null;
		try{
			result = mLoginService.findPasswordByEmailGetCode(uname, email, TwBaseInfo.gAppId);
			if(result.getRet() == 1){
                if(TwBaseInfo.gSessionObj == null){
                    LoginReturn loginReturn = new LoginReturn();
                    loginReturn.setSessionid(result.getSessionid());
                    TwBaseInfo.gSessionObj = loginReturn;
                }else{
                    TwBaseInfo.gSessionObj.setSessionid(result.getSessionid());
                }
                TwBaseInfo.gSessionObj.setSessionid(result.getSessionid());
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Relies on the session id stored by startFindPsdByEmailGetCode.
	 */
	public CommenHttpResult startFindPsdByEmail(Context context, String uname, String code){
		CommenHttpResult result = null;
		try{
			Log.i("eltator", "startFindPsdByEmail 1");
			result = mLoginService.findPasswordByEmail(uname, code, TwBaseInfo.gAppId, TwBaseInfo.gSessionObj.getSessionid());
			Log.i("eltator", "startFindPsdByEmail 3");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Relies on the session id stored by startFindPasswordCode; returns -1 if the call throws.
	 */
	public int startPasswordCodeCheck(Context context, String uname, String code){
        int resultCode = -1;
		try {
			resultCode = mLoginService.findPasswordCodeCheck(uname, code, TwBaseInfo.gAppId, TwBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultCode);
		
		return resultCode;
	}
	
	/**
	 * Final recovery step; password is the new password, sent with the session from the earlier
	 * code steps.
	 */
	public int startFindPassword(Context context, String uname, String password){
        int resultCode = -1;
		
		try {
			resultCode = mLoginService.findPassword(uname, password, TwBaseInfo.gAppId, TwBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultCode);
		
		return resultCode;
	}
	
	/**
	 * Needs neither init nor a session, only the app id.
	 */
	public int startUploadInfo(String username, String serverId){
        int resultCode = -1;
		try {
			resultCode = mLoginService.uploadGameInfo(username, TwBaseInfo.gAppId, serverId);
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.i("activity", "UploadInfo:" + resultCode);
		
		return resultCode;
	}
	
	/**
	 * Confirms the phone binding with the code requested through startGetBindingCode.
	 */
	public int startGetBinding(Context context, String code){
		int resultCode = -1;
		
		try {
			resultCode = mLoginService.bindPhone(TwBaseInfo.gAppId, code, TwBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultCode);
		
		return resultCode;
	}
	
	/**
	 * Runs on a background thread. Only a status of 1 reports -82. Any other status, including the
	 * -2 left by an exception, reports -83.
	 */
	public void startLogoutThread(final Context ctx){
		new Thread(new Runnable() { 
			public void run() {
				
				// 注销状态
				int logoutStatus = -2;
				
				try {
					init(ctx);
					logoutStatus = mLoginService.logout(TwBaseInfo.gAppId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, "startLogoutThread exception:" + e.toString());
				}

				Log.i(TAG, "注销status" + logoutStatus);

				int what;
				if(logoutStatus == 1){
					what = -82; 
				}else{ 
					what = -83;
				}
				
				if(EltaTorCallBackListener.mLogoutListener != null){
					EltaTorCallBackListener.mLogoutListener.callback(what);
				}
			}
		}).start();	
	}
	
	/**
	 * The account sent is read from preferences; the username argument is not passed on. Only
	 * status 1 becomes -84, and every other value, including -99 after an exception, becomes -85.
	 */
	public void startChangePasswordThread(final Context ctx, final String username, final String password, final String newpass){
		new Thread(new Runnable() { 
			public void run() {

				// 修改密码状态
				int modifyStatus = -99;

				try {
					init(ctx);
					modifyStatus = mLoginService.changePassword(ImageUtils.getStringKeyForValue(
							ctx,  "eltator_account"), password, newpass, TwBaseInfo.gAppId, TwBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("activity", "登录status:" + modifyStatus);

				int what;
				if(modifyStatus == -1){
					what = -85;
				}else if(modifyStatus == -99){
					what = -85;
				}else if(modifyStatus == 1){
					what = -84;
				}else{
					what = -85;
				}

                if(EltaTorCallBackListener.mChangePasswordListener != null){
                    EltaTorCallBackListener.mChangePasswordListener.callback(what);
                }
			}
		}).start();
	}
	
	/**
	 * Synchronous form of startChangePasswordThread. It returns -84 or -85 directly and skips
	 * init. modifyStatus starts at -1, which also maps to -85.
	 */
	public int startChangePassword(Context context, String username, String password, String newPassword){
        int modifyStatus = -1;

		try {
			modifyStatus = mLoginService.changePassword(ImageUtils.getStringKeyForValue(
					context, "eltator_account"), password, newPassword, TwBaseInfo.gAppId, TwBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();
		}

        int what = -1;
		if(modifyStatus == -1){
			what = -85;
		}else if(modifyStatus == -99){
			what = -85;
		}else if(modifyStatus == 1){
			what = -84;
		}else{
			what = -85;
		}

		Log.i(TAG, "修改密码status:" + what);

		return what;
	}


	/**
	 * Sends a fixed server_id of "1" plus channel ids. Only the account, not the password, is
	 * saved on success. A null model or any exception leaves -99. Example: error -8 gives -94.
	 */
	public int startRegister(Context context, String mAccount, String mPassword){
        int registerStatus = -99;

		try {
			
			init(context);
			
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("server_id", "1");
			hashMap.put("appid", TwBaseInfo.gAppId);
			hashMap.put("agent_id", CommonFunctionUtils.getAgentId(context));
			hashMap.put("placeid", CommonFunctionUtils.getPlaceId(context));
			hashMap.put("corps_id", CommonFunctionUtils.getCorpsId(context));

			RegisterModel model = mLoginService.register(mAccount, mPassword, hashMap);
			if(model.getRet() == 1){
				registerStatus = 1;
			}else{
				registerStatus = model.getError();
			}
		} catch (Exception e) {
			Log.i(TAG,"注册 exception:" + e.toString());
		}
		Log.i(TAG, "注册status:" + registerStatus);
        int whatCode;
		if(registerStatus == 1){
			whatCode = -92; 
			ImageUtils.setSharePreferences(context, "eltator_account", mAccount);
		}else if(registerStatus == -6){
			whatCode = -95; 
		}else if(registerStatus == -8){
			whatCode = -94; 
		}else if(registerStatus == -3){
			// Both -3 and any unlisted code give -93.
			whatCode = -93;
		}else if(registerStatus == -99)
			whatCode = -99;
		else{
			whatCode = -93;
		}
		 
		return whatCode;
	}
	
	/**
	 * Uses the same parameters as startRegister except corps_id, and returns null on failure.
	 */
	public FastRegResult getRandomAccount(Context context){
		FastRegResult result = null;
		
		try {
			init(context);
			
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("server_id", "1");
			hashMap.put("appid", TwBaseInfo.gAppId);
			hashMap.put("agent_id", CommonFunctionUtils.getAgentId(context));
			hashMap.put("placeid", CommonFunctionUtils.getPlaceId(context));
			result = SystemService.getInstance().getRandomAccount(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Collects device details off the main thread and uploads them with the current session id. A
	 * missing session throws inside the try and leaves uploadState 0.
	 */
	public void uploadInfo(final Context context){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String mIMEI = PhoneBaseInfoHelper.getIMEI(context);
				String mNetWorkType = PhoneBaseInfoHelper.getNetWorkType(context);
				String mMaxCpuFreq = PhoneBaseInfoHelper.getMaxCpuFreq();
				String mNumCores = String.valueOf(PhoneBaseInfoHelper.getNumCores());
				String mTotalMemory = PhoneBaseInfoHelper.getTotalMemory(context);
				// The IP text is converted by ip2int and sent as its decimal string.
				String mStringIPAdress = String.valueOf(CommonFunctionUtils.ip2int(
						CommonFunctionUtils.getStringIPAdress(context)));
				String mSysVersion = PhoneBaseInfoHelper.getSysVersion(context)[1];
				String mAgentId = CommonFunctionUtils.getAgentId(context);
				
				// 写入字典
				HashMap<String, String> infoDic = new HashMap<String, String>();
				infoDic.put("imei", mIMEI);
				infoDic.put("networkType", mNetWorkType);
				infoDic.put("cpuHz", mMaxCpuFreq);
				infoDic.put("cpuCores", mNumCores);
				infoDic.put("totalMemory", mTotalMemory);
				infoDic.put("ipAdress", mStringIPAdress);
				infoDic.put("androidVersion", mSysVersion);
				infoDic.put("agent_id", mAgentId);
				
				//收集手机的基础信息上报给服务器
				int uploadState = 0;
				try {
					init(context);
					uploadState = SystemService.getInstance().uploadBaseInfo(infoDic, TwBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					
					Log.i(TAG, "uploadInfo exception:" + e.toString());
				}
				Log.i(TAG, "uploadStatus: " + uploadState);
				// The eltator_is_upload flag is cleared only when the server returns 1. Any other
				// result, including an exception, sets it to true.
				if(uploadState == 1){
					ImageUtils.setSharePreferences(context, "eltator_is_upload", false);
				}else{
					ImageUtils.setSharePreferences(context, "eltator_is_upload", true);
				}
			}
		}).start();
	}
	
	
	/**
	 * Threaded login that mirrors startAutoLogin but also stores the whitelist flag. It requires
	 * an Activity context, since success casts mContext to Activity. Listener codes are 0 for
	 * success, -4 for error -5, -100 for error -2, and -3 otherwise.
	 */
	public class LoginThread extends Thread{

		private String mAccount;
		private String mPassword;
		private boolean isInput;
		private Context mContext;

		public LoginThread(Context context, String mAccount, String mPassword, boolean isInput){
			this.mAccount = mAccount;
			this.mPassword = mPassword;
			this.isInput = isInput;
			mContext = context;
		}

		@Override
		public void run() {
			
			LoginReturn loginResult = null;
			
            /**
             * 尝试登录
             */
			try {
				init(mContext);
				loginResult = mLoginService.login(mAccount, mPassword, isInput ? EncryptType.no : EncryptType.md5, TwBaseInfo.gAppId);
			} catch (Exception e) {
				Log.i(TAG, "LoginThread exception:" + e.toString());
				e.printStackTrace();
			}		
			Log.i("eltator", "登录status:" + loginResult);
			
            /**
             * 发送登录结果
             */
			int what;
            int resultcode;

			// A null result from an exception or an empty reply counts as a generic failure.
			if(loginResult == null ){
				what = -99; 
				resultcode = -3;
			}else{
                /**
                 * 登录成功
                 * 保存信息
                 */
				if(loginResult.getRet() == 1){
					TwPlatform.getInstance().setFaceBook(false);
					Log.i("eltator", "resultStr = " + loginResult);
					TwBaseInfo.gSessionObj = loginResult;
					what = -96;
					resultcode = 0;
					TwUserInfo.getInstance().setUid(loginResult.getUid());
					TwUserInfo.getInstance().setUserName(loginResult.getUname());
					TwUserInfo.getInstance().setToken(loginResult.getSessionid());
					// Only this login path records the whitelist flag.
					TwUserInfo.getInstance().setWhiteListFlag(loginResult.getWhiteListFlag());
					ImageUtils.setSharePreferences(mContext, "eltator_account", mAccount);
					ImageUtils.setSharePreferences(mContext, "eltator_password", isInput ? MD5.getMD5String(mPassword) : mPassword);
					if(mOnLoginSendListener != null){
						mOnLoginSendListener.onLoginSendListenr();
					}
					startFloatView((Activity)mContext);
				}else{
                    /**
                     * 登录失败
                     * 按错误码区分原因
                     *
                     */
					if(loginResult.getError() == -5){
						what = -98; 
						resultcode = -4;
					}else{
						// This path tests error -2, whereas startAutoLogin tests ret -2.
						if(loginResult.getError() == -2){
							what = -97;
							resultcode = -100;
						} else {
                            what = -99;
                            resultcode = -3;
						}
					}
				}
			}

			// The handler gets the what code, while the listener gets resultcode. For example,
			// error -5 sends -98 to the handler but -4 to the listener. With neither set, the
			// result is dropped.
			if(mHandler != null){
				mHandler.sendEmptyMessage(what);
			}else {
                if(EltaTorCallBackListener.mOnLoginProcessListener == null){
                    return;
                }
				EltaTorCallBackListener.mOnLoginProcessListener.sendEmptyMessage(resultcode);
			}
		}
	}
	
	/**
	 * Does its work only while UDID or privateKey is missing. The key is fetched over the network
	 * before UDID is set, so if the fetch throws, nothing is stored and the next caller retries.
	 */
	private void init(Context context) throws Exception{
		if(ApplicationContext.shareContext().UDID == null || 
				ApplicationContext.shareContext().privateKey == null){
			
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String privateKey = SystemService.getInstance().getPrivateKey(TwBaseInfo.gAppId);
			
			ApplicationContext.shareContext().constructPrivateKey(privateKey);
			// UDID is the Android ID, a hyphen, and the telephony device id.
			ApplicationContext.shareContext().UDID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "-" + tm.getDeviceId();
		}
	}

	/**
	 * Unlike destoryDialog, this dismisses both dialogs whether or not they are showing.
	 */
	public static void clearAllDialog() {
		if(mForgetPasswordDialog != null){
			mForgetPasswordDialog.dismiss();
			mForgetPasswordDialog = null;
		}
		if(mLoginDialog != null){
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}
	}

	/**
	 * Calls without init and returns null if the request throws.
	 */
	public BBSUrl getBBSAdress(String appID) {
		BBSUrl mBBSUrl = null;
		try {
			mBBSUrl = SystemService.getInstance().getBBSUrl(appID);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "getBBSAdress exception:" + e.toString());
		}
		return mBBSUrl;
	}
}
