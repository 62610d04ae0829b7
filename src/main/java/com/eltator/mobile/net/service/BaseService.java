/*
 * Holds the endpoint addresses the services share, plus two helpers that subclasses use around an
 * HTTP exchange. One helper turns a non-200 result into an exception. The other RSA-encrypts the
 * device UDID with the key held in the ApplicationContext singleton and returns it as Base64 text.
 * Neither helper keeps state of its own.
 */
package com.eltator.mobile.net.service;

import com.eltator.mobile.net.context.ApplicationContext;
import com.eltator.mobile.net.exception.NetworkException;
import com.eltator.mobile.net.exception.TimeoutException;
import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.net.HttpUtility;
import com.eltator.mobile.net.utilss.Base64;
import com.eltator.mobile.net.utilss.RuntimeContext;
import com.eltator.mobile.net.utilss.StringHelper;

import javax.crypto.Cipher;

/**
 * Description：所有Service继承于这个基类<br>
 */

public class BaseService extends HttpUtility {
	public static final String COMMON_URL = "https://www.game-portal.example";
	protected static final String BASE_URL = "https://www.game-portal.example/user/sdk_passport.php";
	protected static final String BASE_DATAUP_URL = "https://msdk.game-portal.example/getUserInfo.php";
	protected static final String BASE_PAY_URL = "https://pay.pay-portal.example/api/sdk_v3/index.php";
	//获取Token接口
	protected static final String TOKEN_URL = "https://www.game-portal.example/user/getToken/index.php";
	//获取订单号接口
	protected static final String PAY_GETORDER_URL = "https://www.game-portal.example/pay/sdk/getOrderID.php";
	//客户礼包中心接口
	protected static final String GIFT_CENTER = "https://www.game-portal.example/api/sdk/gift.php";
	//客户问题反馈
	protected static final String ISSUE_URL = "https://www.game-portal.example/api/sdk/issue.php";
	//支付状态接口
	protected static final String PAY_STATUE = "https://www.game-portal.example/user/state.php";
	//用户中心接口
	protected static final String USER_CENTER = "https://www.game-portal.example/api/sdk/user.php";
	//GOOGLE PAY支付成功回调接口
	protected static final String GOOGLE_PAY_URL = "https://www.game-portal.example/pay/sdk/google_callback.php";
	/**
	 * Contains one %s slot between a fixed prefix and a fixed suffix.
	 */
	public static final String KEY = "YOUR_KEY_PREFIX#%s#YOUR_KEY_SUFFIX";
	/**
	 * 将以非200的Http状态码抛出异常<BR>
	 * 可以用于自动转换网络异常<BR>
	 * @param objResult
	 * @throws Exception
	 */
   protected void transformsException(HttpCallResult objResult)throws Exception{

		// Any status other than 200 throws. A 408 is raised as TimeoutException so a timeout can
		// be told apart from other failures; any other status, for example 500, becomes a
		// NetworkException carrying the status and the body.
		if (objResult.state != 200) {
			if(objResult.state == 408)
			{
				throw new TimeoutException();
			}else{

				throw new NetworkException("服务器异常::"+objResult.state+"|0result:"+objResult.result);
			}

		}

	}

	protected String encryptUDID()throws Exception
	{
		// Both checks run before any cipher work, so a null key or a null or blank UDID fails with
		// IllegalArgumentException rather than inside Cipher.
		if(ApplicationContext.shareContext().privateKey==null)
		{
			throw new IllegalArgumentException("私钥不能为空");
		}

		if(StringHelper.isBlank(ApplicationContext.shareContext().UDID))
		{
			throw new IllegalArgumentException("UDID不能为空");
		}

		// PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, for example 245
		// bytes for a 2048-bit key, so a longer UDID makes doFinal throw.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
		byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());

        RuntimeContext.writeDebugMsg("GameSDK",new String(enBytes));
		// The raw ciphertext is arbitrary binary, so it is Base64-encoded before being returned.
		String encrypted = Base64.encode(enBytes);
		RuntimeContext.writeDebugMsg("GameSDK","encrypted:"+encrypted);
		return encrypted;
	}

}
