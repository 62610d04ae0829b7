package com.eltator.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.TwCallCenterDialog;
import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.net.service.LoginService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/** The float ball after login, its shrink, drag and snap, its menus, pause and resume. */
public class FloatBallTest extends GameTestBase {

	/** twLogin as a game calls it; the account is registered on the server, then logged in through the login dialog. */
	static void login(Activity game, String user, String pwd) throws Exception {
		// Clears the double-tap guard first, so this twLogin is not dropped as a repeat of a tap
		// made earlier in the same test run.
		forgetLastTap();
		TwPlatform.getInstance().twLogin(game);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwLoginDialog && ShadowDialog.getLatestDialog().isShowing());
		HashMap<String, String> map = new HashMap<>();
		map.put("appid", TwBaseInfo.gAppId);
		// The account is created on the server through LoginService, not the dialog, and the test
		// requires ret 1 before it types the credentials.
		assertEquals(1, new LoginService().register(user, pwd, map).getRet());
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.tw_account_login_account)).setText(user);
		((EditText) d.findViewById(R.id.tw_account_login_password)).setText(pwd);
		d.findViewById(R.id.tw_account_login_log).performClick();
		// Waits for both conditions, because the ball can show before the login dialog closes.
		waitFor(() -> TwFloatView.getInstance().isShowing() && !d.isShowing());
	}

	/**
	 * Looks up an id by name at run time; an unknown name gives 0.
	 */
	static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	@Test
	public void floatBall() throws Exception {
		login(game, "ballman", "secret1");
		// The first entry the game's listener receives must be the login, with the uid the SDK
		// stores.
		assertEquals("login:" + TwUserInfo.getInstance().getUid(), calls.get(0));
		TwFloatView ball = TwFloatView.getInstance();
		View button = ball.getContentView().findViewById(R.id.img_floatwindows);
		View.OnTouchListener touch = shadowOf(button).getOnTouchListener();
		assertTrue(same(button, R.drawable.tw_toolbar_normalbtn));
		// about 3 s later it shrinks to the edge image
		waitFor(() -> same(button, R.drawable.tw_toolbar_normalbtn_left));
		// A touch on the shrunk ball brings back the normal image.
		touch.onTouch(button, ev(MotionEvent.ACTION_DOWN, 10, 200));
		idle();
		assertTrue(same(button, R.drawable.tw_toolbar_normalbtn));
		// a tap snaps it left; a click opens the left menu, whose first entry opens the user center
		touch.onTouch(button, ev(MotionEvent.ACTION_DOWN, 10, 200));
		touch.onTouch(button, ev(MotionEvent.ACTION_UP, 10, 200));
		button.performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.tw_rbtn_float_homepage_left).performClick();
		idle();
		assertFalse(menu.isShowing());
		TextView account = ShadowDialog.getLatestDialog().findViewById(id(game, "tw_account_name_tv"));
		assertEquals("賬號：ballman", account.getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		// a drag to the right: the window follows the finger, then snaps to the right edge
		touch.onTouch(button, ev(MotionEvent.ACTION_DOWN, 10, 200));
		touch.onTouch(button, ev(MotionEvent.ACTION_MOVE, 250, 260));
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getContentView().getRootView().getLayoutParams();
		// 250 − 10 = 240: the window moves by the finger's offset from the down point, so it was
		// at x 0 after the left snap.
		assertEquals(240, lp.x);
		// Moves the main looper clock 50 ms on between the move and the up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(touch.onTouch(button, ev(MotionEvent.ACTION_UP, 250, 260)));
		idle();
		// Snapping to the right puts the window's x at the screen width.
		assertEquals(game.getResources().getDisplayMetrics().widthPixels, lp.x);
		// now the right menu opens, and its service entry opens customer service
		button.performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.tw_rbtn_float_gift_right).performClick();
		idle();
		assertFalse(menu.isShowing());
		// Customer service is a fragment dialog, so it is found by tag rather than through
		// ShadowDialog.
		Object service = game.getFragmentManager().findFragmentByTag("CustomFragmentDialog");
		assertTrue(service instanceof TwCallCenterDialog);
		((TwCallCenterDialog) service).dismiss();
		// pause hides the ball, resume shows it
		TwPlatform.getInstance().twOnPause(game);
		idle();
		assertEquals(View.GONE, ball.getContentView().getVisibility());
		TwPlatform.getInstance().twOnResume(game);
		idle();
		assertEquals(View.VISIBLE, ball.getContentView().getVisibility());
	}

	private static boolean same(View v, int drawable) {
		// Each getDrawable call returns a new Drawable, but drawables loaded from the same
		// resource share one ConstantState, so only that can be compared.
		return v.getBackground().getConstantState() == v.getResources().getDrawable(drawable, null).getConstantState();
	}

	private static MotionEvent ev(int action, float x, float y) {
		// Down time, event time and meta state are all 0.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}
}
