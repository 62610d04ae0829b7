package com.eltator.mobile;

import android.app.Application;

/**
 * SDK 的 Application, 在 manifest 中声明后 getApp() 返回当前实例, 否则为 null
 */
public class MobilePlatformApplication extends Application {

	private static MobilePlatformApplication mApp;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set only here, so getApp() is null until the Application has been created.
		mApp = this;
	}

	public static MobilePlatformApplication getApp() {
		return mApp;
	}
}
