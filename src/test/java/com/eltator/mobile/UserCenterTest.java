/*
 * Walks one signed-in user through the user-center dialog opened from the float ball's menu. It
 * reads the account and role labels, binds an email, changes the password, claims a gift and sees
 * its key in the records, lists the recharge orders, then switches account. The helpers find the
 * newest showing dialog that holds a given view id and click, type or read views in it, and every
 * click is followed by idle() so posted work runs before the next check. The order placed with
 * getThirdOrderId at the start is what the recharge list shows later.
 */
package com.eltator.mobile;

import static com.eltator.mobile.FloatBallTest.id;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.net.model.GiftTypeListBean;
import com.eltator.mobile.net.model.TwUserExtraData;
import com.eltator.mobile.net.service.PayService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.server.PlatformServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The user center from the float ball's menu: account and role, email, password, gifts, recharges, switch account. */
public class UserCenterTest extends GameTestBase {

	@Test
	public void userCenter() throws Exception {
		// The submitted role must come before the center opens, since its labels show server role
		// name "Hero".
		FloatBallTest.login(game, "centerman", "secret1");
		TwUserExtraData role = new TwUserExtraData();
		role.setDataType(2);
		role.setServerId("7");
		role.setRoleName("Hero");
		TwPlatform.getInstance().twSubmitExtendData(role);
		String uid = TwUserInfo.getInstance().getUid();
		// Places an order with the server directly, so the recharge records below contain an
		// unpaid order.
		PayService.getInstance().getThirdOrderId(TwBaseInfo.gAppId, TwBaseInfo.gAppKey, "3",
				"{\"userID\":\"" + uid + "\",\"money\":\"4.99\",\"productid\":\"gem1\"}");
		// Tapping the ball opens the menu popup, and its home-page button opens the user-center
		// dialog.
		TwFloatView.getInstance().getContentView().findViewById(R.id.img_floatwindows).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tw_rbtn_float_homepage_left).performClick();
		Dialog center = dialogWith("tw_account_name_tv");
		assertEquals("賬號：centerman", text(center, "tw_account_name_tv"));
		assertEquals("角色名：Hero", text(center, "tw_account_role_tv"));
		TwPlatform.getInstance().mExtraData = null;

