/*
 * Walks the product screens through Robolectric against TestBackend's server: the presell detail
 * with reviews and photo saving, bottled water, the love carousel with its detail, sharing, and
 * customer service with no detail loaded. detail() opens a screen for a product id and waits for
 * its title, buy() presses the buy button and waits for the screen opened after the login check,
 * and payOrder() opens PayOrder and waits for its goods list. Most tests then read the total in
 * PayOrder. Two tests stop the server to reach the paths where nothing can be fetched.
 */
package com.torvevik.module.sendFlash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.manager.exchange.ExchangeShop;
import com.torvevik.module.sendFlash.Shop;
import com.torvevik.module.sendFlash.adapter.CardPagerLoveAdapter;
import com.torvevik.module.sendFlash.bean.EvaluateListBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Product screens: PresellDetails with reviews, the water and SLLove screens, share, each up to PayOrder. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/**
	 * from is 1 and id may be null; the title is filled asynchronously, so a non-empty title marks
	 * the detail as loaded.
	 */
	private static <T extends Activity> T detail(Class<T> screen, String id) {
		Intent i = new Intent().putExtra("id", id).putExtra("from", 1);
		T a = Robolectric.buildActivity(screen, i.setClassName("com.torvevik", screen.getName())).setup().get();
		TestBackend.await("product detail", () -> Shop.text(a, R.id.tv_title).length() > 0);
		return a;
	}

	/** Clicks a login-gated buy button and waits for the screen user/ifLogin.do's answer opens. */
	private static Intent buy(Activity a, Class<?> next) {
		a.findViewById(R.id.ll_pay).performClick();
		// The buy button asks the server about the login first, so the next screen starts only
		// after that reply.
		TestBackend.await("ifLogin", () -> shadowOf(a).peekNextStartedActivity() != null);
		return Shop.started(a, next);
	}

	private static PayOrder payOrder(Intent i) {
		PayOrder p = Robolectric.buildActivity(PayOrder.class, i).setup().get();
		// The goods list gets its adapter only once the order's goods arrive.
		TestBackend.await("order goods", () -> ((ListView) p.findViewById(R.id.lv_goods_list)).getAdapter() != null);
		return p;
	}

	@Test
	public void productChipReviewsPhotosAndCashOnDelivery() {
		Shop.login();
		PresellDetails d = detail(PresellDetails.class, "101");
		assertTrue(Shop.text(d, R.id.tv_title).startsWith("庆阳黄花菜"));
		assertEquals("一级", Shop.text(d, R.id.tv_2));
		// Selects the 一级 variant, which later travels to PayOrder as cate.
		d.findViewById(R.id.tv_2).performClick();

		// all reviews
		d.findViewById(R.id.ll_title_evaluate).performClick();
		ValuateList reviews = Shop.open(d, ValuateList.class);
		ListView list = ((PullToRefreshListView) reviews.findViewById(R.id.pull_refresh)).getRefreshableView();
		// Header and footer views are subtracted, so only the three review rows are counted.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// the first review's second photo, saved
		GridView photos = (GridView) d.findViewById(R.id.gv_evaluate_one);
		assertEquals(2, photos.getAdapter().getCount());
		// Position 1 is the second photo, which the viewer shows as 2/2.
		photos.performItemClick(null, 1, 1);
		Intent pic = Shop.started(d, EvaluateListPicView.class);
		assertEquals("shopimg/eva101-1.png,shopimg/eva101-2.png", ((EvaluateListBean) pic.getSerializableExtra("bean")).getEvaPics());
		EvaluateListPicView viewer = Robolectric.buildActivity(EvaluateListPicView.class, pic).setup().get();
		assertEquals("2/2", Shop.text(viewer, R.id.header_bar_photo_count));
		viewer.findViewById(R.id.header_save).performClick();
		TestBackend.await("saved", () -> "保存成功！".equals(Shop.toast()));
		// Saved photos land under this folder on external storage, named after the last segment of
		// the photo path.
		String saved = android.os.Environment.getExternalStorageDirectory() + "/hongbao/Community/save/";
		assertTrue(new java.io.File(saved + "eva101-2.png").length() > 0);
		// swiped back to the first photo, that one is saved
		((ViewPager) viewer.findViewById(R.id.albumviewpager)).setCurrentItem(0);
		assertEquals("1/2", Shop.text(viewer, R.id.header_bar_photo_count));
		viewer.findViewById(R.id.header_save).performClick();
		TestBackend.await("saved first", () -> new java.io.File(saved + "eva101-1.png").length() > 0);

		// 货到付款 → quantity → PayOrder
		ExchangeShop qty = Robolectric.buildActivity(ExchangeShop.class, buy(d, ExchangeShop.class)).setup().get();
		// One press raises the quantity from 1 to 2.
		qty.findViewById(R.id.button_in).performClick();
		assertEquals("2", Shop.text(qty, R.id.sum_shop));
		qty.findViewById(R.id.confirm).performClick();
		Intent order = Shop.started(qty, PayOrder.class);
		assertEquals("101", order.getStringExtra("id"));
		assertEquals("一级", order.getStringExtra("cate"));
		PayOrder p = payOrder(order);
		// The total covers the two units chosen above.
		assertEquals("￥79.80", Shop.text(p, R.id.tv_total_price));

		// a photo that can't be fetched is not reported saved
		EvaluateListPicView offline = Robolectric.buildActivity(EvaluateListPicView.class, pic).setup().get();
		// The earlier copy is deleted and the server stopped, so a save must fetch the photo again
		// and fail; the final check shows that no file was written.
		new java.io.File(saved + "eva101-2.png").delete();
		TestBackend.server().stop();
		offline.findViewById(R.id.header_save).performClick();
		TestBackend.await("save failed", () -> "保存失败".equals(Shop.toast()));
		assertFalse(new java.io.File(saved + "eva101-2.png").exists());
	}

	@Test
	public void bottledWaterGoesToPayOrderFreeTheFirstTime() {
		Shop.login();
		// The water screen is opened with no product id.
		SendFlashDetail w = detail(SendFlashDetail.class, null);
		assertTrue(Shop.text(w, R.id.tv_title).startsWith("崆峒山矿泉水"));
		// The 免费 label arrives after the title, so it is awaited separately.
		TestBackend.await("free label", () -> "免费".equals(Shop.text(w, R.id.tv_price_two)));
		Intent order = buy(w, PayOrder.class);
		assertEquals("18.9L桶装", order.getStringExtra("cate"));
		assertEquals("￥0.00", Shop.text(payOrder(order), R.id.tv_total_price));
	}

	@Test
	public void loveCarouselCardDetailsAndBuyNow() {
		Shop.login();
		SLLove love = Robolectric.buildActivity(SLLove.class).setup().get();
		ViewPager pager = (ViewPager) love.findViewById(R.id.viewPager);
		TestBackend.await("cards", () -> pager.getAdapter() != null);
		CardPagerLoveAdapter cards = (CardPagerLoveAdapter) pager.getAdapter();
		// The carousel holds 3000 cards and starts at 1500, half of 3000, so the middle card is
		// the one clicked.
		assertEquals(3000, cards.list.size());
		assertEquals(1500, pager.getCurrentItem());
		assertNotNull(cards.getCardViewAt(1500));
		cards.getCardViewAt(1500).findViewById(R.id.rl_card).performClick();
		Intent card = Shop.started(love, SLLoveDetails.class);
		assertEquals("201", card.getStringExtra("id"));

		SLLoveDetails d = detail(SLLoveDetails.class, "201");
		assertTrue(Shop.text(d, R.id.tv_title).startsWith("红玫瑰花束"));
		Intent order = buy(d, PayOrder.class);
		assertEquals("11枝", order.getStringExtra("cate"));
		assertEquals("￥159.00", Shop.text(payOrder(order), R.id.tv_total_price));
	}

	/** 联系客服 on a product whose detail has not arrived does nothing. */
	@Test
	public void customerServiceWithNoDetailLoaded() {
		// The server is stopped before any screen opens, so no detail ever arrives.
		TestBackend.server().stop();
		for (Class<? extends Activity> screen : List.of(PresellDetails.class, SLLoveDetails.class, SendFlashDetail.class)) {
			Intent i = new Intent().setClassName("com.torvevik", screen.getName()).putExtra("id", "101");
			Activity a = Robolectric.buildActivity(screen, i).setup().get();
			a.findViewById(R.id.ll_custom).performClick();
			// Shown dialogs build up across the loop, so a count of zero covers all three screens.
			assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogCommon).count());
		}
	}

	@Test
	public void shareAProductThroughUmeng() {
		// No login here; the share flow does not require one.
		PresellDetails d = detail(PresellDetails.class, "104");
		d.findViewById(R.id.share_btn).performClick();
		SLLoveDetailShare share = Shop.open(d, SLLoveDetailShare.class);
		share.findViewById(R.id.rl_qq_share).performClick();
		TestBackend.await("shared", () -> "分享成功".equals(Shop.toast()));
		assertEquals(SHARE_MEDIA.QQ, UMSocialService.lastSharedPlatform);
		assertEquals("静宁苹果", UMSocialService.lastShared.getTitle());
		// The target URL is the product share endpoint for product 104.
		assertTrue(UMSocialService.lastShared.getTargetUrl().endsWith("product/share.do?productId=104"));
		assertTrue(share.isFinishing());
	}
}
