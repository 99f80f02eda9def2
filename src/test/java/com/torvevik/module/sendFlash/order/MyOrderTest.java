/*
 * Drives the order list and order detail activities under Robolectric against the test backend,
 * checking which orders each status shows, that row and detail buttons move orders between
 * statuses, and that rows rebuild their goods. setUp places four orders and advances two so that
 * statuses 1, 2 and 3 are all present. Helpers build MyOrder for a status, wait until it loads,
 * and read order ids and row views past the list's header views. Actions click a button, confirm
 * the dialog, then poll the store until the order's status changes.
 */
package com.torvevik.module.sendFlash.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.Store;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.GSONUtils;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.sendFlash.Shop;
import com.torvevik.module.sendFlash.activity.PayPlatForm;
import com.torvevik.module.sendFlash.activity.PresellDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My orders (MyOrder, its filter and row actions) and the order detail screen (MyOrderDetail). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
	private Store store;
	/** 待付款 gift, 待发货 cash on delivery, 待发货 paid online, 待收货. */
	private String unpaid, cod, paid, shipped;

	@Before
	public void setUp() throws Exception {
		// The store is kept so tests can read and change order state directly instead of through
		// the screens.
		store = TestBackend.start().store();
		Shop.login();
		String address = Shop.addAddress("李四");
		// Orders are created oldest to newest in this sequence; the list shows newest first, so
		// the full list reads shipped, paid, cod, unpaid.
		unpaid = Shop.order("201", 1, "159", "11枝", address);
		cod = Shop.order("102", 1, "32.8", "黄小米", address);
		paid = Shop.order("202", 1, "88", "心形礼盒", address);
		shipped = Shop.order("103", 1, "79", "羊腿", address);
		// gift 202 paid by the platform, 103 shipped by the merchant
		payOnline(paid);
		// Ships order 103 in the store directly, moving it to status 3 without any screen.
		assertTrue(store.shipOrder(shipped));
	}

	/** What a WeChat payment does on the stand-in: pay/begin.do, then the platform reports it. */
	private void payOnline(String orderId) {
		// The status-1 list holds paid and unpaid at this point; paid was created later, so it is
		// row 0 and its right button starts payment.
		MyOrder list = orders("1");
		row(list, 0).findViewById(R.id.tv_right).performClick();
		PayPlatForm pay = Robolectric.buildActivity(PayPlatForm.class, Shop.started(list, PayPlatForm.class)).setup().get();
		pay.findViewById(R.id.cb_wx_pay).performClick();
		pay.findViewById(R.id.tv_confirm_pay).performClick();
		// One-element array so the lambda can set the flag; once a report succeeds, the
		// short-circuit stops further reports while the wait continues.
		boolean[] reported = new boolean[1];
		TestBackend.await("pay/begin", () -> reported[0] || (reported[0] = store.reportPayment(orderId)));
	}

	private static MyOrder orders(String status) {
		Intent i = new Intent().setClassName("com.torvevik", MyOrder.class.getName()).putExtra("orderStatus", status);
		MyOrder m = Robolectric.buildActivity(MyOrder.class, i).setup().get();
		// Ready once the adapter holds more than its header and footer views, or the empty-list
		// view is visible, so a status with no orders does not wait forever.
		TestBackend.await("orders " + status, () -> list(m).getAdapter().getCount() > list(m).getHeaderViewsCount()
				+ list(m).getFooterViewsCount() || m.findViewById(R.id.ll_order_null).getVisibility() == View.VISIBLE);
		return m;
	}

	private static ListView list(MyOrder m) {
		return ((PullToRefreshListView) m.findViewById(R.id.pull_refresh)).getRefreshableView();
	}

	private static List<String> ids(MyOrder m) {
		List<String> r = new ArrayList<>();
		ListView l = list(m);
		// Adapter positions run from the header count to just before the footers, so each position
		// read here is an order bean.
		for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++)
			r.add(((MyOrderBean) l.getAdapter().getItem(i)).getOrderId());
		return r;
	}

	private static View row(MyOrder m, int i) {
		ListView l = list(m);
		// A null convertView makes getView inflate a fresh row; the index is shifted past the
		// header views.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	private static String rowText(MyOrder m, int i, int id) {
		return ((android.widget.TextView) row(m, i).findViewById(id)).getText().toString();
	}

	/** Clicks a row button, confirms the dialog and waits for the list to reload. */
	private void act(MyOrder m, String orderId, int button, String to) {
		// Finds the row by order id, so the action works wherever earlier actions left the order.
		row(m, ids(m).indexOf(orderId)).findViewById(button).performClick();
		Shop.dialog(true);
		// Waits on the store's status rather than the screen, which reloads afterwards.
		TestBackend.await("status " + to, () -> to.equals(store.orderStatus(orderId)));
	}

	@Test
	public void ordersByStatusAndThroughTheFilter() {
		MyOrder all = orders("");
		assertEquals(List.of(shipped, paid, cod, unpaid), ids(all));
		assertEquals("全部订单", Shop.text(all, R.id.tv_title));
		// Row 3 is the oldest order, the unpaid gift.
		assertEquals("待付款", rowText(all, 3, R.id.tv_status));
		assertEquals(List.of(unpaid), ids(orders("1")));
		// Status 2 holds both the online-paid order and the cash-on-delivery order, newest first.
		assertEquals(List.of(paid, cod), ids(orders("2")));

		all.findViewById(R.id.tv_title_right).performClick();
		PopupWindow filter = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		filter.getContentView().findViewById(R.id.ll_wait_get).performClick();
		Intent waiting = Shop.started(all, MyOrder.class);
		// The filter item starts a new MyOrder with status "3" instead of reloading this one.
		assertEquals("3", waiting.getStringExtra("orderStatus"));
		MyOrder m = Robolectric.buildActivity(MyOrder.class, waiting).setup().get();
		TestBackend.await("待收货", () -> ids(m).size() == 1);
		assertEquals(List.of(shipped), ids(m));
		assertEquals("待收货", Shop.text(m, R.id.tv_title));
	}

	/** A row view reused for an order with no goods shows none of the previous order's goods. */
	@Test
	public void recycledRowOfAnOrderWithoutGoodsShowsNone() {
		MyOrder m = orders("");
		// Row 0 is the shipped order, which has one goods row; its view is reused below.
		View recycled = row(m, 0);
		assertEquals(1, ((ViewGroup) recycled.findViewById(R.id.ll_product)).getChildCount());
		MyOrderAdapter adapter = (MyOrderAdapter) list(m).getAdapter();
		List<MyOrderBean> empty = GSONUtils.parseJson(new TypeToken<List<MyOrderBean>>() {
		}.getType(), "[{\"orderId\":\"9\",\"type\":1,\"status\":\"1\",\"order_sumPrice\":\"0.00\",\"orderDetailList\":[]}]");
		adapter.addList(empty);
		// Passing the old row as convertView checks that its goods rows are cleared for the
		// appended order with an empty orderDetailList.
		View reused = adapter.getView(adapter.getCount() - 1, recycled, list(m));
		assertEquals(0, ((ViewGroup) reused.findViewById(R.id.ll_product)).getChildCount());
	}

	@Test
	public void rowActionsCancelApplyRefundConfirmAndDelete() {
		MyOrder m = orders("");
		act(m, unpaid, R.id.tv_center, "5");
		TestBackend.await("reloaded", () -> "已取消".equals(rowText(m, 3, R.id.tv_status)));
		// The cash-on-delivery row, now at index 2, offers a cancel request instead of a plain
		// cancel.
		assertEquals("申请取消", rowText(m, 2, R.id.tv_right));
		act(m, cod, R.id.tv_right, "6");
		assertEquals("申请退款", rowText(m, 1, R.id.tv_right));
		act(m, paid, R.id.tv_right, "7");
		act(m, shipped, R.id.tv_right, "4");
		// After confirming receipt, row 0 shows the completed state, whose right button deletes.
		TestBackend.await("reloaded", () -> "已完成".equals(rowText(m, 0, R.id.tv_status)));
		row(m, 0).findViewById(R.id.tv_right).performClick();
		Shop.dialog(true);
		// Deletion is complete when the store no longer has the order, three rows remain and the
		// success toast appears.
		TestBackend.await("deleted", () -> store.orderStatus(shipped) == null && ids(m).size() == 3
				&& "删除订单成功".equals(Shop.toast()));
	}

	private MyOrderDetail detail(String orderId) {
		MyOrder m = orders("");
		row(m, ids(m).indexOf(orderId)).findViewById(R.id.ll_parent).performClick();
		Intent i = Shop.started(m, MyOrderDetail.class);
		MyOrderDetail d = Robolectric.buildActivity(MyOrderDetail.class, i).setup().get();
		// Detail is loaded once the status text is filled.
		TestBackend.await("detail", () -> Shop.text(d, R.id.tv_order_status).length() > 0);
		return d;
	}

	private void detailAct(MyOrderDetail d, String orderId, String to) {
		d.findViewById(R.id.tv_right).performClick();
		Shop.dialog(true);
		// Each detail action closes the screen when it succeeds, so finishing marks completion.
		TestBackend.await("status " + to, () -> d.isFinishing());
		assertEquals(to, store.orderStatus(orderId));
	}

	@Test
	public void orderDetailShowsTheOrderAndItsActions() {
		// Kept off the network, the store picture's request stays on its view (the key is the URL plus the view
		// size); a picture no screen has loaded yet, so no cache answers it.
		synchronized (store) {
			// Set under the store's monitor so the new picture path is seen by request handling.
			store.storePic = "shopimg/store-detail.png";
		}
		ImageLoader.getInstance().denyNetworkDownloads(true);
		MyOrderDetail d;
		try {
			d = detail(unpaid);
			assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) d.findViewById(R.id.store_icon))
					.startsWith(NetworkConstants.IMG_SERVE + "shopimg/store-detail.png_"));
		} finally {
			// Restored in finally so later tests can load pictures even when the assertion fails.
			ImageLoader.getInstance().denyNetworkDownloads(false);
		}
		assertEquals("待付款", Shop.text(d, R.id.tv_order_status));
		assertEquals("李四     " + Shop.MOBILE, Shop.text(d, R.id.tv_name_moblie));
		assertEquals("￥159.00", Shop.text(d, R.id.tv_total));
		d.findViewById(R.id.tv_right).performClick();
		Intent pay = Shop.started(d, PayPlatForm.class);
		assertEquals(unpaid, pay.getStringExtra("orderId"));
		// The total is passed as the formatted string, 159 becoming "159.00".
		assertEquals("159.00", pay.getStringExtra("total_price"));
		d.findViewById(R.id.tv_center).performClick();
		Shop.dialog(true);
		TestBackend.await("cancelled", () -> d.isFinishing());
		assertEquals("5", store.orderStatus(unpaid));

		detailAct(detail(cod), cod, "6");
		detailAct(detail(shipped), shipped, "4");
		MyOrderDetail done = detail(shipped);
		assertEquals("删除订单", Shop.text(done, R.id.tv_right));
		// Deleting leaves no order, so the expected status is null.
		detailAct(done, shipped, null);

		// a product row opens the product of its kind (惠民送 → PresellDetails)
		MyOrderDetail c = detail(cod);
		((android.view.ViewGroup) c.findViewById(R.id.ll_product_area)).getChildAt(0).findViewById(R.id.front).performClick();
		// Product 102 belongs to the cash-on-delivery order, so its row opens PresellDetails with
		// id 102.
		assertEquals("102", Shop.started(c, PresellDetails.class).getStringExtra("id"));
	}
}
