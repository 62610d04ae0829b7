/*
 * Calls the SystemService network layer directly against the test server and a local stub server.
 * It checks how HTTP statuses and a refused connection surface as exceptions, that the device UDID
 * is sent encrypted with the context's private key and refused when key or UDID is empty, and that
 * the gift-list reply is parsed into nested beans and handed to a Handler. The eltator.server
 * property and ApplicationContext are shared state, so both are put back in finally blocks.
 */
package com.eltator.mobile.net;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltator.mobile.GameTestBase;
import com.eltator.mobile.net.context.ApplicationContext;
import com.eltator.mobile.net.exception.NetworkException;
import com.eltator.mobile.net.exception.TimeoutException;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.server.PlatformServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;

public class NetLayerTest extends GameTestBase {
	private final SystemService ss = SystemService.getInstance();

	/** eltator.server redirect keeps path and query; 200 parses, 408 times out, 503 and a refused connection fail. */
	@Test
	public void statusesAndRedirect() throws Exception {
		// A first call against the platform server shows that a normal 200 reply parses and that
		// device_id is forwarded.
		assertEquals(1, ss.getShowPopImgData("1001", "dev-9").getShow());
		assertEquals("dev-9", PlatformServer.lastRequest("news").get("device_id"));
		// Held in an array so the handler lambda reads the status the test sets next.
		int[] status = {408};
		// Port 0 gets a free port on the loopback address. The handler sends only a status, and
		// the -1 length means no body.
		HttpServer local = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		local.createContext("/", ex -> {
			ex.sendResponseHeaders(status[0], -1);
			ex.close();
		});
		local.start();
		// Points the client at the stub for the calls that follow.
		System.setProperty("eltator.server", "http://127.0.0.1:" + local.getAddress().getPort());
		try {
			try {
				assertThrows(TimeoutException.class, () -> ss.getShowPopImgData("1001", "dev-9"));
				status[0] = 503;
				assertTrue(assertThrows(NetworkException.class, () -> ss.getShowPopImgData("1001", "dev-9")).getMessage().contains("::503"));
			} finally {
				// The stub must be stopped before the next call, which relies on the connection
				// being refused and reports status -1.
				local.stop(0);
			}
			assertTrue(assertThrows(NetworkException.class, () -> ss.getShowPopImgData("1001", "dev-9")).getMessage().contains("::-1"));
		} finally {
			// Runs whatever the asserts do, so later tests call the platform server again.
			PlatformServer.start();
		}
	}

	/** uuid sent by getRandomAccount decrypts with the public key; missing key or UDID stops the request. */
	@Test
	public void encryptUDID() throws Exception {
		// The key and UDID are shared state, saved here and restored in finally.
		ApplicationContext ctx = ApplicationContext.shareContext();
		PrivateKey oldKey = ctx.privateKey;
		String oldUdid = ctx.UDID;
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		KeyPair kp = g.generateKeyPair();
		HashMap<String, String> map = new HashMap<>();
		map.put("appid", "1001");
		try {
			// The private key is handed over as Base64 of its encoded form. The request encrypts
			// the UDID with it, so the public key decrypts it back.
			ctx.constructPrivateKey(Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded()));
			ctx.UDID = "a1b2c3d4-358240051111110";
			assertNotNull(ss.getRandomAccount(map).getUname());
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, kp.getPublic());
			// Form decoding turns '+' into a space, so spaces are turned back into '+' before
			// Base64 decoding.
			String uuid = PlatformServer.lastRequest("fastreg").get("uuid").replace(' ', '+');
			assertEquals(ctx.UDID, new String(c.doFinal(Base64.getDecoder().decode(uuid)), "UTF-8"));
			// An empty UDID or a null key throws before any request is sent, which keeps the
			// fastreg count at 1.
			ctx.UDID = "";
			assertEquals("UDID不能为空", assertThrows(IllegalArgumentException.class, () -> ss.getRandomAccount(map)).getMessage());
			ctx.UDID = "a1b2c3d4-1";
			ctx.privateKey = null;
			assertEquals("私钥不能为空", assertThrows(IllegalArgumentException.class, () -> ss.getRandomAccount(map)).getMessage());
			assertEquals(1, PlatformServer.count("fastreg"));
		} finally {
			ctx.privateKey = oldKey;
			ctx.UDID = oldUdid;
		}
	}

	/** The gift list reply fills GiftFragmentJBean and its list of GiftDatas for the handler. */
	@Test
	public void giftListFillsNestedBean() {
		Message[] got = new Message[1];
		ss.getGiftData("1001", "dev-9", new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				// The Looper recycles a message once handleMessage returns, so a copy is kept for
				// the checks.
				got[0] = Message.obtain(m);
			}
		}, 1, 2, "none", "nobody", "0");
		waitFor(() -> got[0] != null);
		// what 1 marks a successful reply, and obj holds the parsed bean, with three gifts from
		// the server.
		assertEquals(1, got[0].what);
		List<GiftFragmentJBean.GiftDatas> gifts = ((GiftFragmentJBean) got[0].obj).getData();
		assertEquals(3, gifts.size());
		assertEquals("新手禮包", gifts.get(0).getName());
		assertEquals("20", gifts.get(0).getNum());
		assertEquals("1001", gifts.get(1).getGame_id());
		assertEquals(0, gifts.get(2).getHad());
		assertTrue(gifts.get(2).getImg().endsWith("/img/gift3.png"));
	}
}
