/*
 * Robolectric tests of the SDK's core wiring. They cover which listener method receives login and
 * logout codes, manifest meta-data and name-based resource ids, the control center's single held
 * dialog, and the twLogin tap debounce. Each test drives real SDK entry points against the local
 * platform server and waits for results that arrive asynchronously.
 */
package com.eltator.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;

import com.eltator.mobile.activity.ControlCenterActivity;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.server.PlatformServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoreTest extends GameTestBase {

	/** Login results go to finishLoginProcess, the personal center's logout codes -82/-83 to finishLogoutProcess. */
	@Test
	public void loginListenerCodes() {
		List<String> got = new ArrayList<>();
		EltaTorCallBackListener.mOnLoginProcessListener = new EltaTorCallBackListener.OnLoginProcessListener() {
			public void finishLoginProcess(int code) {
				got.add("in:" + code);
			}

			public void finishLogoutProcess(int code) {
				got.add("out:" + code);
			}
		};
		// startRegister returns its code directly; here it must be -92 before core01 logs in.
		assertEquals(-92, TwLoginControl.getInstance().startRegister(game, "core01", "pass123"));
		// The wrong password reaches finishLoginProcess as -100, and the right one as 0.
		TwControlCenter.getInstance().autoLogin(game, "core01", "wrong99", true);
		waitFor(() -> got.size() == 1);
		TwControlCenter.getInstance().autoLogin(game, "core01", "pass123", true);
		waitFor(() -> got.size() == 2);
		logoutOnPersonalCenter();
		waitFor(() -> got.size() == 3);
		// A successful logout finishes the personal center page.
		assertTrue(page.get().isFinishing());
		logoutOnPersonalCenter(); // the server's session is gone now
		waitFor(() -> got.size() == 4);
		assertEquals(Arrays.asList("in:-100", "in:0", "out:-82", "out:-83"), got);
	}

	/**
	 * Kept across calls so the previous page can be torn down before the next one is built.
	 */
	private ActivityController<ControlCenterActivity> page;

	private void logoutOnPersonalCenter() {
		if (page != null) {
			page.pause().stop().destroy(); // the system ends the page that finished
		}
		TwPlatform.getInstance().twEnterPersonalCenter(game, null);
		// The activity is built from the intent that twEnterPersonalCenter started, then taken
		// through setup.
		page = Robolectric.buildActivity(ControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		page.get().findViewById(R.id.tw_personcenter_homepage).performClick();
		idle();
		page.get().findViewById(R.id.tw_logout_account).performClick();
	}

	/** Manifest meta-data (int, string, missing keys) and resource ids by name (present, missing). */
	@Test
	public void metaDataAndStaticIds() {
		assertEquals("1001", TwBaseInfo.gAppId);
		assertEquals("example_app_key", TwBaseInfo.gAppKey);
		// Activation is reported once, with the meta-data game id as appid.
		waitFor(() -> PlatformServer.count("activate") == 1);
		assertEquals("1001", PlatformServer.lastRequest("activate").get("appid"));
		assertEquals("0", PlatformServer.lastRequest("activate").get("agent_id")); // no ELTATOR_AGENT_ID
		// Edits Robolectric's live package info, so twInitSDK rereads meta-data without the key
		// and stores the string "null".
		Bundle meta = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
		String key = meta.getString("ELTATOR_APP_KEY");
		meta.remove("ELTATOR_APP_KEY");
		try {
			TwPlatform.getInstance().twInitSDK(game, null);
			assertEquals("null", TwBaseInfo.gAppKey);
		} finally {
			// Restored in finally, so later tests see the key even when an assertion fails.
			meta.putString("ELTATOR_APP_KEY", key);
		}
		int layout = AppInfoUtils.getStaticId(game, "tw_change_psd_dialog", "layout");
		assertNotNull(LayoutInflater.from(game).inflate(layout, null)
				.findViewById(AppInfoUtils.getStaticId(game, "tw_change_psd_btn", "id")));
		// An unknown name yields 0 rather than throwing.
		assertEquals(0, AppInfoUtils.getStaticId(game, "tw_no_such_view", "id"));
	}

	/** A progress dialog handed to the control center cancels the one it held before. */
	@Test
	public void heldDialogGivesWay() {
		Dialog held = new Dialog(game), next = new Dialog(game);
		TwControlCenter.getInstance().setmDialog(held);
		held.show();
		// Handing over a second dialog must take the first one off screen.
		TwControlCenter.getInstance().setmDialog(next);
		assertFalse(held.isShowing());
	}

	/** twLogin ignores a second tap within 1000 ms of the last accepted one, and takes the next after it. */
	@Test
	public void fastDoubleClick() {
		// Two idle seconds put any earlier tap outside the 1000 ms window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TwPlatform.getInstance().twLogin(game);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof CustProgressDialog);
		TwPlatform.getInstance().twLogin(game);
		// The second tap inside the window is ignored, so no new dialog appears.
		assertSame(first, ShadowDialog.getLatestDialog());
		// 1001 ms is just past the window, so the third tap is accepted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
		TwPlatform.getInstance().twLogin(game);
		Dialog third = ShadowDialog.getLatestDialog();
		assertTrue(third instanceof CustProgressDialog && third != first);
		// Waits for the login dialog so that the flow ends inside this test.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwLoginDialog);
	}
}
