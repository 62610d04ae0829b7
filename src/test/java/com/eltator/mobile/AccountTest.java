/*
 * Robolectric tests that drive the SDK's account flows through its real dialogs against a local
 * platform server. They check the server's recorded requests, toasts, stored state and the login
 * and logout strings that reach calls. Helpers find views in the newest showing dialog, type and
 * click there, and then idle. fresh() clears SDK statics around every test and before each login
 * dialog opens. post and register reach the server directly to set up accounts the way another
 * device would.
 */
package com.eltator.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.server.PlatformServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Login, register, forgot password by email and logout, as a game starts them. */
public class AccountTest extends GameTestBase {

	/**
	 * Runs both before and after each test, so one test's leftovers never reach the next.
	 */
	@Before
	@After
	public void clean() throws Exception {
		fresh();
	}

	/** Statics left by earlier tests: login dialog, float ball, the 1 s double-tap window of twLogin, a center page. */
	static void fresh() throws Exception {
		TwLoginControl.clearAllDialog();
		TwPlatform.getInstance().twOnDestroy();
		forgetLastTap();
		TwChangeCenterView.init(null);
	}

	/** A request straight to the platform server (as the account's other device would send it); returns the reply. */
	static String post(String form) throws Exception {
		// setDoOutput makes this a POST that carries the form as its body, and the reply is read
		// whole as UTF-8.
		HttpURLConnection c = (HttpURLConnection) new URL(PlatformServer.baseUrl() + "/user/sdk_passport.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Registers an account on the server; returns its uid. */
	static String register(String name, String pwd) throws Exception {
		// Throws if the reply has no uid field, so a failed registration stops the test here.
		return JsonParser.parseString(post("do=reg&uname=" + name + "&pwd=" + pwd)).getAsJsonObject().get("uid").getAsString();
	}

	/** The view with that id in the newest showing dialog that has one. */
	@SuppressWarnings("unchecked")
	static <T extends View> T view(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from newest to oldest and skips dismissed dialogs, which Robolectric still lists,
		// so a closed dialog's stale field is never returned.
		for (int i = shown.size() - 1; i >= 0; i--) {
			View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
			if (v != null) {
				return (T) v;
			}
		}
		throw new AssertionError("no view " + id);
	}

	static void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	static void click(int id) {
		view(id).performClick();
		idle();
	}

	/** The float ball shows on the game's window. */
	static boolean ballShown(Activity game) {
		TwFloatView ball = TwFloatView.getInstance();
		// Matching the context rules out a ball still showing on an Activity from an earlier test.
		return ball.isShowing() && ball.getContentView().getContext() == game;
	}

	static void waitToast(String text) {
		// Polls through waitFor, since the toast may come only after an asynchronous step.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** twLogin as the game calls it; returns the login dialog once it shows. */
	static TwLoginDialog openLogin(Activity game) throws Exception {
		// Resetting first lets a test call openLogin many times without a tap being swallowed or
		// an old dialog being reused.
		fresh();
		TwPlatform.getInstance().twLogin(game);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwLoginDialog && ShadowDialog.getLatestDialog().isShowing());
		return (TwLoginDialog) ShadowDialog.getLatestDialog();
	}

	/** Logs in through the login dialog and waits until the game hears of it. */
	static void loginAs(Activity game, List<String> calls, String name, String pwd, String uid) throws Exception {
		openLogin(game);
		type(R.id.tw_account_login_account, name);
		type(R.id.tw_account_login_password, pwd);
		click(R.id.tw_account_login_log);
		// Waits on the uid-specific string, so an earlier account's login already in calls does
		// not satisfy it.
		waitFor(() -> calls.contains("login:" + uid));
	}

	@Test
	public void login() throws Exception {
		String uid = register("player1", "secret1");
		TwLoginDialog dialog = openLogin(game);
		// Opening the dialog alone sends one history request and at least one getprivkey, before
		// anything is typed.
		assertEquals(1, PlatformServer.count("history"));
		assertTrue(PlatformServer.count("getprivkey") > 0);
		// A three-letter account fails a local check: the toast appears at once and no login
		// request is sent.
		type(R.id.tw_account_login_account, "pla");
		type(R.id.tw_account_login_password, "secret1");
		click(R.id.tw_account_login_log);
		assertEquals(game.getString(R.string.tw_eltatorAcount_check), ShadowToast.getTextOfLatestToast());
		type(R.id.tw_account_login_account, "player1");
		// A five-character password is refused locally in the same way, as the zero login count
		// below shows.
		type(R.id.tw_account_login_password, "12345");
		click(R.id.tw_account_login_log);
		assertEquals(game.getString(R.string.tw_password_null), ShadowToast.getTextOfLatestToast());
		assertEquals(0, PlatformServer.count("login"));

		// A well-formed but wrong password does reach the server, sent with encrypt=no because it
		// was typed. The dialog stays open and the game hears nothing.
		type(R.id.tw_account_login_password, "wrong12");
		click(R.id.tw_account_login_log);
		waitToast(game.getString(R.string.tw_input_form_error));
		assertEquals("no", PlatformServer.lastRequest("login").get("encrypt"));
		assertTrue(calls.isEmpty());
		assertTrue(dialog.isShowing());

		type(R.id.tw_account_login_password, "secret1");
		click(R.id.tw_account_login_log);
		waitFor(() -> calls.contains("login:" + uid));
		assertFalse(dialog.isShowing());
		assertTrue(ballShown(game));
		assertEquals("player1", TwUserInfo.getInstance().getUserName());
		assertEquals(MD5.getMD5String("secret1"), ImageUtils.getStringKeyForValue(game, "eltator_password")); // never the password
	}

	@Test
	public void historyPopupPicksAnEarlierAccount() throws Exception {
		// Two logins leave two saved accounts with bobby01 last, and that last one prefills the
		// next dialog.
		String a = register("alice01", "alicepw1"), b = register("bobby01", "bobbypw1");
		loginAs(game, calls, "alice01", "alicepw1", a);
		loginAs(game, calls, "bobby01", "bobbypw1", b);
		calls.clear();
		openLogin(game);
		assertEquals("bobby01", ((EditText) view(R.id.tw_account_login_account)).getText().toString());
		click(R.id.tw_account_login_more);
		// The history list lives in a popup window rather than a dialog, so it is fetched from the
		// application's latest popup.
		ListView list = (ListView) shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, list.getAdapter().getCount());
		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick(); // the row (getView renumbers its ids)
		// Picking a saved row fills in the MD5 of the password, so the login goes out with
		// encrypt=md5 rather than no.
		assertEquals(MD5.getMD5String("alicepw1"), ((EditText) view(R.id.tw_account_login_password)).getText().toString());
		click(R.id.tw_account_login_log);
		waitFor(() -> calls.contains("login:" + a));
		assertEquals("alice01", PlatformServer.lastRequest("login").get("uname"));
		assertEquals("md5", PlatformServer.lastRequest("login").get("encrypt"));
		// the saved login, prefilled unchanged, signs in again
		calls.clear();
		// With nothing typed, the click uses the prefilled saved login, and the wait shows it is
		// alice01's.
		openLogin(game);
		click(R.id.tw_account_login_log);
		waitFor(() -> calls.contains("login:" + a));
		// a saved password filled in after the dialog shows is not one the player typed
		TwLoginDialog login = openLogin(game);
		login.setAccountText("bobby01");
		login.setPasswordText(MD5.getMD5String("bobbypw1"));
		click(R.id.tw_account_login_log);
		waitFor(() -> calls.contains("login:" + b));
		assertEquals("md5", PlatformServer.lastRequest("login").get("encrypt"));
	}

	@Test
	public void register() throws Exception {
		register("taken01", "secret1");
		List<Integer> reg = new ArrayList<>();
		// Collects register result codes in the order they arrive: -260 for a taken name, 0 for
		// success.
		TwPlatform.getInstance().twSetRegisterListener(new EltaTorCallBackListener.OnCallbackListener() {
			public void callback(int code) { reg.add(code); }
		});
		TwLoginDialog login = openLogin(game);
		click(R.id.tw_account_login_reg);
		// The agree checkbox gates the register button: unchecking it makes the button
		// unclickable, and checking it again restores it.
		click(R.id.tw_account_register_is_agree);
		assertFalse(view(R.id.tw_register_button).isClickable());
		click(R.id.tw_account_register_is_agree);
		assertTrue(view(R.id.tw_register_button).isClickable());
		click(R.id.tw_account_register_show_password);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) view(R.id.tw_account_register_password)).getInputType());
		click(R.id.tw_account_register_agreement);
		assertEquals(101, shadowOf(game).getNextStartedActivity().getIntExtra("intent_view", 0));

		// taken01 was registered above through the server, so this attempt must fail.
		type(R.id.tw_account_register_account, "taken01");
		type(R.id.tw_account_register_password, "secret2");
		click(R.id.tw_register_button);
		waitFor(() -> reg.contains(-260));
		assertEquals(game.getString(R.string.tw_register_already_exist), ShadowToast.getTextOfLatestToast());

		click(R.id.tw_account_login_reg);
		type(R.id.tw_account_register_account, "newbie01");
		type(R.id.tw_account_register_password, "secret2");
		click(R.id.tw_register_button);
		// Waits for both the game's login string and the second register code, since they arrive
		// separately.
		waitFor(() -> calls.size() == 1 && reg.size() == 2);
		assertEquals(0, (int) reg.get(1));
		// Registration sends the password as typed, then logs in with the same name.
		assertEquals("secret2", PlatformServer.lastRequest("reg").get("pwd"));
		assertEquals("newbie01", PlatformServer.lastRequest("login").get("uname"));
		assertEquals("login:" + TwUserInfo.getInstance().getUid(), calls.get(0));
		assertFalse(login.isShowing());
		assertTrue(ballShown(game));
		assertEquals("newbie01", TwPlatform.getInstance().twGetAccount(game));
	}

	@Test
	public void quickRandomAccountRegistersAndLogsIn() throws Exception {
		// twRegister opens the quick-register screen directly, and idle lets it show before the
		// click.
		TwPlatform.getInstance().twRegister(game);
		idle();
		click(R.id.tw_register_login_button);
		waitFor(() -> PlatformServer.count("login") == 1 && ballShown(game));
		// The generated name is read back from the server's reg request, then checked in the login
		// request and in the SDK's stored account.
		String name = PlatformServer.lastRequest("reg").get("uname");
		assertEquals(1, PlatformServer.count("fastreg"));
		assertTrue(name.startsWith("tw"));
		assertEquals(name, PlatformServer.lastRequest("login").get("uname"));
		assertEquals(name, TwPlatform.getInstance().twGetAccount(game));
	}

	@Test
	public void forgotPasswordByEmail() throws Exception {
		// Setup goes straight to the server: it logs in for a session id, requests a bind code,
		// then binds the email with the code the server recorded.
		String uid = register("mailer01", "oldpass1");
		String sid = JsonParser.parseString(post("do=login&encrypt=no&uname=mailer01&pwd=oldpass1")).getAsJsonObject().get("sessionid").getAsString();
		post("do=bindemailcode&uname=mailer01&email=m@example.com&phpsessid=" + sid);
		post("do=bindemail&code=" + PlatformServer.lastCode("mailer01") + "&phpsessid=" + sid);

		openLogin(game);
		click(R.id.tw_login_forget_password);
		type(R.id.tw_forgetpwd_account_edit, "mailer01");
		type(R.id.tw_findpwd_email_address, "m@example.com");
		click(R.id.tw_forgetpwd_code_btn);
		waitToast("獲取郵箱驗證碼成功");
		type(R.id.tw_findpwd_email_code, "wrong");
		click(R.id.tw_forgetpwd_submit_btn);
		waitToast("驗證碼錯誤");
		// closed while the code is checked, the dialog goes quietly; the link opens it again
		type(R.id.tw_findpwd_email_code, PlatformServer.lastCode("mailer01"));
		synchronized (PlatformServer.class) { // the server answers once the dialog is gone
			view(R.id.tw_forgetpwd_submit_btn).performClick();
			((DialogFragment) game.getFragmentManager().findFragmentByTag("loginDialog")).dismiss();
			game.getFragmentManager().executePendingTransactions();
		}
		waitToast("驗證成功");
		// Clears the earlier success toast, so the next waitToast for the same text waits for a
		// fresh one.
		ShadowToast.reset();
		click(R.id.tw_login_forget_password);
		type(R.id.tw_forgetpwd_account_edit, "mailer01");
		type(R.id.tw_findpwd_email_address, "m@example.com");
		type(R.id.tw_findpwd_email_code, PlatformServer.lastCode("mailer01"));
		click(R.id.tw_forgetpwd_submit_btn);
		waitToast("驗證成功");
		game.recreate(); // turned: the reset dialog comes back for the same account
		idle();
		// The same new password goes into both fields of the reset form.
		type(R.id.tw_set_password_old, "newpass1");
		type(R.id.tw_set_password_new, "newpass1");
		click(R.id.tw_set_password_confirm);
		waitToast("重置成功");
		// The server receives the plain new password, while the device keeps only its MD5.
		assertEquals("newpass1", PlatformServer.lastRequest("findpwd").get("pwd"));
		assertEquals("mailer01", PlatformServer.lastRequest("findpwd").get("uname"));
		assertEquals(MD5.getMD5String("newpass1"), ImageUtils.getStringKeyForValue(game, "eltator_password"));

		// Signing in with the new password confirms that the server took the reset.
		type(R.id.tw_account_login_account, "mailer01");
		type(R.id.tw_account_login_password, "newpass1");
		click(R.id.tw_account_login_log);
		waitFor(() -> calls.contains("login:" + uid));
	}

	@Test
	public void logout() throws Exception {
		String uid = register("leaver01", "secret1");
		loginAs(game, calls, "leaver01", "secret1", uid);
		String sid = TwUserInfo.getInstance().getToken();
		TwPlatform.getInstance().twLogout(game);
		// Without a listener, logout reaches the game at once, so calls and the ball are checked
		// with no wait.
		assertEquals("logout", calls.get(calls.size() - 1));
		assertFalse(TwFloatView.getInstance().isShowing());

		// Turned on so that the next logout can be shown to turn it off.
		TwPlatform.getInstance().setAutoLogin(game, true);
		List<Integer> codes = new ArrayList<>();
		EltaTorCallBackListener.OnCallbackListener l = new EltaTorCallBackListener.OnCallbackListener() {
			public void callback(int code) { codes.add(code); }
		};
		TwPlatform.getInstance().twLogout(game, l);
		waitFor(() -> codes.size() == 1);
		assertEquals(-82, (int) codes.get(0));
		// The listener-less logout above did not end the server session, because this call still
		// sends sid and gets -82.
		assertEquals(sid, PlatformServer.lastRequest("logout").get("phpsessid"));
		assertFalse(TwPlatform.getInstance().twIsAutoLogin(game));
		// the session is gone on the server: a second logout fails
		TwPlatform.getInstance().twLogout(game, l);
		waitFor(() -> codes.size() == 2);
		assertEquals(-83, (int) codes.get(1));
	}
}
