/*
 * Sample host Activity for the SDK. onCreate builds a vertical column holding a status line and
 * one button per SDK entry point. It then registers the result listener with twInitSDK and calls
 * twInitFacebook. Each button lambda calls the TwPlatform singleton directly with this Activity.
 * Every SDK result passes through show, which logs it and writes it to the status line. The
 * lifecycle and activity-result overrides forward to the same singleton, so the SDK sees resume,
 * pause, destroy and returned results for this screen.
 */
package com.eltator.mobile.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.model.TwUserExtraData;
import com.eltator.mobile.net.status.TwUserInfo;

/** A game's Activity: it starts the SDK, offers a button for each SDK call and shows what the SDK calls back. */
public class ExampleGameActivity extends Activity {
	private static final String TAG = "ExampleGame";
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TwPlatform sdk = TwPlatform.getInstance();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		status.setText("Example game");
		layout.addView(status);
		addButton(layout, "Login", v -> sdk.twLogin(this));
		addButton(layout, "Register", v -> sdk.twRegister(this));
		addButton(layout, "Pay", v -> {
			TwPayParams params = new TwPayParams();
			params.setPrice(4.99f);
			params.setPruductId("com.example.game.gems100");
			params.setServerId("1");
			params.setRoleName("Hero");
			params.setExt("example-order");
			sdk.twPay(this, params);
		});
		addButton(layout, "Personal center", v -> sdk.twEnterPersonalCenter(this, ret -> show("logout finished: " + ret)));
		addButton(layout, "BBS", v -> sdk.twEnterAppBBS(this));
		addButton(layout, "Forgot password", v -> sdk.twEnterForgetPwdCenter(this));
		addButton(layout, "Submit role", v -> {
			TwUserExtraData data = new TwUserExtraData();
			data.setDataType(3);
			data.setServerId("1");
			data.setServerName("S1");
			data.setRoleId("1001");
			data.setRoleName("Hero");
			data.setRoleLevel("10");
			data.setMoneyNum(100);
			sdk.twSubmitExtendData(data);
		});
		// twGetUid is read when the button is tapped, not when it is built, so before any login it
		// passes whatever uid the SDK holds at that moment.
		addButton(layout, "Game notice", v -> sdk.showGameNotice(this, sdk.twGetUid(), () -> show("notice closed")));
		addButton(layout, "Logout", v -> sdk.twLogout(this));
		setContentView(layout);
		sdk.twInitSDK(this, new TwCallBack.TwCallBackListener() {
			@Override
			public void onLoginResult(TwUserInfo userData) {
				show("onLoginResult uid=" + userData.getUid() + " name=" + userData.getUserName());
			}

			@Override
			public void onLogoutResult() {
				show("onLogoutResult");
			}

			@Override
			public void onPayResult(int payResultCode) {
				show("onPayResult " + payResultCode);
			}
		});
		sdk.twInitFacebook(this);
	}

	private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	/**
	 * setText must run on the main thread, so a caller on another thread has to post to it first.
	 * The same text also goes to logcat and to stdout with a "[game]" prefix, which is how it
	 * shows up in ExampleRun's console.
	 */
	void show(String text) {
		Log.i(TAG, text);
		System.out.println("[game] " + text);
		status.setText(text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TwPlatform.getInstance().twOnResume(this);
	}

	@Override
	protected void onPause() {
		// The SDK is told before super.onPause here, and before super.onDestroy below, so its
		// hooks run while the Activity is still in its earlier state. onResume does the reverse
		// and calls super first.
		TwPlatform.getInstance().twOnPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		TwPlatform.getInstance().twOnDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the SDK without calling super. FaceBookControl's login result, with
		// request code 10002, reaches the SDK this way.
		TwPlatform.getInstance().twOnActivityResult(requestCode, resultCode, data);
	}
}
