/*
 * Drives the SDK the way a game does. It submits role data and checks what is stored and sent to
 * the test server, shows and closes the game notice before and after the server turns it off, and
 * opens center pages by number through ControlCenterActivity. open() takes the intent the game
 * activity last started and checks its page number, so each page must be requested before open()
 * is called. codes and exits collect the callbacks the SDK fires. Sign-in, waiting, clicking and
 * view lookup come from GameTestBase and PersonalCenterTest.
 */
package com.eltator.mobile;

import static com.eltator.mobile.PersonalCenterTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.eltator.mobile.activity.ControlCenterActivity;
import com.eltator.mobile.base.R;
import com.eltator.mobile.gamenotice.jsonUtil.TwNociteCtrlMsg;
import com.eltator.mobile.net.model.TwUserExtraData;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.TwSPUtils;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwTransferInfo;
import com.eltator.server.PlatformServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Role data, the game notice and the center pages by id, started as a game starts them. */
public class RoleNoticeAndPagesTest extends GameTestBase {
	/**
	 * Codes received by the register listener or the notice-closed callback, in arrival order.
	 */
	private final List<Integer> codes = new ArrayList<>();
	/**
	 * Counts exit-platform callbacks. The page tests read it after pause() to see when the SDK
	 * reports that the page has gone.
	 */
	private int exits;

