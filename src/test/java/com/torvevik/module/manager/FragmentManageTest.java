/*
 * Tests the profile tab FragmentManage, hosted in a plain FragmentActivity, and the screens it
 * opens: orders, cart, the sign-in calendar, cache clearing, promo pictures, profile editing and
 * product reviews with photos. Each test starts a fresh TestBackend and most log in as MOBILE;
 * state is set up through the app's own endpoints via api and order, or straight in the backend's
 * Store under its lock. Screens are built from the Intents taps start, and startActivityForResult
 * replies are fed back with receiveResult, so a test plays both caller and callee. Photos are PNG
 * files from picture, and the album reads them through Gallery.
 */
package com.torvevik.module.manager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.widgets.album.AlbumListActivity;
import com.torvevik.common.widgets.album.LocalImageHelper;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.common.widgets.signcalendar.DBManager;
import com.torvevik.common.widgets.signcalendar.SignCalendar;
import com.torvevik.common.widgets.signcalendar.sqlit;
import com.torvevik.module.login.Login;
import com.torvevik.module.login.Register;
import com.torvevik.module.login.WebView;
import com.torvevik.module.manager.unitary.SelectPhoto;
import com.torvevik.module.sendFlash.activity.ShopCart;
import com.torvevik.module.sendFlash.order.MyOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/** The 我的 tab (FragmentManage in a plain FragmentActivity) and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FragmentManageTest {
	/**
	 * The account the tests log in as, with password 123456.
	 */
	private static final String MOBILE = "13800000001";

	/**
	 * Replaced by every tab() call; tests use it to read started intents and to pause and resume
	 * the host.
	 */
	private ActivityController<FragmentActivity> host;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/**
	 * Builds a new host each call, so a second call gives a freshly loaded tab; commitNow makes
	 * the returned view ready at once.
	 */
	private View tab() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentManage f = new FragmentManage();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f.getView();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the top-left pixel with rgb channel by channel (shifts 0, 8 and 16), allowing a
	 * difference of 8 so the low bits a 5-bit RGB 565 channel drops (at most 7) don't matter. A
	 * drawable that is not a bitmap never matches.
	 */
	private static boolean shows(ImageView view, int rgb) {
		if (!(view.getDrawable() instanceof BitmapDrawable))
			return false;
		int shown = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
		for (int shift = 0; shift <= 16; shift += 8)
			if (Math.abs((rgb >> shift & 0xFF) - (shown >> shift & 0xFF)) > 8)
				return false;
		return true;
	}

	/**
	 * Consumes the next started intent and returns its target class; with nothing started,
	 * getComponent is reached on null and the test errors.
	 */
	private static String nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** A form POST to the stand-in with the logged-in token; the reply's resultCode. */
	private static JsonObject api(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder("token=" + YananApplication.getInstance().getToken());
		for (int i = 0; i < kv.length; i += 2)
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().url() + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes(UTF_8));
		JsonObject r = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
		assertEquals(r.toString(), "10000", r.get("code").getAsString());
		return r;
	}

	/** An order of one product bought through the stand-in's own endpoints; its order id. */
	private static String order(String productId, String category, String num, String price) throws Exception {
		String address = api("address/add.do", "name", "张三", "mobile", MOBILE, "address", "南大街1号",
				"managerAddressId", "621002").get("resultCode").getAsString();
		return api("order/oneAddOrder.do", "productIds", productId, "productNums", num, "category", category,
				"addressId", address, "order_Price", price).get("resultCode").getAsString();
	}

	/**
	 * Writes a 40x40 PNG filled with 0xff3366cc (red 0x33, green 0x66, blue 0xcc), creating parent
	 * directories and overwriting any earlier file.
	 */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void profileTabLoggedOutThenLoggedInWithBadgesAndOrderButtons() throws Exception {
		View v = tab();
		// Logged out, only the login/register panel shows, and its buttons open Login and
		// Register.
		assertEquals(View.VISIBLE, v.findViewById(R.id.ll_not_logged_in).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.ll_after_login).getVisibility());
		v.findViewById(R.id.button_login).performClick();
		assertEquals(Login.class.getName(), nextStarted(host.get()));
		v.findViewById(R.id.button_register).performClick();
		assertEquals(Register.class.getName(), nextStarted(host.get()));

		TestBackend.login(MOBILE, "123456");
		order("202", "心形礼盒", "1", "88");            // 待付款
		order("102", "黄小米", "1", "32.8");       // 货到付款: 待发货
		api("cart/add.do", "productId", "101", "category", "特级", "num", "2");
		v = tab();
		assertEquals(View.VISIBLE, v.findViewById(R.id.ll_after_login).getVisibility());
		View tab = v;
		// Nickname and badges load asynchronously, so both are awaited before any count is read.
		TestBackend.await("profile and badges", () -> text(tab, R.id.tv_nickname).equals("测试用户")
				&& tab.findViewById(R.id.aftv_deliver_num).getVisibility() == View.VISIBLE);
		// The balance is 50; one unpaid order and one cash-on-delivery order fill the payment and
		// delivery badges, while nothing awaits receipt or review.
		assertEquals("50", text(v, R.id.tv_money_bag));
		assertEquals("1", text(v, R.id.aftv_payment_num));
		assertEquals("1", text(v, R.id.aftv_deliver_num));
		assertEquals(View.VISIBLE, v.findViewById(R.id.aftv_shopping_cart_num).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.aftv_get_num).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.aftv_evaluate_num).getVisibility());

		// Each order button opens MyOrder with its status filter, "" giving the full list.
		int[] buttons = {R.id.rl_order, R.id.rb_wait_payment, R.id.rb_wait_deliver_goods, R.id.rb_waite_get_goods};
		String[] statuses = {"", "1", "2", "3"};
		for (int i = 0; i < buttons.length; i++) {
			v.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(host.get()).getNextStartedActivity();
			assertEquals(MyOrder.class.getName(), next.getComponent().getClassName());
			assertEquals(statuses[i], next.getStringExtra("orderStatus"));
		}
		v.findViewById(R.id.rb_shopping_cart).performClick();
		assertEquals(ShopCart.class.getName(), nextStarted(host.get()));
	}

	@Test
	public void signInMarksTodayAddsCoinsAndIsRefusedTheSameDay() {
		TestBackend.login(MOBILE, "123456");
		// The 10th of this month, signed on this device by an earlier account.
		String tenth = new SimpleDateFormat("yyyy-MM-").format(new Date()) + "10";
		// Stored on the device as signed but unknown to the backend, so the calendar must leave it
		// unmarked.
		new DBManager(RuntimeEnvironment.getApplication()).add(new ArrayList<>(Arrays.asList(new sqlit(tenth, "true"))));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		View v = tab();
		SignCalendar calendar = (SignCalendar) v.findViewById(R.id.popupwindow_calendar);
		Button sign = (Button) v.findViewById(R.id.btn_signIn);
		TestBackend.await("profile", () -> text(v, R.id.tv_money_bag).equals("50"));
		// Skipped on the 10th itself, when that cell is today's and is checked below.
		if (!today.endsWith("-10"))
			assertNull("the 10th, unsigned on the server, is not marked", calendar.findViewWithTag(tenth).getBackground());
		assertNull(calendar.findViewWithTag(today).getBackground());
		assertTrue(sign.isEnabled());

		// Signing adds 5 coins (50 to 55), shows the success toast, marks today and disables the
		// button.
		sign.performClick();
		TestBackend.await("signed and coins", () -> text(v, R.id.tv_money_bag).equals("55"));
		assertEquals("签到成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widgets_toast_message)).getText().toString());
		assertNotNull(calendar.findViewWithTag(today).getBackground());
		assertEquals("已签到", sign.getText().toString());
		assertFalse(sign.isEnabled());

		// A second sign-in today is refused by the server (60000, which the base class only flags) and gives no coins.
		YananApplication.getInstance().setIfPrintMessage(0);
		sign.performClick();
		TestBackend.await("second sign-in refused", () -> YananApplication.getInstance().getIfPrintMessage() == 1);
		// A reloaded tab still shows 55 and the signed state, and the Store's fbNum confirms no
		// extra coins.
		View again = tab();
		TestBackend.await("tab reloaded", () -> text(again, R.id.tv_money_bag).equals("55")
				&& "已签到".equals(((Button) again.findViewById(R.id.btn_signIn)).getText().toString()));
		synchronized (TestBackend.server().store()) {
			assertEquals(55, TestBackend.server().store().account(MOBILE).fbNum);
		}
	}

	@Test
	public void promoPicturesClearCacheAndAboutPages() throws Exception {
		TestBackend.login(MOBILE, "123456");
		// A file in the img cache directory that clearing the cache must delete.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/old.jpg");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		View v = tab();
		ImageView fudai = (ImageView) v.findViewById(R.id.iv_one);
		// The stand-in's PNG for lotteryimg/fudai.png has its colour from the path (shown as RGB 565);
		// the loading placeholder is a bitmap too, so wait for that colour.
		int rgb = 0x404040 | "lotteryimg/fudai.png".hashCode() & 0xBFBFBF;
		TestBackend.await("福袋 picture from userPicList", () -> shows(fudai, rgb)
				&& v.<ImageView>findViewById(R.id.iv_two).getDrawable() instanceof BitmapDrawable);
		// Both promo pictures answer with the same not-ready toast.
		for (int id : new int[]{R.id.iv_one, R.id.iv_two}) {
			v.findViewById(id).performClick();
			assertEquals("正在筹备，敬请期待",
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widgets_toast_message)).getText().toString());
		}

		// Clearing asks for confirmation first; OK deletes the cached file.
		v.findViewById(R.id.rl_clear_cache).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定清除本地缓存？", ((TextView) confirm.findViewById(R.id.widgets_dialog_message)).getText().toString());
		confirm.findViewById(R.id.widgets_dialog_ok).performClick();
		assertFalse(cached.exists());

		v.findViewById(R.id.rl_about_us).performClick();
		assertEquals(AboutUs.class.getName(), nextStarted(host.get()));
		// The coin explanation opens the WebView screen with its title in the extra, and that
		// screen loads Constants.PRODUCT_FB.
		v.findViewById(R.id.tv_money_explain).performClick();
		Intent coins = shadowOf(host.get()).getNextStartedActivity();
		assertEquals("关于福币", coins.getStringExtra("title"));
		WebView web = Robolectric.buildActivity(WebView.class, coins).setup().get();
		assertEquals(Constants.PRODUCT_FB,
				shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void editProfileNicknameSexAndAvatarShowOnTheTab() throws Exception {
		TestBackend.login(MOBILE, "123456");
		View v = tab();
		TestBackend.await("profile", () -> text(v, R.id.tv_nickname).equals("测试用户"));
		v.findViewById(R.id.fragment_my_info).performClick();
		UserInforSetting setting = Robolectric.buildActivity(UserInforSetting.class,
				shadowOf(host.get()).getNextStartedActivity()).setup().get();
		ShadowActivity s = shadowOf(setting);
		assertEquals("男", text(setting, R.id.iv_user_sex));

		// Avatar: the photo dialog's album pick, then the crop.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		setting.findViewById(R.id.rl_avatar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.widgets_select_photo_pick).performClick();
		ShadowActivity.IntentForResult pick = s.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File source = picture(new File(setting.getCacheDir(), "album.png"));
		// The pick result carries a file URI; the screen answers with a crop request, whose
		// EXTRA_OUTPUT URI the test fills with another PNG before reporting success with no data.
		s.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
		ShadowActivity.IntentForResult crop = s.getNextStartedActivityForResult();
		try (OutputStream out = setting.getContentResolver().openOutputStream(
				(Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			out.write(Files.readAllBytes(picture(new File(setting.getCacheDir(), "cropped.png")).toPath()));
		}
		s.receiveResult(crop.intent, Activity.RESULT_OK, null);

		// Sex: SexCheck answers 女.
		setting.findViewById(R.id.iv_check_sex).performClick();
		ShadowActivity.IntentForResult sexIntent = s.getNextStartedActivityForResult();
		// SexCheck gets the current sex as "1"; tapping the girl layout finishes it, and its
		// result handed back turns the label to 女, saved later as "0".
		assertEquals("1", sexIntent.intent.getStringExtra("sex"));
		SexCheck sexCheck = Robolectric.buildActivity(SexCheck.class, sexIntent.intent).setup().get();
		sexCheck.findViewById(R.id.user_check_girl_layout).performClick();
		assertTrue(sexCheck.isFinishing());
		s.receiveResult(sexIntent.intent, shadowOf(sexCheck).getResultCode(), shadowOf(sexCheck).getResultIntent());
		assertEquals("女", text(setting, R.id.iv_user_sex));

		((TextView) setting.findViewById(R.id.et_nickname)).setText("西峰小王");
		// The title's right action saves nickname, sex and avatar; the screen finishes after the
		// server accepts them.
		setting.findViewById(R.id.tv_title_right).performClick();
		TestBackend.await("profile saved", setting::isFinishing);
		String pic;
		synchronized (TestBackend.server().store()) {
			backend.Store.Account a = TestBackend.server().store().account(MOBILE);
			assertEquals("西峰小王", a.nickName);
			assertEquals("0", a.sex);
			pic = a.imgUrl;
		}
		// The media stand-in uploaded the picture to the backend stand-in and reported its URL there.
		assertTrue(pic, pic.startsWith(NetworkConstants.IMG_SERVE + "resource/"));

		// Pausing and resuming the host makes the tab reload, now with the new nickname and
		// avatar.
		host.pause().resume();
		TestBackend.await("tab shows the new profile", () -> text(v, R.id.tv_nickname).equals("西峰小王"));
		// The tab shows the served upload (blue), not the grey placeholder.
		ImageView avatar = v.findViewById(R.id.iv_avatar);
		// The test picture's red channel is 0x33, under 0x80, so this waits for the uploaded image
		// rather than a lighter drawable.
		TestBackend.await("uploaded avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
				&& (((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0) >> 16 & 0xFF) < 0x80);
	}

	@Test
	public void reviewPurchasedProductWithAlbumAndCameraPhotos() throws Exception {
		TestBackend.login(MOBILE, "123456");
		// Two units at 32.8 make 65.6; the backend ships the order and status 4 marks it received,
		// which brings up the review badge.
		String orderId = order("102", "黄小米", "2", "65.6");
		TestBackend.server().store().shipOrder(orderId);
		api("order/updateStatus.do", "orderId", orderId, "status", "4");     // 确认收货
		View v = tab();
		TestBackend.await("badge", () -> v.findViewById(R.id.aftv_evaluate_num).getVisibility() == View.VISIBLE);
		v.findViewById(R.id.rb_wait_evaluate).performClick();
		ActivityController<WaitingSay> waiting = Robolectric.buildActivity(WaitingSay.class,
				shadowOf(host.get()).getNextStartedActivity()).setup();
		ListView list = ((PullToRefreshListView) waiting.get().findViewById(R.id.pull_refresh)).getRefreshableView();
		TestBackend.await("list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The newest order is the last row; the adapter builds it directly, so the list needs no
		// layout.
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals("陇东小米", text(row, R.id.tv_content));
		View paid = (View) row.findViewById(R.id.tv_pcs).getParent();
		// Count and paid price sit in two views under one parent, and the price shows two
		// decimals: 65.6 as ￥65.60.
		assertEquals("共2件商品   实付款:￥65.60", text(paid, R.id.tv_pcs) + text(paid, R.id.tv_price));
		row.findViewById(R.id.tv_right).performClick();
		ActivityController<Evaluate> ec = Robolectric.buildActivity(Evaluate.class,
				shadowOf(waiting.get()).getNextStartedActivity()).setup();
		Evaluate evaluate = ec.get();
		assertEquals("￥65.60", text(evaluate, R.id.tv_shop_price));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		RecyclerView grid = (RecyclerView) evaluate.findViewById(R.id.recycler_view_grid);

		// Photo 1 from the album.
		File albumPic = picture(new File(evaluate.getCacheDir(), "album1.png"));
		// MediaStore queries now return the single album1.png row from Gallery.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(albumPic));
		SelectPhoto select = addPhoto(evaluate, grid, 0);
		select.findViewById(R.id.select_from_pick).performClick();
		ShadowActivity.IntentForResult albumIntent = shadowOf(select).getNextStartedActivityForResult();
		AlbumListActivity album = Robolectric.buildActivity(AlbumListActivity.class, albumIntent.intent).setup().get();
		GridView albumGrid = (GridView) album.findViewById(R.id.widgets_album_grid);
		// Selecting the first cell and tapping done ends AlbumListActivity; only its result code
		// goes back to SelectPhoto, whose own result then goes to Evaluate.
		albumGrid.performItemClick(albumGrid.getAdapter().getView(0, null, albumGrid), 0, 0);
		album.findViewById(R.id.widgets_album_done).performClick();
		shadowOf(select).receiveResult(albumIntent.intent, shadowOf(album).getResultCode(), null);
		returnPhoto(evaluate, select);
		assertEquals(1, evaluate.pictures.size());

		// Photo 2 from the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		select = addPhoto(evaluate, grid, 1);
		select.findViewById(R.id.select_from_take).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		picture(new File(LocalImageHelper.getInstance().getCameraImgPath()));
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, null);
		returnPhoto(evaluate, select);
		assertEquals(2, evaluate.pictures.size());

		((TextView) evaluate.findViewById(R.id.et_evaluate)).setText("小米很香");
		// tv_default makes the review anonymous and the delete view submits it; Evaluate finishes
		// once the server has it.
		evaluate.findViewById(R.id.tv_default).performClick();        // 匿名评价
		evaluate.findViewById(R.id.delete).performClick();
		TestBackend.await("review posted", evaluate::isFinishing);
		synchronized (TestBackend.server().store()) {
			for (backend.Store.Product p : TestBackend.server().store().products)
				if (p.id.equals("102")) {
					Map<String, String> review = p.listEval.get(0);
					assertEquals("小米很香", review.get("content"));
					assertEquals("1", review.get("isAnonymous"));
					// Both photos were uploaded and stored as comma-separated resource/ paths.
					String[] pics = review.get("evaPics").split(",");
					assertEquals(2, pics.length);
					assertTrue(pics[0].startsWith("resource/") && pics[1].startsWith("resource/"));
				}
		}
		// Resuming reloads the list, which no longer has the reviewed order and shows the empty
		// view.
		waiting.pause().resume();
		TestBackend.await("reviewed order left the list", () -> list.getAdapter().getCount() == 0
				&& waiting.get().findViewById(R.id.ll_order_null).getVisibility() == View.VISIBLE);
	}

	/** Started in pick mode, SelectPhoto opens the album at once with the caller's limit. */
	@Test
	public void pickModeOpensTheAlbumWithTheGivenLimit() {
		// "single" set to "pick" skips the choice and starts the album at once, passing num 4 on
		// unchanged.
		SelectPhoto pick = Robolectric.buildActivity(SelectPhoto.class, new Intent(RuntimeEnvironment.getApplication(), SelectPhoto.class)
				.putExtra("single", "pick").putExtra("num", 4)).setup().get();
		Intent album = shadowOf(pick).getNextStartedActivityForResult().intent;
		assertEquals(AlbumListActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(4, album.getIntExtra("num", 0));
	}

	/**
	 * Set by addPhoto and read by returnPhoto, so each returnPhoto must follow the addPhoto whose
	 * screen it answers.
	 */
	private ShadowActivity.IntentForResult selectIntent;

	/** Taps the grid's add cell at position; the SelectPhoto screen it opens. */
	private SelectPhoto addPhoto(Evaluate evaluate, RecyclerView grid, int position) {
		// Idling runs pending adapter updates; measuring and laying out at 1000x2000 then creates
		// the view holders, without which findViewHolderForAdapterPosition returns null.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1000, 2000);
		grid.findViewHolderForAdapterPosition(position).itemView.performClick();
		selectIntent = shadowOf(evaluate).getNextStartedActivityForResult();
		assertEquals(SelectPhoto.class.getName(), selectIntent.intent.getComponent().getClassName());
		return Robolectric.buildActivity(SelectPhoto.class, selectIntent.intent).setup().get();
	}

	/**
	 * Hands SelectPhoto's result code and data back to Evaluate as the reply to the request
	 * addPhoto captured.
	 */
	private void returnPhoto(Evaluate evaluate, SelectPhoto select) {
		shadowOf(evaluate).receiveResult(selectIntent.intent, shadowOf(select).getResultCode(),
				shadowOf(select).getResultIntent());
	}

	/** The device's pictures (MediaStore) as the album reads them: one picture file. */
	private static class Gallery extends ContentProvider {
		private final File picture;

		Gallery(File picture) {
			this.picture = picture;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the URI and filters; addRow needs one value per projection column, so this
			// serves a three-column projection with id 1, the file path and 0.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[]{1L, picture.getPath(), 0});
			return c;
		}

		@Override
		public boolean onCreate() {
			// Nothing to set up; true reports a successful start.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns null, and delete and update report no rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
