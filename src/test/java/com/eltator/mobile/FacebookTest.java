package com.eltator.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.server.PlatformServer;
import com.facebook.login.FacebookLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


/** twInitFacebook, the login dialog's Facebook button, twOnActivityResult routing. */
public class FacebookTest extends GameTestBase {

	/** twLogin, then the player taps the login dialog's Facebook button; fbUser null = the player cancels. */
	static Dialog facebookLogin(Activity game, String fbUser) {
		TwPlatform.getInstance().twInitFacebook(game);
		// The user the sign-in returns; null makes it cancel.
		FacebookLogin.setUser(fbUser);
		// Otherwise this twLogin could fall inside an earlier tap's window and be ignored.
		forgetLastTap();
		// The SDK keeps a dismissed login dialog to show again; one built on an earlier test's Activity can't be.
		ReflectionHelpers.setStaticField(TwLoginControl.class, "mLoginDialog", null);
		TwPlatform.getInstance().twLogin(game);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwLoginDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog login = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.tw_facebook_login_button).performClick();
		return login;
	}

	@Test
	public void facebookLoginReachesTheGame() {
		TwPlatform.CTRL_TYPE = TwPlatform.CTRL_PAY; // as after an earlier payment: the login must take the routing back
		Dialog login = facebookLogin(game, "fb-7001");
		waitFor(() -> !calls.isEmpty());
		String uid = TwUserInfo.getInstance().getUid();
		assertNotNull(uid);
		assertEquals("[login:" + uid + "]", calls.toString());
		assertFalse(login.isShowing());
		// The Facebook user id reaches the server as fb_uid on index.php.
		assertEquals("fb-7001", PlatformServer.lastRequest("index.php").get("fb_uid"));
		assertTrue(TwPlatform.getInstance().isFaceBook());
		assertNotNull(TwUserInfo.getInstance().getToken());
		assertTrue(TwFloatView.getInstance().isShowing());
	}

	@Test
	public void cancelledFacebookLoginLogsNobodyIn() {
		TwPlatform.getInstance().setFaceBook(false);
		TwUserInfo.getInstance().setUid(null);
		Dialog login = facebookLogin(game, null);
		assertFalse(login.isShowing());
		EltaTorCallBackListener.OnLoginProcessListener listener = EltaTorCallBackListener.mOnLoginProcessListener;
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Steps the main looper one task at a time, so the -1 message is seen before it is
		// handled; idle() would consume it first.
		while (!listener.hasMessages(-1) && !main.isIdle()) {
			main.runOneTask();
		}
		assertTrue(listener.hasMessages(-1)); // the sign-in screen's cancel reaches the login listener as -1
		idle();
		// A cancel leaves everything untouched: no game call, no server request, no uid, no float
		// ball.
		assertEquals("[]", calls.toString());
		assertEquals(0, PlatformServer.count("index.php"));
		assertFalse(TwPlatform.getInstance().isFaceBook());
		assertNull(TwUserInfo.getInstance().getUid());
		assertFalse(TwFloatView.getInstance().isShowing());
	}
}
