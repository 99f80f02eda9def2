/*
 * Exercises the shopping cart and the order confirmation screens end to end against the test
 * backend, logged in as the shared test user. Data is seeded through the app's own requests
 * (Shop.addToCart, Shop.addAddress), and screens are built with Robolectric. Each step waits on
 * adapter counts because the lists fill asynchronously. Activity results are handed back by hand,
 * and the final order is checked both in the order list and in the backend store.
 */
package com.torvevik.module.sendFlash.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.sendFlash.Shop;
import com.torvevik.module.sendFlash.address.AddressList;
import com.torvevik.module.sendFlash.order.MyOrder;
import com.torvevik.module.sendFlash.order.MyOrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart (ShopCart) and the order confirmation (PayOrder with an address from AddressList). */
@RunWith(RobolectricTestRunner.class)
public class CartAndPayOrderTest {

	@Before
	public void setUp() throws Exception {
		// Each test begins with a running backend and a logged-in test user, and the login call
		// needs the backend to be started first.
		TestBackend.start();
		Shop.login();
	}

	/**
	 * Unwraps the pull-to-refresh container to reach the inner ListView that holds the adapter.
	 */
	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static int count(ListView l) {
		ListAdapter a = l.getAdapter();
		// Counts data rows only, because ListView wraps its adapter so getCount includes header
		// and footer views. It gives -1 before any adapter is set, so an await on a row count
		// cannot pass early.
		return a == null ? -1 : a.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** A row as the list shows it. */
	private static View row(ListView l, int i) {
		// Adds the header count to turn a data index into an adapter position; a null convertView
		// makes the adapter build a fresh row.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	@Test
	public void cartListSelectSelectAllDeleteAndSettle() {
		// Unit prices follow from the totals below: 101 at 39.90 (2 × 39.90 = 79.80), 104 at 45.00
		// and 105 at 19.90, so all three come to 79.80 + 45.00 + 59.70 = 184.50.
		Shop.addToCart("101", 2, "特级");
		Shop.addToCart("104", 1, "75mm");
		Shop.addToCart("105", 3, "");
		ShopCart cart = Robolectric.buildActivity(ShopCart.class).setup().get();
		ListView l = list(cart, R.id.address_manage_listView);
		// Row 0 is product 101 and row 2 is 105, as the totals and the settle extras below
		// confirm.
		TestBackend.await("cart", () -> count(l) == 3);

		row(l, 0).findViewById(R.id.ll_select_area).performClick();
		// The settle button counts units, not rows: row 0 alone holds 2.
		assertEquals("¥79.80", Shop.text(cart, R.id.tv_total_price));
		assertEquals("结算(2)", Shop.text(cart, R.id.bt_pay));
		cart.findViewById(R.id.ll_choosedAll).performClick();
		// Select-all gives 2 + 1 + 3 = 6 units.
		assertEquals("¥184.50", Shop.text(cart, R.id.tv_total_price));
		assertEquals("结算(6)", Shop.text(cart, R.id.bt_pay));

		// edit mode: select only the noodles, then 删除
		cart.findViewById(R.id.ll_choosedAll).performClick();
		// The preceding select-all click, with every row already selected, clears them all, so
		// only row 2 (product 105) is selected here.
		row(l, 2).findViewById(R.id.ll_select_area).performClick();
		// These two clicks must remove the selected row from the server-backed cart, because the
		// wait below passes only once the reloaded list has two rows.
		cart.findViewById(R.id.tv_title_right).performClick();
		cart.findViewById(R.id.tv_title_right).performClick();
		TestBackend.await("deleted", () -> count(l) == 2);

		// Selects both remaining rows before settling.
		cart.findViewById(R.id.ll_choosedAll).performClick();
		cart.findViewById(R.id.bt_pay).performClick();
		Intent settle = Shop.started(cart, PayOrder.class);
		// PayOrder receives the selection as parallel comma-joined lists in row order, so the id,
		// quantity and category at the same index belong together.
		assertEquals("101,104", settle.getStringExtra("id"));
		assertEquals("2,1", settle.getStringExtra("edit"));
		assertEquals("特级,75mm", settle.getStringExtra("cate"));
		PayOrder p = Robolectric.buildActivity(PayOrder.class, settle).setup().get();
		TestBackend.await("goods", () -> ((ListView) p.findViewById(R.id.lv_goods_list)).getAdapter() != null);
		assertEquals(2, ((ListView) p.findViewById(R.id.lv_goods_list)).getAdapter().getCount());
		// 124.80 = 2 × 39.90 + 45.00. PayOrder shows the full-width ￥ sign while the cart shows ¥,
		// so the assertions use different characters.
		assertEquals("￥124.80", Shop.text(p, R.id.tv_total_price));
	}

	@Test
	public void selectAllAndSettleWithNoCartLoaded() {
		// With the server stopped the cart never loads, so select-all has no rows to mark and
		// settling must be refused with a toast.
		TestBackend.server().stop();
		ShopCart cart = Robolectric.buildActivity(ShopCart.class).setup().get();
		cart.findViewById(R.id.ll_choosedAll).performClick();
		cart.findViewById(R.id.bt_pay).performClick();
		assertEquals("请选择商品", Shop.toast());
	}

	@Test
	public void confirmAnOrderWithAnAddressFromTheList() {
		// The user has exactly one address, which AddressList shows as its only row below.
		Shop.addAddress("张三");
		// Opens PayOrder as a direct purchase of product 102, with quantity 2 passed as "edit".
		Intent i = new Intent().setClassName("com.torvevik", PayOrder.class.getName()).putExtra("id", "102")
				.putExtra("edit", "2").putExtra("type", 1).putExtra("status", 1).putExtra("cate", "黄小米");
		PayOrder p = Robolectric.buildActivity(PayOrder.class, i).setup().get();
		TestBackend.await("goods", () -> ((ListView) p.findViewById(R.id.lv_goods_list)).getAdapter() != null);
		// 65.60 is 2 × 32.80 for product 102.
		assertEquals("￥65.60", Shop.text(p, R.id.tv_total_price));

		p.findViewById(R.id.btn_pay).performClick();
		// Paying before an address is chosen must stop at this toast.
		assertEquals("您还没有选择地址", Shop.toast());

		p.findViewById(R.id.tv_add_address).performClick();
		Intent pick = Shop.started(p, AddressList.class);
		AddressList addresses = Robolectric.buildActivity(AddressList.class, pick).setup().get();
		ListView al = (ListView) addresses.findViewById(R.id.alv_list_view);
		TestBackend.await("addresses", () -> al.getAdapter() != null && al.getAdapter().getCount() == 1);
		al.performItemClick(null, 0, 0);
		// Robolectric does not route a finished activity's result to its caller, so the
		// AddressList result is fed to PayOrder by hand.
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		// The name and the mobile are joined by four spaces.
		assertEquals("张三    " + Shop.MOBILE, Shop.text(p, R.id.tv_name_mobile));

		p.findViewById(R.id.btn_pay).performClick();
		Shop.dialog(true);
		// peekNextStartedActivity leaves the intent queued so that Shop.started can still consume
		// and check it.
		TestBackend.await("order created", () -> shadowOf(p).peekNextStartedActivity() != null);
		MyOrder orders = Robolectric.buildActivity(MyOrder.class, Shop.started(p, MyOrder.class)).setup().get();
		ListView ol = list(orders, R.id.pull_refresh);
		TestBackend.await("my orders", () -> count(ol) == 1);
		// getItem takes an adapter position, hence the header offset.
		MyOrderBean o = (MyOrderBean) ol.getAdapter().getItem(ol.getHeaderViewsCount());
		assertEquals("货到付款", o.getSupportmethod());
		// The order must show cash on delivery in the list and carry status "2" in the backend
		// store.
		assertEquals("2", TestBackend.server().store().orderStatus(o.getOrderId()));
	}
}
