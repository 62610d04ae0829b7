package com.eltator.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.server.PlatformServer;
import com.eltator.statistics.util.Util;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stand-in platform server and a game Activity that calls twInitSDK like a game does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected Activity game;
	/** What the game's listener received: "login:uid", "logout", "pay:code". */
	protected final List<String> calls = new ArrayList<>();

	@Before
	public void startGame() throws Exception {
		// The server may still be running from an earlier test; reset clears what it recorded, so
		// request counts start at 0.
		PlatformServer.start();
		PlatformServer.reset();
		forgetLastTap();
		Application app = RuntimeEnvironment.getApplication();
		// Set before the activity is built, because init sends this device id with the activation
		// request.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		game = Robolectric.buildActivity(Game.class).setup().get();
		// The listener records results in arrival order; tests read them by index.
		TwPlatform.getInstance().twInitSDK(game, new TwCallBack.TwCallBackListener() {
			public void onLoginResult(TwUserInfo userData) { calls.add("login:" + userData.getUid()); }
			public void onLogoutResult() { calls.add("logout"); }
			public void onPayResult(int payResultCode) { calls.add("pay:" + payResultCode); }
		});
		// Runs the init work that twInitSDK posted to the main looper.
		idle();
	}

	/** The game's Activity: it hands its results on to the SDK, as a game does. */
	public static class Game extends Activity {
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Without this forwarding, results sent to the game's Activity never reach the SDK.
			TwPlatform.getInstance().twOnActivityResult(requestCode, resultCode, data);
		}
	}

	/** twLogin's double-tap guard as in a new process: the clock restarts with each test, the last tap time stays. */
	protected static void forgetLastTap() {
		// Sets -1 so that, with the clock restarted, the time since the last tap is never
		// negative.
		ReflectionHelpers.setStaticField(Util.class, "lastClickTime", -1L);
	}

	/** Runs the main looper until the condition holds (background threads talk to the server meanwhile). */
	protected static void waitFor(BooleanSupplier condition) {
		// 15 s of wall-clock time, after which the test fails.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle();
			try {
				// Gives background threads time to reach the server between looper runs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more run, so that work posted together with the condition finishes before the caller
		// asserts.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
