/*
 * Drives ControlCenterActivity under Robolectric and checks which page view is shown for each page
 * id. Within an open center, TwChangeCenterView.toShowNextView swaps pages in place. From the
 * game, toShowView or a dialog link starts a new center from an intent. The back key and the
 * title-bar back button return to the page below. Exit and back on the last page finish the
 * activity. The center field holds the controller of the activity that is open now, so that
 * close() can tear it down. The helpers at the end find views in the activity's content frame or
 * in shown dialogs.
 */
package com.eltator.mobile.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.mobile.GameTestBase;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.activity.ControlCenterActivity;
import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.view.TwInnerChangePwdView;
import com.eltator.mobile.widget.view.TwInnerChooseKindFragment;
import com.eltator.mobile.widget.view.TwInnerChooseMoneyFragment;
import com.eltator.mobile.widget.view.TwInnerPayPassView;
import com.eltator.mobile.widget.view.TwInnerRegisterAgreementView;
import com.eltator.mobile.widget.view.TwInnerResetPasswordView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Center pages through ControlCenterActivity. */
public class ScreenFrameworkTest extends GameTestBase {
	/**
	 * Null when no center is open; close() sets it back to null after tearing the activity down.
	 */
	private ActivityController<ControlCenterActivity> center;

	/**
	 * setup() runs the activity through create, start, resume and visible before it is returned,
	 * so pages built in those steps exist already.
	 */
	private ControlCenterActivity open(Intent intent) {
		center = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup();
		return center.get();
	}

	/**
	 * Pauses, stops and destroys in the order the system would. Clearing center makes a second
	 * call do nothing, which matters because the loop test calls close() itself before this runs.
	 */
	@After
	public void close() {
		if (center != null) {
			center.pause().stop().destroy();
			center = null;
		}
	}