		// confirm email: code by email; a wrong code is refused, the right one binds it
		click(center, "tw_confirm_email_tv");
		Dialog email = dialogWith("tw_input_email_et");
		type(email, "tw_input_email_et", "hero@example.com");
		click(email, "tw_get_verification_tv");
		waitFor(() -> PlatformServer.lastCode("centerman") != null && "獲取驗證碼成功".equals(ShadowToast.getTextOfLatestToast()));
		// Picks a six-digit code that cannot equal the issued one: "111111" if the server issued
		// "000000", else "000000".
		type(email, "tw_input_verification_et", "000000".equals(PlatformServer.lastCode("centerman")) ? "111111" : "000000");
		click(email, "tw_confirm_btn");
		waitFor(() -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
		type(email, "tw_input_verification_et", PlatformServer.lastCode("centerman"));
		click(email, "tw_confirm_btn");
		waitFor(() -> !email.isShowing());
		assertEquals("綁定成功", ShadowToast.getTextOfLatestToast());
		// A successful bind sets the session's email flag to "1".
		assertEquals("1", TwBaseInfo.gSessionObj.getIsemail());

		// change password
		click(center, "tw_change_psd_tv");
		Dialog psd = dialogWith("tw_input_oldpsd_et");
		type(psd, "tw_input_oldpsd_et", "secret1");
		type(psd, "tw_input_newpsd_et", "secret2");
		click(psd, "tw_change_psd_btn");
		waitFor(() -> !psd.isShowing());
		assertEquals("密碼修改成功", ShadowToast.getTextOfLatestToast());
		// The server receives the new password in plain form as "newpwd", while the local store
		// keeps only its MD5.
		assertEquals("secret2", PlatformServer.lastRequest("changepwd").get("newpwd"));
		assertEquals(MD5.getMD5String("secret2"), ImageUtils.getStringKeyForValue(game, "eltator_password"));

		// gift center: claim the first gift; its key is copied and shows in the records
		click(center, "tw_gift_center_tv");
		Dialog gifts = dialogWith("tw_gift_gv");
		GridView grid = gifts.findViewById(id(game, "tw_gift_gv"));
		// Gifts load in the background, and the grid is filled once the adapter holds all three.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// The cell is built by the adapter outside the grid. Its click handler still claims gift
		// 0, copies the key and opens the records dialog.
		View cell = grid.getAdapter().getView(0, null, grid);
		cell.findViewById(id(game, "tw_gift_center_tv")).performClick();
		ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		waitFor(() -> clip.hasText() && dialogWith("tw_get_recerd_lv") != null);
		// the claimed gift, bound again to its cell, turns gray and a tap on it claims nothing
		waitFor(() -> "1".equals(((GiftTypeListBean.DataBean) grid.getAdapter().getItem(0)).getIs_get()));
		// Passing the old cell as convertView rebinds it to the claimed gift. The tap after that
		// must claim nothing more.
		grid.getAdapter().getView(0, cell, grid).findViewById(id(game, "tw_gift_center_tv")).performClick();
		String key = clip.getText().toString();
		// The clipboard still holds the first claim's 12-character key, and row 1 of the records
		// list shows the same key.
		assertEquals(12, key.length());
		ListView records = dialogWith("tw_get_recerd_lv").findViewById(id(game, "tw_get_recerd_lv"));
		waitFor(() -> records.getAdapter().getCount() == 3);
		assertEquals(key, text(records.getAdapter().getView(1, null, records), "tw_gift_code_tv"));
		dialogWith("tw_get_recerd_lv").dismiss();
		gifts.dismiss();

		// recharge records: the order placed above
		click(center, "tw_recharge_tv");
		// The recharge dialog reuses the records list id. dialogWith returns the newest showing
		// dialog, which is the one just opened, because the gift records dialog was dismissed.
		ListView pays = dialogWith("tw_get_recerd_lv").findViewById(id(game, "tw_get_recerd_lv"));
		waitFor(() -> pays.getAdapter().getCount() == 3);
		// Exactly one "get" request, and row 1 is the order placed at the start, still unpaid.
		assertEquals(1, PlatformServer.count("get"));
		View row = pays.getAdapter().getView(1, null, pays);
		assertEquals("未支付", text(row, "tw_recharge_order_state_tv"));
		assertEquals("Google Play", text(row, "tw_recharge_way_tv"));
		dialogWith("tw_get_recerd_lv").dismiss();

		// switch account: the game hears of the logout and the ball goes
		click(center, "tw_switch_account");
		// The switch runs through posted work. After idle() the center is closed, the game's last
		// recorded call is "logout" and the ball is hidden.
		idle();
		assertFalse(center.isShowing());
		assertEquals("logout", calls.get(calls.size() - 1));
		assertFalse(TwFloatView.getInstance().isShowing());
	}

	/**
	 * Newest dialogs are searched first, and only those still showing count, so the latest of
	 * several dialogs with the same id wins. Returns null when none holds the id.
	 */
	private Dialog dialogWith(String idName) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id(game, idName)) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	/**
	 * idle() after the click lets the dialog's posted work and callbacks run before the next
	 * check.
	 */
	private void click(Dialog d, String idName) {
		d.findViewById(id(game, idName)).performClick();
		idle();
	}

	private void type(Dialog d, String idName, String text) {
		((EditText) d.findViewById(id(game, idName))).setText(text);
	}

	/**
	 * Takes a Dialog or a View, such as an adapter row, and reads the TextView with that id from
	 * it.
	 */
	private String text(Object in, String idName) {
		View v = in instanceof Dialog ? ((Dialog) in).findViewById(id(game, idName)) : ((View) in).findViewById(id(game, idName));
		return ((TextView) v).getText().toString();
	}
}
