// Stand-in for Facebook Login (the Facebook sign-in screen): answers through the Activity's onActivityResult,
// cancelled unless a test's setUser named the Facebook user who signs in.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.UUID;

public class FacebookLogin {
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    private static String userId;

    /** Test hook: the next sign-in succeeds as this Facebook user id. */
    public static void setUser(String facebookUserId) {
        userId = facebookUserId;
    }

    public static void logIn(final Activity activity, final int requestCode) {
        final Intent data = new Intent();
        final int resultCode;
        if (userId != null) {
            data.putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString());
            userId = null;
            resultCode = Activity.RESULT_OK;
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
        // The sign-in screen's result reaches the Activity after the current call returns.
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
