/*
 * Exercises login, registration, password reset and the update dialog under Robolectric against a
 * fresh TestBackend for each test. Screens are built from the Intents their taps start, and waits
 * go through TestBackend.await because server replies arrive asynchronously. SMS codes are read
 * from the backend's Store, not from a message, and a successful login is checked by comparing the
 * Store account's token with the one YananApplication holds. Feedback is read from the newest
 * toast dialog.
 */
package com.torvevik.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.module.manager.UserInforSetting;
import com.torvevik.module.manager.dialog.UpdateAppDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Map;

/** Login, Register and ForgetPassWord against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestBackend.start().store();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The text of the newest ToastDialog (BaseActivity.showText). */
	private static String toast() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.widgets_toast_message);
		return t == null ? null : t.getText().toString();
	}

	/** Follows the click to the screen it starts and builds that screen. */
	private static <T extends Activity> T follow(Activity from, int id, Class<T> to) {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(to, next).setup().get();
	}

	/** Asks for the SMS code on a screen with register_phone / register_get_key and types it in register_key. */
	private String smsCode(Activity a, String mobile) {
		type(a, R.id.register_phone, mobile);
		a.findViewById(R.id.register_get_key).performClick();
		TestBackend.await("SMS code", () -> store.lastSmsCode(mobile) != null);
		String code = store.lastSmsCode(mobile);
		type(a, R.id.register_key, code);
		return code;
	}

	/** A balance saved on a device whose language writes a decimal comma still loads. */
	@Test
	public void logInWithABalanceWhereTheLanguageWritesADecimalComma() {
		// With Locale.GERMANY default formatting writes 12.5 as "12,5"; Load must still give back
		// exactly 12.5 (delta 0).
		synchronized (store) {
			store.account("13800000001").money = 12.5;
		}
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			TestBackend.login("13800000001", "123456");
			assertEquals(12.5, new UserPrivacyModule(new Handler()).Load().getMoney(), 0);
		} finally {
			// The default locale is JVM-wide, so it is restored even when an assertion fails, or
			// later tests would format numbers with commas.
			Locale.setDefault(before);
		}
	}

	@Test
	public void registerNewPhoneThenLogIn() {
		LoginAndRegister chooser = Robolectric.buildActivity(LoginAndRegister.class).setup().get();
		Register register = follow(chooser, R.id.button_regist, Register.class);
		smsCode(register, "13900000009");
		type(register, R.id.register_password, "abc123");
		register.findViewById(R.id.register).performClick();
		// Register finishes on success and starts Login; logging in with the new password then
		// proves the account works.
		TestBackend.await("register", () -> register.isFinishing());
		assertEquals(Login.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

		TestBackend.login("13900000009", "abc123");
		synchronized (store) {
			assertEquals(store.account("13900000009").token, YananApplication.getInstance().getToken());
		}
		// The user's data is cached, but not the password.
		Map<String, ?> saved = RuntimeEnvironment.getApplication().getSharedPreferences("hongbao", 0).getAll();
		assertEquals("13900000009", saved.get("mobile"));
		assertFalse(saved.containsValue("abc123"));
	}

	@Test
	public void emptyFieldsAreRefusedAndWrongPasswordShowsTheServersMessage() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// Checks run in order, each shown at once with no wait: no account gives the account
		// prompt, then no password the password prompt.
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入账号", toast());
		type(login, R.id.username, "13800000001");
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", toast());

		type(login, R.id.password, "wrong");
		login.findViewById(R.id.login).performClick();
		// A wrong password brings the server's message; Login stays open, nothing starts and the
		// token stays empty.
		TestBackend.await("login refused", () -> "账号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", YananApplication.getInstance().getToken());
	}

	@Test
	public void qqLoginReachesOauthLoginAndTheSettings() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// The lg_qq button logs in with no typing and finishes Login; the newest Store account is
		// the one that login made.
		login.findViewById(R.id.lg_qq).performClick();
		TestBackend.await("QQ login", () -> login.isFinishing());
		synchronized (store) {
			Store.Account qq = store.accounts.get(store.accounts.size() - 1);
			assertEquals("qq_uid_10001", qq.accountId);
			assertEquals("QQ用户", qq.nickName);
			assertEquals(qq.token, YananApplication.getInstance().getToken());
		}
		// 我的 → header, for a user without a phone number, up to 退出.
		UserInforSetting setting = Robolectric.buildActivity(UserInforSetting.class).setup().get();
		assertEquals("QQ用户", ((TextView) setting.findViewById(R.id.et_nickname)).getText().toString());
		assertEquals("", ((TextView) setting.findViewById(R.id.tv_account)).getText().toString());
		setting.findViewById(R.id.btn_logout).performClick();
		assertEquals(LoginAndRegister.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		ForgetPassWord forget = follow(login, R.id.forget_psw, ForgetPassWord.class);
		// Reset takes the SMS code for an existing number; on success ForgetPassWord finishes
		// already logged in, and the new password works afterwards.
		smsCode(forget, "13800000001");
		type(forget, R.id.register_password, "654321");
		forget.findViewById(R.id.register).performClick();
		TestBackend.await("reset and log in", () -> forget.isFinishing());
		assertTrue(YananApplication.getInstance().getToken().length() > 0);

		TestBackend.login("13800000001", "654321");
		synchronized (store) {
			assertEquals(store.account("13800000001").token, YananApplication.getInstance().getToken());
		}
	}

	@Test
	public void newerVersionOpensUpdateDialogWithItsLog() {
		synchronized (store) {
			// Version 2 with a name and log makes Login, when started, show UpdateAppDialog with
			// the log and the "最新版本：" line.
			store.version.versionCode = 2;
			store.version.versionName = "1.1";
			store.version.update_log = "1. 新增签到";
		}
		Robolectric.buildActivity(Login.class).setup();
		TestBackend.await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("1. 新增签到", ((TextView) d.findViewById(R.id.version_message)).getText().toString());
		assertEquals("最新版本：1.1", ((TextView) d.findViewById(R.id.version_message1)).getText().toString());
	}
}
