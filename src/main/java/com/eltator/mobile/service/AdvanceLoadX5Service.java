/*
 * Starts loading the Tencent X5 browser core in the background when it is not yet initialised, and
 * stops the service right after the request.
 */
package com.eltator.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 预先加载腾讯 X5 内核，开始加载后即停止。
 */
public class AdvanceLoadX5Service extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!QbSdk.isTbsCoreInited()) {
			// The null argument means no callback is registered, so nothing here waits for loading
			// to finish.
			QbSdk.preInit(getApplicationContext(), null);
		}
		// Stopping at once does not cancel the preInit call that was just started.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
