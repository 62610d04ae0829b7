package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.google.play.billing.PlayBilling;

import org.json.JSONObject;

import static com.eltator.mobile.net.utilss.StringHelper.urlEncode;

/**
 * Google Play 内购: starts the purchase for the platform order, confirms a bought item with the
 * platform (GOOGLE_PAY_URL), then tells the game through onPayResult: -63 paid, -62 not paid.
 */
public class GooglePay extends BaseService {

	/**
	 * Must differ from FaceBookControl's 10002.
	 */
	private static final int RC_REQUEST = 10001;
	private static GooglePay mInstance;
	private String mOrderId;
	private String mProductId;

	private GooglePay() {
	}

	public static GooglePay getInstance() {
		if (mInstance == null) {
			mInstance = new GooglePay();
		}
		return mInstance;
	}

	/**
	 * pkey is the game's Play licence key handed out with the order; the purchase itself is
	 * checked by the platform, which issued it.
	 */
	public void initGooglePay(Activity activity, String pkey, String orderId, String productId) {
		// Kept for confirmPurchase; starting another purchase before the result comes back
		// overwrites them.
		mOrderId = orderId;
		mProductId = productId;
		Log.i("eltator", "initGooglePay order : " + orderId + " productId : " + productId);
		PlayBilling.launchPurchaseFlow(activity, RC_REQUEST, productId, orderId);
	}

	/**
	 * 谷歌支付结果, reached through TwPlatform.twOnActivityResult while CTRL_TYPE is CTRL_PAY.
	 */
	public void handleActivity(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_REQUEST) {
			return;
		}
		// Marked ended for every result with this request code, paid or not.
		TwPlatform.PAY_STUTE = TwPlatform.PAY_END;
		// A cancel, missing data, or a Play response code other than OK all count as not paid.
		if (resultCode != Activity.RESULT_OK || data == null
				|| data.getIntExtra(PlayBilling.RESPONSE_CODE, -1) != PlayBilling.RESULT_OK) {
			Log.i("eltator", "google pay not paid : " + resultCode);
			payResult(-62);
			return;
		}
		final String purchaseData = data.getStringExtra(PlayBilling.PURCHASE_DATA);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return confirmPurchase(purchaseData);
			}

			@Override
			protected void onPostExecute(Boolean confirmed) {
				// false also covers a network or parse failure during confirmation.
				payResult(confirmed ? -63 : -62);
			}
		}.execute();
	}

	/**
	 * 通知平台 Google 支付成功; only ret "1" confirms the item.
	 */
	private boolean confirmPurchase(String purchaseData) {
		try {
			// Seconds since the epoch.
			long time = System.currentTimeMillis() / 1000;
			String sign = MD5.getMD5String(String.format(KEY, TwBaseInfo.gAppId) + time);
			String parameter = "sign=" + sign + "&time=" + time + "&appid=" + TwBaseInfo.gAppId
					+ "&orderID=" + urlEncode(mOrderId) + "&productid=" + urlEncode(mProductId)
					+ "&userid=" + urlEncode(TwUserInfo.getInstance().getUid())
					+ "&purchaseData=" + urlEncode(purchaseData);
			HttpCallResult result = callHttpRequestAndResponse(GOOGLE_PAY_URL, "utf8", parameter, HttpMethod.POST);
			transformsException(result);
			Log.i("eltator", "google pay confirm : " + result.result);
			// optString turns a numeric 1 into "1", so either form confirms.
			return new JSONObject(result.result).optString("ret").equals("1");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void payResult(int code) {
		// With no listener registered, the result is dropped.
		if (TwCallBack.getInstance().getCallBackListener() != null) {
			TwCallBack.getInstance().getCallBackListener().onPayResult(code);
		}
	}
}
