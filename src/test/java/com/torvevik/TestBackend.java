package com.torvevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.torvevik.common.data.mode.NetworkConstants;

import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for screen tests: a fresh server (fresh seed data) for each test, always on the same port,
 * because Constants copies NetworkConstants' URLs once per run.
 */
public final class TestBackend {
	private static int port;
	private static BackendServer server;

	private TestBackend() {
	}

	/** Starts a fresh stand-in and points the app's base URLs at it. */
	public static BackendServer start() throws Exception {
		if (server != null)
			server.stop();
		server = BackendServer.start(port);
		port = server.port();
		NetworkConstants.API_URL = server.url();
		NetworkConstants.API_URL_USER = server.url();
		NetworkConstants.API_URL_COMMUNITY = server.url();
		NetworkConstants.IMG_SERVE = server.url();
		return server;
	}

	public static BackendServer server() {
		return server;
	}

	/** Idles the main looper until the condition holds (network replies arrive on other threads). */
	public static void await(String what, BooleanSupplier condition) {
		long deadline = System.nanoTime() + 10_000_000_000L;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}
}
