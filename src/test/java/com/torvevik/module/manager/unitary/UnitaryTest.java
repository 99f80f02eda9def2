/*
 * Robolectric tests of the 福币夺宝 screens against the TestBackend server and its Store, seeded as
 * the class comment states. Small helpers do the repeated work: reading text by view id, reading
 * pull-to-refresh rows through the adapter (unwrapping header adapters), following a click to the
 * activity it starts, and awaiting cards, details or addresses. Tests share the Store field set in
 * setUp and touch it only inside synchronized(store). The flows cover browsing, joining with
 * coins, refusals, both record tabs, a draw that fills up before confirm, and posting a win with a
 * photo.
 */
package com.torvevik.module.manager.unitary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.widgets.album.LocalImageHelper;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.sendFlash.activity.EvaluateListPicView;
import com.torvevik.module.sendFlash.address.AddressList;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 福币夺宝 through its screens against the backend stand-in (seed: draw 13 open, 31 too dear, 11 won by the user). */
@RunWith(RobolectricTestRunner.class)
public class UnitaryTest {
	/**
	 * The backend's Store for the current test, taken from TestBackend.start in setUp; tests read
	 * and change balances and draws on it directly.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestBackend.start().store();
	}

	private static View root(Activity a) {
		// Lookups start at the window's decor view, so the same text, count and row helpers work
		// on an Activity and on a fragment's or card's View.
		return a.getWindow().getDecorView();
	}

	private static String text(Activity a, int id) {
		return text(root(a), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the newest ToastDialog (showText). */
	private static String toast() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when no dialog has been shown or the latest one has no toast message view,
		// so assertions compare against null instead of throwing.
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.widgets_toast_message);
		return t == null ? null : t.getText().toString();
	}

	/** Clicks the view and builds the screen the click starts. */
	private static <T extends Activity> T follow(Activity from, View v, Class<T> to) {
		v.performClick();
		// The click starts nothing under Robolectric; the shadow records the Intent, which must
		// name the expected class before it is built with setup.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(to, next).setup().get();
	}

	private static ListAdapter rows(View root, int id) {
		ListAdapter a = ((PullToRefreshListView) root.findViewById(id)).getRefreshableView().getAdapter();
		// A list with header or footer views returns a HeaderViewListAdapter; unwrapping it makes
		// counts and positions cover data rows only, so two rows plus a header count as 2.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static int count(Activity a, int id) {
		return count(root(a), id);
	}

	private static View row(Activity a, int id, int i) {
		return row(root(a), id, i);
	}

	private static int count(View root, int id) {
		ListAdapter a = rows(root, id);
		// A list whose adapter is not set yet counts as 0, so await conditions can poll before the
		// data arrives.
		return a == null ? 0 : a.getCount();
	}

	private static View row(View root, int id, int i) {
		// Builds a fresh view for position i with no recycled view, parented to the inner
		// ListView, and reads it without scrolling the list.
		return rows(root, id).getView(i, null, (ListView) ((PullToRefreshListView) root.findViewById(id)).getRefreshableView());
	}

	/** Whether the image shows a picture from the server, not the default_img placeholder (#D6D6D6). */
	private static boolean served(View image) {
		Drawable d = ((ImageView) image).getDrawable();
		// Only the top-left pixel is checked, with alpha masked off: a bitmap whose corner is not
		// #D6D6D6 counts as served, and any drawable that is not a BitmapDrawable counts as not
		// served.
		return d instanceof BitmapDrawable && (((BitmapDrawable) d).getBitmap().getPixel(0, 0) & 0xFFFFFF) != 0xD6D6D6;
	}

	/** The card the pager shows at position, with the rows bound. */
	private static View card(ViewPager pager, int position) {
		// Jumps without animation so the pager can create the page at once.
		pager.setCurrentItem(position, false);
		// The card view exists only after the adapter has instantiated that page, so the helper
		// waits for getCardViewAt to return it.
		TestBackend.await("card " + position, () -> ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(position) != null);
		return ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(position);
	}

	private static UnitaryDetails details(String id) {
		// The phase text is filled only when the backend's answer is bound, so it serves as the
		// signal that the details have loaded.
		UnitaryDetails d = Robolectric.buildActivity(UnitaryDetails.class, new Intent().putExtra("id", id)).setup().get();
		TestBackend.await("details " + id, () -> text(d, R.id.tv_phase).length() > 0);
		return d;
	}

	private static Unitary cards() {
		Unitary u = Robolectric.buildActivity(Unitary.class).setup().get();
		ViewPager pager = (ViewPager) u.findViewById(R.id.viewPager);
		// The pager's adapter is set only after the card list loads, so a non-null adapter marks
		// the cards as ready.
		TestBackend.await("cards", () -> pager.getAdapter() != null);
		return u;
	}

	/** Gives the logged-in user an address (through the app's ShopModule). */
	private static void addAddress() {
		boolean[] added = { false };
		// Any message that reaches this main-looper handler flips the flag, so the wait ends when
		// ShopModule answers, whatever the answer is.
		ShopModule.getInstance().addAddress(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				added[0] = true;
			}
		}, "", "13800000001", "张三", "北大街1号", "621002");
		// The flag sits in a one-element array because the anonymous handler can only capture
		// effectively final locals.
		TestBackend.await("address", () -> added[0]);
	}

	/** 添加地址 on the statement: AddressList, first row, handed back. */
	private static void pickAddress(UnitaryStatements statements) {
		statements.findViewById(R.id.tv_add_address).performClick();
		Intent pick = shadowOf(statements).getNextStartedActivity();
		AddressList addresses = Robolectric.buildActivity(AddressList.class, pick).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.alv_list_view);
		TestBackend.await("addresses", () -> list.getAdapter() != null);
		// Clicking row 0 picks the address just added; the list finishing at once shows it handed
		// the address back without asking the pickup question.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue("handed back without the pickup question", addresses.isFinishing());
		// AddressList's result is delivered to the statement by hand, because the two activities
		// were built separately and Robolectric does not route results between them.
		shadowOf(statements).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
	}

	@Test
	public void browseCardsAndOpenADrawsDetails() {
		Unitary unitary = cards();
		ViewPager pager = (ViewPager) unitary.findViewById(R.id.viewPager);
		// three draws (the newest period of each product), repeated 1000 times from page 500
		assertEquals(3000, pager.getAdapter().getCount());
		assertEquals(500, pager.getCurrentItem());
		View phone = card(pager, 500);
		assertEquals("智能手机", text(phone, R.id.tv_title));
		assertEquals("福币:100", text(phone, R.id.tv_price));
		View rice = card(pager, 501);
		assertEquals("美的电饭煲 4L", text(rice, R.id.tv_title));
		// 还需63人次 means 37 of the draw's 100 joins are taken; it matches 总需:100人次 and 剩余63人次 on the
		// details below.
		assertEquals("还需63人次", text(rice, R.id.tv_time));

		UnitaryDetails details = follow(unitary, rice.findViewById(R.id.rl_all), UnitaryDetails.class);
		// follow builds the details screen, but its data arrives later, so the phase text is
		// awaited before any check.
		TestBackend.await("details", () -> text(details, R.id.tv_phase).length() > 0);
		assertEquals("第3期", text(details, R.id.tv_phase));
		assertEquals("总需:100人次", text(details, R.id.tv_express));
		assertEquals("剩余63人次", text(details, R.id.tv_surplus_people));
		assertEquals("1福币/次", text(details, R.id.tv_price));
		// The joiner list fills after its own request, so its count is awaited at 2 rather than
		// read at once.
		TestBackend.await("joiners", () -> count(details, R.id.listView) == 2);
		assertEquals("小福", text(row(details, R.id.listView, 0), R.id.tv_description));
		assertEquals("参与7人次", text(row(details, R.id.listView, 0), R.id.tv_people));

		UnitaryPicTextDetails picText = follow(details, details.findViewById(R.id.ll_list_sea), UnitaryPicTextDetails.class);
		assertEquals(1, count(picText, R.id.pull_refresh));

		AgoTheLottery ago = follow(details, details.findViewById(R.id.ll_past), AgoTheLottery.class);
		TestBackend.await("past winners", () -> count(ago, R.id.list_view) == 2);
		View latest = row(ago, R.id.list_view, 0);
		// Row 0 is the newest past period, 第2期, with its lucky number and winner.
		assertEquals("第2期", text(latest, R.id.tv_nickname));
		assertEquals("幸运号码：10000009", text(latest, R.id.tv_number));
		assertEquals("幸运用户：幸运星", text(latest, R.id.tv_lucky));

		// a finished draw: its winner and its 晒单 poster show their avatars from the server
		UnitaryDetails won = details("12");
		TestBackend.await("winner's avatar", () -> served(won.findViewById(R.id.iv_avatar)));
		TheSunRecord sun = follow(won, won.findViewById(R.id.ll_the_sun), TheSunRecord.class);
		TestBackend.await("晒单记录", () -> count(sun, R.id.list_view) == 1);
		View poster = row(sun, R.id.list_view, 0).findViewById(R.id.avatar);
		TestBackend.await("poster's avatar", () -> served(poster));
	}

	@Test
	public void joinADrawWithCoinsAndSeeTheNumbers() {
		// The statement needs an address on the account, so one is added through the app's own
		// ShopModule right after login.
		TestBackend.login("13800000001", "123456");
		addAddress();

		// Kept as a controller, not just the activity, so the cards can be paused and resumed at
		// the end to make them reload.
		ActivityController<Unitary> cards = Robolectric.buildActivity(Unitary.class).setup();
		ViewPager pager = (ViewPager) cards.get().findViewById(R.id.viewPager);
		TestBackend.await("cards", () -> pager.getAdapter() != null);
		card(pager, 501).findViewById(R.id.rl_all).performClick();
		// The details are built from the Intent the card click recorded, again as a controller so
		// they can be resumed after the join.
		ActivityController<UnitaryDetails> opened = Robolectric.buildActivity(UnitaryDetails.class,
				shadowOf(cards.get()).getNextStartedActivity()).setup();
		UnitaryDetails details = opened.get();
		TestBackend.await("details", () -> text(details, R.id.tv_phase).length() > 0 && text(details, R.id.tv_attend).length() > 0);
		assertEquals("您未参与本期抢宝活动", text(details, R.id.tv_attend));

		UnitaryShop shop = follow(details, details.findViewById(R.id.ll_pay), UnitaryShop.class);
		// The limit of 63 equals the draw's remaining joins, which is below the seeded balance of
		// 50 plus... the shop waits for this text to know it has loaded.
		TestBackend.await("shop", () -> text(shop, R.id.out_sum).equals("(本期您可以参与63次)"));
		// Five then one press of the plus button gives 5 + 1 = 6 joins, and at 1 福币 each the total
		// is 6.
		shop.findViewById(R.id.tv_five).performClick();
		shop.findViewById(R.id.button_in).performClick();
		assertEquals("6", text(shop, R.id.sum_shop));
		assertEquals("合计福币:6", text(shop, R.id.tv_total));

		UnitaryStatements statements = follow(shop, shop.findViewById(R.id.confirm), UnitaryStatements.class);
		assertEquals("使用福币:6", text(statements, R.id.tv_total));
		pickAddress(statements);
		assertTrue(text(statements, R.id.tv_name_moblie).startsWith("张三"));

		statements.findViewById(R.id.confirm).performClick();
		// The statements screen closes itself once the join is accepted, which is the completion
		// signal awaited here.
		TestBackend.await("joined", () -> statements.isFinishing());
		assertEquals("参与成功", toast());
		synchronized (store) {
			// The balance drops from the seeded 50 to 44, which is 6 joins at 1 福币 each.
			assertEquals(44, store.account("13800000001").fbNum);
		}

		// back on the details: my numbers
		opened.pause().resume();
		TestBackend.await("my join", () -> text(details, R.id.tv_attend).equals("您参与6次抢宝活动"));
		UnitaryWinning winning = follow(details, details.findViewById(R.id.tv_attend), UnitaryWinning.class);
		assertEquals("参与号码（6人次）", text(winning, R.id.tv_people));
		RecyclerView numbers = (RecyclerView) winning.findViewById(R.id.recycler_view_grid);
		// The grid holds one cell per join number, so 6 joins give 6 cells.
		assertEquals(6, numbers.getAdapter().getItemCount());

		// back on the cards: the card opened shows the new count (jobs.md §4.10)
		cards.pause().resume();
		// The rice card needed 63 joins before; after these 6 it needs 63 − 6 = 57, which shows
		// once the cards reload on resume.
		TestBackend.await("card count", () -> {
			View rice = ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(501);
			return rice != null && text(rice, R.id.tv_time).equals("还需57人次");
		});
	}

	@Test
	public void joiningIsRefusedLoggedOutOrShortOfCoins() {
		ActivityController<UnitaryDetails> gate = Robolectric.buildActivity(UnitaryDetails.class,
				new Intent().putExtra("id", "13")).setup();
		UnitaryDetails loggedOut = gate.get();
		TestBackend.await("details 13", () -> text(loggedOut, R.id.tv_phase).length() > 0);
		// While logged out, 参与 leads to LoginAndRegister instead of the shop.
		follow(loggedOut, loggedOut.findViewById(R.id.ll_pay), LoginAndRegister.class);

		// logged in at the gate, back on the same details: 参与 goes ahead with the balance reloaded on resume
		TestBackend.login("13800000001", "123456");
		// Clearing the remaining-count text means that any text seen afterwards proves the details
		// reloaded on resume, not text left over from the first load.
		TextView left = (TextView) loggedOut.findViewById(R.id.tv_surplus_people);
		left.setText("");
		gate.pause().resume();
		TestBackend.await("details reloaded", () -> left.getText().length() > 0);
		follow(loggedOut, loggedOut.findViewById(R.id.ll_pay), UnitaryShop.class);

		UnitaryDetails phone = details("31");
		// Draw 31 costs more than the account's coins, so the click only shows a toast and starts
		// no screen.
		phone.findViewById(R.id.ll_pay).performClick();
		assertEquals("福币不够了哦", toast());
		assertNull(shadowOf(phone).getNextStartedActivity());

		synchronized (store) {
			// A balance of 8 puts the coin limit well below the draw's 63 remaining joins, so the
			// shop's coin checks can be reached.
			store.account("13800000001").fbNum = 8;
		}
		UnitaryDetails rice = details("13");
		UnitaryShop shop = follow(rice, rice.findViewById(R.id.ll_pay), UnitaryShop.class);
		TestBackend.await("shop", () -> text(shop, R.id.out_sum).equals("(本期您可以参与63次)"));
		// Ten is more than the balance of 8, so the ten button is refused and the count stays at
		// 1.
		shop.findViewById(R.id.tv_ten).performClick();
		assertEquals("您的福币不够抢宝10次", toast());
		assertEquals("1", text(shop, R.id.sum_shop));
		// Eight presses from 1 would reach 9; the shop stops at 8, the balance, and shows the
		// limit toast.
		for (int i = 0; i < 8; i++)
			shop.findViewById(R.id.button_in).performClick();
		assertEquals("8", text(shop, R.id.sum_shop));
		assertEquals("您的福币只能抢宝8次", toast());
	}

	@Test
	public void myRecordsInBothTabs() {
		TestBackend.login("13800000001", "123456");
		UnitaryRecord record = Robolectric.buildActivity(UnitaryRecord.class).setup().get();
		// The first fragment is the 夺宝记录 tab; its list is read from that fragment's view.
		View all = record.getSupportFragmentManager().getFragments().get(0).getView();
		TestBackend.await("夺宝记录", () -> count(all, R.id.list_view) == 2);
		View lost = row(all, R.id.list_view, 0);
		assertEquals("第2期", text(lost, R.id.tv_from_read_num));
		assertEquals("未抢中", text(lost, R.id.tv_status));
		assertEquals("已抢中", text(row(all, R.id.list_view, 1), R.id.tv_status));

		record.findViewById(R.id.tv_winning_record).performClick();
		// The 中奖记录 fragment is added only when its tab is first clicked, so its presence as a
		// second fragment is awaited.
		TestBackend.await("中奖记录 tab", () -> record.getSupportFragmentManager().getFragments().size() == 2);
		Fragment wins = record.getSupportFragmentManager().getFragments().get(1);
		TestBackend.await("中奖记录", () -> count(wins.getView(), R.id.list_view) == 1);
		assertTrue(wins.isVisible());
		View won = row(wins.getView(), R.id.list_view, 0);
		assertEquals("美的电饭煲 4L", text(won, R.id.tv_description));
		assertEquals("此单参与6人次", text(won, R.id.tv_from_people));
		// The row's action button reads 马上晒单, which is the button the posting test below clicks.
		assertEquals("马上晒单", text(won, R.id.tv_again_join));
	}

	@Test
	public void aDrawThatFillsUpBeforeTheConfirmIsRefusedWithTheServersMessage() {
		TestBackend.login("13800000001", "123456");
		addAddress();
		UnitaryDetails speaker = details("21");
		UnitaryShop shop = follow(speaker, speaker.findViewById(R.id.ll_pay), UnitaryShop.class);
		UnitaryStatements statements = follow(shop, shop.findViewById(R.id.confirm), UnitaryStatements.class);
		pickAddress(statements);
		// Another joiner's 2 joins are added to draw 21 after the statement was built, so the draw
		// fills up before confirm is pressed.
		synchronized (store) {
			Store.Join other = new Store.Join();
			other.uid = "";
			other.nickname = "小福";
			other.num = 2;
			store.draws.stream().filter(d -> d.id.equals("21")).findFirst().get().joins.add(other);
		}
		statements.findViewById(R.id.confirm).performClick();
		// The server's refusal message shows as a toast, and the statement stays open.
		TestBackend.await("refused", () -> "本期已满，活动结束".equals(toast()));
		assertFalse(statements.isFinishing());
		synchronized (store) {
			// The balance is still the seeded 50, so nothing was charged for the refused join.
			assertEquals(50, store.account("13800000001").fbNum);
		}
	}

	@Test
	public void postAWinWithPhotosAndSeeItInTheSunRecord() throws Exception {
		TestBackend.login("13800000001", "123456");
		UnitaryRecord record = Robolectric.buildActivity(UnitaryRecord.class).setup().get();
		record.findViewById(R.id.tv_winning_record).performClick();
		TestBackend.await("中奖记录 tab", () -> record.getSupportFragmentManager().getFragments().size() == 2);
		View wins = record.getSupportFragmentManager().getFragments().get(1).getView();
		TestBackend.await("中奖记录", () -> count(wins, R.id.list_view) == 1);
		UpdateTheSun post = follow(record, row(wins, R.id.list_view, 0).findViewById(R.id.tv_again_join), UpdateTheSun.class);
		assertEquals("第1期", text(post, R.id.tv_predrio));

		// the "+" cell opens the photo choice; the album hands its pick back through LocalImageHelper
		shadowOf(post.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		RecyclerView cells = (RecyclerView) post.findViewById(R.id.recycler_view_grid);
		// Child 0 of the grid is the "+" cell while no photo has been chosen.
		cells.getChildAt(0).performClick();
		Intent choose = shadowOf(post).getNextStartedActivity();
		SelectPhoto select = Robolectric.buildActivity(SelectPhoto.class, choose).setup().get();
		select.findViewById(R.id.select_from_pick).performClick();
		Intent album = shadowOf(select).getNextStartedActivity();
		// A real 40×40 PNG in the app's files directory gives the picked entry a path and
		// thumbnail that can actually be read.
		File photo = new File(post.getFilesDir(), "win.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		LocalImageHelper.LocalFile picked = new LocalImageHelper.LocalFile();
		picked.setPath(photo.getPath());
		picked.setThumbnailUri(Uri.fromFile(photo).toString());
		// Filling LocalImageHelper's checked items and setting its result to OK plays the album's
		// part, since the album hands back its pick through that helper.
		LocalImageHelper.getInstance().getCheckedItems().add(picked);
		LocalImageHelper.getInstance().setResultOk(true);
		// SelectPhoto receives the album's RESULT_OK, reads the helper and finishes; its own
		// result is then passed to the post screen by hand.
		shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent());
		assertTrue(select.isFinishing());
		shadowOf(post).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals(1, post.pictures.size());

		((TextView) post.findViewById(R.id.et_reason)).setText("终于中了一次");
		// The title bar's right button submits the post.
		post.findViewById(R.id.tv_title_right).performClick();
		TestBackend.await("posted", () -> post.isFinishing());
		// A successful post also closes the record screen, not only the post screen.
		assertTrue(record.isFinishing());

		// the draw's 晒单 shows the post, and its photo opens in the picture viewer
		UnitaryDetails details = details("11");
		TheSunRecord sun = follow(details, details.findViewById(R.id.ll_the_sun), TheSunRecord.class);
		TestBackend.await("晒单记录", () -> count(sun, R.id.list_view) == 1);
		View mine = row(sun, R.id.list_view, 0);
		assertEquals("终于中了一次", text(mine, R.id.tv_content));
		assertEquals("测试用户", text(mine, R.id.tv_username));
		GridView photos = (GridView) mine.findViewById(R.id.my_gridview);
		assertEquals(1, photos.getAdapter().getCount());
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		EvaluateListPicView viewer = Robolectric.buildActivity(EvaluateListPicView.class,
				shadowOf(sun).getNextStartedActivity()).setup().get();
		// The viewer opens on the only photo, so it shows 1/1.
		assertEquals("1/1", text(viewer, R.id.header_bar_photo_count));
	}
}
