/*
 * Drives the personal center and BBS screens that TwPlatform opens in ControlCenterActivity. Small
 * helpers find views by resource name inside an activity, dialog, popup or view, click and then
 * idle the looper, type text, read text and wait for toasts. A Before hook clears the fragments'
 * static instances so each test begins without them. The first test walks every tab of the center
 * and ends with logout. The second recreates and restores the center from saved state. The third
 * checks the BBS page URL both logged out and logged in.
 */
package com.eltator.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltator.mobile.activity.ControlCenterActivity;
import com.eltator.mobile.net.model.MsgFragmentJBean;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.personcenter.fragment.TwGiftFragmentDetail;
import com.eltator.mobile.personcenter.fragment.TwMsgFragmentDetail;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentGift;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentHomePage;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentMSG;
import com.eltator.mobile.service.TwDownLoadGameService;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.server.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The personal center and the BBS, started through TwPlatform as a game does. */
public class PersonalCenterTest extends GameTestBase {

	/** Registers and logs in through TwLoginControl's own calls. */
	static void signIn(Activity game, String user, String pwd) {
		// For a new account, startRegister returns -92 and startAutoLogin returns 0; both codes
		// are checked exactly as returned. Idling afterwards runs the login's work that was posted
		// to the main thread.
		assertEquals(-92, TwLoginControl.getInstance().startRegister(game, user, pwd));
		assertEquals(0, TwLoginControl.getInstance().startAutoLogin(game, user, pwd, true));
		idle();
	}

