package com.torvevik.module.sendFlash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.data.mode.ShopModule;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the shop tests share: the logged-in test user, the screen a click starts, dialogs and toasts. */
public final class Shop {
	/**
	 * Login uses this number, and it reappears in the address and the name line PayOrder shows.
	 */
	public static final String MOBILE = "13800000001";

	private Shop() {
	}

	public static void login() {
		TestBackend.login(MOBILE, "123456");
	}

	/** The newest ToastDialog text (BaseActivity.showText/makeText), else the newest Toast. */
	public static String toast() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.widgets_toast_message);
		// A dialog without the toast text view, or no dialog at all, falls back to the latest
		// plain Toast.
		return t != null ? t.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Clicks 确定 (ok) or the other button of the newest DialogCommon. */
	public static void dialog(boolean ok) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		d.findViewById(ok ? R.id.widgets_dialog_ok : R.id.widgets_dialog_cancel).performClick();
		// Runs whatever the button click posts before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the activity started last, which must be of the given class. */
	public static Intent started(Activity from, Class<?> to) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// taken only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started, expected " + to.getSimpleName(), next);
		assertEquals(to.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Builds the screen the activity started last. */
	public static <T extends Activity> T open(Activity from, Class<T> to) {
		return Robolectric.buildActivity(to, started(from, to)).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Drags a pull-to-refresh container down (dy > 0) or up (dy < 0) and lets go. */
	public static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		// Starts 300 px below the view's middle. A view that has not been laid out has height 0
		// and starts at y=300.
		float y = v.getHeight() / 2f + 300;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Four moves of dy/4, 10 ms apart, then up at t+50. With dy=200 the finger goes 350, 400,
		// 450, 500.
		for (int i = 1; i <= 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 4, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	/** Puts an item in the logged-in user's cart the only way the app can: ShopModule.addToCart. */
	public static void addToCart(String productId, int num, String category) {
		call(h -> ShopModule.getInstance().addToCart(h, productId, String.valueOf(num), category), "add to cart");
	}

	/** A delivery address for the logged-in user (address/add.do, as AddressModify sends it); its id. */
	public static String addAddress(String name) {
		return (String) call(h -> ShopModule.getInstance().addAddress(h, "", MOBILE, name, "西峰区长庆大道1号", "621002"),
				"add address");
	}

	/** An order of one product created the way PayOrder creates it (order/oneAddOrder.do); its order id. */
	public static String order(String productId, int num, String price, String category, String addressId) {
		return (String) call(h -> ShopModule.getInstance().oneAddOrder(h, productId, String.valueOf(num), addressId, price,
				"0", category), "order " + productId);
	}

	private static Object call(java.util.function.Consumer<Handler> request, String what) {
		// Arrays give the handler and the lambda a writable slot.
		Object[] result = new Object[1];
		boolean[] done = new boolean[1];
		request.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// what==1 means success; any other value fails the test and shows msg.obj.
				assertEquals(what + " failed: " + msg.obj, 1, msg.what);
				result[0] = msg.obj;
				done[0] = true;
			}
		});
		TestBackend.await(what, () -> done[0]);
		return result[0];
	}
}
