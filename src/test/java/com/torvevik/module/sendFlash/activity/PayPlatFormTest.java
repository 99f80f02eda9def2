/*
 * Pays one unpaid order in PayPlatForm with each payment method, using Robolectric and
 * TestBackend's server. setUp logs in and creates a single order of product 201 in the store.
 * open() starts the screen with the same extras that MyOrder's pay action passes, and pay() ticks
 * a method and then presses confirm. The order's status in the store reads "1" while unpaid and
 * "2" once paid. Only the third method completes the payment. One test holds the server's
 * pay/begin.do handler on a latch to watch the confirm button while a request is pending.
 */
package com.torvevik.module.sendFlash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;

import backend.Fail;
import backend.Store;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.module.sendFlash.Shop;
import com.torvevik.module.sendFlash.order.MyOrder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paying an unpaid order in PayPlatForm, opened as MyOrder's 支付 opens it. */
@RunWith(RobolectricTestRunner.class)
public class PayPlatFormTest {
	/**
	 * The server's store, kept so tests can read the order's status directly instead of through
	 * the UI.
	 */
	private Store store;
	private String orderId;

	@Before
	public void setUp() throws Exception {
		store = TestBackend.start().store();
		Shop.login();
		// One unit of product 201 in its 11枝 variant at 159, delivered to a freshly added address;
		// the order id is used in open()'s intent and in the status checks.
		orderId = Shop.order("201", 1, "159", "11枝", Shop.addAddress("王五"));
	}

	/** The screen as MyOrder.payOrder opens it for a gift order. */
	private PayPlatForm open() {
		// The class name is set explicitly because the intent is built without a context;
		// total_price is passed as text and shown with a ￥ prefix.
		Intent i = new Intent().setClassName("com.torvevik", PayPlatForm.class.getName()).putExtra("orderId", orderId)
				.putExtra("total_price", "159.00").putExtra("type", "1").putExtra("help", "1");
		PayPlatForm p = Robolectric.buildActivity(PayPlatForm.class, i).setup().get();
		assertEquals("￥159.00", Shop.text(p, R.id.tv_total_price));
		// For this gift order (type 1), the Alipay row is offered.
		assertEquals(View.VISIBLE, p.findViewById(R.id.ll_ali_pay).getVisibility());
		return p;
	}

	private static void pay(PayPlatForm p, int method) {
		// The method must be ticked before confirm is pressed, because confirm reads the ticked
		// box.
		p.findViewById(method).performClick();
		p.findViewById(R.id.tv_confirm_pay).performClick();
	}

	@Test
	public void weChatReachesItsStandInAndTheOrderStaysUnpaid() {
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// Registers a package under WeChat's name, so the package manager reports WeChat as
		// installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
		// lastPayReq is static, so it is cleared first; otherwise a request left over from an
		// earlier test would satisfy the wait at once.
		WXAPIFactory.lastPayReq = null;
		PayPlatForm p = open();
		pay(p, R.id.cb_wx_pay);
		TestBackend.await("WeChat pay request", () -> WXAPIFactory.lastPayReq != null);
		assertNotNull(WXAPIFactory.lastPayReq.prepayId);
		// Handing the request to WeChat does not pay the order, so its status is still "1" and the
		// screen stays open.
		assertEquals("1", store.orderStatus(orderId));
		assertFalse(p.isFinishing());
	}

	@Test
	public void alipayAnswersUnpaidAndTheScreenSaysSo() {
		PayPlatForm p = open();
		pay(p, R.id.cb_ali_pay);
		TestBackend.await("Alipay result", () -> "支付失败".equals(Shop.toast()));
		assertEquals("1", store.orderStatus(orderId));
		assertFalse(p.isFinishing());
	}

	@Test
	public void thirdMethodCompletesThroughNowPay() {
		PayPlatForm p = open();
		pay(p, R.id.cb_pay);
		TestBackend.await("nowPay", () -> p.isFinishing());
		assertEquals("购买成功", Shop.toast());
		// MyOrder is reopened with an empty orderStatus extra.
		assertEquals("", Shop.started(p, MyOrder.class).getStringExtra("orderStatus"));
		assertEquals("2", store.orderStatus(orderId));
	}

	/** While the payment request is pending, 确认支付 stays disabled, so no second request or method goes out. */
	@Test
	public void confirmStaysDisabledWhileThePaymentIsPending() {
		// The latch keeps the server's handler thread waiting until the test has checked the
		// button.
		CountDownLatch reply = new CountDownLatch(1);
		AtomicInteger requests = new AtomicInteger();
		TestBackend.server().route("pay/begin.do", c -> {
			requests.incrementAndGet();
			try {
				reply.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// After release, the handler fails the request so that the screen takes its error
			// path.
			throw new Fail("支付暂不可用");
		});
		PayPlatForm p = open();
		View confirm = p.findViewById(R.id.tv_confirm_pay);
		try {
			pay(p, R.id.cb_wx_pay);
			TestBackend.await("payment request", () -> requests.get() == 1);
			// Confirm is disabled while the request is held.
			assertFalse(confirm.isClickable());
		} finally {
			// Released in finally, so the handler thread is freed even if the assertion above
			// fails.
			reply.countDown();
		}
		TestBackend.await("failure enables it again", () -> confirm.isClickable());
		// Still one request: the click made while pending never reached the server.
		assertEquals(1, requests.get());
	}

	@Test
	public void noMethodChosenIsRefused() {
		PayPlatForm p = open();
		// All three boxes are unticked, whatever default the screen set.
		for (int id : new int[] { R.id.cb_wx_pay, R.id.cb_ali_pay, R.id.cb_pay })
			((CheckBox) p.findViewById(id)).setChecked(false);
		p.findViewById(R.id.tv_confirm_pay).performClick();
		TestBackend.await("refused", () -> "请您选择支付方式".equals(Shop.toast()));
		assertEquals("1", store.orderStatus(orderId));
		// A refused confirm starts no screen.
		assertNull(shadowOf(p).getNextStartedActivity());
	}
}
