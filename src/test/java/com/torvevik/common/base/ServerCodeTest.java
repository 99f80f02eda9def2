package com.torvevik.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.data.mode.UserModule;
import com.torvevik.common.widgets.dialog.ReLoginDialogCommen;
import com.torvevik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** BaseActivity.checkError on the codes 70000 and 80000, for a user/getuserinfo.do request made by a screen. */
@RunWith(RobolectricTestRunner.class)
public class ServerCodeTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/**
	 * Peeking leaves the intent queued, so await can poll it and the assertion after it can read
	 * it again; null means the screen started nothing.
	 */
	private static String started(Activity a) {
		Intent next = shadowOf(a).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * The preferences where login is expected to keep the user's mobile and token.
	 */
	private static SharedPreferences prefs() {
		return YananApplication.getInstance().getSharedPreferences("hongbao", Context.MODE_PRIVATE);
	}

	@Test
	public void missingTokenOpensLogin() {
		Login screen = Robolectric.buildActivity(Login.class).setup().get();
		UserModule.getInstance().getuserinfo(screen.new ResultHandler(9), "1");
		TestBackend.await("70000", () -> started(screen) != null);
		assertEquals(Login.class.getName(), started(screen));
	}

	@Test
	public void replacedTokenAsksToLogInAgainAndClearsTheUser() {
		TestBackend.login("13800000001", "123456");
		String oldToken = YananApplication.getInstance().getToken();
		// The second login issues a new token for the account, so putting the first one back makes
		// the next request carry a token that is no longer current.
		TestBackend.login("13800000001", "123456"); // the same account logs in on another phone
		YananApplication.getInstance().setToken(oldToken);

		Login screen = Robolectric.buildActivity(Login.class).setup().get();
		UserModule.getInstance().getuserinfo(screen.new ResultHandler(9), "1");
		TestBackend.await("80000", () -> ShadowDialog.getLatestDialog() instanceof ReLoginDialogCommen);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您的账号已掉线，请重新登录。", ((TextView) d.findViewById(R.id.widgets_dialog_message)).getText().toString());
		// While the dialog is up the stored user is still there; only the OK click below is
		// expected to remove it.
		assertEquals("13800000001", prefs().getString("mobile", ""));
		d.findViewById(R.id.widgets_dialog_ok).performClick();

		assertEquals(Login.class.getName(), started(screen));
		assertTrue(screen.isFinishing());
		assertEquals("", YananApplication.getInstance().getToken());
		// Polled rather than asserted at once, so the clearing may land after the click has
		// returned.
		TestBackend.await("stored user cleared", () -> prefs().getString("mobile", "").isEmpty()
				&& prefs().getString("token", "").isEmpty());
	}
}
