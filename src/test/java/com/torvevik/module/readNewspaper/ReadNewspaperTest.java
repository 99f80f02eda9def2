package com.torvevik.module.readNewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;

import backend.Store;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.login.WebView;
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadNewspaperTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/** Hosts the 看报 tab as MainActivity does (a fragment of a FragmentActivity). */
	static FragmentActivity host(android.support.v4.app.Fragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity;
	}

	/** A finger drag from the bottom of the list upwards, as far as the list goes. */
	static void pullUp(PullToRefreshListView ptr) {
		ListView list = ptr.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
		ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	@Test
	public void newsChannelListsReloadsLoadsMoreAndOpensTheTopic() {
		FragmentActivity activity = host(new FragmentReadNewspaper());
		PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.list_view);
		ListView list = ptr.getRefreshableView();
		TestBackend.await("新闻 first page", () -> list.getAdapter() != null && list.getCount() == 3);
		assertEquals("市区新建三座公交换乘站本月启用", ((ReadNewspaperBean) list.getItemAtPosition(0)).getTitle());

		Store store = TestBackend.server().store();
		synchronized (store) {
			Store.Topic t = new Store.Topic();
			t.id = 99;
			t.type = "70003";
			t.title = "新发布的新闻";
			t.pic = "img/content.png";
			t.topicType = "2";
			t.topicSource = "新闻频道";
			t.publishDate = "2017-06-01 08:00:00";
			t.publishTime = "06-01 08:00";
			t.content = "正文";
			Store.Pic p = new Store.Pic();
			p.pic = "img/content.png";
			t.pics.add(p);
			store.topics.add(t);
		}
		ptr.setRefreshing();
		TestBackend.await("reload", () -> list.getCount() == 3
				&& "新发布的新闻".equals(((ReadNewspaperBean) list.getItemAtPosition(0)).getTitle()));

		pullUp(ptr);
		TestBackend.await("next page", () -> list.getCount() == 5);
		for (int i = 0; i < 5; i++)
			assertEquals("70003", ((ReadNewspaperBean) list.getItemAtPosition(i)).getType());

		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebView.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").contains("public/topicDetail?id=1&uid=0"));
		WebView web = Robolectric.buildActivity(WebView.class, intent).setup().get();
		assertEquals(intent.getStringExtra("url"),
				shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
