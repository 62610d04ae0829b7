/*
 * Wraps the AppsFlyer SDK behind a lazily created singleton. AfInit hands the device IMEI and
 * Android ID to AppsFlyer and starts tracking with the dev key from app metadata, while a
 * background thread fetches and logs the Google advertising id. The track methods send login and
 * purchase events with fixed parameter maps. Af_register sends the login event when
 * CommonFunctionUtils allows it, then stores device values through that class.
 */
package com.eltator.mobile.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.statistics.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyaerUtil {
	private static AppsFlyaerUtil m_instance;  
    
    public static AppsFlyaerUtil getInstance()  
    {  
        // The instance is created on the first call and reused after that.
        if (null == m_instance)  
            m_instance = new AppsFlyaerUtil();  
        return m_instance;  
    }
	
	public void AfInit(final Activity activity){
		 final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		 String imeid = tm.getDeviceId();
		 // Prefixing an empty string turns a null Android ID into the text "null" instead of
		 // passing null on.
		 String androidId = "" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		 Log.i("eltator", "imeid = " + imeid);
		 Log.i("eltator", "androidId = " + androidId);
		 // getAdvertisingIdInfo blocks and may not run on the main thread, so it gets its own
		 // thread. Any caught failure leaves adInfo null, and then only the stack trace is
		 // printed.
		 new Thread(new Runnable() {
			@Override
			public void run() {
				
				AdvertisingIdClient.Info adInfo = null;  		         
		        try {
					adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				}
		        if (adInfo != null) {
					final String advertisingId = adInfo.getId();
					Log.i("eltator", "advertisingId = " + advertisingId);
					
				}
		        
			}
		}).start();
		 
		 AppsFlyerLib.getInstance().setImeiData(imeid);
		 AppsFlyerLib.getInstance().setAndroidIdData(androidId);
		 // Appending an empty string means a missing devkey entry is passed as the text "null",
		 // not as null.
		 AppsFlyerLib.getInstance().startTracking(activity.getApplication(), 
				 Util.getStringFromMateData(activity, "ELTATOR_APP_DEVKEY")+"");
	}
	
	
	public void AftractLoginevent(Context context ){
		
		Map<String, Object> eventValue = new HashMap<String, Object>();
	    eventValue.put("af_param_1", "login"); 
        AppsFlyerLib.getInstance().trackEvent(context,"af_login", eventValue);
	}
	
	public void AftractPurchaceevent(Context context,String revenue ){
		Map<String, Object> eventValue = new HashMap<String, Object>();
	    // Revenue goes into the map as the caller's string, without being parsed to a number.
	    eventValue.put("af_revenue",revenue); 
	    eventValue.put("af_content_type", "category_a"); 
	    eventValue.put("af_content_id", "1234567");
	    eventValue.put("af_currency","CNY");
		AppsFlyerLib.getInstance().trackEvent(context,"af_purchase", eventValue);
	}

	public void Af_register(Context context) {
		// The login event is sent only when isAfregister returns true, but the three setters below
		// run in every case.
		if (CommonFunctionUtils.isAfregister(context)){
			Log.i("eltator", "AftractLoginevent");
		getInstance().AftractLoginevent(context);
		}
		CommonFunctionUtils.setImei(context);
		CommonFunctionUtils.setAndroid(context);
		CommonFunctionUtils.setPackageName(context);
	}
}