	/**
	 * Takes the page as the first child of the first child of the content frame, so it relies on
	 * the center's layout having one container with the page first. With another layout the casts
	 * or the null child make it throw.
	 */
	private static View page(Activity activity) {
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/**
	 * Calls onKeyDown on the activity directly with a key-down event rather than dispatching it,
	 * then idles before the caller checks the page.
	 */
	private static void backKey(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void pagesShowNextGoBackKeepTransferInfoAndExit() {
		TwChangeCenterView.init(null); // no center open, as after ControlCenterActivity.onDestroy
		TwPlatform.getInstance().twRegister(game);
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tw_account_register_agreement).performClick();
		// The agreement link starts the center from the game; the page it asks for travels as the
		// intent_view extra, here 101.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(101, intent.getIntExtra("intent_view", 0));
		ControlCenterActivity activity = open(intent);
		assertTrue(page(activity) instanceof TwInnerRegisterAgreementView);

		// With this center open, the next page replaces the shown one in the same activity; the
		// check follows with no idle in between.
		TwChangeCenterView.toShowNextView(602, null);
		assertTrue(page(activity) instanceof TwInnerChangePwdView);
		// Back returns to 101, the page shown before 602, so pages opened in one center stack up.
		backKey(activity);
		assertTrue(page(activity) instanceof TwInnerRegisterAgreementView);

		TwTransferInfo reset = new TwTransferInfo(605);
		TwChangeCenterView.toShowNextView(605, reset);
		assertTrue(page(activity) instanceof TwInnerResetPasswordView);
		// The title bar's left button leaves 605 the way the back key left 602.
		activity.findViewById(R.id.tw_title_bar_button_left).performClick();
		idle();
		assertTrue(page(activity) instanceof TwInnerRegisterAgreementView);

		TwTransferInfo pay = new TwTransferInfo(9070);
		// With pay_pass_type -151 the pay-pass page shows the buy-success text formatted with the
		// order-submitted label.
		pay.addElement("pay_pass_type", -151);
		TwChangeCenterView.toShowNextView(9070, pay);
		assertTrue(page(activity) instanceof TwInnerPayPassView);
		assertEquals(activity.getString(R.string.tw_pay_label_buy_success, activity.getString(R.string.tw_pay_label_buy_order_submit)),
				((TextView) activity.findViewById(R.id.tw_pay_pass_show_result)).getText().toString());
		// Once the pay page is shown, no info is registered under 9070. The object given for 605
		// is still returned as the same instance, though that page was left.
		assertNull(TwChangeCenterView.getTransferInfo(9070));
		assertSame(reset, TwChangeCenterView.getTransferInfo(605));

		// Exit ends the whole center, not just the pay page, though 101 is still below it.
		activity.findViewById(R.id.tw_pay_pass_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	/** A new player: twLogin, the login dialog's register button, register; the SDK logs in after it. */
	private void registerFromLoginDialog() throws Exception {
		forgetLastTap();
		TwPlatform.getInstance().twLogin(game);
		// Waited for rather than checked at once: the login dialog need not be the newest dialog
		// when twLogin returns.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwLoginDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.tw_account_login_reg).performClick();
		idle();
		Dialog register = ShadowDialog.getLatestDialog();
		((EditText) register.findViewById(R.id.tw_account_register_account)).setText("player01");
		((EditText) register.findViewById(R.id.tw_account_register_password)).setText("secret01");
		register.findViewById(R.id.tw_register_button).performClick();
		// Returns when calls gets its first entry, which this test takes as the end of register
		// and the login after it.
		waitFor(() -> !calls.isEmpty());
	}

	@Test
	public void everyPageIdOpensItsPageAndBackOnTheLastLeaves() throws Exception {
		registerFromLoginDialog(); // the personal center needs a signed-in player
		TwControlCenter.getInstance().getCoinRate(game); // the 9001 page shows the price by the saved rate
		// Waits until the rate can be read back from shared preferences, so page 9001 finds it
		// saved.
		waitFor(() -> ImageUtils.getCoinInfoFromSharePreferences(game).getExchange_rate() != null);
		// Each entry pairs a page id with the simple class name its page must have; 200 and 601
		// both expect the web view.
		for (String p : ("100=TwRegisterInnerView 101=TwInnerRegisterAgreementView 200=TwInnerWebView 601=TwInnerWebView 600=TwInnerPersonalCenterView"
				+ " 602=TwInnerChangePwdView 604=TwInnerForgetPwdView 605=TwInnerResetPasswordView 608=TwInnerForgetPsdEmailView"
				+ " 609=TwBindEmailView 9001=TwPayCenterView 9070=TwInnerPayPassView").split(" ")) {
			int id = Integer.parseInt(p.split("=")[0]);
			TwTransferInfo info = new TwTransferInfo(id);
			// Set on every page's info so that any page needing a product count or pay-pass type
			// finds one.
			info.addElement("productCount", 100);
			info.addElement("pay_pass_type", 0);
			// Called from the game rather than an open center, so it starts a new
			// ControlCenterActivity; the next line picks up that started intent and opens it.
			TwChangeCenterView.toShowView(game, -1, id, info);
			ControlCenterActivity activity = open(shadowOf(game).getNextStartedActivity());
			idle();
			// Passing p as the message names the failing entry, for example
			// "9001=TwPayCenterView".
			assertEquals(p, p.split("=")[1], page(activity).getClass().getSimpleName());
			if (id == 9001) {
				assertTrue(activity.getFragmentManager().findFragmentById(R.id.tw_pay_money) instanceof TwInnerChooseMoneyFragment);
				center.recreate(); // a rotation: the system makes the saved fragments again
				// recreate() replaces the activity instance, so it is fetched again from the
				// controller before the kinds fragment is looked up.
				activity = center.get();
				assertTrue(activity.getFragmentManager().findFragmentById(R.id.tw_pay_kinds) instanceof TwInnerChooseKindFragment);
			} else if (id == 100) {
				activity.findViewById(R.id.tw_account_register_show_password).performClick();
				// Show-password switches the field to visible text: TYPE_CLASS_TEXT (0x1) |
				// TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90) = 0x91.
				assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
						((EditText) activity.findViewById(R.id.tw_account_register_password)).getInputType());
			} else if (id == 608) { // the code request with the network down tells so
				((EditText) activity.findViewById(R.id.tw_forgetpwd_account_edit)).setText("player01");
				((EditText) activity.findViewById(R.id.tw_findpwd_email_address)).setText("player01@mail.example");
				// Points the SDK at port 1 on the loopback address so the code request cannot
				// reach a server. setProperty returns the old value, which is put back after the
				// toast.
				String server = System.setProperty("eltator.server", "http://127.0.0.1:1");
				// Taking the count before the click lets the wait tell the new toast apart from
				// ones shown earlier.
				int toasts = ShadowToast.shownToastCount();
				activity.findViewById(R.id.tw_forgetpwd_code_btn).performClick();
				waitFor(() -> ShadowToast.shownToastCount() > toasts);
				System.setProperty("eltator.server", server);
				assertEquals(activity.getString(R.string.tw_network_error), ShadowToast.getTextOfLatestToast());
			} else if (id == 609) {
				// Page 609 shows its email field in a dialog on top of the activity, so the field
				// is looked up among shown dialogs.
				assertNotNull(find("tw_input_email_et")); // the email binding dialog
			}
			// Each loop pass opens a center holding just one page, so back there must finish the
			// activity. close() then ends it before the next pass replaces center.
			backKey(activity);
			assertTrue(p, activity.isFinishing());
			close();
		}
	}

	/** The view in the newest shown dialog that has it (loading dialogs come and go on top). */
	private View find(String name) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Goes from the newest shown dialog to the oldest and returns the first match, so a dialog
		// on top wins over older ones with the same id.
		for (int i = shown.size() - 1; i >= 0; i--) {
			View v = shown.get(i).findViewById(id(name));
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private int id(String name) {
		// The id is resolved by name at run time; getIdentifier gives 0 when the name is unknown.
		return game.getResources().getIdentifier(name, "id", game.getPackageName());
	}
}
