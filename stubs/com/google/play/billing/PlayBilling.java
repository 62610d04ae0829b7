// Stand-in for Google Play in-app billing (the Play Store's purchase screen): answers through the buying
// Activity's onActivityResult, cancelled (unpaid) unless a test's setPurchase named the product bought.
package com.google.play.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.UUID;

public class PlayBilling {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    private static String paidProduct;

    /** Test hook: the next purchase of this product is paid. */
    public static void setPurchase(String productId) {
        paidProduct = productId;
    }

    public static void launchPurchaseFlow(final Activity activity, final int requestCode, String productId, String payload) {
        final Intent data = new Intent();
        final int resultCode;
        if (productId != null && productId.equals(paidProduct)) {
            paidProduct = null;
            JSONObject purchase = new JSONObject();
            try {
                purchase.put("orderId", "GPA." + UUID.randomUUID());
                purchase.put("packageName", activity.getPackageName());
                purchase.put("productId", productId);
                purchase.put("purchaseTime", System.currentTimeMillis());
                purchase.put("purchaseState", 0);
                purchase.put("developerPayload", payload);
                purchase.put("purchaseToken", UUID.randomUUID().toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            data.putExtra(RESPONSE_CODE, RESULT_OK).putExtra(PURCHASE_DATA, purchase.toString());
            resultCode = Activity.RESULT_OK;
        } else {
            data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
            resultCode = Activity.RESULT_CANCELED;
        }
        // The purchase screen's result reaches the buying Activity after the current call returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
