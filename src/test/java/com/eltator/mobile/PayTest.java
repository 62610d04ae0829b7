/*
 * Exercises twPay on the two paths chosen by the server's pay flag. With the default flag, payment
 * goes to Google Play billing. An order is fetched with getorder, billing answers either unpaid or
 * with a purchase queued by PlayBilling.setPurchase, and a purchase is reported to
 * google_callback.php; the listener receives the pay codes -62 and -63. With flag "1", a pay-way
 * chooser opens web dialogs whose page exposes a "twPay" JavaScript bridge. The helpers load pages
 * in that dialog's WebView and call bridge methods by reflection.
 */
package com.eltator.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.TwPayWayDialog;
import com.eltator.mobile.dialog.TwPayWayWebDialog;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.server.PlatformServer;
import com.google.play.billing.PlayBilling;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** twPay by the server's platform flag, Google Play billing, the pay-way chooser and the pay page bridge. */
public class PayTest extends GameTestBase {

	/**
	 * Builds a fixed order. The getData assertions compare against these server, role and ext
	 * values.
	 */
	private static TwPayParams order(String product) {
		TwPayParams p = new TwPayParams();
		p.setPruductId(product);
		p.setPrice(4.99f);
		p.setServerId("s2");
		p.setRoleName("Knight");
		p.setExt("lv30");
		return p;
	}

	/**
	 * Logs in through Facebook and waits for the listener's first call, so calls.get(0) is the
	 * login and pay results start at index 1.
	 */
	private String login() {
		FacebookTest.facebookLogin(game, "fb-buyer");
		waitFor(() -> !calls.isEmpty());
		return TwUserInfo.getInstance().getUid();
	}

