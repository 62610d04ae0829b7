/*
 * Creates and releases the single FrameLayout that holds the platform page.
 */
package com.eltator.mobile.widget;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * ControlCenterActivity 的根视图，页面由 TwManageInnerView 放入其中。
 */
public class TwPlatformPanelHelper {

	private FrameLayout mFrameView;

	public void init(Activity activity) {
		// Each call makes a new frame, so init must run before getFrameView or the manager
		// constructor, or they get null.
		mFrameView = new FrameLayout(activity);
	}

	public FrameLayout getFrameView() {
		return mFrameView;
	}

	public void destory() {
		if (mFrameView != null) {
			// Once the frame is released, getFrameView returns null until init runs again.
			mFrameView.removeAllViews();
			mFrameView = null;
		}
	}
}
