package com.torvevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;

import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.BitmapUtil;
import com.torvevik.module.login.Login;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for screen tests: a fresh server (fresh seed data) for each test, always on the same port,
 * because Constants copies NetworkConstants' URLs once per run.
 */
public final class TestBackend {
	/**
	 * 0 until the first start, which lets the server choose; every later start asks for that same
	 * port.
	 */
	private static int port;
	private static BackendServer server;
	private static Path externalStorage;

	private TestBackend() {
	}

	/** Starts a fresh stand-in and points the app's base URLs and the media stand-in's uploads at it. */
	public static BackendServer start() throws Exception {
		// The old server must let go of the port before the new one binds it.
		if (server != null)
			server.stop();
		// A device keeps one external storage while the app's static paths and FileProvider's roots live;
		// Robolectric gives each test a new one, so the tests share one.
		if (externalStorage == null)
			externalStorage = Files.createTempDirectory("external-storage");
		ShadowEnvironment.setExternalStorageDirectory(externalStorage);
		ShadowEnvironment.setExternalStoragePublicDirectory(externalStorage);
		// Robolectric's native graphics abort the JVM when first used off the main thread, and the app
		// shrinks photos on executor threads: take the same path here first.
		File jpeg = File.createTempFile("warm-up", ".jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		BitmapUtil.getSmallBitmapBytes(jpeg.getPath(), 300, 300, 80);
		jpeg.delete();
		server = BackendServer.start(port);
		port = server.port();
		NetworkConstants.API_URL = server.url();
		NetworkConstants.API_URL_USER = server.url();
		NetworkConstants.API_URL_COMMUNITY = server.url();
		NetworkConstants.IMG_SERVE = server.url();
		System.setProperty("wantu.upload.url", server.url());
		return server;
	}

	public static BackendServer server() {
		return server;
	}

	/** Idles the main looper until the condition holds (network replies arrive on other threads). */
	public static void await(String what, BooleanSupplier condition) {
		// Ten seconds on nanoTime, which changes to the wall clock cannot move.
		long deadline = System.nanoTime() + 10_000_000_000L;
		// Idled once before the first check, so work already posted runs and a condition already
		// met returns without sleeping.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so this fails only if the condition is still false at
		// the deadline.
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/**
	 * Logs in as the program does: the Login screen, account and password typed, 登录 clicked; waits for the token
	 * in YananApplication (and the saved user in the prefs), then closes the screen.
	 */
	public static void login(String mobile, String password) {
		// Cleared so the wait below holds for this login's token, not one from an earlier login.
		YananApplication.getInstance().setToken("");
		ActivityController<Login> c = Robolectric.buildActivity(Login.class).setup();
		Login login = c.get();
		((EditText) login.findViewById(R.id.username)).setText(mobile);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		await("login as " + mobile, () -> YananApplication.getInstance().getToken().length() > 0);
		// The Login screen ends its lifecycle here, before the caller's next step.
		c.pause().stop().destroy();
	}
}
