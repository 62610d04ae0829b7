/*
 * Singleton that runs the Facebook login and turns its result into a platform session.
 * initFaceBook must store the Activity first, and loginFacebook then marks the control type and
 * starts the Facebook flow. setFacebookCallBack receives the returned Intent and exchanges the
 * Facebook uid and token over HTTP on a background thread. On success it fills TwUserInfo, starts
 * the float view and posts the result code to the registered login listener.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.facebook.login.FacebookLogin;

import org.json.JSONObject;

import static com.eltator.mobile.net.utilss.StringHelper.urlEncode;

/**
 * Facebook 登录: the Facebook user is exchanged at the platform (TOKEN_URL) for a platform uid,
 * account name and token; the login listener then gets 0, -1 when cancelled, -3 when the platform
 * refuses.
 */
public class FaceBookControl extends BaseService {

	/**
	 * Keeps this flow's results apart from GooglePay's request code 10001.
	 */
	private static final int RC_LOGIN = 10002;
	private static FaceBookControl mInstance;
	private Activity mActivity;

	private FaceBookControl() {
	}

	public static FaceBookControl getInstance() {
		if (mInstance == null) {
			mInstance = new FaceBookControl();
		}
		return mInstance;
	}

	public void initFaceBook(Activity activity) {
		mActivity = activity;
	}

	public void loginFacebook() {
		// The result comes back through TwPlatform.twOnActivityResult, routed by CTRL_TYPE.
		TwPlatform.CTRL_TYPE = TwPlatform.CTRL_LOGIN;
		FacebookLogin.logIn(mActivity, RC_LOGIN);
	}

	public void setFacebookCallBack(int requestCode, int resultCode, Intent data) {
		// Results from other requests pass through untouched.
		if (requestCode != RC_LOGIN) {
			return;
		}
		// A missing Intent also counts as a cancel.
		if (resultCode != Activity.RESULT_OK || data == null) {
			Log.i("eltator", "facebook login cancel");
			loginResult(-1);
			return;
		}
		final String fbUid = data.getStringExtra(FacebookLogin.EXTRA_USER_ID);
		final String fbToken = data.getStringExtra(FacebookLogin.EXTRA_ACCESS_TOKEN);
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				return getToken(fbUid, fbToken);
			}

			@Override
			protected void onPostExecute(JSONObject obj) {
				// A null obj means getToken hit an exception. Any ret other than "1" is also a
				// refusal, and both cases report -3.
				if (obj == null || !obj.optString("ret").equals("1")) {
					loginResult(-3);
					return;
				}
				// User data is filled before loginResult(0), so the game's finishLoginProcess can
				// already read the uid, name and token. This runs in onPostExecute, on the main
				// thread.
				TwPlatform.getInstance().setFaceBook(true);
				TwUserInfo.getInstance().setUid(obj.optString("uid"));
				TwUserInfo.getInstance().setUserName(obj.optString("uname"));
				TwUserInfo.getInstance().setToken(obj.optString("token"));
				TwUserInfo.getInstance().setThirdUid(fbUid);
				TwFloatView.getInstance().startFloatView(mActivity);
				loginResult(0);
			}
		}.execute();
	}

	/**
	 * 获取Token: the platform's account and token for this Facebook user.
	 */
	private JSONObject getToken(String fbUid, String fbToken) {
		try {
			// The signature is the MD5 of KEY formatted with the app id, followed by this time in
			// seconds. The Facebook values are URL-encoded because they go into a form body.
			long time = System.currentTimeMillis() / 1000;
			String sign = MD5.getMD5String(String.format(KEY, TwBaseInfo.gAppId) + time);
			String parameter = "sign=" + sign + "&time=" + time + "&appid=" + TwBaseInfo.gAppId
					+ "&os=android&fb_uid=" + urlEncode(fbUid) + "&access_token=" + urlEncode(fbToken);
			HttpCallResult result = callHttpRequestAndResponse(TOKEN_URL, "utf8", parameter, HttpMethod.POST);
			transformsException(result);
			return new JSONObject(result.result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void loginResult(int code) {
		// With no listener registered, the result is dropped. Otherwise it is queued to the main
		// looper rather than handled inline.
		if (EltaTorCallBackListener.mOnLoginProcessListener != null) {
			EltaTorCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
		}
	}
}
