/*
 * Drives the letter tab FragmentChickenFeatherMessage and the SeeMessage, SendMessage and
 * GetMessage screens it opens under Robolectric, using TestBackend and the IM library's chat and
 * conversation classes. Each test starts a fresh backend and resets three static fields the
 * screens share, then taps views and reads back screen text, the newest toast dialog or the
 * backend's Store. Screens started by a tap are awaited, since some open only after a network
 * reply, and are then built from the captured Intent. Store reads and writes take the Store's lock
 * because the server uses it from other threads.
 */
package com.torvevik.module.chickenFeatherMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChattingActivity;
import com.alibaba.mobileim.YWConversationFragment;
import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.YananApplication;
import com.torvevik.module.login.LoginAndRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 鸡毛信: FragmentChickenFeatherMessage, SeeMessage, SendMessage, GetMessage against the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChickenFeatherMessageTest {
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestBackend.start().store();
		// These statics outlive any activity, so earlier choices would otherwise carry over; with
		// -1 the sex overlay shows, as the first test checks.
		YananApplication.messageType = -1;
		YananApplication.ifSeeMessage = 0;
		FragmentChickenFeatherMessage.message = 0;
	}

	/** The 鸡毛信 tab in a plain FragmentActivity (MainActivity hosts it in the app). */
	private static FragmentActivity tab() {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new FragmentChickenFeatherMessage()).commitNow();
		return a;
	}

	/** Waits for the screen a tap starts and checks which one it is. */
	private static Intent started(Activity from, Class<?> to) {
		TestBackend.await(to.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the newest ToastDialog (showText). */
	private static String toast() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.widgets_toast_message);
		return t == null ? null : t.getText().toString();
	}

	/**
	 * Adds an account with password 123456 and type "1" straight into the Store, so it can log in
	 * without registering.
	 */
	private void account(String id, String mobile) {
		synchronized (store) {
			Store.Account a = new Store.Account();
			a.id = id;
			a.mobile = mobile;
			a.passwd = "123456";
			a.type = "1";
			store.accounts.add(a);
		}
	}

	@Test
	public void chooseFemaleOrMaleLetters() {
		FragmentActivity a = tab();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_select_sex).getVisibility());
		// Female sets messageType 0 and hides the overlay; male then sets it to 1. Because
		// messageType is static, a new tab also keeps the overlay hidden.
		a.findViewById(R.id.iv_female).performClick();
		assertEquals(0, YananApplication.messageType);
		assertEquals(View.GONE, a.findViewById(R.id.rl_select_sex).getVisibility());
		a.findViewById(R.id.iv_male).performClick();
		assertEquals(1, YananApplication.messageType);
		// the overlay stays away on the next visit
		assertEquals(View.GONE, tab().findViewById(R.id.rl_select_sex).getVisibility());
	}

	@Test
	public void pickUpLetterForTheAudienceOrLogInFirst() {
		// Logged out, a pick leads to LoginAndRegister instead of a letter.
		FragmentActivity out = tab();
		out.findViewById(R.id.iv_one).performClick();
		started(out, LoginAndRegister.class);

		TestBackend.login("13800000001", "123456");
		FragmentActivity a = tab();
		a.findViewById(R.id.iv_female).performClick();
		a.findViewById(R.id.iv_five).performClick();
		// The letter comes back serialized in the "bean" extra; its uid is matched to a Store
		// letter to learn which text must be shown.
		Intent see = started(a, SeeMessage.class);
		LetterBean bean = (LetterBean) see.getSerializableExtra("bean");
		String message;
		synchronized (store) {
			Store.Letter l = null;
			for (Store.Letter x : store.letters)
				if (x.uid.equals(bean.getUid()))
					l = x;
			// For the female audience the picked letter's type must be "0" or "3"; if no Store
			// letter has that uid, l stays null and the test fails.
			assertTrue(l.type.equals("0") || l.type.equals("3"));
			message = l.message;
		}
		SeeMessage s = Robolectric.buildActivity(SeeMessage.class, see).setup().get();
		// SeeMessage shows the letter text after three leading spaces.
		assertEquals("   " + message, text(s, R.id.tv_message));
	}

	@Test
	public void replyOpensChatWithTheSender() {
		TestBackend.login("13800000001", "123456");
		LetterBean bean = new LetterBean();
		bean.setUid("103");
		bean.setMessage("想找个人聊聊最近看的书。");
		SeeMessage s = Robolectric.buildActivity(SeeMessage.class,
				new Intent().putExtra("bean", bean)).setup().get();
		s.findViewById(R.id.button).performClick();
		Intent chat = started(s, YWChattingActivity.class);
		// Replying finishes SeeMessage as it opens the chat, whose first row shows the peer id
		// "103" it was given.
		assertTrue(s.isFinishing());
		YWChattingActivity c = Robolectric.buildActivity(YWChattingActivity.class, chat).setup().get();
		ViewGroup root = (ViewGroup) c.findViewById(android.R.id.content);
		assertEquals("103", ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	@Test
	public void sentLetterCanBePickedUpByItsAudience() {
		synchronized (store) {
			// Clearing the Store makes the sent letter the only one, so the second user's pick can
			// only return it.
			store.letters.clear();
		}
		TestBackend.login("13800000001", "123456");
		FragmentActivity a = tab();
		a.findViewById(R.id.iv_send_message).performClick();
		SendMessage send = Robolectric.buildActivity(SendMessage.class, started(a, SendMessage.class)).setup().get();
		((EditText) send.findViewById(R.id.et_message)).setText("   ");
		send.findViewById(R.id.button).performClick();
		assertEquals("请输入发信内容", toast());

		((EditText) send.findViewById(R.id.et_message)).setText("一起看星星吗");
		send.findViewById(R.id.female).performClick();
		send.findViewById(R.id.button).performClick();
		// SendMessage finishes once the server accepts; the Store then holds one letter of type
		// "0" with uid "1".
		TestBackend.await("letter sent", send::isFinishing);
		synchronized (store) {
			assertEquals(1, store.letters.size());
			assertEquals("0", store.letters.get(0).type);
			assertEquals("1", store.letters.get(0).uid);
		}

		// A second account is added so the letter is picked up by another user than the one who
		// logged in to send it.
		account("2", "13800000002");
		TestBackend.login("13800000002", "123456");
		FragmentActivity b = tab();
		b.findViewById(R.id.iv_female).performClick();
		b.findViewById(R.id.iv_two).performClick();
		SeeMessage s = Robolectric.buildActivity(SeeMessage.class, started(b, SeeMessage.class)).setup().get();
		assertEquals("   一起看星星吗", text(s, R.id.tv_message));
	}

	@Test
	public void letterStopsAtThirtyCharacters() {
		SendMessage send = Robolectric.buildActivity(SendMessage.class).setup().get();
		EditText et = (EditText) send.findViewById(R.id.et_message);
		// Thirty characters is the limit: inserting a thirty-first at the end is dropped, the
		// cursor stays at 30 and the counter says 0 remain.
		String thirty = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
		et.setText(thirty);
		et.setSelection(30);
		et.getText().insert(30, "多");
		assertEquals(thirty, et.getText().toString());
		assertEquals(30, et.getSelectionStart());
		assertEquals("还能输入0个字", text(send, R.id.tv_has_num));
	}

	@Test
	public void noLetterForTheAudienceSaysSoAndOpensNothing() {
		synchronized (store) {
			// Only type "1" letters are kept, and the test expects the female audience's pick to
			// find none of them.
			store.letters.removeIf(l -> !l.type.equals("1"));
		}
		TestBackend.login("13800000001", "123456");
		FragmentActivity a = tab();
		a.findViewById(R.id.iv_female).performClick();
		a.findViewById(R.id.iv_one).performClick();
		// The empty result comes asynchronously as a toast, and no screen is started.
		TestBackend.await("暂无信件", () -> "暂无信件".equals(toast()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void receiveOpensConversationsAndBadgeShowsUnread() {
		TestBackend.login("13800000001", "123456");
		// a stranger writes to user 1 through the IM stand-in's chat screen
		YWChattingActivity c = Robolectric.buildActivity(YWChattingActivity.class,
				YWAPI.getIMKitInstance("207", "k").getChattingActivityIntent("1", "k")).setup().get();
		// The chat layout is walked by index: content, its first child, then that child's third
		// child, holding the input box (0) and the send button (1).
		ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
		((EditText) bar.getChildAt(0)).setText("你好");
		bar.getChildAt(1).performClick();

		// A fresh tab reads the one unread message sent by "207" and shows the count on its badge.
		FragmentActivity a = tab();
		assertEquals(View.VISIBLE, a.findViewById(R.id.aftv_get_message_num).getVisibility());
		assertEquals("1", text(a, R.id.aftv_get_message_num));
		a.findViewById(R.id.iv_get_message).performClick();
		GetMessage g = Robolectric.buildActivity(GetMessage.class, started(a, GetMessage.class)).setup().get();
		// The conversation list lives in a fragment in R.id.fragments; each item is one string of
		// sender, text and unread count.
		YWConversationFragment f = (YWConversationFragment) g.getSupportFragmentManager().findFragmentById(R.id.fragments);
		ListView list = (ListView) ((ViewGroup) f.getView()).getChildAt(0);
		assertEquals("207：你好（未读1）", list.getAdapter().getItem(0));
	}
}
