package com.torvevik.module.huiminSend;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.module.huiminSend.bean.NTbkItem;
import com.torvevik.module.sendFlash.Shop;
import com.torvevik.module.sendFlash.activity.PresellDetails;
import com.torvevik.module.sendFlash.activity.SLLove;
import com.torvevik.module.sendFlash.activity.SendFlashDetail;
import com.torvevik.module.sendFlash.bean.ProductsBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 惠民送 tab (FragmentHuiMinSend) hosted in a plain FragmentActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHuiMinSendTest {
	private FragmentActivity host;
	/**
	 * The tab's root view, where every id in these tests is looked up.
	 */
	private View root;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentHuiMinSend tab = new FragmentHuiMinSend();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		root = tab.getView();
		TestBackend.await("first page", () -> grid().getCount() == 10);
	}

	private ListAdapter grid() {
		ListAdapter a = ((android.widget.GridView) root.findViewById(R.id.gridView_extend)).getAdapter();
		// An empty ArrayAdapter stands in while the grid has none, so a condition such as a count
		// of 10 reads 0 instead of throwing.
		return a == null ? new android.widget.ArrayAdapter<String>(host, 0) : a;
	}

	private List<String> titles() {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < grid().getCount(); i++)
			r.add(((ProductsBean) grid().getItem(i)).getTitle());
		return r;
	}

	private List<Double> prices() {
		List<Double> r = new ArrayList<>();
		for (int i = 0; i < grid().getCount(); i++)
			r.add(Double.valueOf(((ProductsBean) grid().getItem(i)).getPref_price()));
		return r;
	}

	private void click(int id) {
		root.findViewById(id).performClick();
	}

	@Test
	public void browseBannerCategoriesSortRefreshAndOpen() {
		ViewPager banner = (ViewPager) root.findViewById(R.id.myPager);
		TestBackend.await("banner", () -> banner.getAdapter() != null);

		// by sales, all categories: 402, 312, 230 sold first
		click(R.id.tv_sales1);
		// Waits on the first title rather than the count, which is still 10 before and after the
		// sort.
		TestBackend.await("by sales", () -> titles().get(0).equals("农家土鸡蛋"));
		assertEquals(List.of("农家土鸡蛋", "静宁苹果", "环县羊肉"), titles().subList(0, 3));

		// one category
		click(R.id.tv_choice1);
		android.widget.ListView kinds = (android.widget.ListView) root.findViewById(R.id.lv_choices_list);
		TestBackend.await("categories", () -> kinds.getAdapter() != null && kinds.getVisibility() == View.VISIBLE);
		assertEquals("农家特产", ((NTbkItem) kinds.getAdapter().getItem(0)).getTypeName());
		// With a null view and id 0 this fires the list's item listener for position 0, the first
		// category.
		kinds.performItemClick(null, 0, 0);
		TestBackend.await("category 1", () -> grid().getCount() == 4);
		assertEquals("农家特产", Shop.text(host, R.id.tv_choice1));

		// by price, twice: up, then down
		click(R.id.tv_price1);
		// Comparing the unboxed value with the literal holds exactly, because both come from the
		// same decimal text.
		TestBackend.await("price up", () -> prices().get(0) == 29.9);
		assertEquals(List.of(29.9, 39.9, 42.0, 88.0), prices());
		// A second click on the same price header reverses the order to highest first.
		click(R.id.tv_price1);
		TestBackend.await("price down", () -> prices().get(0) == 88.0);

		// pull down refreshes with the same filter and order
		Shop.drag(root.findViewById(R.id.refresh_view), 600);
		// The refresh must keep both the category, still four items, and the descending order,
		// 88.0 first.
		TestBackend.await("refresh", () -> prices().get(0) == 88.0 && grid().getCount() == 4);

		// the grid opens the product
		((android.widget.GridView) root.findViewById(R.id.gridView_extend)).performItemClick(null, 0, 0);
		// The first item of the descending list carries product id 111.
		assertEquals("111", Shop.started(host, PresellDetails.class).getStringExtra("id"));
	}

	@Test
	public void noBannersLeaveThePagerWithoutPages() {
		// The server replies on threads of its own, so the banners are cleared while holding the
		// store's monitor.
		synchronized (TestBackend.server().store()) {
			TestBackend.server().store().banners.clear();
		}
		// The tab built in setUp had already asked for banners before they were cleared, so a
		// second host and tab make a new request.
		FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentHuiMinSend tab = new FragmentHuiMinSend();
		other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		ViewPager banner = (ViewPager) tab.getView().findViewById(R.id.myPager);
		TestBackend.await("banner reply", () -> banner.getAdapter() != null);
		// A reply with no banners still sets an adapter, one with zero pages.
		assertEquals(0, banner.getAdapter().getCount());
	}

	@Test
	public void pullUpLoadsTheNextPageInTheSameOrder() {
		click(R.id.tv_price1);
		// Over all categories, ascending price starts at 16.8.
		TestBackend.await("price up", () -> prices().get(0) == 16.8);
		ScrollView scroll = (ScrollView) root.findViewById(R.id.listview_placemore);
		// The scroll view is moved to its end before the upward drag that asks for the next page.
		scroll.scrollTo(0, 100000);
		Shop.drag(root.findViewById(R.id.refresh_view), -600);
		// Ten from the first page plus two from the second.
		TestBackend.await("page 2", () -> grid().getCount() == 12);
		List<Double> all = prices(), sorted = new ArrayList<>(all);
		sorted.sort(null);
		// The two pages together are ascending, so the second page kept the same order.
		assertEquals(sorted, all);

		scroll.scrollTo(0, 100000);
		Shop.drag(root.findViewById(R.id.refresh_view), -600);
		// A third pull-up adds nothing: the end marker shows and the count stays at 12.
		TestBackend.await("end marker", () -> root.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
		assertEquals(12, grid().getCount());
	}

	@Test
	public void shortcutsOpenLoveWaterAndVideo() {
		// Each shortcut is checked by the class of the activity it starts before the next one is
		// clicked.
		click(R.id.iv_huimin_sllove);
		Shop.started(host, SLLove.class);
		click(R.id.iv_huimin_water);
		Shop.started(host, SendFlashDetail.class);
		click(R.id.iv_huimin_express);
		Shop.started(host, com.torvevik.module.login.LoginAndRegister.class);
		click(R.id.button);
		Shop.started(host, com.torvevik.module.funnyVideo.FunnyVideo.class);
	}
}
