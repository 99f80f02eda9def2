package com.torvevik.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.lifeInformation.FragmentEverything;
import com.torvevik.module.manager.Evaluate;
import com.torvevik.module.manager.FragmentManage;
import com.torvevik.module.manager.unitary.Unitary;
import com.torvevik.module.readNewspaper.FragmentReadNewspaper;
import com.torvevik.module.readNewspaper.ReadNewspaperTest;
import com.torvevik.module.sendFlash.Shop;
import com.torvevik.module.sendFlash.activity.PayOrder;
import com.torvevik.module.sendFlash.activity.SLLove;
import com.torvevik.module.sendFlash.adapter.CardAdapter;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Screens show their texts and controls where they can be read and reached, on a 720x1280 phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadableScreensTest {
	/**
	 * The display size that was recorded before setUp overwrote it, kept for tearDown.
	 */
	private int width, height;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// Recorded by MainActivity at the start; the screens size their parts from it.
		width = YananApplication.displayWidth;
		height = YananApplication.displayHeight;
		// The default display here is the window Robolectric builds from the @Config qualifiers,
		// so screens size their parts as they would on that phone.
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		YananApplication.getInstance().setDisplayWidth(wm.getDefaultDisplay().getWidth());
		YananApplication.getInstance().setDisplayHeight(wm.getDefaultDisplay().getHeight());
	}

	@After
	public void tearDown() {
		// These are static fields, so without this restore later tests in the same JVM would see
		// this class's size.
		YananApplication.displayWidth = width;
		YananApplication.displayHeight = height;
	}

	/**
	 * Hosts the fragment through ReadNewspaperTest's helper and returns its root view, which
	 * exists only once the fragment has been created there.
	 */
	private static View host(Fragment fragment) {
		ReadNewspaperTest.host(fragment);
		return fragment.getView();
	}

	private static <T extends Activity> T screen(Class<T> type, Intent intent) {
		// The intent is aimed at the activity class here, so callers pass only their extras.
		return Robolectric.buildActivity(type, intent.setClassName("com.torvevik", type.getName())).setup().get();
	}

	/** Lets replies arrive and the screen lay out (ShadowTransformer and pager settle with the clock). */
	private static void settle() {
		// idleFor moves the looper's clock forward by one second, running delayed messages too,
		// not only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Whole, on screen: not hidden, not of zero size, not clipped by a parent or the window (cards are scaled). */
	private static boolean shown(View v) {
		// Scale is the product of the view's and all its ancestors' scales. Example: a 200 px text
		// on a card at 0.9 inside a pager at 1 has a scale of 0.9, so its visible rect must be at
		// least round(180) - 1 = 179 px wide.
		float scaleX = 1, scaleY = 1;
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			scaleX *= p.getScaleX();
			scaleY *= p.getScaleY();
		}
		Rect r = new Rect();
		// getGlobalVisibleRect returns false when no part is visible, and the one-pixel slack
		// absorbs rounding of the scaled size.
		return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r)
				&& r.width() >= Math.round(v.getWidth() * scaleX) - 1 && r.height() >= Math.round(v.getHeight() * scaleY) - 1;
	}

	/** The card a screen of cards (福币夺宝, 爱心服务) shows in the middle, once laid out. */
	private static View currentCard(Activity screen) {
		// Cards exist only after the backend reply, so the wait covers both the adapter and a card
		// at the current item; settling afterwards lets the pager finish placing and scaling it.
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
		TestBackend.await("cards", () -> pager.getAdapter() != null
				&& ((CardAdapter) pager.getAdapter()).getCardViewAt(pager.getCurrentItem()) != null);
		settle();
		return ((CardAdapter) pager.getAdapter()).getCardViewAt(pager.getCurrentItem());
	}

	private static int top(View v) {
		// Window coordinates, so views in different parents of one row can be compared.
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		return xy[1];
	}

	private static double luminance(int color) {
		// Ranges from 0 to 255, with white at 255. Example: pure red gives 0.299 × 255 ≈ 76, well
		// under the 180 limit used for text on white.
		return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
	}

	@Test
	public void channelTabsReadOnWhiteAndTellTheSelectedOne() {
		View tab = host(new FragmentReadNewspaper());
		// The indicator's first child holds one TextView per channel; the first is taken as the
		// selected tab and the second as an unselected one.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.indicator)).getChildAt(0);
		int selected = ((TextView) tabs.getChildAt(0)).getCurrentTextColor();
		int other = ((TextView) tabs.getChildAt(1)).getCurrentTextColor();
		assertTrue("selected tab text too light on white: " + Integer.toHexString(selected), luminance(selected) < 180);
		assertTrue("tab text too light on white: " + Integer.toHexString(other), luminance(other) < 180);
		assertNotEquals(selected, other);
	}

	@Test
	public void listingRowShowsItsCallControl() {
		View tab = host(new FragmentEverything());
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.ptr)).getRefreshableView();
		// More than one child makes sure the row at index 1, examined below, has been laid out.
		TestBackend.await("listings", () -> list.getAdapter() != null && list.getChildCount() > 1);
		settle();
		View call = list.getChildAt(1).findViewById(R.id.tv_phone);
		assertTrue(shown(call));
		call.performClick();
		assertEquals("拨打电话", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widgets_dialog_title)).getText());
	}

	@Test
	public void lotteryCardShowsItsTexts() {
		Unitary unitary = screen(Unitary.class, new Intent());
		View card = currentCard(unitary);
		for (int id : new int[] {R.id.tv_title, R.id.tv_price, R.id.tv_time})
			assertTrue(unitary.getResources().getResourceEntryName(id), shown(card.findViewById(id)));
	}

	@Test
	public void addPhotoCellShows() {
		Evaluate evaluate = screen(Evaluate.class, new Intent().putExtra("title", "陇东小米").putExtra("price", "32.8")
				.putExtra("productId", "102").putExtra("orderId", "1").putExtra("pic", ""));
		settle();
		// No picture is passed, so the first grid cell is the one treated as the add-photo cell.
		View cell = ((RecyclerView) evaluate.findViewById(R.id.recycler_view_grid)).getChildAt(0);
		assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
		Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
		cell.draw(new Canvas(drawn));
		Set<Integer> colours = new HashSet<>();
		// Every second pixel in each direction is sampled; more than two distinct colours is taken
		// as content drawn, not an empty or flat cell.
		for (int x = 0; x < drawn.getWidth(); x += 2)
			for (int y = 0; y < drawn.getHeight(); y += 2)
				colours.add(drawn.getPixel(x, y));
		assertTrue("a blank cell", colours.size() > 2);
	}

	@Test
	public void confirmedOrderHeadsItsGoodsWithTheStore() {
		Shop.login();
		PayOrder order = screen(PayOrder.class, new Intent().putExtra("id", "102").putExtra("edit", "2")
				.putExtra("type", 1).putExtra("status", 1).putExtra("cate", "黄小米"));
		ListView goods = (ListView) order.findViewById(R.id.lv_goods_list);
		TestBackend.await("goods", () -> goods.getChildCount() > 0);
		settle();
		View row = goods.getChildAt(0);
		TextView store = (TextView) row.findViewById(R.id.tv_shop_title);
		TextView product = (TextView) row.findViewById(R.id.tv_title);
		assertEquals("惠民送自营店", store.getText().toString());
		assertEquals("陇东小米", product.getText().toString());
		View picture = row.findViewById(R.id.img_icon);
		// The store title must end at or above the picture's top, while the product title must
		// start no higher than the picture.
		assertTrue("the store heads the goods", top(store) + store.getHeight() <= top(picture));
		assertTrue("the product sits beside its picture", top(product) >= top(picture));
	}

	@Test
	public void loveCardShowsItsTexts() {
		SLLove love = screen(SLLove.class, new Intent());
		View card = currentCard(love);
		for (int id : new int[] {R.id.tv_vip_title, R.id.tv_price, R.id.tv_sale_num, R.id.tv_addres})
			assertTrue(love.getResources().getResourceEntryName(id), shown(card.findViewById(id)));
	}

	@Test
	public void orderBadgeLeavesItsLabelReadable() {
		Shop.login();
		Shop.addToCart("101", 2, "特级");
		View tab = host(new FragmentManage());
		View badge = tab.findViewById(R.id.aftv_shopping_cart_num);
		TestBackend.await("cart badge", () -> badge.getVisibility() == View.VISIBLE);
		settle();
		TextView label = (TextView) tab.findViewById(R.id.rb_shopping_cart);
		// getTotalPaddingTop includes any top drawable, so the badge may overlap the tab's icon
		// but must end above the label's text.
		assertTrue("the badge covers 购物车", badge.getBottom() <= label.getTop() + label.getTotalPaddingTop());
	}
}