	@Test
	public void googlePlayPaysOnlyWhatThePlatformConfirms() throws Exception {
		TwUserInfo.getInstance().setUid(null); // a fresh start: nobody logged in
		TwPlatform.getInstance().twPay(game, order("gem60"));
		assertEquals("請先登入", ShadowToast.getTextOfLatestToast());
		String uid = login();
		assertEquals(0, PlatformServer.count("pay"));

		// On this flag the order is fetched with getorder and billing is asked directly. Before
		// this point no pay request has been made, unlike the chooser path.
		TwPlatform.getInstance().twPay(game, order("gem60")); // flag "0": Google Play; billing answers unpaid
		TwPlatform.getInstance().twPay(game, order("gem60")); // a second tap while the order is pending
		assertEquals("正在下單，請勿重複操作！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> calls.size() == 2);
		assertEquals("pay:-62", calls.get(1));
		// Two taps produced only one getorder, because the second tap was refused while the order
		// was pending. An unpaid billing answer never reaches google_callback.php.
		assertEquals(1, PlatformServer.count("getorder"));
		// Orders sent for Google Play carry the platform value "3".
		assertEquals("3", PlatformServer.lastRequest("getorder").get("platform"));
		JSONObject ext = new JSONObject(PlatformServer.lastRequest("getorder").get("ext"));
		assertEquals("gem60", ext.getString("productid"));
		assertEquals(uid, ext.getString("userID"));
		assertEquals(0, PlatformServer.count("google_callback.php"));

		PlayBilling.setPurchase("gem60");
		TwPlatform.getInstance().twPay(game, order("gem60"));
		waitFor(() -> calls.size() == 3);
		assertEquals("pay:-63", calls.get(2));
		assertEquals(uid, PlatformServer.lastRequest("google_callback.php").get("userid"));
		assertEquals("gem60", new JSONObject(PlatformServer.lastRequest("google_callback.php").get("purchaseData")).get("productId"));

		// no order from the platform (it no longer knows the buyer): billing is not started
		PlatformServer.reset();
		TwPlatform.getInstance().twPay(game, order("gem60"));
		waitFor(() -> "獲取訂單號失敗".equals(ShadowToast.getTextOfLatestToast()));
		// Idling after the toast lets any remaining main-thread work run before the listener calls
		// are counted.
		idle();
		// Still three entries: the failed order reported nothing to the listener.
		assertEquals(3, calls.size());
	}

	private static WebView browser(Dialog web) {
		return (WebView) ((ViewGroup) web.findViewById(R.id.tw_pay_way_webview)).getChildAt(0);
	}

	/** The web dialog's browser loads url (again the page it opened with when null); returns the page's "twPay" bridge. */
	private static Object page(Dialog web, String url) {
		ShadowWebView browser = shadowOf(browser(web));
		// Runs the client callbacks of a successful load before loading the URL. The bridge is
		// read only after the looper has idled.
		browser.performSuccessfulPageLoadClientCallbacks();
		browser(web).loadUrl(url != null ? url : browser.getLastLoadedUrl());
		idle();
		return browser.getJavascriptInterface("twPay");
	}

	/**
	 * Looks the method up by name among the bridge's public methods, so the bridge's class need
	 * not be visible here. The looper idles after each call, so any dismiss or toast the method
	 * posts has happened before the caller asserts. Throws AssertionError with the name when no
	 * method matches.
	 */
	private static Object js(Object bridge, String name, Object... args) throws Exception {
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				Object r = m.invoke(bridge, args);
				idle();
				return r;
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Clicks one pay-way button on the chooser and returns the web dialog it opened, checking that
	 * the dialog is showing.
	 */
	private static Dialog payWay(Dialog chooser, int button) {
		chooser.findViewById(button).performClick();
		Dialog web = ShadowDialog.getLatestDialog();
		assertTrue(web instanceof TwPayWayWebDialog && web.isShowing());
		return web;
	}

	@Test
	public void payWayChooserAndPayPageBridge() throws Exception {
		PlatformServer.setPayFlag("1");
		login();
		TwPlatform.getInstance().twPay(game, order("gem300"));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwPayWayDialog);
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertEquals(1, PlatformServer.count("pay"));

		Dialog web = payWay(chooser, R.id.tw_credit_pay);
		String own = shadowOf(browser(web)).getLastLoadedUrl();
		Object bridge = page(web, "https://pages.other.example/pay.html"); // refused from another origin
		// From another origin, getData answers "{}" and fail is ignored: the dialog stays open and
		// no pay result reaches the listener.
		assertEquals("{}", js(bridge, "getData"));
		js(bridge, "fail", "x");
		assertTrue(web.isShowing());
		assertEquals(1, calls.size());
		bridge = page(web, own); // back on its own page
		JSONObject data = new JSONObject((String) js(bridge, "getData"));
		assertEquals("s2", data.getString("server_id"));
		assertEquals("Knight", data.getString("role_name"));
		assertEquals("lv30", data.getString("ext"));
		assertEquals(TwUserInfo.getInstance().getUserName(), data.getString("user_name"));
		// From the page's own origin, fail closes the web dialog and shows its argument as a
		// toast.
		js(bridge, "fail", "卡號錯誤");
		assertFalse(web.isShowing());
		assertEquals("卡號錯誤", ShadowToast.getTextOfLatestToast());

		web = payWay(chooser, R.id.tw_paypal_pay);
		// A null URL reloads the page this dialog opened with.
		js(page(web, null), "success", "ok", "4.99");
		assertFalse(web.isShowing());
		assertEquals("儲值成功", ShadowToast.getTextOfLatestToast());

		web = payWay(chooser, R.id.tw_point_num_card);
		PlayBilling.setPurchase("gem500");
		js(page(web, null), "googlePlay", "9.99", "gem500");
		waitFor(() -> calls.size() == 4);
		// The three bridge calls reported in order: fail as -62, success as -63 and the googlePlay
		// purchase as -63.
		assertEquals("[pay:-62, pay:-63, pay:-63]", calls.subList(1, 4).toString());
		// googlePlay's first argument becomes the order's money in the getorder ext, and its
		// second becomes the product reported to the callback.
		assertEquals("9.99", new JSONObject(PlatformServer.lastRequest("getorder").get("ext")).getString("money"));
		assertEquals("gem500", PlatformServer.lastRequest("google_callback.php").get("productid"));
		chooser.findViewById(R.id.tw_iv_close_pay_way).performClick();
		assertFalse(chooser.isShowing());
	}
}
