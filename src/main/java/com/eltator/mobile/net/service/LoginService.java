/*
 * Builds every account request the same way. post signs the call with an MD5 of the formatted KEY
 * plus the current time in milliseconds, puts sign, time, do, os and appid before the action's own
 * params, sends them to BASE_URL and passes the result to transformsException. request then parses
 * the body into the wanted type, and code reduces a CommenHttpResult to 1 or the server's error
 * code. Several actions add an encoded uuid from encryptUDID. The recovery and binding steps send
 * back, as phpsessid, the sessionid that an earlier step returned.
 */
package com.eltator.mobile.net.service;

import com.eltator.mobile.net.model.CommenHttpResult;
import com.eltator.mobile.net.model.EncryptType;
import com.eltator.mobile.net.model.LoginInfo;
import com.eltator.mobile.net.model.LoginReturn;
import com.eltator.mobile.net.model.RegisterModel;
import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.net.utilss.json.JsonUtility;
import com.eltator.mobile.net.utilss.reflection.ReflectionUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import static com.eltator.mobile.net.utilss.StringHelper.urlEncode;

/**
 * 账号接口: 登录, 历史账号, 注册, 注销, 修改/找回密码, 绑定手机和邮箱.
 * 均以POST发往BASE_URL, 带sign, time, do, os, appid.
 */
public class LoginService extends BaseService {

	/**
	 * 登录. EncryptType.no时密码按输入明文提交, md5时password已是保存的密码MD5, 原样提交
	 */
	public LoginReturn login(String uname, String password, EncryptType type, String appid) throws Exception {
		// The enum name, no or md5, is sent as encrypt next to pwd, so renaming the constants
		// changes the request.
		return request(LoginReturn.class, "login", appid, "&uname=" + urlEncode(uname) + "&pwd=" + urlEncode(password)
				+ "&encrypt=" + type.name() + "&uuid=" + urlEncode(encryptUDID()));
	}

	/**
	 * 本设备登录过的账号, 按时间先后排列
	 */
	public List<LoginInfo> getHistoryAccount(String appid, HashMap<String, String> paramMap) throws Exception {
		// Only server_id, agent_id and placeid are read from paramMap; a missing key goes out as
		// the text null, because urlEncode turns null into "null".
		HttpCallResult result = post("history", appid, "&server_id=" + urlEncode(paramMap.get("server_id"))
				+ "&agent_id=" + urlEncode(paramMap.get("agent_id")) + "&placeid=" + urlEncode(paramMap.get("placeid"))
				+ "&uuid=" + urlEncode(encryptUDID()));
		// The anonymous TypeToken subclass keeps the List<LoginInfo> element type for Gson; a null
		// body parses to null, not to an empty list.
		return JsonUtility.createStrongObjectFromJSON(new TypeToken<List<LoginInfo>>() {
		}.getType(), result.result);
	}

	/**
	 * appid is read from paramMap here, while the other methods take it as an argument; corps_id
	 * is sent only by this call.
	 */
	public RegisterModel register(String uname, String password, HashMap<String, String> paramMap) throws Exception {
		return request(RegisterModel.class, "reg", paramMap.get("appid"), "&uname=" + urlEncode(uname) + "&pwd=" + urlEncode(password)
				+ "&server_id=" + urlEncode(paramMap.get("server_id")) + "&agent_id=" + urlEncode(paramMap.get("agent_id"))
				+ "&placeid=" + urlEncode(paramMap.get("placeid")) + "&corps_id=" + urlEncode(paramMap.get("corps_id"))
				+ "&uuid=" + urlEncode(encryptUDID()));
	}

	/**
	 * 注销当前用户, 成功返回1
	 */
	public int logout(String appid) throws Exception {
		// Name and token come from the TwUserInfo singleton, so this must run before that state is
		// cleared; the token is sent as phpsessid.
		TwUserInfo user = TwUserInfo.getInstance();
		return code("logout", appid, "&uname=" + urlEncode(user.getUserName()) + "&phpsessid=" + urlEncode(user.getToken())
				+ "&uuid=" + urlEncode(encryptUDID()));
	}

	/**
	 * Sends the old and new passwords with the session id; the result is 1 or the server's error
	 * code, through code.
	 */
	public int changePassword(String uname, String password, String newPassword, String appid, String sessionid) throws Exception {
		return code("changepwd", appid, "&uname=" + urlEncode(uname) + "&pwd=" + urlEncode(password) + "&newpwd=" + urlEncode(newPassword)
				+ "&phpsessid=" + urlEncode(sessionid) + "&uuid=" + urlEncode(encryptUDID()));
	}

