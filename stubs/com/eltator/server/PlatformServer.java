// Stand-in for the platform's web server (accounts and sign-in, Facebook sign-in, pay orders and the Google Play confirmation,
// gifts, customer service, notices, game list, role data, activation, log upload). A JDK HTTP server on
// 127.0.0.1 with its state in memory; it answers each request of the SDK by its "do" (or file name) from that
// state. start() runs it in-process and points the SDK at it (system property eltator.server).
package com.eltator.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;

public class PlatformServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final SecureRandom RND = new SecureRandom();
	private static final String[][] ISSUE_TYPES = {{"1", "帳號問題"}, {"2", "儲值問題"}, {"3", "遊戲BUG"}, {"4", "建議"}, {"5", "其他"}};
	private static final String[][] NOTICES = {{"1", "伺服器將於每週四 02:00-04:00 維護, 期間無法登入.", "平台客服"},
			{"2", "綁定郵箱後可用郵箱找回密碼.", "平台客服"}};
	private static final String[][] GAMES = {{"101", "太空艦隊", "組建艦隊, 探索星系的策略遊戲."},
			{"102", "奇幻冒險", "與夥伴一起冒險的角色扮演遊戲."}, {"103", "街頭賽車", "改裝賽車, 挑戰各地車手."}};
	private static final String[][] GIFTS = {{"1", "新手禮包", "金幣x1000, 體力藥水x5", "20"},
			{"2", "每週禮包", "鑽石x50, 經驗卡x2", "10"}, {"3", "儲值回饋禮包", "鑽石x200, 稀有寶箱x1", "3"}};

	private static HttpServer server;
	private static String baseUrl;
	private static KeyPair keys;
	private static long started;
	private static boolean noticeOn = true;
	private static String payFlag = "0";
	private static final Map<String, Account> accounts = new LinkedHashMap<>();
	private static final Map<String, Session> sessions = new HashMap<>();
	private static final Map<String, List<String>> devices = new HashMap<>();
	private static final Map<String, String> codes = new HashMap<>();
	private static final Set<String> activated = new HashSet<>();
	private static final List<Issue> issues = new ArrayList<>();
	private static final List<Gift> gifts = new ArrayList<>();
	private static final Map<String, Order> orders = new LinkedHashMap<>();
	private static final Map<String, Map<String, String>> last = new HashMap<>();
	private static final Map<String, Integer> counts = new HashMap<>();

	static class Account {
		String name, pwd, uid, email, phone;
		Set<String> read = new HashSet<>();
	}

	static class Session {
		Account a;
		boolean login, verified;
		String id, code, target;
	}

	static class Issue {
		int id;
		String account, type, describe;
		long updated;
		boolean read = true, closed;
		List<Map<String, Object>> msgs = new ArrayList<>();
	}

	static class Gift {
		String id, name, content, end;
		List<String> left = new ArrayList<>();
		Map<String, String> given = new LinkedHashMap<>();
	}

	static class Order {
		String id, uid, appid, product, platform;
		long time;
		boolean paid;
	}

	/** Starts the server once, sets the system property eltator.server to it and returns its base URL. */
	public static synchronized String start() throws Exception {
		if (server == null) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(2048);
			keys = g.generateKeyPair();
			seed();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", PlatformServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "platform-server");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread so that its dispatcher thread is a daemon too and never holds the JVM
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			t.join();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		System.setProperty("eltator.server", baseUrl);
		return baseUrl;
	}

	public static String baseUrl() {
		return baseUrl;
	}

	/** Forgets accounts, sessions, codes, issues, orders, claimed gifts and requests; the RSA key pair stays. */
	public static synchronized void reset() {
		accounts.clear();
		sessions.clear();
		devices.clear();
		codes.clear();
		activated.clear();
		issues.clear();
		orders.clear();
		last.clear();
		counts.clear();
		noticeOn = true;
		payFlag = "0";
		seed();
	}

	/** The last verification code sent (by email or SMS) for this account. */
	public static synchronized String lastCode(String account) {
		return codes.get(account);
	}

	/** The game-notice switch (do=news "show"), on at start. */
	public static synchronized void setNotice(boolean on) {
		noticeOn = on;
	}

	/** The charge platform flag of state.php do=pay: "0" (start) = Google Play, anything else = pay-way chooser. */
	public static synchronized void setPayFlag(String flag) {
		payFlag = flag;
	}

	/** Customer service replies to the account's newest open issue; returns its id, or -1 if it has none. */
	public static synchronized int replyIssue(String account, String content) {
		Issue i = newestOpen(account);
		if (i == null) {
			return -1;
		}
		i.msgs.add(msg(content, "2"));
		i.updated = now();
		i.read = false;
		return i.id;
	}

	/** Closes the account's newest open issue (it moves to the records); returns its id, or -1. */
	public static synchronized int closeIssue(String account) {
		Issue i = newestOpen(account);
		if (i == null) {
			return -1;
		}
		i.closed = true;
		return i.id;
	}

	/** Parameters of the last request by that name: its "do" value, or the file name when it has none. */
	public static synchronized Map<String, String> lastRequest(String name) {
		return last.containsKey(name) ? new HashMap<>(last.get(name)) : null;
	}

	/** How many requests by that name were answered. */
	public static synchronized int count(String name) {
		return counts.getOrDefault(name, 0);
	}

	private static void seed() {
		started = now();
		gifts.clear();
		for (String[] s : GIFTS) {
			Gift g = new Gift();
			g.id = s[0];
			g.name = s[1];
			g.content = s[2];
			g.end = new SimpleDateFormat("yyyy-MM-dd").format(new Date((started + 30 * 86400L) * 1000));
			for (int n = Integer.parseInt(s[3]); n > 0; n--) {
				g.left.add(random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 12));
			}
			gifts.add(g);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			String path = ex.getRequestURI().getPath();
			String file = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/img/")) {
				type = "image/png";
				body = png(file.hashCode());
			} else if (path.startsWith("/download/")) {
				type = "application/vnd.android.package-archive";
				body = ("package " + file + " of the platform's game list").getBytes(StandardCharsets.UTF_8);
			} else {
				Map<String, String> p = new LinkedHashMap<>();
				parse(ex.getRequestURI().getRawQuery(), p);
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
				String name = p.containsKey("do") ? p.get("do") : file;
				Object reply;
				synchronized (PlatformServer.class) {
					last.put(name, p);
					counts.merge(name, 1, Integer::sum);
					reply = answer(name, p);
				}
				if (reply == null) {
					status = 404;
					reply = fail(-3, "unknown request " + path + " " + name);
				}
				body = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static Object answer(String name, Map<String, String> p) throws Exception {
		String appid = p.get("appid");
		Account a = accounts.get(p.containsKey("uname") ? p.get("uname") : p.get("username"));
		Session s = sessions.get(p.get("phpsessid"));
		Session ls = s != null && s.login ? s : null;
		switch (name) {
			// sdk_passport.php: keys, device, notices, games, gift codes
			case "getprivkey":
				return ok("pri_k2", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
			case "update":
				return ok("key", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
			case "device":
				return ls != null ? "1" : "0";
			case "activate":
				return ok("msg", activated.add(appid + "/" + p.get("device_id")) ? "激活成功" : "已激活");
			case "uploadlog":
				return ok("msg", "日誌已上傳");
			case "bbsUrl":
				return ok("url", baseUrl + "/bbs/" + appid);
			case "news":
				return ok("show", noticeOn ? 1 : 0, "img", baseUrl + "/img/notice" + appid + ".png");
			case "notice": {
				List<Object> data = new ArrayList<>();
				for (String[] n : NOTICES) {
					data.add(map("id", n[0], "content", n[1], "author", n[2], "create_time", time(started), "read", a != null && a.read.contains(n[0]) ? 1 : 0));
				}
				return ok("data", data);
			}
			case "notice_read":
				for (String[] n : NOTICES) {
					if (a != null && n[0].equals(p.get("notice_id"))) {
						a.read.add(n[0]);
						return ok();
					}
				}
				return fail(-3, "公告不存在");
			case "gamelist": {
				List<Object> data = new ArrayList<>();
				for (String[] g : GAMES) {
					if (!g[0].equals(appid)) {
						data.add(map("game_id", g[0], "game_name", g[1], "game_intr", g[2], "game_img", baseUrl + "/img/game" + g[0] + ".png",
								"game_down", baseUrl + "/download/game" + g[0] + ".apk"));
					}
				}
				return ok("data", data);
			}
			case "gamecode": {
				List<Object> data = new ArrayList<>();
				for (Gift g : gifts) {
					data.add(map("id", g.id, "game_id", appid, "name", g.name, "num", String.valueOf(g.left.size()), "e_date", g.end,
							"content", g.content, "usage", "進入遊戲後在設定-兌換碼中輸入禮包碼", "img", baseUrl + "/img/gift" + g.id + ".png",
							"had", a != null && g.given.containsKey(a.name) ? 1 : 0));
				}
				return ok("data", data);
			}
			case "get_gamecode":
			case "get": {
				String id = name.equals("get") ? p.get("type_id") : p.get("hd");
				for (Gift g : gifts) {
					if (g.id.equals(id) || g.name.equals(id)) {
						if (a == null) {
							return fail(-7, "請先登入");
						}
						if (g.given.containsKey(a.name)) {
							return name.equals("get") ? fail(-10, "已領取過該禮包") : ok("msg", "已領取過該禮包", "code", g.given.get(a.name));
						}
						if (g.left.isEmpty()) {
							return fail(-11, "禮包已領完");
						}
						g.given.put(a.name, g.left.remove(0));
						return ok("msg", "領取成功, 禮包碼已複製", name.equals("get") ? "key" : "code", g.given.get(a.name));
					}
				}
				return fail(-3, "禮包不存在");
			}
			// sdk_passport.php: accounts
			case "fastreg": {
				String u;
				do {
					u = "tw" + random("0123456789", 6);
				} while (accounts.containsKey(u));
				return ok("uname", u, "pwd", random("abcdefghijkmnpqrstuvwxyz23456789", 8));
			}
			case "reg": {
				String u = p.get("uname");
				if (u == null || !u.matches("[A-Za-z0-9_@.]{4,20}") || !validPwd(p.get("pwd"))) {
					return fail(-8, "帳號或密碼格式錯誤");
				}
				if (accounts.containsKey(u)) {
					return fail(-6, "帳號已存在");
				}
				a = new Account();
				a.name = u;
				a.pwd = p.get("pwd");
				a.uid = String.valueOf(10001 + accounts.size());
				accounts.put(u, a);
				seen(p, u);
				return ok("msg", "註冊成功", "uid", a.uid);
			}
			case "login": {
				// encrypt=md5: pwd is the password's MD5; encrypt=no: as typed; no encrypt: either
				String pwd = String.valueOf(p.get("pwd")), enc = p.get("encrypt");
				if (a == null || !("md5".equals(enc) ? pwd.equalsIgnoreCase(md5(a.pwd)) : pwd.equals(a.pwd) || !"no".equals(enc) && pwd.equalsIgnoreCase(md5(a.pwd)))) {
					return fail(-2, "帳號或密碼錯誤");
				}
				s = session(a, true);
				seen(p, a.name);
				return ok("msg", "登入成功", "uid", a.uid, "uname", a.name, "sessionid", s.id, "isemail", a.email == null ? "0" : "1", "whiteListFlag", "0");
			}
			case "history": {
				List<Object> list = new ArrayList<>();
				for (String u : devices.getOrDefault(device(p), Collections.emptyList())) {
					list.add(map("u", u, "p", md5(accounts.get(u).pwd))); // the MD5 that a login with encrypt=md5 sends
				}
				return list;
			}
			case "logout":
				if (ls == null || a != ls.a) {
					return fail(-7, "未登入");
				}
				sessions.values().remove(ls);
				return ok();
			case "changepwd":
				if (ls == null || a != ls.a) {
					return fail(-7, "請先登入");
				}
				if (!String.valueOf(p.get("pwd")).equals(a.pwd)) {
					return fail(-9, "舊密碼輸入錯誤");
				}
				if (!validPwd(p.get("newpwd"))) {
					return fail(-8, "密碼長度需為6-20位");
				}
				a.pwd = p.get("newpwd");
				return ok("msg", "密碼修改成功");
			case "findpwdcode":
			case "findpwdemailcode": {
				boolean phone = name.equals("findpwdcode");
				if (a == null) {
					return fail(-3, "帳號不存在");
				}
				String bound = phone ? a.phone : a.email, given = phone ? p.get("phone") : p.get("email");
				if (bound == null) {
					return fail(-16, phone ? "賬號沒有綁定手機號碼" : "賬號沒有綁定郵箱");
				}
				if (!bound.equalsIgnoreCase(given)) {
					return fail(-17, phone ? "輸入的手機號碼與綁定的手機號碼不一致" : "輸入的郵箱與綁定的郵箱不一致");
				}
				s = session(a, false);
				sendCode(s);
				return ok("msg", phone ? "驗證碼已發送到手機" : "驗證碼已發送到郵箱", "sessionid", s.id);
			}
			case "findpwdcheck":
			case "findpwdemail":
				if (s == null || s.login || s.a != a || s.code == null || !s.code.equals(p.get("code"))) {
					return fail(-14, "驗證碼錯誤");
				}
				s.verified = true;
				return ok("msg", "驗證成功");
			case "findpwd":
				if (s == null || !s.verified || s.a != a) {
					return fail(-14, "請先驗證驗證碼");
				}
				if (!validPwd(p.get("pwd"))) {
					return fail(-8, "密碼長度需為6-20位");
				}
				a.pwd = p.get("pwd");
				sessions.values().remove(s);
				return ok("msg", "重置成功");
			case "bindphonecode":
			case "bindemailcode": {
				String to = name.equals("bindphonecode") ? p.get("phone") : p.get("email");
				if (ls == null || a != ls.a) {
					return fail(-7, "請先登入");
				}
				if (to == null || !(name.equals("bindphonecode") ? to.matches("\\+?[0-9]{6,15}") : to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
					return fail(-8, "格式錯誤");
				}
				sendCode(ls);
				ls.target = (name.equals("bindphonecode") ? "phone:" : "email:") + to;
				return ok("msg", "驗證碼已發送");
			}
			case "bindphone":
			case "bindemail": {
				String kind = name.equals("bindphone") ? "phone:" : "email:";
				if (ls == null || ls.target == null || !ls.target.startsWith(kind) || !ls.code.equals(p.get("code"))) {
					return fail(-14, "驗證碼錯誤");
				}
				if (kind.equals("phone:")) {
					ls.a.phone = ls.target.substring(6);
				} else {
					ls.a.email = ls.target.substring(6);
				}
				ls.target = null;
				return ok("msg", "綁定成功");
			}
			case "gameinfo":
				return a == null ? fail(-3, "帳號不存在") : ok();
			// getToken/index.php: a Facebook user's platform account (opened at the first sign-in) and a login session
			case "index.php": {
				String fb = p.get("fb_uid");
				if (fb == null || p.get("access_token") == null) {
					return fail(-3, "Facebook 授權失敗");
				}
				a = accounts.get("fb_" + fb);
				if (a == null) {
					a = new Account();
					a.name = "fb_" + fb;
					a.uid = String.valueOf(10001 + accounts.size());
					accounts.put(a.name, a);
				}
				return ok("uid", a.uid, "uname", a.name, "token", session(a, true).id);
			}
			// pay: platform flag, coin, orders, Google Play confirmation, records
			case "pay":
				return payFlag;
			case "gameInfo":
				return ok("name", "元寶", "exchange_rate", "10");
			case "getorder": {
				JsonObject ext = JsonParser.parseString(String.valueOf(p.get("ext"))).getAsJsonObject();
				Account buyer = byUid(ext.has("userID") ? ext.get("userID").getAsString() : null);
				if (buyer == null) {
					return map("ret", "0", "msg", "用戶不存在");
				}
				Order o = new Order();
				o.time = now();
				o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.time * 1000)) + String.format("%04d", orders.size() + 1);
				o.uid = buyer.uid;
				o.appid = appid;
				o.platform = p.get("platform");
				o.product = ext.has("productid") ? ext.get("productid").getAsString() : "";
				orders.put(o.id, o);
				return map("ret", "1", "data", map("orderID", o.id, "pkey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
			}
			case "google_callback.php": {
				Order o = orders.get(p.get("orderID"));
				if (o == null) {
					return map("ret", "0", "msg", "訂單不存在");
				}
				if (o.paid) {
					return map("ret", "0", "msg", "訂單已確認");
				}
				if (o.product.isEmpty()) { // the pay page's order request names no product; the purchase does
					o.product = String.valueOf(p.get("productid"));
				}
				JsonObject buy = JsonParser.parseString(String.valueOf(p.get("purchaseData"))).getAsJsonObject();
				if (!o.uid.equals(p.get("userid")) || !o.product.equals(p.get("productid")) || !o.product.equals(buy.get("productId").getAsString())
						|| !o.id.equals(buy.get("developerPayload").getAsString()) || buy.get("purchaseState").getAsInt() != 0) {
					return map("ret", "0", "msg", "購買數據與訂單不符");
				}
				o.paid = true;
				return map("ret", "1", "msg", "支付成功");
			}
			case "paylist": {
				List<Object> data = new ArrayList<>();
				for (Order o : orders.values()) {
					if (a != null && a.uid.equals(o.uid)) {
						data.add(0, map("orderid", o.id, "date", time(o.time), "game_name", gameName(o.appid),
								"channel_name", "3".equals(o.platform) ? "Google Play" : "平台" + o.platform, "state", o.paid ? "已支付" : "未支付"));
					}
				}
				return ok("data", page(data, p, 10));
			}
			// gift.php
			case "typelist": {
				List<Object> data = new ArrayList<>();
				for (Gift g : gifts) {
					data.add(map("id", g.id, "name", g.name, "icon", baseUrl + "/img/gift" + g.id + ".png", "is_get", a != null && g.given.containsKey(a.name) ? "1" : "0"));
				}
				return ok("data", page(data, p, 0));
			}
			case "recordlist": {
				List<Object> data = new ArrayList<>();
				for (Gift g : gifts) {
					if (a != null && g.given.containsKey(a.name)) {
						data.add(0, map("name", g.name, "key", g.given.get(a.name), "remark", g.content));
					}
				}
				return ok("data", page(data, p, 10));
			}
			// issue.php
			case "typeList": {
				List<Object> data = new ArrayList<>();
				for (String[] t : ISSUE_TYPES) {
					data.add(map("type_id", t[0], "name", t[1]));
				}
				return ok("unread_num", unread(a), "data", data);
			}
			case "addIssue": {
				String type = null;
				for (String[] t : ISSUE_TYPES) {
					type = t[0].equals(p.get("type_id")) ? t[1] : type;
				}
				if (a == null) {
					return fail(-7, "請先登入");
				}
				if (type == null || p.get("describe") == null || p.get("describe").trim().isEmpty()) {
					return fail(-8, "請選擇問題類型並描述問題");
				}
				Issue i = new Issue();
				i.id = issues.size() + 1;
				i.account = a.name;
				i.type = type;
				i.describe = p.get("describe");
				i.msgs.add(msg(i.describe, "1"));
				i.updated = now();
				issues.add(i);
				return ok("msg", "提交成功");
			}
			case "issueList":
			case "oldIssueList": {
				List<Object> data = new ArrayList<>();
				for (Issue i : issues) {
					if (a != null && i.account.equals(a.name) && i.closed == name.equals("oldIssueList")) {
						Map<String, Object> m = map("issue_id", String.valueOf(i.id), "type_name", i.type, "describe", i.describe, "updatetime", time(i.updated));
						if (i.closed) {
							List<Object> rs = new ArrayList<>();
							for (Map<String, Object> r : i.msgs) {
								Map<String, Object> c = new LinkedHashMap<>(r);
								c.put("user_head", head("1".equals(r.get("from_type")) ? i.account : "service"));
								rs.add(c);
							}
							m.put("response", rs);
						} else {
							m.put("user_read", i.read ? "1" : "0");
						}
						data.add(0, m);
					}
				}
				return ok("unread_num", unread(a), "data", page(data, p, 20));
			}
			case "issueResponse":
			case "response": {
				Issue i = null;
				for (Issue x : issues) {
					i = a != null && x.account.equals(a.name) && String.valueOf(x.id).equals(p.get("issue_id")) ? x : i;
				}
				if (i == null) {
					return fail(-3, "問題不存在");
				}
				if (name.equals("response")) {
					if (i.closed || p.get("content") == null || p.get("content").trim().isEmpty()) {
						return fail(-8, i.closed ? "問題已關閉" : "回復內容不能為空");
					}
					i.msgs.add(msg(p.get("content"), "1"));
					i.updated = now();
				} else {
					i.read = true;
				}
				return ok("msg", "成功", "unread_num", unread(a), "user_head", head(a.name), "data", i.msgs);
			}
			// getUserInfo.php: the role data the game submits (kept as lastRequest("getUserInfo.php"))
			case "getUserInfo.php":
				return byUid(p.get("userid")) == null ? fail(-3, "用戶不存在") : ok();
			default:
				return null;
		}
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("ret", 1, "error", 0, "msg", "");
		m.putAll(map(kv));
		return m;
	}

	private static Map<String, Object> fail(int error, String msg) {
		return map("ret", 0, "error", error, "msg", msg);
	}

	private static void parse(String s, Map<String, String> p) {
		if (s != null && !s.isEmpty()) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
				}
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** The device id the SDK encrypted with the handed-out private key, or null if it doesn't decrypt. */
	private static String device(Map<String, String> p) {
		try {
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, keys.getPublic());
			return new String(c.doFinal(Base64.getMimeDecoder().decode(p.get("uuid").replace(' ', '+'))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Puts the account last in its device's history (oldest first). */
	private static void seen(Map<String, String> p, String account) {
		String d = device(p);
		if (d != null) {
			List<String> h = devices.computeIfAbsent(d, k -> new ArrayList<>());
			h.remove(account);
			h.add(account);
		}
	}

	private static Session session(Account a, boolean login) {
		Session s = new Session();
		s.a = a;
		s.login = login;
		s.id = random("0123456789abcdef", 32);
		sessions.put(s.id, s);
		return s;
	}

	/** Sends (records) a new 6-digit code for the session's account. */
	private static void sendCode(Session s) {
		s.code = random("0123456789", 6);
		codes.put(s.a.name, s.code);
	}

	private static boolean validPwd(String pwd) {
		return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
	}

	private static Account byUid(String uid) {
		for (Account a : accounts.values()) {
			if (a.uid.equals(uid)) {
				return a;
			}
		}
		return null;
	}

	private static Issue newestOpen(String account) {
		Issue n = null;
		for (Issue i : issues) {
			n = i.account.equals(account) && !i.closed ? i : n;
		}
		return n;
	}

	private static int unread(Account a) {
		int n = 0;
		for (Issue i : issues) {
			n += a != null && i.account.equals(a.name) && !i.closed && !i.read ? 1 : 0;
		}
		return n;
	}

	private static Map<String, Object> msg(String content, String from) {
		return map("addtime", String.valueOf(now()), "content", content, "from_type", from);
	}

	private static String head(String who) {
		return baseUrl + "/img/head_" + who + ".png";
	}

	private static String gameName(String appid) {
		for (String[] g : GAMES) {
			if (g[0].equals(appid)) {
				return g[1];
			}
		}
		return "遊戲" + appid;
	}

	private static List<Object> page(List<Object> l, Map<String, String> p, int size) {
		int page = Math.max(1, number(p.get("page"), 1));
		size = number(p.get("pagesize"), size);
		if (size <= 0) {
			return l;
		}
		return l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size));
	}

	private static int number(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
	}

	private static String random(String chars, int n) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < n) {
			sb.append(chars.charAt(RND.nextInt(chars.length())));
		}
		return sb.toString();
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** A 64x64 PNG of one colour taken from the name, for icons, head images and the notice picture. */
	private static byte[] png(int seed) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		int rgb = seed & 0xffffff | 0x404040;
		for (int y = 0; y < 64; y++) {
			raw.write(0);
			for (int x = 0; x < 64; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		d.writeInt(data.length);
		d.writeBytes(type);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
