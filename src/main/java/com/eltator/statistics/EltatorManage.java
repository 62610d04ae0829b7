/*
 * Reports a game activation to the server. activateGame reads a stored flag on the caller's thread
 * and returns at once if it is set. Otherwise it gathers the app id, device id and agent id, then
 * posts a signed form on a new thread. Only a reply whose ret is 1 sets the flag, so any failure
 * leaves it unset and the next call reports again.
 */
package com.eltator.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.statistics.util.Util;

import org.json.JSONObject;

/**
 * 统计: 游戏激活上报, 每次安装只报一次 (服务器回 ret=1 后记入 SharedPreferences)
 */
public class EltatorManage extends BaseService {

	private static final String TAG = "EltatorManage";
	private static final String SP_NAME = "eltator_statistics";
	private static final String KEY_ACTIVATED = "eltator_activated";
	private static EltatorManage mInstance;

	private EltatorManage() {
	}

	public static EltatorManage getInstance() {
		if (mInstance == null) {
			mInstance = new EltatorManage();
		}
		return mInstance;
	}

	public void activateGame(Activity activity) {
		final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		if (sp.getBoolean(KEY_ACTIVATED, false)) {
			return;
		}
		// A missing ELTATOR_GAME_ID meta-data entry yields 0, which is sent as the string "0".
		final String appId = Util.getIntFromMateData(activity, "ELTATOR_GAME_ID") + "";
		final String deviceId = Util.getDeviceParams(activity);
		final String agentId = CommonFunctionUtils.getAgentId(activity);
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = System.currentTimeMillis();
				// The signature is an MD5 of the inherited KEY formatted with the app id, followed
				// by the same millisecond time that goes in the form.
				String sign = MD5.getMD5String(String.format(KEY, appId) + time);
				String parameter = "sign=" + sign + "&time=" + time + "&do=activate&os=android&appid=" + appId
						+ "&device_id=" + deviceId + "&agent_id=" + agentId;
				HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
				try {
					// Any exception thrown here or while parsing is only logged, so the flag stays
					// unset.
					transformsException(result);
					if (new JSONObject(result.result).optInt("ret") == 1) {
						sp.edit().putBoolean(KEY_ACTIVATED, true).apply();
					}
				} catch (Exception e) {
					Log.i(TAG, "activateGame exception:" + e);
				}
			}
		}).start();
	}
}
