/*
 * Robolectric tests of the 看报 news lists. host puts FragmentReadNewspaper into a bare
 * FragmentActivity. addTopic adds topics to the backend Store, and pullUp fakes a drag at the end
 * of a list to load the next page. The tests then await list counts as pages arrive. They cover
 * reload, load-more and opening a topic on the 新闻 channel, a load-more that fails while the server
 * is down, and separate paging for each channel in the pager.
 */
package com.torvevik.module.readNewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;

import backend.Store;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.login.WebView;
import com.torvevik.module.readNewspaper.fragment.EntertainmentFragment;
import com.torvevik.module.readNewspaper.fragment.MilitaryFragment;
import com.torvevik.module.readNewspaper.fragment.SportsFragment;
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReadNewspaperTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/** Hosts the 看报 tab as MainActivity does (a fragment of a FragmentActivity). */
	public static ActivityController<FragmentActivity> host(android.support.v4.app.Fragment fragment) {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow adds the fragment at once; idling the main looper then runs anything it posted
		// while being created, before the test looks at its views.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return host;
	}

	/** A finger drag from the bottom of the list upwards, as far as the list goes. */
	static void pullUp(PullToRefreshListView ptr) {
		ListView list = ptr.getRefreshableView();
		// Scrolling to the last row first makes the pull-to-refresh view treat the drag as being
		// at the end of the list, where pulling up loads more.
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The three events share one timestamp and move from y 400 up to y 100 at x 10, a
		// 300-pixel drag upwards.
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	static void addTopic(int id, String channel, String title, String publishDate) {
		Store store = TestBackend.server().store();
		synchronized (store) {
			Store.Topic t = new Store.Topic();
			t.id = id;
			t.type = channel;
			t.title = title;
			t.pic = "img/content.png";
			t.topicType = "2";
			t.topicSource = "频道";
			t.publishDate = publishDate;
			// publishTime is characters 5 to 15 of publishDate, so a value shaped YYYY-MM-DD
			// HH:MM:SS becomes MM-DD HH:MM; a shorter publishDate would throw here.
			t.publishTime = publishDate.substring(5, 16);
			t.content = "正文";
			Store.Pic p = new Store.Pic();
			p.pic = "img/content.png";
			t.pics.add(p);
			store.topics.add(t);
		}
	}

	@Test
	public void newsChannelListsReloadsLoadsMoreAndOpensTheTopic() {
		ActivityController<FragmentActivity> host = host(new FragmentReadNewspaper());
		FragmentActivity activity = host.get();
		PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.list_view);
		ListView list = ptr.getRefreshableView();
		// The 新闻 channel's first page holds 3 items from the seed data.
		TestBackend.await("新闻 first page", () -> list.getAdapter() != null && list.getCount() == 3);
		assertEquals("市区新建三座公交换乘站本月启用", ((ReadNewspaperBean) list.getItemAtPosition(0)).getTitle());

		// The topic is added under type 70003, the type every row of this list reports below, so
		// it lands in this channel.
		addTopic(99, "70003", "新发布的新闻", "2017-06-01 08:00:00");
		ptr.setRefreshing();
		// After the refresh the new topic leads and the page still holds 3, which pushes one older
		// item onto the next page.
		TestBackend.await("reload", () -> list.getCount() == 3
				&& "新发布的新闻".equals(((ReadNewspaperBean) list.getItemAtPosition(0)).getTitle()));

		pullUp(ptr);
		// Load-more appends to the list rather than replacing it, giving 3 + 2 = 5 rows.
		TestBackend.await("next page", () -> list.getCount() == 5);
		for (int i = 0; i < 5; i++)
			assertEquals("70003", ((ReadNewspaperBean) list.getItemAtPosition(i)).getType());

		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebView.class.getName(), intent.getComponent().getClassName());
		// If the substring check fails, the message prints the whole url.
		assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").contains("public/topicDetail?id=1&uid=0"));
		WebView web = Robolectric.buildActivity(WebView.class, intent).setup().get();
		assertEquals(intent.getStringExtra("url"),
				shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

		// back on the list: the topic's row counts the read
		int reads = ((ReadNewspaperBean) intent.getSerializableExtra("bean")).getReadnum();
		// Pausing and resuming the host brings the list back, and it is expected to show the count
		// one higher.
		host.pause().resume();
		assertEquals(reads + 1, ((ReadNewspaperBean) list.getItemAtPosition(1)).getReadnum());
	}

	/** A failed load-more stops the spinner, and the next pull asks for the same page again. */
	@Test
	public void aFailedLoadMoreIsAskedForAgain() throws Exception {
		FragmentActivity activity = host(new FragmentReadNewspaper()).get();
		PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.list_view);
		ListView list = ptr.getRefreshableView();
		TestBackend.await("新闻 first page", () -> list.getCount() == 3);
		// With the server stopped, the load-more request fails; isRefreshing being true right
		// after the pull shows the request had started.
		TestBackend.server().stop();
		pullUp(ptr);
		assertTrue(ptr.isRefreshing());
		TestBackend.await("failed load-more done", () -> !ptr.isRefreshing());
		// After the restart the next pull must ask for page 2 again; 3 + 1 = 4 rows shows that
		// page was not skipped.
		TestBackend.start();
		pullUp(ptr);
		TestBackend.await("next page", () -> list.getCount() == 4);
	}

	private static PullToRefreshListView channel(FragmentActivity activity, Class<?> page) {
		// The channel fragments are children of the first top-level fragment, which holds the
		// pager.
		for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments())
			if (page.isInstance(f))
				return (PullToRefreshListView) f.getView().findViewById(R.id.list_view);
		throw new AssertionError(page + " not in the pager");
	}

	/** Each channel pages on its own: 军事 loading more first must not make 娱乐 skip its second page. */
	@Test
	public void channelsLoadTheirOwnNextPage() {
		// Each loop adds one topic to 70005 and one to 70004, four each in all, so both channels
		// have more than a first page of 3.
		for (int i = 0; i < 4; i++) {
			addTopic(200 + i, "70005", "娱乐" + i, "2017-04-0" + (i + 1) + " 08:00:00");
			addTopic(300 + i, "70004", "军事" + i, "2017-04-0" + (i + 1) + " 08:00:00");
		}
		FragmentActivity activity = host(new FragmentReadNewspaper()).get();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView fun = channel(activity, EntertainmentFragment.class).getRefreshableView();
		ListView military = channel(activity, MilitaryFragment.class).getRefreshableView();
		ListView sports = channel(activity, SportsFragment.class).getRefreshableView();
		// The 体育 channel only has 2 topics, so its first page shows 2.
		TestBackend.await("first pages", () -> fun.getCount() == 3 && military.getCount() == 3 && sports.getCount() == 2);
		pullUp(channel(activity, MilitaryFragment.class));
		// Six rows for 军事 means two pages of 3.
		TestBackend.await("军事 page 2", () -> military.getCount() == 6);

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		pullUp(channel(activity, EntertainmentFragment.class));
		// Six rows for 娱乐 means it fetched its own page 2 instead of going on from 军事's page
		// count.
		TestBackend.await("娱乐 page 2", () -> fun.getCount() == 6);
	}
}
