/*
 * Wraps the SDK's calls to the passport, payment and role-report HTTP endpoints behind one shared
 * instance. Most methods sign the request by MD5-hashing fixed text around the app id plus the
 * current time, send it through the inherited callHttpRequestAndResponse, check it with
 * transformsException and map the JSON body onto a model class. The blocking methods return that
 * model or throw. The Handler-based methods each start their own thread and post exactly one
 * Message, carrying either the caller's success code with the parsed bean or its error code.
 */
package com.eltator.mobile.net.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.context.ApplicationContext;
import com.eltator.mobile.net.model.AlreadyReadJBean;
import com.eltator.mobile.net.model.BBSUrl;
import com.eltator.mobile.net.model.CoinInfo;
import com.eltator.mobile.net.model.DownLoadFragmentJBean;
import com.eltator.mobile.net.model.FastRegResult;
import com.eltator.mobile.net.model.GiftCodeJBean;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.model.MsgFragmentJBean;
import com.eltator.mobile.net.model.PrivateKeyResult;
import com.eltator.mobile.net.model.ShowPopImgData;
import com.eltator.mobile.net.model.TwNewAppVersionInfo;
import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.net.HttpUtility;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.net.utilss.json.JsonUtility;
import com.eltator.mobile.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;

import static com.eltator.mobile.net.utilss.StringHelper.urlEncode;

public class SystemService extends BaseService {

	private SystemService() {

	}

	/**
	 * Holds the one shared instance; the private constructor leaves getInstance as the only way to
	 * obtain it.
	 */
	private static SystemService mInstance;

	/**
	 * Creates the instance lazily on the first call and returns that same object on every later
	 * call.
	 */
	public static SystemService getInstance() {
		if (mInstance == null) {
			mInstance = new SystemService();
		}
		return mInstance;
	}

	/**
	 * Blocks the calling thread on a POST and returns the parsed update info; any failure from the
	 * request, transformsException or parsing is thrown to the caller.
	 */
	public TwNewAppVersionInfo checkAppUpdate(String appid, String version,
			String agentId) throws Exception {

		long time = System.currentTimeMillis();
		// The app id sits between two '#' separators inside fixed text, and the millisecond time
		// is appended right after it, so with time 12345 the hashed string ends in "12345"; the
		// same time value is also sent as the time parameter.
		String strSign = String.format("<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>",
				appid);
		strSign += time;
		String sign = MD5.getMD5String(strSign);

		String url = "https://www.sdkpassport.example/user/sdk_passport.php";
		String parameter = "sign=" + sign + "&time=" + time
				+ "&do=update&appid=" + appid + "&version=" + version
				+ "&agent_id=" + agentId;
		// Writes the complete parameter string, including the sign, to standard output.
		System.out.println("checkAppUpdate" + parameter);
		HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		TwNewAppVersionInfo versionInfo = JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils
								.discoverType(TwNewAppVersionInfo.class),
						result.result);

