/*
 * Robolectric tests of the start-up chain and the main tab screen. tabsAfterStart writes the
 * ifToShop and ifToAdlife flags into the backend Store. It then walks launcher, Welcome and
 * Transfer through StartApp to MainActivity, and reads the tab labels with tabNames. The other
 * tests build MainActivity directly to click through its tabs, or to wait for the update dialog
 * and the WeChat app key. The RealTabHost shadows are registered for the whole class.
 */
package com.torvevik.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import backend.Store;

import com.torvevik.R;
import com.torvevik.RealTabHost;
import com.torvevik.StartApp;
import com.torvevik.TestBackend;
import com.torvevik.common.base.Constants;
import com.torvevik.module.chickenFeatherMessage.FragmentChickenFeatherMessage;
import com.torvevik.module.huiminSend.FragmentHuiMinSend;
import com.torvevik.module.lifeInformation.FragmentEverything;
import com.torvevik.module.manager.FragmentManage;
import com.torvevik.module.manager.dialog.UpdateAppDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MainActivityTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/** Launcher → Welcome → Transfer (product/ifTo.do) → MainActivity, whose first two tabs follow the flags. */
	@Test
	public void launcherLeadsToTheTabsTheFlagsChoose() throws Exception {
		// Both flags at 1 put 惠民送 and 百事通 first, and both at 0 give 趣播吧 and 看报; 鸡毛信 and 我的 stay
		// third and fourth either way.
		assertEquals(Arrays.asList("惠民送", "百事通", "鸡毛信", "我的"), tabsAfterStart(1, 1));
		assertEquals(Arrays.asList("趣播吧", "看报", "鸡毛信", "我的"), tabsAfterStart(0, 0));
	}

	private static List<String> tabsAfterStart(int shop, int adlife) throws Exception {
		Store store = TestBackend.server().store();
		// Both flags are written under the store's lock, as every store access in these tests is,
		// so a request answered in between never sees one flag changed without the other.
		synchronized (store) {
			store.ifToShop = shop;
			store.ifToAdlife = adlife;
		}
		// Each hop launches the Intent that the previous screen started, so the chain runs the
		// same way a user would follow it from the launcher.
		Activity welcome = StartApp.launch(launchIntent());
		Activity transfer = StartApp.launch(StartApp.next(welcome));
		Activity main = StartApp.launch(StartApp.next(transfer));
		assertTrue(main instanceof MainActivity);
		// Both earlier screens must have finished themselves, so pressing back in MainActivity
		// does not return to them.
		assertTrue(welcome.isFinishing() && transfer.isFinishing());
		return tabNames(main);
	}

	/** Offline, Transfer starts MainActivity at once (flags "0": 趣播吧 and 看报) and closes itself and Welcome. */
	@Test
	public void offlineTransferGoesStraightToMain() throws Exception {
		Activity welcome = StartApp.launch(launchIntent());
		Intent toTransfer = StartApp.next(welcome);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is set to null before Transfer is built, so Transfer's start-up sees
		// no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity transfer = StartApp.launch(toTransfer);
		// The Intent is read off Transfer's shadow here, not through StartApp.next; launching it
		// later shows that the default "0" flags give 趣播吧 and 看报.
		Intent toMain = shadowOf(transfer).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertTrue(transfer.isFinishing() && welcome.isFinishing());
		assertEquals(Arrays.asList("趣播吧", "看报", "鸡毛信", "我的"), tabNames(StartApp.launch(toMain)));
	}

	/** A click on each tab shows that tab's fragment. */
	@Test
	public void theFourTabsSwitch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("ifToShop", 1).putExtra("ifToAdlife", 1)).setup().get();
		TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
		Class<?>[] shown = {FragmentHuiMinSend.class, FragmentEverything.class,
				FragmentChickenFeatherMessage.class, FragmentManage.class};
		// Clicks run from the last tab down to the first because a TabHost starts on tab 0, so
		// every click moves to a different tab.
		for (int i = 3; i >= 0; i--) {
			host.getTabWidget().getChildTabViewAt(i).performClick();
			TestBackend.await("tab " + i, () -> true);
			Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_tab_content);
			assertEquals(i, host.getCurrentTab());
			// The message names the expected fragment class, so a failure shows which tab broke;
			// the fragment must be both of that class and visible.
			assertTrue(shown[i].getSimpleName(), shown[i].isInstance(f) && f.isVisible());
		}
	}

	/** MainActivity stores the WeChat ids from version/appKey.do and offers the stand-in's newer version. */
	@Test
	public void mainFetchesAppKeyAndOffersTheUpdate() {
		Store store = TestBackend.server().store();
		synchronized (store) {
			// The backend is made to report version code 2 named 1.1; the dialog asserted below
			// shows that name as 最新版本：1.1.
			store.version.versionCode = 2;
			store.version.versionName = "1.1";
		}
		// Clearing the app id first lets the later await tell when MainActivity has stored the
		// fetched value, because it waits for a non-empty id.
		Constants.SHARE_WX_APP_ID = "";
		Robolectric.buildActivity(MainActivity.class).setup();
		TestBackend.await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("最新版本：1.1", ((TextView) dialog.findViewById(R.id.version_message1)).getText().toString());
		TestBackend.await("app key", () -> Constants.SHARE_WX_APP_ID.length() > 0);
		synchronized (store) {
			// The key and secret are compared inside the lock because the store's map is shared
			// with the backend.
			assertEquals(store.appKey.get("appKey"), Constants.SHARE_WX_APP_ID);
			assertEquals(store.appKey.get("appSecret"), Constants.SHARE_WX_APP_SECRET);
		}
	}

	private static Intent launchIntent() {
		Context app = RuntimeEnvironment.getApplication();
		// The package manager's launch Intent starts the chain at the manifest's launcher entry,
		// not at a class named in the test.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private static List<String> tabNames(Activity main) {
		TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			names.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_tab_item)).getText().toString());
		return names;
	}
}
