package com.torvevik.module.funnyVideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.Constants;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.funnyVideo.bean.VideoListBean;
import com.torvevik.module.login.WebView;
import com.torvevik.module.readNewspaper.fragment.TVListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FunnyVideoTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/**
	 * The two fragments and the activity use the same list id, so this one lookup serves all
	 * three.
	 */
	private static ListView list(android.app.Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
	}

	@Test
	public void videoListsOpenTheVideoAndGetItsReadCountBack() {
		// 趣播吧 tab and 看报 视频 channel
		for (android.support.v4.app.Fragment f : new android.support.v4.app.Fragment[] { new FragmentFunnyVideo(), new TVListFragment() }) {
			// Each fragment gets a host of its own, so the second list is not mixed with the
			// first.
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
			ListView list = list(host);
			TestBackend.await("videos in " + f, () -> list.getAdapter() != null && list.getCount() == 4);
			assertEquals("小猫第一次见到雪", ((VideoListBean) list.getItemAtPosition(0)).getContent());
		}

		// FunnyVideo activity: open a video, come back, the row shows the new read count
		ActivityController<FunnyVideo> c = Robolectric.buildActivity(FunnyVideo.class).setup();
		ListView list = list(c.get());
		TestBackend.await("videos", () -> list.getAdapter() != null && list.getCount() == 4);
		shadowOf(list).performItemClick(0);
		// getNextStartedActivity takes the intent off the queue, so it is read only once.
		Intent intent = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(WebView.class.getName(), intent.getComponent().getClassName());
		assertEquals(Constants.QBB_DETAIL + "1", intent.getStringExtra("url"));
		// Pausing before the WebView starts and resuming after it is destroyed reproduces leaving
		// the list and coming back.
		c.pause();
		ActivityController<WebView> web = Robolectric.buildActivity(WebView.class, intent).setup();
		assertEquals(Constants.QBB_DETAIL + "1",
				shadowOf((android.webkit.WebView) web.get().findViewById(R.id.web_view)).getLastLoadedUrl());
		web.pause().stop().destroy();
		c.resume();
		// Lets the resumed screen's work on the main looper finish before row 0's count is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("播放121次", ((TextView) list.getChildAt(0).findViewById(R.id.tv_from_search)).getText().toString());
	}
}
