/*
 * Runs HomeModule.productIfTo and a NetRequest upload under Robolectric against a BackendServer
 * started for each test, checking the message each sends to its Handler. Before every test the
 * static base URLs in NetworkConstants are pointed at that server. A test can replace a path's
 * handler with server.route or change server state under a lock on server.store(). reply hands a
 * main-looper Handler to the request and idles the looper until a message arrives, so assertions
 * read its what (1 on success, 2 on failure here) and obj.
 */
package com.torvevik.common.data.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.BackendServer;
import backend.Fail;

import com.torvevik.common.data.volley.NetworkError;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.module.splash.bean.IfToBean;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HomeModule.productIfTo through YananApplication's RequestQueue against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take any free port; url() then gives its address.
		server = BackendServer.start(0);
		pointAt(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * All four base URLs point at the same server, whichever one a module builds its request from.
	 */
	private static void pointAt(String url) {
		NetworkConstants.API_URL = url;
		NetworkConstants.API_URL_USER = url;
		NetworkConstants.API_URL_COMMUNITY = url;
		NetworkConstants.IMG_SERVE = url;
	}

	/** Calls productIfTo and idles the main looper until the handler gets a message; returns {what, obj}. */
	private static Object[] productIfTo() throws InterruptedException {
		return reply(handler -> HomeModule.getInstance().productIfTo(handler));
	}

	/** Makes the request with a main-looper handler and idles until it gets a message; returns {what, obj}. */
	private static Object[] reply(Consumer<Handler> request) throws InterruptedException {
		// An array because the anonymous handler may only capture effectively final locals; both
		// slots stay null if nothing arrives.
		final Object[] got = new Object[2];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = msg.what;
				got[1] = msg.obj;
			}
		};
		request.accept(handler);
		// 10_000_000_000 ns is a 10 s limit; on timeout the nulls make the asserts fail instead of
		// the test hanging.
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (got[0] == null && System.nanoTime() < deadline) {
			// Messages sent to the main looper run here when it is idled; the short sleep gives
			// the network thread time to reply.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return got;
	}

	@Test
	public void productIfToBringsTheServersFlags() throws Exception {
		// The server reads the store on its own threads, so writes take its lock.
		synchronized (server.store()) {
			server.store().ifToShop = 0;
			server.store().ifToAdlife = 1;
		}
		Object[] got = productIfTo();
		assertEquals(1, got[0]);
		IfToBean bean = (IfToBean) got[1];
		assertEquals(0, bean.getIfToShop());
		assertEquals(1, bean.getIfToAdlife());
	}

	@Test
	public void anotherCodeFailsWithThatCode() throws Exception {
		server.route("product/ifTo.do", c -> {
			throw new Fail(70000, "请先登录");
		});
		Object[] got = productIfTo();
		assertEquals(2, got[0]);
		VolleyError error = (VolleyError) got[1];
		assertEquals(70000, error.getCode());
		assertEquals("请先登录", error.getMessage());
	}

	@Test
	public void replyThatIsNotJsonIsADataFormatError() throws Exception {
		server.route("product/ifTo.do", c -> new BackendServer.Raw("text/plain; charset=utf-8",
				"<html>维护中</html>".getBytes(StandardCharsets.UTF_8)));
		Object[] got = productIfTo();
		assertEquals(2, got[0]);
		assertEquals("数据格式错误", ((VolleyError) got[1]).getMessage());
	}

	@Test
	public void nothingListeningEndsInTheFailureMessage() throws Exception {
		int port;
		// Opening and closing a socket yields a port with nothing listening, so the request cannot
		// connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		pointAt("http://127.0.0.1:" + port + "/");
		Object[] got = productIfTo();
		assertEquals(2, got[0]);
		assertTrue(got[1] instanceof NetworkError);
	}

	/** An upload whose image can't be read sends nothing and fails, instead of posting the rest as a success. */
	@Test
	public void uploadWithAnImageThatCannotBeReadFailsWithoutSending() throws Exception {
		AtomicBoolean sent = new AtomicBoolean();
		server.route("upload.do", c -> {
			sent.set(true);
			return "";
		});
		HashMap<String, String> files = new HashMap<>();
		// No file with this name is written, so reading pic fails before any bytes are sent.
		files.put("pic", NetworkConstants.PATH + "missing.jpg");
		// The failure arrives with what 2, the last constructor argument, and the upload.do route
		// must never run.
		Object[] got = reply(handler -> new NetRequest(handler, server.url() + "upload.do", new HashMap<String, String>(), 1, 2)
				.upLoad(files, null));
		assertEquals(2, got[0]);
		assertEquals("图片读取失败", ((VolleyError) got[1]).getMessage());
		assertFalse(sent.get());
	}
}