	/**
	 * 找回密码: 向账号绑定的手机发验证码, 返回的sessionid用于后续步骤
	 */
	public CommenHttpResult findPasswordCode(String uname, String phone, String appid) throws Exception {
		return request(CommenHttpResult.class, "findpwdcode", appid, "&uname=" + urlEncode(uname) + "&phone=" + urlEncode(phone));
	}

	/**
	 * Second step of recovery by phone: checks the SMS code under the sessionid from
	 * findPasswordCode; 1 means the code passed.
	 */
	public int findPasswordCodeCheck(String uname, String code, String appid, String sessionid) throws Exception {
		return code("findpwdcheck", appid, "&uname=" + urlEncode(uname) + "&code=" + urlEncode(code) + "&phpsessid=" + urlEncode(sessionid));
	}

	/**
	 * 找回密码: 验证码通过后设置新密码
	 */
	public int findPassword(String uname, String password, String appid, String sessionid) throws Exception {
		return code("findpwd", appid, "&uname=" + urlEncode(uname) + "&pwd=" + urlEncode(password) + "&phpsessid=" + urlEncode(sessionid));
	}

	/**
	 * 找回密码: 向邮箱发验证码, 返回的sessionid用于后续步骤
	 */
	public CommenHttpResult findPasswordByEmailGetCode(String uname, String email, String appid) throws Exception {
		return request(CommenHttpResult.class, "findpwdemailcode", appid, "&uname=" + urlEncode(uname) + "&email=" + urlEncode(email));
	}

	/**
	 * Final step of recovery by email; unlike the phone flow it returns the whole CommenHttpResult
	 * and not a reduced code.
	 */
	public CommenHttpResult findPasswordByEmail(String uname, String code, String appid, String sessionid) throws Exception {
		return request(CommenHttpResult.class, "findpwdemail", appid, "&uname=" + urlEncode(uname) + "&code=" + urlEncode(code)
				+ "&phpsessid=" + urlEncode(sessionid));
	}

	/**
	 * Asks for a binding code for the phone; bindPhone then confirms it with the same sessionid
	 * and sends no uname.
	 */
	public int bindPhoneCode(String uname, String appid, String phone, String sessionid) throws Exception {
		return code("bindphonecode", appid, "&uname=" + urlEncode(uname) + "&phone=" + urlEncode(phone) + "&phpsessid=" + urlEncode(sessionid));
	}

	public int bindPhone(String appid, String code, String sessionid) throws Exception {
		return code("bindphone", appid, "&code=" + urlEncode(code) + "&phpsessid=" + urlEncode(sessionid));
	}

	/**
	 * Email binding follows the phone pair but returns whole CommenHttpResult objects instead of
	 * int codes.
	 */
	public CommenHttpResult bindEmailCode(String uname, String appid, String email, String sessionid) throws Exception {
		return request(CommenHttpResult.class, "bindemailcode", appid, "&uname=" + urlEncode(uname) + "&email=" + urlEncode(email)
				+ "&phpsessid=" + urlEncode(sessionid));
	}

	public CommenHttpResult bindEmail(String appid, String code, String sessionid) throws Exception {
		return request(CommenHttpResult.class, "bindemail", appid, "&code=" + urlEncode(code) + "&phpsessid=" + urlEncode(sessionid));
	}

	/**
	 * 上传用户进入的区服
	 */
	public int uploadGameInfo(String uname, String appid, String serverId) throws Exception {
		return code("gameinfo", appid, "&uname=" + urlEncode(uname) + "&server_id=" + urlEncode(serverId));
	}

	private HttpCallResult post(String action, String appid, String params) throws Exception {
		// Time is in milliseconds here, while PayService signs with seconds; the same value is
		// both hashed and sent, so both must come from this one variable.
		long time = System.currentTimeMillis();
		// KEY is a format string filled with appid, so sign = md5(format(KEY, appid) + time).
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		// Each method's params already start with &, so they join directly; only appid is encoded
		// here, because sign is hex and time is digits.
		String parameter = "sign=" + sign + "&time=" + time + "&do=" + action + "&os=android&appid=" + urlEncode(appid) + params;
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		// Runs on every result before its body is parsed, for every action in this class.
		transformsException(result);
		return result;
	}

	private <T> T request(Class<T> type, String action, String appid, String params) throws Exception {
		// discoverType passes the class through TypeToken, so plain classes and generic types
		// parse through the same Gson call.
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(type), post(action, appid, params).result);
	}

	/**
	 * 成功返回1, 否则返回服务器的error码
	 */
	private int code(String action, String appid, String params) throws Exception {
		CommenHttpResult result = request(CommenHttpResult.class, action, appid, params);
		// Any ret other than 1 returns getError(): ret 0 with error 3 gives 3, so callers test the
		// result against 1.
		return result.getRet() == 1 ? 1 : result.getError();
	}
}