	/** Builds the ControlCenterActivity the game just started, checking its page id. */
	static Activity center(Activity game, int page) {
		// Takes the intent the game just started and checks that it targets ControlCenterActivity
		// with the expected intent_view page. The tests pass 600 after twEnterPersonalCenter and
		// 200 after twEnterAppBBS. It then builds and sets up that activity.
		Intent i = shadowOf(game).getNextStartedActivity();
		assertEquals(ControlCenterActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(page, i.getIntExtra("intent_view", 0));
		return Robolectric.buildActivity(ControlCenterActivity.class, i).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T v(Object root, String id) {
		// An activity or dialog is searched from its decor view, a popup from its content view,
		// and anything else is cast to View. The result is null until the named view is in the
		// hierarchy, which the waitFor checks on list views rely on.
		View r = root instanceof Activity ? ((Activity) root).getWindow().getDecorView()
				: root instanceof Dialog ? ((Dialog) root).getWindow().getDecorView()
				: root instanceof PopupWindow ? ((PopupWindow) root).getContentView() : (View) root;
		// The id is looked up by name in the com.eltator.mobile package, whatever the root's own
		// package is.
		return (T) r.findViewById(r.getResources().getIdentifier(id, "id", "com.eltator.mobile"));
	}

	static void click(Object root, String id) {
		v(root, id).performClick();
		// Idling after the click runs the handlers the click posted before the caller checks the
		// screen.
		idle();
	}

	static void type(Object root, String id, String text) {
		((TextView) v(root, id)).setText(text);
	}

	static String text(Object root, String id) {
		return ((TextView) v(root, id)).getText().toString();
	}

	static void waitToast(String text) {
		// showedToast matches any toast shown so far, not only the latest one, so a toast followed
		// quickly by another still counts.
		waitFor(() -> ShadowToast.showedToast(text));
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The center's fragments are shared instances; each test starts without them, as in a new process. */
	@Before
	public void forgetFragments() {
		// The fields are set by name, so renaming any of these static fields breaks this reset
		// without a compile error.
		ReflectionHelpers.setStaticField(TwPersonCenterFrgmentHomePage.class, "mPersonCenterFrgmentHomePage", null);
		ReflectionHelpers.setStaticField(TwPersonCenterFrgmentMSG.class, "mPersonCenterFrgmentMSG", null);
		ReflectionHelpers.setStaticField(TwMsgFragmentDetail.class, "mTwMsgFragmentDetail", null);
		ReflectionHelpers.setStaticField(TwPersonCenterFrgmentGift.class, "mPersonCenterFrgmentGift", null);
		ReflectionHelpers.setStaticField(TwGiftFragmentDetail.class, "mTwGiftFragmentDetail", null);
	}

	@Test
	public void personalCenterTabsAndLogout() {
		signIn(game, "pcuser01", "secret1");
		TwPlatform.getInstance().twSetScreenOrientation(TwPlatform.SCREEN_ORIENTATION_LANDSCAPE);
		List<Integer> logouts = new ArrayList<>();
		// Every code passed to the game's logout listener is collected here; the end of the test
		// expects exactly one.
		TwPlatform.getInstance().twEnterPersonalCenter(game, logouts::add);
		Activity c = center(game, 600);

		// opens on the home tab, its rows shown at once; home: change password (602), a wrong old password first
		assertTrue(((RadioButton) v(c, "tw_personcenter_homepage")).isChecked());
		for (String row : new String[] {"tw_personal_center_changepwd_layout", "tw_personal_center_changebindphone_layout", "tw_logout_account"}) {
			assertTrue(row, v(c, row).isShown());
		}
		click(c, "tw_personal_center_changepwd_layout");
		type(c, "tw_changepwd_old_pwd", "wrong99");
		type(c, "tw_changepwd_new_pwd", "secret2");
		type(c, "tw_changepwd_confirm_pwd", "secret2");
		click(c, "tw_changepwd_confirm_btn");
		waitToast("密碼修改失敗");
		type(c, "tw_changepwd_old_pwd", "secret1");
		click(c, "tw_changepwd_confirm_btn");
		waitToast("密碼修改成功");
		// The saved password becomes the MD5 of the new password, read back from the SDK's own
		// preferences.
		assertEquals(MD5.getMD5String("secret2"), ImageUtils.getStringKeyForValue(c, "eltator_password"));
		assertEquals("未綁定", text(c, "tw_personal_center_changebindphone_status"));

		// home: bind email (609)
		click(c, "tw_personal_center_changebindphone_layout");
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, "tw_input_email_et", "pc@example.com");
		click(d, "tw_get_verification_tv");
		waitToast("獲取驗證碼成功");
		// The verification code is taken from what the server issued for this account.
		type(d, "tw_input_verification_et", PlatformServer.lastCode("pcuser01"));
		click(d, "tw_confirm_btn");
		waitToast("綁定成功");
		assertFalse(d.isShowing());
		assertEquals("已綁定", text(c, "tw_personal_center_changebindphone_status"));

		// messages: list, detail, read recorded by the server
		click(c, "tw_personcenter_msg");
		waitFor(() -> v(c, "tw_listview_fragment_msg") != null);
		ListView list = v(c, "tw_listview_fragment_msg");
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		waitFor(() -> PlatformServer.count("notice_read") == 1);
		assertTrue(text(c, "tw_tv_msg_content_detail").contains("維護"));
		assertEquals("1", PlatformServer.lastRequest("notice_read").get("notice_id"));
		// the list reloaded after the read takes the place of the old rows
		waitFor(() -> list.getAdapter().getCount() != 2 || ((MsgFragmentJBean.Datas) list.getAdapter().getItem(0)).getRead() == 1);
		assertEquals(2, list.getAdapter().getCount());
		click(c, "tw_tv_msg_back_detail");

		// gifts: claim from the list (code popup, copied), then the claimed gift's detail shows the same code
		click(c, "tw_personcenter_gift");
		waitFor(() -> v(c, "tw_listview_fragment_gift") != null);
		ListView gifts = v(c, "tw_listview_fragment_gift");
		assertEquals(3, gifts.getAdapter().getCount());
		View row = gifts.getAdapter().getView(0, null, gifts);
		click(row, "tw_btn_getgift");
		PopupWindow pop = popup();
		waitFor(() -> v(pop, "tw_relat_giftcode").getVisibility() == View.VISIBLE);
		String code = text(pop, "tw_tv_giftcode");
		// A claimed code has 12 characters. The row's button text changes at the same time, and
		// copying puts the code on the clipboard and closes the popup.
		assertEquals(12, code.length());
		assertEquals("已領取", text(row, "tw_btn_getgift"));
		click(pop, "tw_getgiftcode_copy");
		assertEquals(code, ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertFalse(pop.isShowing());
		click(c, "tw_rbtn_gift_alreadygift");
		// The claimed-gifts filter shows only the one gift claimed above.
		waitFor(() -> gifts.getAdapter().getCount() == 1);
		gifts.performItemClick(null, 0, 0);
		idle();
		assertEquals("新手禮包", text(c, "tw_tv_gift_name_detail"));
		click(c, "tw_btn_lookforgamecode");
		PopupWindow again = popup();
		waitFor(() -> v(again, "tw_relat_giftcode").getVisibility() == View.VISIBLE);
		assertEquals(code, text(again, "tw_tv_giftcode"));
		again.dismiss();

		// downloads: list, introduction popup, download service
		click(c, "tw_personcenter_bbs");
		waitFor(() -> v(c, "tw_listview_fragment_download") != null);
		ListView games = v(c, "tw_listview_fragment_download");
		assertEquals(3, games.getAdapter().getCount());
		// Clicking the second row opens that game's introduction popup; the download row is row 0.
		games.performItemClick(null, 1, 1);
		assertEquals("奇幻冒險", text(popup(), "tw_tv_detail_gamename"));
		click(popup(), "tw_img_detail_back");
		click(games.getAdapter().getView(0, null, games), "tw_btn_download");
		click(popup(), "tw_download_sure");
		Intent service = null;
		// Scans every service the center started and keeps the last TwDownLoadGameService intent.
		// Its URL is the server's base URL followed by the game's apk path.
		for (Intent i : shadowOf(c).getAllStartedServices()) {
			service = TwDownLoadGameService.class.getName().equals(i.getComponent().getClassName()) ? i : service;
		}
		assertEquals(PlatformServer.baseUrl() + "/download/game101.apk", service.getStringExtra("url"));

		// home: logout reaches the game's OnLogoutFinishListener, also when another tab is chosen before the server answers
		click(c, "tw_personcenter_homepage");
		// Both clicks run inside a block synchronized on PlatformServer.class, so the tab switch
		// is made before waitFor lets the logout answer through.
		synchronized (PlatformServer.class) {
			click(c, "tw_logout_account");
			click(c, "tw_personcenter_msg");
		}
		waitFor(() -> !logouts.isEmpty());
		// The listener received -82 once, the server saw a single logout, and the center is
		// finishing.
		assertEquals(List.of(-82), logouts);
		assertEquals(1, PlatformServer.count("logout"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void personalCenterRecreated() throws Exception {
		signIn(game, "pcuser02", "secret1");
		TwPlatform.getInstance().twSetScreenOrientation(TwPlatform.SCREEN_ORIENTATION_LANDSCAPE);
		TwPlatform.getInstance().twEnterPersonalCenter(game, code -> {});
		ActivityController<ControlCenterActivity> ctl = Robolectric.buildActivity(ControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		click(ctl.get(), "tw_personcenter_msg");
		waitFor(() -> v(ctl.get(), "tw_listview_fragment_msg") != null);
		((ListView) v(ctl.get(), "tw_listview_fragment_msg")).performItemClick(null, 0, 0);
		waitFor(() -> PlatformServer.count("notice_read") == 1);
		// recreated while offline: the message is shown again, and the list behind it opens the other one
		System.setProperty("eltator.server", "http://127.0.0.1:1");
		ctl.recreate();
		Activity c = ctl.get();
		// After recreate, the center's fragment container must be shown before the restored detail
		// is read.
		waitFor(() -> v(c, "tw_personcenter_fragment").isShown());
		assertTrue(text(c, "tw_tv_msg_content_detail").contains("維護"));
		click(c, "tw_tv_msg_back_detail");
		PlatformServer.start();
		ListView list = v(c, "tw_listview_fragment_msg");
		list.performItemClick(null, 1, 1);
		// Opening the second message while online again marks that row as read once the list
		// reloads.
		waitFor(() -> ((MsgFragmentJBean.Datas) list.getAdapter().getItem(1)).getRead() == 1);
		assertEquals("\t\t\t綁定郵箱後可用郵箱找回密碼.", text(c, "tw_tv_msg_content_detail"));

		// a gift's detail restored in a new process
		TwPlatform.getInstance().twEnterPersonalCenter(game, code -> {});
		ActivityController<ControlCenterActivity> gifts = Robolectric.buildActivity(ControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		click(gifts.get(), "tw_personcenter_gift");
		waitFor(() -> v(gifts.get(), "tw_listview_fragment_gift") != null);
		((ListView) v(gifts.get(), "tw_listview_fragment_gift")).performItemClick(null, 0, 0);
		idle();
		Bundle saved = new Bundle();
		// Saves the state, then clears the static gift data and app id as a new process would have
		// them. The restored activity must rebuild the gift detail from the bundle alone.
		gifts.saveInstanceState(saved);
		ReflectionHelpers.setStaticField(TwGiftFragmentDetail.class, "mGiftDatas", null);
		ReflectionHelpers.setStaticField(TwBaseInfo.class, "gAppId", null);
		Activity restored = Robolectric.buildActivity(ControlCenterActivity.class, gifts.getIntent()).setup(saved).get();
		// The restored detail is the fragment placed in the tw_personcenter_fragment container.
		View detail = restored.getFragmentManager().findFragmentById(c.getResources().getIdentifier("tw_personcenter_fragment", "id", "com.eltator.mobile")).getView();
		assertEquals("新手禮包", text(detail, "tw_tv_gift_name_detail"));
	}

	@Test
	public void bbsOpensWebPage() {
		TwPlatform.getInstance().twEnterAppBBS(game);
		Activity c = center(game, 200);
		// The BBS WebView is the last child of tw_game_main.
		WebView web = (WebView) ((ViewGroup) v(c, "tw_game_main")).getChildAt(((ViewGroup) v(c, "tw_game_main")).getChildCount() - 1);
		// Logged out, the page opens the BBS address directly.
		assertEquals("http://bbs.gamecenter.example/", shadowOf(web).getLastLoadedUrl());
		click(c, "tw_title_bar_button_left");
		assertTrue(c.isFinishing());

		signIn(game, "bbsuser1", "secret1");
		TwPlatform.getInstance().twEnterAppBBS(game);
		c = center(game, 200);
		web = (WebView) ((ViewGroup) v(c, "tw_game_main")).getChildAt(((ViewGroup) v(c, "tw_game_main")).getChildCount() - 1);
		String url = shadowOf(web).getLastLoadedUrl();
		// Logged in, the page goes through the SSO address with a time, the URL-encoded BBS
		// address, the user name and a token.
		assertTrue(url, url.startsWith("https://m.portal.example/api/sso.php?time="));
		assertTrue(url, url.contains("&url=http%3A%2F%2Fbbs.gamecenter.example%2F&username=bbsuser1&token="));
	}
}
