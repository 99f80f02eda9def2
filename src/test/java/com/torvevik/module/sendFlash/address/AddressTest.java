/*
 * Drives AddressList and AddressModify through Robolectric against TestBackend's server, logged in
 * as the seeded user. The tests add, edit and delete an address, refuse an invalid form, and
 * return an address to a caller. AddressModify is started from the intent that AddressList queued,
 * and save() submits it and feeds its RESULT_OK back to the list so that the list reloads. Each
 * test checks its result both in the list rows and in the store's addresses, which are read under
 * the store's lock because the server's threads touch them.
 */
package com.torvevik.module.sendFlash.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Store;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.widgets.view.AddressWheelView;
import com.torvevik.module.sendFlash.bean.AddressListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** AddressList and AddressModify against the backend stand-in (J24, and picking an address for a caller). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestBackend.start().store();
		TestBackend.login("13800000001", "123456");
	}

	/**
	 * Reads the message of the latest dialog-style toast; it returns null when no dialog has been
	 * shown or the dialog has no message view.
	 */
	static String toast() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.widgets_toast_message);
		return t == null ? null : t.getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Puts an address in the stand-in for the seeded user. */
	public static Store.Address seedAddress(Store store) {
		Store.Address a = new Store.Address();
		a.id = "501";
		a.uid = "1";
		a.name = "李四";
		a.mobile = "13900000002";
		a.address = "南大街8号";
		a.managerAddressId = "621002";
		a.parentAddress = "甘肃省庆阳市西峰区";
		// Locked because server threads read addresses concurrently.
		synchronized (store) {
			store.addresses.add(a);
		}
		return a;
	}

	/** Row i of the address list, laid out. */
	private static View row(ListView list, int i) {
		// Builds the row straight from the adapter with no recycled view, so no ListView layout
		// pass is needed.
		return list.getAdapter().getView(i, null, list);
	}

	/** Saves the AddressModify form and hands its RESULT_OK back to the list as the app does. */
	private static void save(AddressList list, AddressModify modify) {
		modify.findViewById(R.id.bt_address_commit).performClick();
		// Saving is asynchronous, and the form finishes only after the server replies.
		TestBackend.await("address saved", modify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
		// getNextStartedActivity removes the queued intent that opened the form, and receiveResult
		// answers it, which makes the list reload.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, null);
	}

	@Test
	public void addWithPickedRegionThenEditThenDelete() {
		AddressList list = Robolectric.buildActivity(AddressList.class).setup().get();
		ListView lv = list.findViewById(R.id.alv_list_view);

		list.findViewById(R.id.bt_add_address).performClick();
		// Only peeked, so the intent stays queued for save() to answer.
		Intent add = shadowOf(list).peekNextStartedActivity();
		AddressModify modify = Robolectric.buildActivity(AddressModify.class, add).setup().get();
		type(modify, R.id.et_name, "张三");
		type(modify, R.id.et_mobile, "13800000009");
		type(modify, R.id.et_detail_address, "解放路1号");
		modify.findViewById(R.id.rl_address_list).performClick();
		TestBackend.await("region picker", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AddressWheelView wheel = pop.getContentView().findViewById(R.id.wv_region);
		// Each wheel row is 40dp, rounded to pixels; at density 1.0 this scrolls 80 pixels, two
		// rows down.
		wheel.scrollTo(0, 2 * (int) (40 * modify.getResources().getDisplayMetrics().density + 0.5f)); // the third region, 环县
		pop.getContentView().findViewById(R.id.tv_commit).performClick();
		// The picked region fills the form's region field.
		assertEquals("甘肃省庆阳市环县", text(modify.getWindow().getDecorView(), R.id.et_address_item));
		save(list, modify);

		TestBackend.await("new address listed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		View r = row(lv, 0);
		assertEquals("张三", text(r, R.id.tv_name));
		assertEquals("甘肃省庆阳市环县解放路1号", text(r, R.id.tv_address));
		Store.Address saved;
		synchronized (store) {
			saved = store.addresses.get(0);
		}
		// The stored region id is the picked region's.
		assertEquals("621022", saved.managerAddressId);

		// edit: the form is filled from the row, the region stays as it was
		r.findViewById(R.id.tv_write).performClick();
		// Editing also queues its intent, which save() answers later.
		modify = Robolectric.buildActivity(AddressModify.class, shadowOf(list).peekNextStartedActivity()).setup().get();
		assertEquals("13800000009", text(modify.getWindow().getDecorView(), R.id.et_mobile));
		type(modify, R.id.et_name, "张三丰");
		save(list, modify);
		TestBackend.await("edited address listed", () -> text(row(lv, 0), R.id.tv_name).equals("张三丰"));
		synchronized (store) {
			assertEquals(1, store.addresses.size());
			// An edit updates the one address in place instead of adding a second one.
			assertEquals("621022", store.addresses.get(0).managerAddressId);
		}

		// delete after the confirmation
		row(lv, 0).findViewById(R.id.tv_delete).performClick();
		// The delete request goes out only after the dialog's OK.
		ShadowDialog.getLatestDialog().findViewById(R.id.widgets_dialog_ok).performClick();
		TestBackend.await("address deleted", () -> lv.getAdapter().getCount() == 0);
		synchronized (store) {
			assertTrue(store.addresses.isEmpty());
		}
	}

	/** A sender's address (from 1), saved with a picked region, comes back with the saved address's id. */
	@Test
	public void senderAddressComesBackWithItsSavedId() {
		// With from 1, the saved address is handed back through the form's result.
		AddressList list = Robolectric.buildActivity(AddressList.class,
				new Intent(RuntimeEnvironment.getApplication(), AddressList.class).putExtra("from", 1)).setup().get();
		list.findViewById(R.id.bt_add_address).performClick();
		AddressModify modify = Robolectric.buildActivity(AddressModify.class, shadowOf(list).peekNextStartedActivity()).setup().get();
		type(modify, R.id.et_name, "张三");
		type(modify, R.id.et_mobile, "13800000009");
		type(modify, R.id.et_detail_address, "解放路1号");
		modify.findViewById(R.id.rl_address_list).performClick();
		TestBackend.await("region picker", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		// The picker is committed without scrolling, which keeps its initially selected region.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_commit).performClick();
		modify.findViewById(R.id.bt_address_commit).performClick();
		TestBackend.await("address saved", modify::isFinishing);
		AddressListBean back = (AddressListBean) shadowOf(modify).getResultIntent().getSerializableExtra("address");
		synchronized (store) {
			// The id handed back is the one the server assigned.
			assertEquals(store.addresses.get(0).id, back.getId());
		}
	}

	@Test
	public void missingNameOrPhoneIsRefused() {
		// Built with no intent, as a blank add form.
		AddressModify modify = Robolectric.buildActivity(AddressModify.class).setup().get();
		type(modify, R.id.et_mobile, "13800000009");
		// The region field is set directly, skipping the picker.
		type(modify, R.id.et_address_item, "甘肃省庆阳市西峰区");
		type(modify, R.id.et_detail_address, "解放路1号");
		modify.findViewById(R.id.bt_address_commit).performClick();
		assertEquals("请填写收货人", toast());

		type(modify, R.id.et_name, "张三");
		type(modify, R.id.et_mobile, "");
		modify.findViewById(R.id.bt_address_commit).performClick();
		assertEquals("请填写手机号码", toast());

		// Seven digits are refused as badly formatted.
		type(modify, R.id.et_mobile, "1380000");
		modify.findViewById(R.id.bt_address_commit).performClick();
		assertEquals("手机号码格式不正确", toast());
		// After each refusal the commit button stays usable, and nothing reaches the store.
		assertTrue(modify.findViewById(R.id.bt_address_commit).isClickable());
		synchronized (store) {
			assertTrue(store.addresses.isEmpty());
		}
	}

	@Test
	public void choosingAnAddressHandsItBack() {
		seedAddress(store);
		// With from 2, tapping a row returns that address to the caller.
		AddressList list = Robolectric.buildActivity(AddressList.class,
				new Intent(RuntimeEnvironment.getApplication(), AddressList.class).putExtra("from", 2)).setup().get();
		ListView lv = list.findViewById(R.id.alv_list_view);
		TestBackend.await("addresses listed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// The row is passed as the clicked view, just as a real tap would pass it.
		lv.performItemClick(row(lv, 0), 0, 0);

		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		Intent result = shadowOf(list).getResultIntent();
		AddressListBean chosen = (AddressListBean) result.getSerializableExtra("address");
		assertEquals("501", chosen.getId());
		assertEquals("李四", chosen.getName());
		// The result carries status 1 alongside the chosen address.
		assertEquals(1, result.getIntExtra("status", 0));
	}
}