		// Only a non-empty key is passed to constructPrivateKey; an empty or missing key leaves
		// the application context as it was.
		if (!TextUtils.isEmpty(versionInfo.getKey())) {

			ApplicationContext.shareContext().constructPrivateKey(
					versionInfo.getKey());
		}
		return versionInfo;

	}

	/**
	 * 弹窗
	 */
	public synchronized ShowPopImgData getShowPopImgData(String game_id,
			String device_id) throws Exception {
		// Being synchronized, concurrent calls on the shared instance run one at a time; unlike
		// checkAppUpdate this request is sent as GET.
		long time = System.currentTimeMillis();
		String strSign = String.format("<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>",
				game_id);
		strSign += time;
		String sign = MD5.getMD5String(strSign);

		String url = "https://www.sdkpassport.example/user/sdk_passport.php";
		String parameter = "sign=" + sign + "&time=" + time
				+ "&do=news&os=android&appid=" + game_id + "&device_id="
				+ device_id;
		HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
				parameter, HttpUtility.HttpMethod.GET);
		transformsException(result);
		return JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(ShowPopImgData.class),
				result.result);
	}

	/**
	 * 判断消息是否已读
	 */
	public void getMsgIsAlreadyRead(final String game_id,
			final String device_id, final Handler msgReadHandler,
			final int what, final int error, final String phpsessid,
			final String notice_id, final String username, final String userid) {
		// A new thread is started per call, so the caller returns at once and the outcome arrives
		// only through msgReadHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = System.currentTimeMillis();
				String strSign = String.format(
						"<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>", game_id);
				strSign += time;
				String sign = MD5.getMD5String(strSign);

				String url = "https://www.sdkpassport.example/user/sdk_passport.php";
				String parameter = "sign=" + sign + "&time=" + time
						+ "&do=notice_read&os=android&from=u8&appid=" + game_id
						+ "&device_id=" + device_id + "&notice_id="
						+ notice_id + "&phpsessid=" + phpsessid + "&username="
						+ urlEncode(username) + "&userid=" + userid;
				// The request runs on the worker thread; nothing here cancels it or bounds how
				// long it takes.
				HttpCallResult result = callHttpRequestAndResponse(url,
						"utf8", parameter, HttpUtility.HttpMethod.GET);
				AlreadyReadJBean already = null;
				// The message is obtained before parsing so the success and failure branches both
				// send this one object.
				Message msg = msgReadHandler.obtainMessage();
				try {
					transformsException(result);
					already = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(AlreadyReadJBean.class),
									result.result);
					Log.i("gamesdk", "AlreadyReadJBean : " + already);
					msg.what = what;
					msg.obj = already;

				} catch (Exception e) {
					// On any exception from transformsException or parsing, what is set to the
					// caller's error code, obj is left unset and the message is sent; the return
					// skips the later send, so each call posts exactly one message.
					msg.what = error;
					msgReadHandler.sendMessage(msg);
					e.printStackTrace();
					return;
				}

				// Reached only when parsing succeeded, carrying the caller's success code and the
				// AlreadyReadJBean.
				msgReadHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 公告
	 */
	public void getMsgData(final String game_id, final String device_id,
			final Handler msgHandler, final int what, final int error,
			final String phpsessid, final String username, final String userid) {
		// Follows the same thread-and-handler pattern as getMsgIsAlreadyRead, using do=notice and
		// posting a MsgFragmentJBean.
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = System.currentTimeMillis();
				String strSign = String.format(
						"<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>", game_id);
				strSign += time;
				String sign = MD5.getMD5String(strSign);

				String url = "https://www.sdkpassport.example/user/sdk_passport.php";
				String parameter = "sign=" + sign + "&time=" + time
						+ "&do=notice&os=android&from=u8&appid=" + game_id
						+ "&device_id=" + device_id + "&phpsessid="
						+ phpsessid + "&username=" + urlEncode(username) + "&userid="
						+ userid;
				// the session id is left out of the log
				Log.i("gamesdk", "getMsgData : appid=" + game_id
						+ "&device_id=" + device_id);
				HttpCallResult result = callHttpRequestAndResponse(url,
						"utf8", parameter, HttpUtility.HttpMethod.GET);
				// The whole response body is logged before it is checked, so error bodies appear
				// in the log too.
				Log.i("gamesdk", "result.result : " + result.result);
				MsgFragmentJBean notice = null;
				Message message = msgHandler.obtainMessage();
				try {
					transformsException(result);
					notice = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(MsgFragmentJBean.class),
									result.result);
					Log.i("gamesdk", "msg : " + notice);
					message.what = what;
					message.obj = notice;

				} catch (Exception e) {
					// Unlike getMsgIsAlreadyRead, this failure path prints no stack trace; the
					// handler sees only the error code.
					message.what = error;
					msgHandler.sendMessage(message);
					return;
				}
				msgHandler.sendMessage(message);

			}
		}).start();
	}

	/**
	 * 下载
	 */
	public void getDownLoadData(final String game_id, final String device_id,
			final Handler suggestHandler, final int what, final int error) {
		// Same pattern with do=gamelist, but without session, username or userid; the result is
		// posted to suggestHandler as a DownLoadFragmentJBean.
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = System.currentTimeMillis();
				String strSign = String.format(
						"<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>", game_id);
				strSign += time;
				String sign = MD5.getMD5String(strSign);

				String url = "https://www.sdkpassport.example/user/sdk_passport.php";
				String parameter = "sign=" + sign + "&time=" + time
						+ "&do=gamelist&os=android&from=u8&appid=" + game_id
						+ "&device_id=" + device_id;
				// This log line includes the full parameter string, sign included.
				Log.i("gamesdk", "getDownLoadData : " + parameter);
				HttpCallResult result = callHttpRequestAndResponse(url,
						"utf8", parameter, HttpUtility.HttpMethod.GET);
				Log.i("gamesdk", "result.result : " + result.result);
				DownLoadFragmentJBean download = null;
				Message msg = suggestHandler.obtainMessage();
				try {
					transformsException(result);
					download = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(DownLoadFragmentJBean.class),
									result.result);
					msg.what = what;
					msg.obj = download;

				} catch (Exception e) {
					msg.what = error;
					suggestHandler.sendMessage(msg);
					return;
				}

				suggestHandler.sendMessage(msg);
			}

		}).start();

	}

	/**
	 * 福利
	 */
	public void getGiftData(final String game_id, final String device_id,
			final Handler giftHandler, final int what, final int error,
			final String phpsessid, final String username, final String userid) {
		// Same pattern with do=gamecode and the session fields, posting a GiftFragmentJBean to
		// giftHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = System.currentTimeMillis();
				String strSign = String.format(
						"<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>", game_id);
				strSign += time;
				String sign = MD5.getMD5String(strSign);

				String url = "https://www.sdkpassport.example/user/sdk_passport.php";
				String parameter = "sign=" + sign + "&time=" + time
						+ "&do=gamecode&os=android&from=u8&appid=" + game_id
						+ "&device_id=" + device_id + "&phpsessid="
						+ phpsessid + "&username=" + urlEncode(username) + "&userid="
						+ userid;
				// the session id is left out of the log
				Log.i("gamesdk", "getGiftData : appid=" + game_id
						+ "&device_id=" + device_id);
				HttpCallResult result = callHttpRequestAndResponse(url,
						"utf8", parameter, HttpUtility.HttpMethod.GET);
				Log.i("gamesdk", "result.result : " + result.result);
				GiftFragmentJBean gift = null;
				Message msg = giftHandler.obtainMessage();
				try {
					transformsException(result);
					gift = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(GiftFragmentJBean.class),
									result.result);
					msg.what = what;
					msg.obj = gift;

				} catch (Exception e) {
					msg.what = error;
					giftHandler.sendMessage(msg);
					return;
				}

				giftHandler.sendMessage(msg);

			}
		}).start();
	}

	/**
	 * 福利码
	 */
	public synchronized void getGiftCodeData(final String game_id,
			final String device_id, final String hd, final String phpsessid,
			final Handler popHandler, final int what, final int error,
			final String username, final String userid) {

		// The method's synchronized modifier covers only starting this thread; the request and the
		// parsing run later on the worker thread, outside that lock.
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = System.currentTimeMillis();
				String strSign = String.format(
						"<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>", game_id);
				strSign += time;
				String sign = MD5.getMD5String(strSign);

				String url = "https://www.sdkpassport.example/user/sdk_passport.php";
				// hd is passed through unencoded, as are phpsessid and userid; only username goes
				// through urlEncode.
				String parameter = "sign=" + sign + "&time=" + time
						+ "&do=get_gamecode&os=android&from=u8&appid="
						+ game_id + "&device_id=" + device_id + "&hd=" + hd
						+ "&phpsessid=" + phpsessid + "&username=" + urlEncode(username)
						+ "&userid=" + userid;
				HttpCallResult result = callHttpRequestAndResponse(url,
						"utf8", parameter, HttpUtility.HttpMethod.GET);
				GiftCodeJBean info = null;
				Message msg = popHandler.obtainMessage();
				try {
					transformsException(result);
					info = JsonUtility.createStrongObjectFromJSON(
							ReflectionUtils.discoverType(GiftCodeJBean.class),
							result.result);
					msg.what = what;
					msg.obj = info;
				} catch (Exception e) {
					// Sends the error code and prints the stack trace, then returns so the success
					// send below is skipped.
					msg.what = error;
					popHandler.sendMessage(msg);
					e.printStackTrace();
					return;
				}

				popHandler.sendMessage(msg);

			}
		}).start();
	}

	/**
	 * 得到游戏充值密钥
	 */
	public String getPrivateKey(String game_id) throws Exception {
		// Blocks on a POST and returns the key field itself; unlike checkAppUpdate it does not
		// hand the key to the application context.
		Log.i("gamesdk", "--getPrivateKey--");
		long time = System.currentTimeMillis();
		String strSign = String.format("<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>",
				game_id);
		strSign += time;
		String sign = MD5.getMD5String(strSign);

		String url = "https://www.sdkpassport.example/user/sdk_passport.php";
		String parameter = "sign=" + sign + "&time=" + time
				+ "&do=getprivkey&os=android&appid=" + game_id;
		HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		// the response holds the key, so only its presence is logged
		Log.i("gamesdk", "getPrivateKey--result received : "
				+ (result.result != null));
		transformsException(result);
		PrivateKeyResult bean = JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(PrivateKeyResult.class),
				result.result);

		// Returns whatever getPri_k2 holds, which may be null if the body lacked that field.
		return bean.getPri_k2();
	}

	/**
	 * 获取游戏币相关信息
	 */
	public synchronized CoinInfo getGameCoinInfo(String game_id)
			throws Exception {
		// Synchronized like getShowPopImgData; it uses the same app-id-plus-millisecond sign but
		// targets the payment host with GET.
		long time = System.currentTimeMillis();
		String strSign = String.format("<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>",
				game_id);
		strSign += time;
		String sign = MD5.getMD5String(strSign);

		String url = "https://pay.gamepay.example/api/sdk_v3/index.php";
		// The sign goes last here, after do, os, appid and time; the values are the same as in the
		// other signed calls, only their order differs.
		String parameter = "do=gameInfo&os=android&appid=" + game_id + "&time="
				+ time + "&sign=" + sign;
		HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
				parameter, HttpUtility.HttpMethod.GET);
		transformsException(result);
		return JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CoinInfo.class), result.result);
	}

	/**
	 * 获得随机账号
	 */
	public FastRegResult getRandomAccount(HashMap<String, String> parasMap)
			throws Exception {

		// All values come from parasMap; a missing key yields null from HashMap.get, and string
		// concatenation then sends the literal text "null" for it.
		long time = System.currentTimeMillis();
		String strSign = String.format("<SIGN_SECRET_A>#%s#<SIGN_SECRET_B>",
				parasMap.get("appid"));
		strSign += time;
		String sign = MD5.getMD5String(strSign);

		String url = "https://www.sdkpassport.example/user/sdk_passport.php";
		// reg_type is fixed at 1 and the uuid comes from encryptUDID rather than from the map.
		String parameter = "sign=" + sign + "&time=" + time
				+ "&do=fastreg&os=android&agent_id="
				+ parasMap.get("agent_id") + "&placeid="
				+ parasMap.get("placeid") + "&cplaceid="
				+ parasMap.get("cplaceid") + "&adid="
				+ parasMap.get("adid") + "&appid="
				+ parasMap.get("appid") + "&server_id="
				+ parasMap.get("server_id") + "&reg_type=1&uuid="
				+ encryptUDID();

		HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		return JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(FastRegResult.class),
				result.result);
	}

	/**
	 * Appended to the IMEI value before hashing in uploadBaseInfo; nothing else here uses it.
	 */
	private static final String UPLOAD_KEY = "<UPLOAD_KEY>";

	/**
	 * 上传设备信息
	 */
	public int uploadBaseInfo(HashMap<String, String> infoMap, String sessionid)
			throws Exception {
		// This sign has no timestamp, so the same IMEI always produces the same sign.
		String sign = MD5.getMD5String(infoMap.get("imei")
				+ UPLOAD_KEY);

		String url = "https://www.sdkpassport.example/user/sdk_passport.php";
		// None of these device values are URL-encoded, so each must already be safe to place in a
		// query string.
		String parameter = "do=device&sign=" + sign + "&IMEI="
				+ infoMap.get("imei") + "&agent_id="
				+ infoMap.get("agent_id") + "&networkType="
				+ infoMap.get("networkType") + "&cpuHz="
				+ infoMap.get("cpuHz") + "&cpuCores="
				+ infoMap.get("cpuCores") + "&totalMemory="
				+ infoMap.get("totalMemory") + "&ipAdress="
				+ infoMap.get("ipAdress") + "&androidVersion="
				+ infoMap.get("androidVersion") + "&placeid="
				+ infoMap.get("placeid") + "&cplaceid="
				+ infoMap.get("cplaceid") + "&adid="
				+ infoMap.get("adid") + "&uuid="
				+ encryptUDID() + "&phpsessid=" + sessionid;
		HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// The body must be a plain decimal integer: "1" gives 1, while a null or non-numeric body
		// throws NumberFormatException to the caller.
		return Integer.parseInt(result.result);
	}

	/**
	 * 获得游戏对应的论坛地址
	 */
	public BBSUrl getBBSUrl(String appid) throws Exception {
		// Sends no sign or time; the parameters go in the URL and the request body is null.
		String url = "https://www.sdkpassport.example/user/sdk_passport.php";
		String parameter = "do=bbsUrl&appid=" + appid;
		url += "?" + parameter;
		HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
				null, HttpUtility.HttpMethod.GET);
		transformsException(result);

		return JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(BBSUrl.class), result.result);
	}

	/***
	 * 上传游戏角色信息
	 */
	public void upDataToServer(final int dataType, final String appId,
			final String mType, final String serverID,
			final String serverName, final String userId, final String roleId,
			final String roleName, final String roleLevel, final int moneyNum) {
		// time is a field initializer, so it is taken in seconds on the caller's thread when the
		// Runnable is built, before the worker thread starts.
		new Thread(new Runnable() {
			long time = System.currentTimeMillis() / 1000;

			@Override
			public void run() {
				// Unlike the other signs this hashes only appId, time and mType concatenated; for
				// appId "7", time 1000 and mType "2" the hashed string is "710002".
				String strSign = appId + time + mType;
				String sign = MD5.getMD5String(strSign);
				String url = "https://msdk.sdkpassport.example/getUserInfo.php";
				// serverName, roleId and roleName are URL-encoded; serverID, userId and roleLevel
				// are sent as given.
				String parameter = "sign=" + sign + "&time=" + time
						+ "&dataType=" + dataType + "&appid=" + appId
						+ "&mtype=" + mType + "&serverID=" + serverID
						+ "&serverName=" + urlEncode(serverName) + "&userid=" + userId
						+ "&roleID=" + urlEncode(roleId) + "&roleName=" + urlEncode(roleName)
						+ "&roleLevel=" + roleLevel + "&moneyNum=" + moneyNum;
				Log.i("updata", "parameter = " + parameter);

				// The response is discarded and there is no handler, so the caller never learns
				// whether the upload succeeded.
				callHttpRequestAndResponse(url, "utf8", parameter,
						HttpUtility.HttpMethod.POST);

			}

		}).start();
	}

	/**
	 * 获取到支付所需的渠道标识
	 */
	public String getChargePlatformFlag(String appId,
			String requestPlatformType, String userName, String agentId, String siteId) {
		// Runs synchronously on the caller's thread and builds its sign like upDataToServer, from
		// appId, the time in seconds and the platform type.
		long time = System.currentTimeMillis() / 1000;
		String strSign = appId + time + requestPlatformType;
		String sign = MD5.getMD5String(strSign);
		String url = "https://www.sdkpassport.example/user/state.php";
		String parameter = "sign=" + sign + "&do=pay&appid=" + appId
				+ "&platform=" + requestPlatformType + "&time=" + time
				+ "&uname=" + urlEncode(userName) + "&agent_id=" + agentId + "&site_id=" + siteId;
		// Logs the full parameter string, including the sign and the encoded user name.
		Log.i("gamesdk", "--getChargePlatformFlag--" + "parameter : "
				+ parameter);

		HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
				parameter, HttpUtility.HttpMethod.POST);

		// transformsException is not called here, so any body, even an error body, is returned as
		// is; a null result or null body yields "".
		if (result != null && result.result != null) {
			return result.result;
		}

		return "";

	}

}
