/*
 * Checks with Robolectric that the app's layouts and the resources its code names exist and load.
 * The first test walks the LAYOUTS table. It inflates each layout, finds each listed view by id,
 * and checks the view's class and, where one is given, its parent. id() resolves names with or
 * without the tw_ prefix, and viewClass() turns the short class codes into classes. The second
 * test scans the main sources for R.<type>.<name> uses and quoted name/type pairs, checks that
 * each R field is non-zero after R.init, then resolves every collected name through Resources and
 * loads it by its type.
 */
package com.eltator.mobile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.eltator.mobile.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** The resources that base/R.java and AppInfoUtils.getStaticId find by name at run time. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	// layout:id=class the code casts to (T TextView, E EditText, B Button, I ImageView), names without "tw_";
	// "=C" is the root's class; "id=C@p" also wants the view's parent to be id p ("@" alone: the root).
	private static final String LAYOUTS = "login:facebook_login_button=B account_login_account=E account_login_password=E account_login_log=B account_login_reg=B account_login_more=I login_forget_password=T account_layout=LinearLayout login_remote=I login_progress=View login_del_account=I login_del_password=I =RelativeLayout;"
			+ "login_history_popup:history_account=T account_is_select=I;"
			+ "account_register_quick:account_register_account=E account_register_password=E register_button=B register_login_button=B account_register_show_password=CheckBox account_register_is_agree=CheckBox account_register_agreement=T;"
			+ "forget_password:password_method_one=T password_method_two=T password_i_know=B =LinearLayout;"
			+ "forgetpwdemail_layout:forgetpwd_account_edit=E findpwd_email_address=E findpwd_email_code=E forgetpwd_code_btn=B forgetpwd_submit_btn=B;"
			+ "set_password:set_password_old=E set_password_new=E set_password_confirm=B;"
			+ "pay_way:iv_close_pay_way=I point_num_card=LinearLayout phone_pay=LinearLayout credit_pay=LinearLayout paypal_pay=LinearLayout google_play=LinearLayout =RelativeLayout;"
			+ "pay_way_webview:iv_back_pay_way=I iv_close_pay_way=I title_pay_way=T pay_way_webview=com.tencent.smtt.sdk.WebView =RelativeLayout;"
			+ "service_center_dialog:content_fl=FrameLayout call_center_rb=RadioGroup content_title_tv=T close_dia_iv=I"
			+ " complaint_rb=CustomRadioButton@call_center_rb revert_list_rb=CustomRadioButton@call_center_rb record_list_rb=CustomRadioButton@call_center_rb;"
			+ "fragment_complaint:sp_choose=Spinner game_name_tv=T game_role_tv=T game_service_tv=T input_text_et=E submit_photo_btn=B submit_btn=B;"
			+ "service_floatwindow:img_floatwindows=ImageButton;"
			+ "floatview_left_bg:rg_float_radiogroup_left=RadioGroup rbtn_float_homepage_left=RadioButton rbtn_float_msg_left=RadioButton;"
			+ "floatview_right_bg:rg_float_radiogroup_right=RadioGroup rbtn_float_homepage_right=RadioButton rbtn_float_msg_right=RadioButton rbtn_float_gift_right=RadioButton;"
			+ "pay_frame:frame_scroll=ScrollView@ title_bar_button_left=T title_bar_title=T title_bar_button_right=T;"
			+ "pay_pass:pay_pass_show_result=T pay_pass_exit=T;"
			+ "register_agreement:;pay_fragement_kinds:;stored_records_dialog:;game_content:=android.webkit.WebView;"
			+ "personal_center:ll_login_progress=LinearLayout personcenter_fragment=RelativeLayout personcenter_homepage=RadioButton personcenter_msg=RadioButton personcenter_gift=RadioButton personcenter_bbs=RadioButton;"
			+ "changepwd_layout:changepwd_old_pwd=E changepwd_new_pwd=E changepwd_confirm_pwd=E changepwd_confirm_btn=B;"
			+ "forgetpwd_layout:forgetpwd_account_edit=E forgetpwd_phone_edit=E forgetpwd_code_edit=E forgetpwd_code_btn=B forgetpwd_phone_btn=B;"
			+ "pay_fragement_money:game_specifiedmsglayout=LinearLayout show_choice_gridview=GridView pay_fragment_pay_money=T scrollview_pay_fragment=ScrollView show_exchange_rate_text=T pay_fragment_pay_game=T pay_fragment_pay_account=T cardId=E cardPassword=E choice_result=T sure_button=B pay_fragment_pay_card_layout=LinearLayout pay_game_layout=LinearLayout pay_account_layout=LinearLayout;"
			+ "pay_fragement_center:pay_kinds=ViewGroup pay_money=ViewGroup;"
			+ "personcenter_homepage_fragment:logout_account=B personal_center_changepwd_layout=LinearLayout personal_center_changebindphone_layout=LinearLayout personal_center_changebindphone_status=T;"
			+ "personcenter_msg_fragment:listview_fragment_msg=ListView;personcenter_download_fragment:listview_fragment_download=ListView;"
			+ "personcenter_gift_fragment:listview_fragment_gift=ListView rbtn_gift_allgift=RadioButton rbtn_gift_alreadygift=RadioButton ll_getgiftdata=LinearLayout;"
			+ "msg_fragment_detail:tv_msg_account_detail=T tv_msg_content_detail=T tv_msg_from_detail=T tv_msg_date_detail=T tv_msg_back_detail=B;"
			+ "gift_fragment_detail:tv_gift_name_detail=T tv_gift_surplus_detail=T tv_gift_deadline_detail=T tv_gift_content_detail=T tv_gift_getgift_detail=T btn_lookforgamecode=B btn_lookforgamecode_port=B tv_back_detail=B gift_gameicon_detail=I;"
			+ "listview_fragment_personcenter_msg:msg_img=I tv_msg_title=T tv_msg_date=T tv_msg_content=T msg_gotomsg=I;"
			+ "listview_fragment_personcenter_gift:gift_gameicon=I tv_gift_name=T tv_gift_surplus=T tv_gift_deadline=T btn_getgift=B;"
			+ "listview_fragment_personcenter_download:img_gameicon=I tv_gamename=T tv_game_introduce=T btn_download=B;"
			+ "user_center_dialog:confirm_email_tv=T change_psd_tv=T gift_center_tv=T recharge_tv=T close_dai_iv=I account_name_tv=T account_role_tv=T switch_account=T;"
			+ "change_psd_dialog:close_dia_iv=I input_oldpsd_et=E input_newpsd_et=E cb_hide_show=CheckBox change_psd_btn=B;"
			+ "email_confirm_dialog:close_dia_iv=I input_email_et=E input_verification_et=E get_verification_tv=T confirm_btn=B;"
			+ "gift_center_dialog:gift_gv=GridView close_dia_iv=I gift_btn=B;gift_center_item:gift_center_iv=I gift_center_tv=View;"
			+ "receive_record_dia:close_dia_iv=I get_recerd_lv=PullListView;"
			+ "receive_record_item:gift_name_tv=T gift_code_tv=T gift_content_tv=T gift_btn=View;"
			+ "recharge_dia:close_dia_iv=I get_recerd_lv=PullListView;"
			+ "recharge_dia_item:recharge_time_tv=T recharge_game_tv=T recharge_order_state_tv=T recharge_way_tv=T recharge_item_tv=T recharge_order_num_tv=T;"
			+ "fragment_revert_list:revert_lv=PullListView;fragment_record_list:record_lv=PullListView;"
			+ "revert_item:revert_tytle_tv=T revert_time_tv=T;"
			+ "dia_chat_fragment:chat_lv=ListView input_content_ev=E send_content_tv=T;dia_record_chat_fragment:recort_chat_lv=ListView;"
			+ "item_chat_lift:chat_lift_tv=T chat_time_lift_tv=T chat_lift_iv=I;"
			+ "item_chat_right:chat_right_tv=T chat_time_right_tv=T chat_right_iv=I;"
			+ "webview_frame:game_main=LinearLayout web_load_progress=ProgressBar game_error_layout=View webview_control=RelativeLayout webview_goForward=B webview_goBack=B title_bar_button_left=T title_bar_title=T title_bar_button_right=View;"
			+ "gamenotice:img_gamenotife=I img_closegamenotice=View;"
			+ "getgiftcode_pop:img_icon_giftdetail=I giftname_detail=T relat_getgift_getting=View relat_giftcode=ViewGroup tv_giftcode=T getgiftcode_copy=View;"
			+ "downloadgame_sure:img_icon_suregame=I tv_gamename_suregame=T download_sure=View download_cencal=View;"
			+ "personcenter_gameintroduce:img_detail_gameicon=I tv_detail_gamename=T tv_detail_gameintroduce=T img_detail_back=View";

	/**
	 * Each layout string is "name:" followed by space-separated entries. Layouts with nothing
	 * after the colon are only checked to inflate.
	 */
	@Test
	public void everyLayoutInflatesWithItsIdsAndViewClasses() throws Exception {
		// setup() takes the activity through create, start and resume, so it has resources and a
		// package name for the lookups below.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The last layout has no trailing ";", so split gives exactly one string per layout and no
		// empty tail.
		for (String layout : LAYOUTS.split(";")) {
			String name = layout.substring(0, layout.indexOf(':'));
			// Inflating with a null parent returns the layout's own root view, which is what the
			// "=C" entries and the "@" parent checks compare against.
			View root = LayoutInflater.from(activity).inflate(id(activity, name, "layout"), null);
			// Skips "name:" and splits the rest on single spaces, so exactly one space must
			// separate entries.
			for (String entry : layout.substring(name.length() + 1).split(" ")) {
				// A layout like "register_agreement:" leaves an empty remainder, and split(" ")
				// turns it into one empty entry, which is skipped here.
				if (entry.isEmpty()) {
					continue;
				}
				// The -1 limit keeps trailing empty pieces. "frame_scroll=ScrollView@" gives
				// ["frame_scroll", "ScrollView", ""], so e.length is 3 and the parent is the root.
				// "=RelativeLayout" gives ["", "RelativeLayout"] and no parent check.
				String[] e = entry.split("[=@]", -1);
				// An empty id means the entry describes the root. Otherwise findViewById searches
				// the root and all its descendants.
				View v = e[0].isEmpty() ? root : root.findViewById(id(activity, e[0], "id"));
				// Used as the assertion message, e.g. "login/account_login_reg", so a failure
				// names the layout and the entry.
				String where = name + "/" + e[0];
				assertNotNull(where, v);
				assertTrue(where + " is " + v.getClass().getName(), viewClass(e[1]).isInstance(v));
				if (e.length > 2) {
					// assertSame compares identities, so the parent must be that exact view
					// instance, not just one of the same class.
					assertSame(where + " parent", e[2].isEmpty() ? root : root.findViewById(id(activity, e[2], "id")), v.getParent());
				}
			}
		}
	}

	/** tw_name, else name (img_floatwindows, game_specifiedmsglayout) */
	private static int id(Activity activity, String name, String type) {
		// getIdentifier returns 0 for a name it cannot find, which is what lets the prefixed
		// lookup fall back to the bare name.
		Resources res = activity.getResources();
		// For the name "login" and the type "layout", this first tries "tw_login" in the
		// activity's package.
		int id = res.getIdentifier("tw_" + name, type, activity.getPackageName());
		id = id != 0 ? id : res.getIdentifier(name, type, activity.getPackageName());
		// If neither spelling exists, the test fails here with a message such as "id
		// account_login_reg".
		assertNotEquals(type + " " + name, 0, id);
		return id;
	}

	/**
	 * Maps a LAYOUTS class code to a loaded class for the isInstance check in the first test.
	 */
	private static Class<?> viewClass(String name) throws ClassNotFoundException {
		// The four one-letter codes expand to widget names. Any other name, such as "RadioGroup"
		// or a fully qualified name, passes through unchanged.
		name = Map.of("T", "TextView", "E", "EditText", "B", "Button", "I", "ImageView").getOrDefault(name, name);
		// Packages are tried in order, and the first class that loads wins. The empty prefix comes
		// first so fully qualified names load as written. "View" fails as android.widget.View and
		// then loads as android.view.View.
		for (String pkg : new String[] {"", "android.widget.", "android.view.", "com.eltator.mobile.custom.", "com.eltator.mobile.widget.pulltorefresh."}) {
			try {
				return Class.forName(pkg + name);
			} catch (ClassNotFoundException e) {
				// next package
			}
		}
		// Reached only when no prefix yields a class, which fails the test with the expanded name.
		throw new ClassNotFoundException(name);
	}

	/** Every R.<type>.<name> the code names (outside R.java) and every name it looks up with getStaticId. */
	@Test
	public void everyNameTheCodeUsesResolvesAfterRInit() throws Exception {
		// The activity supplies the Resources and the package name used to resolve every collected
		// name.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// R's fields are read by reflection below and must be non-zero, so init has to run before
		// the scan.
		R.init(activity);
		Resources res = activity.getResources();
		TreeSet<String> used = new TreeSet<>();
		// The lookbehind drops android.R references, and \b stops a longer word ending in R from
		// matching. "R.string.tw_no_login" yields the groups "string" and "tw_no_login".
		Pattern rUse = Pattern.compile("(?<!android\\.)\\bR\\.(string|style|anim|color|drawable|layout|id)\\.(\\w+)");
		// Matches two adjacent quoted arguments, a name and then a type, such as a getStaticId
		// call with "tw_login", "layout". The type is listed as group 2, so the key is stored as
		// type.name like the R uses.
		Pattern byName = Pattern.compile("\"(\\w+)\",\\s*\"(string|style|anim|color|drawable|layout)\"");
		// The path is relative to the working directory, so the test must run from the module
		// root. try-with-resources closes the directory stream.
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// R.java declares every field itself and would match everything, so it is left out.
			// Path.endsWith compares whole name elements, so only files named exactly R.java are
			// excluded. The for loop over an iterator, instead of forEach, lets readAllBytes throw
			// its checked IOException.
			for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java") && !p.endsWith("R.java"))::iterator) {
				String src = new String(Files.readAllBytes(f), "UTF-8");
				for (Matcher m = rUse.matcher(src); m.find(); ) {
					// The TreeSet removes names used in many files and keeps the failure messages
					// sorted.
					used.add(m.group(1) + "." + m.group(2));
					// Loads the nested class, such as R$string, and reads the static int. A name
					// missing from R throws NoSuchFieldException, which also fails the test.
					int value = R.class.getClassLoader().loadClass(R.class.getName() + "$" + m.group(1)).getField(m.group(2)).getInt(null);
					assertNotEquals("R." + m.group(1) + "." + m.group(2), 0, value);
				}
				for (Matcher m = byName.matcher(src); m.find(); ) {
					used.add(m.group(2) + "." + m.group(1));
				}
			}
		}
		// With no files found, the loop below would check nothing and pass, so the scan must have
		// collected more than 240 names.
		assertTrue(used.toString(), used.size() > 240);
		for (String u : used) {
			// Keys are "type.name" and names are \w only, so the first dot always separates the
			// type from the name.
			String type = u.substring(0, u.indexOf('.'));
			int id = res.getIdentifier(u.substring(type.length() + 1), type, activity.getPackageName());
			assertNotEquals(u, 0, id);
			// This rejects a name that exists only under another resource type.
			assertEquals(u, type, res.getResourceTypeName(id));
			if (type.equals("string")) {
				assertFalse(u, res.getString(id).isEmpty());
			} else if (type.equals("drawable")) {
				assertNotNull(u, res.getDrawable(id, null));
			} else if (type.equals("anim")) {
				assertNotNull(u, AnimationUtils.loadAnimation(activity, id));
			} else if (type.equals("color")) {
				// A color only has to resolve without throwing. Its value is not checked.
				res.getColor(id, null);
			}
		}
		// getString formats its argument into the string, so "#OK#" shows up only if the string
		// holds a format placeholder. Extra arguments with no placeholder are silently ignored.
		assertTrue(activity.getString(R.string.tw_pay_label_buy_success, "#OK#").contains("#OK#"));
		// The two find-password strings must carry these exact literals.
		assertTrue(activity.getString(R.string.tw_find_password_1).contains("4000000000"));
		assertTrue(activity.getString(R.string.tw_find_password_2).contains("www.gamecenter.example"));
		// openRawResource streams the file's bytes, and decodeStream returns null for anything
		// that is not a decodable bitmap, such as an XML drawable. So these four must be bitmap
		// files.
		for (int bitmap : new int[] {R.drawable.tw_msg_notice, R.drawable.tw_msg_notice_already, R.drawable.tw_gotomsg, R.drawable.tw_already_gotomsg}) {
			assertNotNull(BitmapFactory.decodeStream(res.openRawResource(bitmap)));
		}
	}
}
