/*
 * Drives the 我的 tab's invite-share, about-us update and logout screens through Robolectric while
 * logged in to TestBackend's server as MOBILE. Each test builds its activity, clicks through it,
 * and then checks the outcome in several places: the UMSocialService statics, the last toast or
 * dialog, the started intents, the files written, the shared preferences and the server's store.
 * Work that runs off the main thread is awaited with TestBackend.await, and queued main-looper
 * tasks are flushed with idle(). One test edits the server's version record and another stops the
 * server partway through to reach the failure branches.
 */
package com.torvevik.module.manager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.widgets.dialog.ToastDialog;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.manager.dialog.UpdateAppDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab's screens, against the backend stand-in, logged in as the seeded account. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
	/**
	 * Account seeded on the server; setUp logs in with it, and the logout test looks it up in the
	 * store to check that its token was cleared.
	 */
	private static final String MOBILE = "13800000001";

	@Before
	public void setUp() throws Exception {
		// The server must be running before login, because login is itself a request to it.
		TestBackend.start();
		TestBackend.login(MOBILE, "123456");
	}

	private static void idle() {
		// Runs every task queued on the paused main looper, such as adapter layout and posted
		// click handlers, so later assertions see their effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void sharesInviteLinkThroughUmeng() {
		// The QR code comes from an outside service; keep UIL off the network.
		ImageLoader.getInstance().denyNetworkDownloads(true);
		try {
			Shares shares = Robolectric.buildActivity(Shares.class).setup().get();
			// The invite link is the registration URL with the seeded user's id, 1, appended.
			String link = Constants.REGITER_INVITATION + "1";
			// UIL's key is the URL plus the view size.
			assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) shares.findViewById(R.id.iv_code))
					.startsWith(Constants.TWO_DIMENSION_CODE_ADDRESS + "1_"));
			RecyclerView grid = (RecyclerView) shares.findViewById(R.id.recycler_view_grid);
			// The grid's children exist only after its layout pass, which is queued on the main
			// looper.
			idle();
			// The first cell is the QQ target, as the platform assertion below checks.
			grid.getChildAt(0).performClick();
			idle();
			assertEquals(SHARE_MEDIA.QQ, UMSocialService.lastSharedPlatform);
			assertEquals(link, UMSocialService.lastShared.getTargetUrl());
			assertEquals("智慧西峰APP", UMSocialService.lastShared.getTitle());
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
			// A successful share closes the screen.
			assertTrue(shares.isFinishing());
		} finally {
			ImageLoader.getInstance().denyNetworkDownloads(false);
		}
	}

	/** AboutUs with a newer version on the server: its update dialog, opened and accepted. */
	private static AboutUs aboutUsUpdate() throws Exception {
		// The store is locked because the server's threads read it; the version is raised to 2 /
		// 1.1 so that it is newer than the app's 1.0.
		synchronized (TestBackend.server().store()) {
			TestBackend.server().store().version.versionCode = 2;
			TestBackend.server().store().version.versionName = "1.1";
		}
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		assertEquals("V 1.0", text(about, R.id.tv_version));
		// The version check answers asynchronously, so the test polls until the latest dialog is
		// the update dialog.
		TestBackend.await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
		return about;
	}

	@Test
	public void aboutUsOffersNewerVersionDownloadsAndInstallsIt() throws Exception {
		AboutUs about = aboutUsUpdate();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("最新版本：1.1", ((TextView) d.findViewById(R.id.version_message1)).getText().toString());
		d.findViewById(R.id.positive_ok).performClick();
		// The download runs in the background, and the installer intent appears only after it
		// finishes.
		TestBackend.await("installer", () -> shadowOf(about).peekNextStartedActivity() != null);
		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package is kept in the app's own files and handed to the installer through the FileProvider.
		assertEquals("content://com.torvevik.fileprovider/files/temp.apk", install.getData().toString());
		// Without the read grant, the installer could not open the content URI.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The file holds exactly the bytes that the server sent for version 1.1.
		assertEquals("stand-in package 1.1", new String(Files.readAllBytes(new File(about.getFilesDir(), "temp.apk").toPath()), UTF_8));

		// The server gone: the download fails and says so.
		aboutUsUpdate();
		TestBackend.server().stop();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
		TestBackend.await("下载失败", () -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
		assertEquals("下载失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widgets_toast_message)).getText().toString());
	}

	@Test
	public void logoutClearsUserAndOpensLoginAndRegister() {
		UserInforSetting setting = Robolectric.buildActivity(UserInforSetting.class).setup().get();
		// The account shows only its first three and last four digits: 13800000001 becomes
		// 138****0001.
		assertEquals("138****0001", text(setting, R.id.tv_account));
		// Captured before logout, so that the non-null check at the end shows that a real token
		// existed and was cleared.
		String token = YananApplication.getInstance().getToken();
		setting.findViewById(R.id.btn_logout).performClick();
		// Logout opens LoginAndRegister at once, but the pref clearing and the server call finish
		// later and are awaited below.
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(LoginAndRegister.class.getName(), next.getComponent().getClassName());
		assertTrue(setting.isFinishing());
		// Mode 0 is MODE_PRIVATE; the default "x" tells a key set to "" apart from one that is
		// missing.
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("hongbao", 0);
		TestBackend.await("prefs cleared and server logout", () -> {
			synchronized (TestBackend.server().store()) {
				// Both the cleared local id and the token the server dropped are required, so the
				// wait covers the local and remote halves of logout.
				return "".equals(sp.getString("id", "x")) && TestBackend.server().store().account(MOBILE).token == null;
			}
		});
		assertEquals("", sp.getString("token", "x"));
		assertEquals("", YananApplication.getInstance().getToken());
		assertNotNull(token);
	}
}
