/*
 * Checks what twInitSDK leaves behind and the platform's state getters and setters, called the way
 * a game calls them. The first test reads the configured app id and key, the started service and
 * the activation request with its stored flag. It then runs init again to see that activation is
 * not sent twice, and that an app info without a key is refused. The second test logs an account
 * in, checks each getter against it and against the server, toggles auto-login, and drives
 * orientation and the exit listener through the BBS screen.
 */
package com.eltator.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.eltator.mobile.activity.ControlCenterActivity;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.service.AdvanceLoadX5Service;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.server.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Init, state and settings, as a game calls them. */
public class InitAndStateTest extends GameTestBase {

	@After
	public void clean() throws Exception {
		// Runs after each test so that an account logged in here does not carry over into the next
		// test, which expects nobody to be logged in.
		AccountTest.fresh();
	}

	@Test
	public void initReadsMetaDataStartsX5AndActivatesOnce() throws Exception {
		// GameTestBase has called twInitSDK(game, listener) as the game does
		assertEquals("1001", TwBaseInfo.gAppId);
		assertEquals("example_app_key", TwBaseInfo.gAppKey);
		assertSame(game, TwControlCenter.getInstance().getContext());
		// The next service the game started must be the X5 preload service.
		assertEquals(AdvanceLoadX5Service.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
		// Activation runs off the main thread. Waiting for the stored flag means the activate
		// request has reached the server before its fields are read.
		waitFor(() -> game.getSharedPreferences("eltator_statistics", 0).getBoolean("eltator_activated", false));
		assertEquals("1001", PlatformServer.lastRequest("activate").get("appid"));
		assertEquals("a1b2c3d4", PlatformServer.lastRequest("activate").get("device_id"));
		waitFor(() -> ImageUtils.getIntKeyForValue(game, "eltator_last_pop_stute") == 1);

		// the next start of the game activates no more; an app info without key is refused
		TwPlatform.getInstance().twInitSDK(game, null);
		// A second news request shows that the second init has done its network work, so the
		// activate count below is taken after init had its chance to activate again.
		waitFor(() -> PlatformServer.count("news") == 2);
		assertEquals(1, PlatformServer.count("activate"));
		TwAppInfo noKey = new TwAppInfo();
		noKey.setCtx(game);
		noKey.setAppId("1001");
		// inital answers -4 for an app info that has an id but no key. The test checks this code
		// exactly as the SDK returns it.
		assertEquals(-4, TwControlCenter.getInstance().inital(noKey));
	}

	@Test
	public void stateAndSettings() throws Exception {
		TwPlatform p = TwPlatform.getInstance();
		assertFalse(p.twIsLogined(game));
		assertEquals("", p.twGetAccount(game));
		assertNull(p.twGetSessionId(game));
		assertNull(p.twGetUid());

		String uid = AccountTest.register("state01", "secret1");
		AccountTest.loginAs(game, calls, "state01", "secret1", uid);
		assertTrue(p.twIsLogined(game));
		assertEquals("state01", p.twGetAccount(game));
		assertEquals("state01", p.twGetAccountName(game));
		assertEquals(uid, p.twGetUid());
		// the session id is the server's live session of that account
		assertTrue(AccountTest.post("do=logout&uname=state01&phpsessid=" + p.twGetSessionId(game)).contains("\"ret\":1"));

		p.setAutoLogin(game, true);
		assertTrue(p.twIsAutoLogin(game));
		p.setAutoLogin(game, false);
		assertFalse(p.twIsAutoLogin(game));

		// orientation and exit listener act on the platform's own screens
		boolean[] exited = {false};
		p.twSetOnExitPlatform(() -> exited[0] = true);
		int before = TwBaseInfo.screenOrientation;
		p.twSetScreenOrientation(TwPlatform.SCREEN_ORIENTATION_PORTRAIT);
		p.twEnterAppBBS(game);
		Intent page = shadowOf(game).getNextStartedActivity();
		ActivityController<ControlCenterActivity> c = Robolectric.buildActivity(ControlCenterActivity.class, page).setup();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, c.get().getRequestedOrientation());
		// Back on the platform's page must finish it. The exit flag is checked only after the
		// controller has paused, stopped and destroyed the activity.
		c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
		assertTrue(exited[0]);
		p.twSetScreenOrientation(TwPlatform.SCREEN_ORIENTATION_AUTO);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, TwBaseInfo.screenOrientation);
		// Restores the static orientation so that later tests see the value init left.
		TwBaseInfo.screenOrientation = before;

		p.twPrintVersion();
		assertTrue(ShadowLog.getLogsForTag("version").stream().anyMatch(l -> l.msg.contains("V1.1.0")));
	}
}
