/*
 * Lazy singleton that asks the platform for an order id. getThirdOrderId signs appid, time in
 * seconds and appkey with MD5, and posts them with the platform and the order JSON to
 * PAY_GETORDER_URL. It returns the raw body only when the status is 200.
 */
package com.eltator.mobile.net.service;

import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.utilss.MD5;

import static com.eltator.mobile.net.utilss.StringHelper.urlEncode;

/**
 * 支付接口
 */
public class PayService extends BaseService {
	private static PayService mInstance;

	private PayService() {
	}

	public static synchronized PayService getInstance() {
		if (mInstance == null) {
			mInstance = new PayService();
		}
		return mInstance;
	}

	/**
	 * 向平台申请订单号. extJson为订单信息(openid, uuid, userID, roleName, serverID, money, ext, productid).
	 * 返回服务器的JSON文本 {"ret":"1","data":{"orderID":..,"pkey":..}}, 请求失败时为null
	 */
	public String getThirdOrderId(String appid, String appkey, String platform, String extJson) {
		// This is seconds, not milliseconds as in LoginService: 5999 ms becomes 5.
		long time = System.currentTimeMillis() / 1000;
		String sign = MD5.getMD5String(appid + time + appkey);
		String parameter = "sign=" + sign + "&time=" + time + "&do=getorder&os=android&appid="
				+ urlEncode(appid) + "&platform=" + urlEncode(platform) + "&ext=" + urlEncode(extJson);
		HttpCallResult result = callHttpRequestAndResponse(PAY_GETORDER_URL, "utf8", parameter, HttpMethod.POST);
		// Any status other than 200, including 408 and -1 from HttpUtility, gives null.
		return result.state == 200 ? result.result : null;
	}
}
