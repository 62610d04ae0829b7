/*
 * A Robolectric test that drives the float ball's customer service dialog end to end against the
 * local platform server. It files a complaint and sees service replies raise the reply tab's red
 * dot. It then opens the chat, answers, and follows the closed issue into the records tab. Child
 * fragments of the dialog are found by tag, views by name through FloatBallTest.id, and service
 * replies and closing are injected through PlatformServer.
 */
package com.eltator.mobile;

import static com.eltator.mobile.FloatBallTest.id;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustomRadioButton;
import com.eltator.mobile.dialog.TwCallCenterDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.net.model.IssueResponseBean;
import com.eltator.server.PlatformServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Customer service from the float ball: complaint, reply list and chat, records, unread red dot. */
public class CustomerServiceTest extends GameTestBase {
	private TwCallCenterDialog center;

	@Test
	public void customerService() throws Exception {
		FloatBallTest.login(game, "serviceman", "secret1");
		// Tapping the ball opens a popup, and its message button opens the dialog fragment tagged
		// CustomFragmentDialog.
		TwFloatView.getInstance().getContentView().findViewById(R.id.img_floatwindows).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tw_rbtn_float_msg_left).performClick();
		idle();
		center = (TwCallCenterDialog) game.getFragmentManager().findFragmentByTag("CustomFragmentDialog");
		View complaint = view("twComplaintFragment");
		Spinner type = complaint.findViewById(id(game, "tw_sp_choose"));
		// The issue types load asynchronously, and five entries mark them as loaded.
		waitFor(() -> type.getAdapter() != null && type.getAdapter().getCount() == 5);
		// Position 1 is sent as type_id 2, as checked below.
		type.setSelection(1);
		// frame() advances 50 ms so the selection's posted work runs before the submit.
		frame();
		// an empty complaint is refused before it reaches the server
		click(complaint, "tw_submit_btn");
		assertEquals("請描述一下bug", ShadowToast.getTextOfLatestToast());
		assertEquals(0, PlatformServer.count("addIssue"));
		((EditText) complaint.findViewById(id(game, "tw_input_text_et"))).setText("儲值未到賬");
		click(complaint, "tw_submit_btn");
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", PlatformServer.lastRequest("addIssue").get("type_id"));
		// the reply list opens with the new issue; service answers, a refresh shows the red dot
		CustomRadioButton replies = center.getView().findViewById(R.id.tw_revert_list_rb);
		assertTrue(replies.isChecked());
		ListView list = view("tDiaRevertListFragment").findViewById(id(game, "tw_revert_lv"));
		// One issue shows as a count of 3, with the issue at position 1, as the item clicks below
		// rely on.
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Each service reply must land on exactly one issue.
		assertEquals(1, PlatformServer.replyIssue("serviceman", "已為您補發"));
		assertEquals(1, PlatformServer.replyIssue("serviceman", "請重新登入"));
		// A pull refresh fetches the replies, after which the red dot shows.
		pull(list);
		waitFor(() -> redDot(replies));
		// its chat: the complaint and the answer; the player answers back, the dot goes
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		idle();
		assertFalse(frag("tChatFragment").isHidden());
		assertTrue(frag("tDiaRevertListFragment").isHidden());
		View chat = view("tChatFragment");
		ListView talk = chat.findViewById(id(game, "tw_chat_lv"));
		// Opening the chat both loads its three messages and clears the red dot.
		waitFor(() -> talk.getAdapter().getCount() == 3 && !redDot(replies));
		// in the order they were said, though the two answers came in the same second
		assertEquals("儲值未到賬|已為您補發|請重新登入|", said(talk));
		((EditText) chat.findViewById(id(game, "tw_input_content_ev"))).setText("收到 & 謝謝");
		click(chat, "tw_send_content_tv");
		waitFor(() -> talk.getAdapter().getCount() == 4);
		assertEquals("收到 & 謝謝", PlatformServer.lastRequest("response").get("content"));
		assertEquals("儲值未到賬|已為您補發|請重新登入|收到 & 謝謝|", said(talk));
		// closed by service, it moves to the records, whose chat shows the whole talk
		PlatformServer.closeIssue("serviceman");
		center.getView().findViewById(R.id.tw_record_list_rb).performClick();
		ListView records = view("twDiareRecordFragment").findViewById(id(game, "tw_record_lv"));
		pull(records);
		// The records list needs its own pull before the closed issue appears, again as a count of
		// 3.
		waitFor(() -> records.getAdapter().getCount() == 3);
		records.performItemClick(records.getAdapter().getView(1, null, records), 1, 1);
		idle();
		assertFalse(frag("twDiaRecordChatFragment").isHidden());
		ListView old = view("twDiaRecordChatFragment").findViewById(id(game, "tw_recort_chat_lv"));
		// The records chat holds all four messages, the player's answer included.
		assertEquals(4, old.getAdapter().getCount());
		center.getView().findViewById(id(game, "tw_close_dia_iv")).performClick();
		idle();
		// The close icon removes the dialog fragment entirely.
		assertNull(game.getFragmentManager().findFragmentByTag("CustomFragmentDialog"));
	}

	private Fragment frag(String tag) {
		// Tags name child fragments of the center dialog, not fragments of the game's fragment
		// manager.
		return center.getChildFragmentManager().findFragmentByTag(tag);
	}

	private View view(String tag) {
		return frag(tag).getView();
	}

	private void click(View in, String idName) {
		in.findViewById(id(game, idName)).performClick();
		idle();
	}

	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Pulls the list down past the refresh height and lets go. */
	private static void pull(ListView list) {
		// Down at y 0, a move to y 400, and up at y 400 make a 400 px drag, all at the same event
		// time.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		idle();
	}

	private static String said(ListView talk) {
		// Joins each message with a trailing bar, so order and count show in one string.
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < talk.getAdapter().getCount(); i++) {
			said.append(((IssueResponseBean.DataBean) talk.getAdapter().getItem(i)).getContent()).append('|');
		}
		return said.toString();
	}

	private static boolean redDot(CustomRadioButton b) {
		try {
			// isShowRedPoint is private, so it is read by reflection, and a missing field fails
			// the test as an AssertionError.
			Field f = CustomRadioButton.class.getDeclaredField("isShowRedPoint");
			f.setAccessible(true);
			return f.getBoolean(b);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
