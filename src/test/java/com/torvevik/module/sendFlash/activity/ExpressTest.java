/*
 * Tests the courier pickup screen and the parcel tracking screen against the test backend, whose
 * store the tests seed and inspect directly. The pickup tests go from the screen to AddressList
 * and back, feeding the result in by hand, then compare the code shown with the event the store
 * recorded. The parcel list is paged by a simulated upward drag and trimmed in edit mode. Tracking
 * is opened with fixed waybill numbers that the backend answers with either steps or nothing, and
 * each test waits on views or adapters because the screens load asynchronously.
 */
package com.torvevik.module.sendFlash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.login.Login;
import com.torvevik.module.sendFlash.address.AddressList;
import com.torvevik.module.sendFlash.address.AddressTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** ExpressService (J18) and Logistics (J23) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {
	/**
	 * The backend's data, kept so tests can seed it before a screen opens and check it afterwards;
	 * the tests read it while holding its lock.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestBackend.start().store();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String dialogText(int id) {
		// Reads from the most recent dialog, so it must be called right after the action that
		// shows the wanted one.
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** ExpressService with its pickup code and first page loaded. */
	private static ExpressService openExpress() {
		ExpressService e = Robolectric.buildActivity(ExpressService.class).setup().get();
		ListView lv = ((PullToRefreshListView) e.findViewById(R.id.list_view)).getRefreshableView();
		// Waits until both the private defaultExpress field, read by reflection, and the list's
		// adapter are set, the two signs that the initial loads have come back.
		TestBackend.await("pickup code and parcels", () -> ReflectionHelpers.getField(e, "defaultExpress") != null
				&& lv.getAdapter() != null);
		return e;
	}

	/** Drags the list up from its last row as the user does to load the next page. */
	private static void pullUp(PullToRefreshListView ptr) {
		ListView lv = ptr.getRefreshableView();
		// Selects the last row and idles the main looper so the selection is applied before the
		// drag starts from the end of the list.
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// A single move from y 1000 to 0 is sent straight to the container's onTouchEvent, then
		// released.
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 1000, 0));
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 0, 0));
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void pickupCodeAfterAskingForACourierAtAChosenAddress() {
		TestBackend.login("13800000001", "123456");
		// Seeds one address for the user; the assertions below expect its id to be "501".
		AddressTest.seedAddress(store);
		ExpressService e = openExpress();
		// With no pickup code yet, the default view is visible.
		assertEquals(View.VISIBLE, e.findViewById(R.id.tv_default).getVisibility());

		e.findViewById(R.id.tv_button).performClick();
		Intent pick = shadowOf(e).peekNextStartedActivity();
		assertEquals(AddressList.class.getName(), pick.getComponent().getClassName());
		AddressList list = Robolectric.buildActivity(AddressList.class, pick).setup().get();
		ListView lv = list.findViewById(R.id.alv_list_view);
		TestBackend.await("addresses", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// Picking an address here asks for confirmation, and confirming finishes AddressList with
		// the choice as its result.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals("您确定让取件员到该地址取件吗?", dialogText(R.id.widgets_dialog_message));
		ShadowDialog.getLatestDialog().findViewById(R.id.widgets_dialog_ok).performClick();
		assertTrue(list.isFinishing());
		// The result is handed to ExpressService by hand, because Robolectric does not deliver it
		// between the two activities.
		shadowOf(e).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		TestBackend.await("pickup code shown", () -> e.findViewById(R.id.tv_get_num).getVisibility() == View.VISIBLE);
		int code;
		// Reads the store under its lock: there must be exactly one express event, for address
		// 501, and its id is the code the screen must show.
		synchronized (store) {
			assertEquals(1, store.expressEvents.size());
			assertEquals("501", store.expressEvents.get(0).addressId);
			code = store.expressEvents.get(0).id;
		}
		assertEquals("取件码  " + code, text(e.getWindow().getDecorView(), R.id.tv_get_num));
		// Once a code exists, the default view hides and the button switches to the
		// customer-service phone, which a click shows in a dialog.
		assertEquals(View.GONE, e.findViewById(R.id.tv_default).getVisibility());
		assertEquals("客服电话", text(e.getWindow().getDecorView(), R.id.tv_button));

		e.findViewById(R.id.tv_button).performClick();
		assertEquals("0934-8213456", dialogText(R.id.widgets_dialog_message));
	}

	@Test
	public void sentParcelsPageByPageAndDeleteInEditMode() {
		TestBackend.login("13800000001", "123456");
		ExpressService e = openExpress();
		PullToRefreshListView ptr = e.findViewById(R.id.list_view);
		ListView lv = ptr.getRefreshableView();
		// The first page holds 10 parcels.
		assertEquals(10, lv.getAdapter().getCount());

		pullUp(ptr);
		// The store holds 11 parcels (10 remain after one is deleted below), so the second page
		// adds one, and the refresh indicator must have stopped once it arrives.
		TestBackend.await("second page", () -> lv.getAdapter().getCount() == 11);
		assertFalse(ptr.isRefreshing());

		// a parcel opens its tracking
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// Row 0 is waybill SF3000000011 from shunfeng, and the tracking screen gets both as extras
		// under the same names that track() below uses.
		Intent track = shadowOf(e).getNextStartedActivity();
		assertEquals(Logistics.class.getName(), track.getComponent().getClassName());
		assertEquals("SF3000000011", track.getStringExtra("expressNumber"));
		assertEquals("shunfeng", track.getStringExtra("expressId"));

		View row = lv.getAdapter().getView(0, null, lv);
		// Row delete buttons stay hidden until the title's delete toggle switches to edit mode,
		// which relabels it 完成.
		assertEquals(View.GONE, row.findViewById(R.id.tv_delete).getVisibility());
		e.findViewById(R.id.tv_delete).performClick();
		assertEquals("完成", text(e.getWindow().getDecorView(), R.id.tv_delete));
		// The row is rebuilt so it reflects edit mode, because the earlier view still has the
		// hidden button.
		row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.tv_delete).performClick();
		assertEquals("您确定要删除吗?", dialogText(R.id.widgets_dialog_message));
		ShadowDialog.getLatestDialog().findViewById(R.id.widgets_dialog_ok).performClick();
		// After the deletion is confirmed, the list reloads with 10 rows and SF3000000011 no
		// longer first, and the store keeps 10 of the 11 parcels.
		TestBackend.await("list reloaded", () -> lv.getAdapter().getCount() == 10
				&& !"SF3000000011".equals(((com.torvevik.module.sendFlash.bean.UserSendExpressList)
						lv.getAdapter().getItem(0)).getWaybillNum()));
		synchronized (store) {
			assertEquals(10, store.parcels.size());
		}
	}

	@Test
	public void withoutLoginTheServiceSendsToLogin() {
		// An empty token leaves the user logged out, so the screen must open Login, which it does
		// asynchronously, hence the wait.
		YananApplication.getInstance().setToken("");
		ExpressService e = Robolectric.buildActivity(ExpressService.class).setup().get();
		TestBackend.await("login opened", () -> shadowOf(e).peekNextStartedActivity() != null);
		assertEquals(Login.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anExpiredPickupCodeAsksForACourierAgain() {
		TestBackend.login("13800000001", "123456");
		synchronized (store) {
			Store.ExpressEvent old = new Store.ExpressEvent();
			// An event at address 501 created two days ago (2 × 24 × 3600 × 1000 = 172,800,000
			// ms), old enough that the screen must treat its code as expired.
			old.id = 100001;
			old.uid = "1";
			old.addressId = "501";
			old.created = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
			store.expressEvents.add(old);
		}
		ExpressService e = openExpress();
		// An expired code is not shown: the default view is visible and the code view is gone.
		assertEquals(View.VISIBLE, e.findViewById(R.id.tv_default).getVisibility());
		assertEquals(View.GONE, e.findViewById(R.id.tv_get_num).getVisibility());
		e.findViewById(R.id.tv_button).performClick();
		Intent pick = shadowOf(e).getNextStartedActivity();
		assertEquals(AddressList.class.getName(), pick.getComponent().getClassName());
		// The address picker is opened with from set to 1.
		assertEquals(1, pick.getIntExtra("from", 0));
	}

	private static Logistics track(String number, String company) {
		// The header assertion below expects 中通快递, so the company name shown does not simply
		// repeat the 快递 passed as an extra here.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Logistics.class)
				.putExtra("expressNumber", number).putExtra("expressId", company)
				.putExtra("time", "2017-03-01 10:07:00").putExtra("expressCompany", "快递");
		return Robolectric.buildActivity(Logistics.class, i).setup().get();
	}

	@Test
	public void trackingShowsTheStepsOrTheEmptyState() {
		TestBackend.login("13800000001", "123456");
		Logistics l = track("ZT3000000001", "zhongtong");
		ListView steps = l.findViewById(R.id.lv_wuliu);
		// This waybill has three steps, and row 0 must be the signed-for one.
		TestBackend.await("steps", () -> steps.getAdapter().getCount() == 3);
		View top = steps.getAdapter().getView(0, null, steps);
		assertEquals("已签收，签收人：本人", text(top, R.id.tv_content));
		// A step's timestamp is split into a date field and a time-of-day field.
		assertEquals("2017-03-03", text(top, R.id.tv_time));
		assertEquals("15:42:00", text(top, R.id.tv_time_detail));
		View screen = l.getWindow().getDecorView();
		assertEquals("已签收", text(screen, R.id.tv_state));
		assertEquals("中通快递  运单号:ZT3000000001", text(screen, R.id.tv_company));

		Logistics none = track("SF3000000002", "shunfeng");
		// A waybill with no steps shows the empty-state view and hides the scroll view of steps.
		TestBackend.await("empty state", () -> none.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.sv_wuliu).getVisibility());
	}
}