	/**
	 * Builds the page the SDK asked for, from the exact intent it started.
	 */
	private ActivityController<ControlCenterActivity> open(int page) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each page request
		// can be opened only once. With no request queued it returns null and the next line
		// throws.
		Intent i = shadowOf(game).getNextStartedActivity();
		// An intent without "intent_view" reads as 0 and fails against any real page number.
		assertEquals(page, i.getIntExtra("intent_view", 0));
		return Robolectric.buildActivity(ControlCenterActivity.class, i).setup();
	}

	private static void back(Activity c) {
		// The key event goes straight to the activity's onKeyDown, not through a window. idle()
		// then runs whatever the handler posted.
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private String saved(String key) {
		// The "" default makes a key that was never stored read as "", the same as a stored empty
		// value.
		return (String) TwSPUtils.get(game, key, "");
	}

	@Test
	public void roleDataSavedAndUploaded() {
		TwUserExtraData role = new TwUserExtraData();
		role.setDataType(3);
		role.setRoleId("r77");
		role.setRoleName("Knight");
		role.setServerId("s2");
		role.setServerName("Dragon");
		role.setRoleLevel("12");
		role.setMoneyNum(300);
		// With no uid, the submit below must neither store the role locally nor contact the
		// server.
		TwUserInfo.getInstance().setUid(null); // a fresh start: nobody logged in, nothing is kept or sent
		TwPlatform.getInstance().twSubmitExtendData(role);
		assertEquals("", saved("roleName"));

		signIn(game, "roleuser", "secret1");
		TwPlatform.getInstance().twSubmitExtendData(role);
		// After sign-in, a type-3 submit stores role id, role name, server id and server name in
		// shared preferences.
		assertEquals("r77/Knight/s2/Dragon", saved("roleId") + "/" + saved("roleName") + "/" + saved("serverId") + "/" + saved("serverName"));
		// Each upload runs in the background, so the test waits until exactly one request of each
		// kind has reached the server.
		waitFor(() -> PlatformServer.count("getUserInfo.php") == 1 && PlatformServer.count("gameinfo") == 1);
		Map<String, String> up = PlatformServer.lastRequest("getUserInfo.php");
		// Expected fields in order: data type, uid, role id, role name, level, money, server id.
		// Here that is 3/uid/r77/Knight/12/300/s2.
		assertEquals("3/" + TwUserInfo.getInstance().getUid() + "/r77/Knight/12/300/s2", up.get("dataType") + "/" + up.get("userid") + "/"
				+ up.get("roleID") + "/" + up.get("roleName") + "/" + up.get("roleLevel") + "/" + up.get("moneyNum") + "/" + up.get("serverID"));
		assertEquals("roleuser/s2", PlatformServer.lastRequest("gameinfo").get("uname") + "/" + PlatformServer.lastRequest("gameinfo").get("server_id"));

		role.setDataType(2);
		role.setRoleName(null);
		role.setRoleLevel("13");
		// A type-2 submit with a null role name. Afterwards the stored name reads "" instead of
		// "Knight".
		TwPlatform.getInstance().twSubmitExtendData(role);
		assertEquals("", saved("roleName"));
		waitFor(() -> PlatformServer.count("getUserInfo.php") == 2);
		assertEquals("13", PlatformServer.lastRequest("getUserInfo.php").get("roleLevel"));
		// The level-13 upload goes out, but the gameinfo count stays at 1, so this type-2 submit
		// sends no second gameinfo request.
		assertEquals(1, PlatformServer.count("gameinfo"));
	}

	@Test
	public void gameNoticeFollowsServerSwitch() {
		// The notice flag comes from the server's reply during start-up, and 1 means the notice is
		// on.
		waitFor(() -> TwNociteCtrlMsg.mShow == 1);
		TwPlatform.getInstance().showGameNotice(game, "1001", () -> codes.add(1));
		PopupWindow pop = popup();
		assertTrue(pop.isShowing());
		// The image address is the server's base URL plus "/img/notice" plus the id passed in,
		// here 1001.
		assertEquals(PlatformServer.baseUrl() + "/img/notice1001.png", TwNociteCtrlMsg.mImgAddress);
		waitFor(() -> ((ImageView) v(pop, "tw_img_gamenotife")).getDrawable() != null);
		// While the notice is open, the game window is dimmed to alpha 0.5, and the callback has
		// not run yet.
		assertEquals(0.5f, game.getWindow().getAttributes().alpha, 0f);
		assertTrue(codes.isEmpty());
		// Closing the popup runs the callback exactly once and restores the window to full alpha.
		click(pop, "tw_img_closegamenotice");
		assertFalse(pop.isShowing());
		assertEquals(List.of(1), codes);
		assertEquals(1f, game.getWindow().getAttributes().alpha, 0f);
		// Cleared so the next check counts only the callback from the second showGameNotice.
		codes.clear();

		PlatformServer.setNotice(false);
		// Re-initialising fetches the notice flag again, which the server now reports as 0.
		TwPlatform.getInstance().twInitSDK(game, null); // next start of the game
		waitFor(() -> TwNociteCtrlMsg.mShow == 0);
		TwPlatform.getInstance().showGameNotice(game, "1001", () -> codes.add(1));
		// With the notice off, the callback runs straight away. popup() still returns the earlier
		// window, so no new popup was shown.
		assertEquals(List.of(1), codes);
		assertSame(pop, popup());
	}

	@Test
	public void registerAndAgreementPages() {
		// Page 100 is the register page. Its agreement link opens the agreement inside the same
		// activity.
		TwPlatform.getInstance().twSetScreenOrientation(TwPlatform.SCREEN_ORIENTATION_PORTRAIT);
		TwPlatform.getInstance().twSetRegisterListener(new EltaTorCallBackListener.OnCallbackListener() {
			public void callback(int code) { codes.add(code); }
		});
		TwPlatform.getInstance().twSetOnExitPlatform(() -> exits++);
		TwChangeCenterView.toShowView(game, -1, 100, null);
		ActivityController<ControlCenterActivity> ctl = open(100);
		Activity c = ctl.get();
		click(c, "tw_account_register_agreement");
		assertEquals(c.getString(R.string.tw_register_agreement_title), text(c, "tw_title_bar_title"));
		// Back returns from the agreement to the register form instead of closing the page, as the
		// title change shows.
		back(c);
		assertEquals(c.getString(R.string.tw_register_text), text(c, "tw_title_bar_title"));
		type(c, "tw_account_register_account", "page100u");
		type(c, "tw_account_register_password", "secret1");
		click(c, "tw_register_button");
		// Registering logs in automatically. The wait ends once the SDK reports a login under the
		// new user name.
		waitFor(() -> TwPlatform.getInstance().twIsLogined(game) && "page100u".equals(TwUserInfo.getInstance().getUserName()));
		// The register listener hears exactly one code, 0, and the server sees exactly one "reg"
		// request.
		assertEquals(List.of(0), codes);
		assertEquals(1, PlatformServer.count("reg"));
		assertTrue(c.isFinishing()); // the page closes once the auto login is done
		// The exit callback is counted only after pause(), so it fires as the page pauses, not
		// when it starts finishing.
		ctl.pause();
		assertEquals(1, exits);
	}

	@Test
	public void forgetPasswordByPhoneThenEmail() {
		// Phone and email are bound first, because both recovery paths below check them against
		// the account. Each bind call returns 1 on success, and lastCode supplies the code the
		// server last issued to the user.
		signIn(game, "fpuser01", "oldpass1");
		TwLoginControl lc = TwLoginControl.getInstance();
		assertEquals(1, lc.startGetBindingCode(game, "0912345678"));
		assertEquals(1, lc.startGetBinding(game, PlatformServer.lastCode("fpuser01")));
		assertEquals(1, lc.startGetBindingEmailCode(game, "fp@example.com").getRet());
		assertEquals(1, lc.startBindingEmail(game, PlatformServer.lastCode("fpuser01")).getRet());

		TwControlCenter.getInstance().enterForgetPwdCenter(game);
		// enterForgetPwdCenter requests page 604, the phone recovery form.
		Activity c = open(604).get();
		type(c, "tw_forgetpwd_account_edit", "fpuser01");
		type(c, "tw_forgetpwd_phone_edit", "0912345678");
		click(c, "tw_forgetpwd_phone_btn");
		waitToast("獲取驗證碼成功");
		// A code that is not the issued one gets the error toast and leaves the form open for
		// another try.
		type(c, "tw_forgetpwd_code_edit", "000x");
		click(c, "tw_forgetpwd_code_btn");
		waitToast("手機驗證碼輸入錯誤");
		type(c, "tw_forgetpwd_code_edit", PlatformServer.lastCode("fpuser01"));
		click(c, "tw_forgetpwd_code_btn");
		resetTo(c, "newpass2");
		// After the reset, the old password gets -100 from auto login and the new one gets 0.
		assertEquals(-100, lc.startAutoLogin(game, "fpuser01", "oldpass1", true));
		assertEquals(0, lc.startAutoLogin(game, "fpuser01", "newpass2", true));

		// Page 608 is the email recovery form. It sends and checks the email code, then moves on
		// to the same reset step.
		TwChangeCenterView.toShowView(game, -1, 608, null);
		c = open(608).get();
		type(c, "tw_forgetpwd_account_edit", "fpuser01");
		type(c, "tw_findpwd_email_address", "fp@example.com");
		click(c, "tw_forgetpwd_code_btn");
		waitToast("獲取郵箱驗證碼成功");
		type(c, "tw_findpwd_email_code", PlatformServer.lastCode("fpuser01"));
		click(c, "tw_forgetpwd_submit_btn");
		resetTo(c, "newpass3");
		assertEquals(0, lc.startAutoLogin(game, "fpuser01", "newpass3", true));
		// Auto login also takes the application context, not only an activity.
		assertEquals(0, lc.startAutoLogin(game.getApplication(), "fpuser01", "newpass3", true)); // an application context, as its doc allows
	}

	/** On page 605: sets the new password; both pages close. */
	private static void resetTo(Activity c, String pwd) {
		// The confirm button appears only after the code check has passed and the page has
		// switched to the reset form.
		waitFor(() -> v(c, "tw_set_password_confirm") != null);
		// The same password goes into both fields before confirming.
		type(c, "tw_set_password_old", pwd);
		type(c, "tw_set_password_new", pwd);
		click(c, "tw_set_password_confirm");
		waitFor(c::isFinishing);
		assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
		// The password is stored locally as its MD5 under "eltator_password", so the next auto
		// login uses the new one.
		assertEquals(MD5.getMD5String(pwd), ImageUtils.getStringKeyForValue(c, "eltator_password"));
	}

	@Test
	public void coinPayAndPayResultPages() {
		// The coin page opened before any exchange rate is stored shows the failure text in the
		// amount field.
		TwTransferInfo early = new TwTransferInfo(9001); // the coin page opened before the rate has arrived
		early.addElement("productCount", 300);
		TwChangeCenterView.toShowView(game, -1, 9001, early);
		ActivityController<ControlCenterActivity> ctl = open(9001);
		assertEquals("獲取數據失敗", text(ctl.get(), "tw_pay_fragment_pay_money"));
		ctl.pause().stop().destroy();

		TwPlatform.getInstance().twSetOnExitPlatform(() -> exits++);
		// Paying while logged out returns -181, shows the no-login toast and starts no page.
		assertEquals(-181, TwControlCenter.getInstance().pay(game, 300, "gems", "1"));
		assertEquals(game.getString(R.string.tw_no_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());

		signIn(game, "payuser1", "secret1");
		// Once signed in, pay returns 0, opens page 9001 and fetches the exchange rate in the
		// background. The wait lasts until rate "10" is stored.
		assertEquals(0, TwControlCenter.getInstance().pay(game, 300, "gems", ""));
		waitFor(() -> "10".equals(ImageUtils.getCoinInfoFromSharePreferences(game).getExchange_rate()));
		ctl = open(9001);
		Activity c = ctl.get();
		// 300 units at a rate of 10 gives 300 / 10 = 30, shown as "30元".
		assertEquals("30元", text(c, "tw_pay_fragment_pay_money"));
		assertEquals("元寶/payuser1", text(c, "tw_pay_fragment_pay_game") + "/" + text(c, "tw_pay_fragment_pay_account"));
		back(c);
		assertTrue(c.isFinishing());
		ctl.pause();
		assertEquals(1, exits);

		// Page 9070 is the pay result. pay_pass_type 0 shows the success sentence filled with the
		// "buy ok" label.
		TwTransferInfo result = new TwTransferInfo(9070);
		result.addElement("pay_pass_type", 0);
		TwChangeCenterView.toShowView(game, -1, 9070, result);
		ctl = open(9070);
		c = ctl.get();
		assertEquals(c.getString(R.string.tw_pay_label_buy_success, c.getString(R.string.tw_pay_label_buy_ok)), text(c, "tw_pay_pass_show_result"));
		click(c, "tw_pay_pass_exit");
		assertTrue(c.isFinishing());
		ctl.pause();
		// Both the back key on the coin page and the exit button on the result page lead to one
		// exit callback each after pause, 2 in all.
		assertEquals(2, exits);
	}
}
