// Stand-in for the AppsFlyer attribution SDK: keeps the device ids and logs tracking and events locally.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib instance;
    private String imei;
    private String androidId;
    private String devKey;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void setImeiData(String imei) {
        this.imei = imei;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Only stores the key and logs. The AppsFlyer SDK starts sending launch data to its servers
     * here.
     */
    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
        Log.i(TAG, "startTracking " + application.getPackageName() + " devKey=" + devKey + " imei=" + imei + " androidId=" + androidId);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues + " devKey=" + devKey);
    }
}
