/*
 * Drives two older shop screens against the test backend: the fragment grid inside a bare host
 * activity, and the Presell product list opened directly with the same extra the grid sends. Each
 * test waits for an asynchronous load to fill an adapter before it clicks, then checks which
 * activity the click started and with what extras.
 */
package com.torvevik.module.sendFlash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.module.sendFlash.activity.Presell;
import com.torvevik.module.sendFlash.activity.PresellDetails;
import com.torvevik.module.sendFlash.activity.SLLove;
import com.torvevik.module.sendFlash.bean.ProductsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legacy 送闪 grid (FragmentSendFlash) and the Presell list, which nothing in the app opens any more. */
@RunWith(RobolectricTestRunner.class)
public class LegacyShopTest {

	@Before
	public void setUp() throws Exception {
		// Starts the backend before each test, because both screens load their grid from it as
		// soon as they are created.
		TestBackend.start();
	}

	@Test
	public void sendFlashGridShowsTheTypesAndOpensThem() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentSendFlash f = new FragmentSendFlash();
		// commitNow attaches the fragment synchronously, so getView below is already non-null; a
		// plain commit would leave it null until the looper runs.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		GridView grid = (GridView) f.getView().findViewById(R.id.gridView_extend);
		// Four types are expected, and the clicks on positions 2 and 3 below rely on that order.
		TestBackend.await("types", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		grid.performItemClick(null, 2, 2);
		// Shop.started consumes the intent it checks, so the next call sees only the screen
		// started by the following click.
		Shop.started(host, SLLove.class);
		grid.performItemClick(null, 3, 3);
		// The fourth cell must open Presell with from set to 1, the value the second test passes
		// by hand.
		assertEquals(1, Shop.started(host, Presell.class).getIntExtra("from", -1));
	}

	@Test
	public void presellListShowsTheMallProducts() {
		Intent i = new Intent().setClassName("com.torvevik", Presell.class.getName()).putExtra("from", 1);
		Presell p = Robolectric.buildActivity(Presell.class, i).setup().get();
		GridView grid = (GridView) p.findViewById(R.id.gridView_extend);
		TestBackend.await("products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		assertEquals("庆阳黄花菜", ((ProductsBean) grid.getAdapter().getItem(0)).getTitle());
		// The banner pager must also get an adapter once its own request returns.
		TestBackend.await("banner", () -> ((android.support.v4.view.ViewPager) p.findViewById(R.id.myPager)).getAdapter() != null);
		grid.performItemClick(null, 1, 1);
		assertEquals("102", Shop.started(p, PresellDetails.class).getStringExtra("id"));
	}
}
