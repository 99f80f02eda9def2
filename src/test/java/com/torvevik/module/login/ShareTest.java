/*
 * Robolectric tests that drive the share flow from several content screens and check what reaches
 * UMSocialService. Each case first gets the Intent that opens the share screen. For the listing,
 * that Intent comes from LifeInformationDetail's share button. For the other items it comes
 * through shareFromWebView, from the WebView title bar. shareToQQ then builds the share screen,
 * taps its QQ row, drains the main looper and compares the recorded title and target URL.
 * TestBackend.start runs before each test so screens that fetch data on creation get an answer.
 */
package com.torvevik.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.Constants;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.module.funnyVideo.bean.VideoListBean;
import com.torvevik.module.lifeInformation.activity.LifeInformationDetail;
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;
import com.torvevik.module.sendFlash.bean.SendFlashTopicBean;
import com.umeng.socialize.controller.UMSocialService;

import java.io.Serializable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/** Opens the share screen the intent names, taps QQ, and checks what the Umeng stand-in was handed. */
	private static void shareToQQ(Intent intent, String title, String link) throws Exception {
		@SuppressWarnings("unchecked")
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity share = Robolectric.buildActivity(screen, intent).setup().get();
		share.findViewById(R.id.rl_qq_share).performClick();
		// Idling the main looper runs work the click posted, so lastShared and the finishing state
		// are set before the asserts read them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(title, UMSocialService.lastShared.getTitle());
		assertEquals(link, UMSocialService.lastShared.getTargetUrl());
		assertTrue(share.isFinishing());
	}

	/** The web page of a video, topic or public-number item; its title bar's share button opens the share screen. */
	private static Intent shareFromWebView(Serializable bean) {
		// The bean travels as a Serializable extra, the url is the QBB_DETAIL page for id 2 and
		// the title is empty; the share screen is expected to take its title from the bean, not
		// from this extra.
		Intent open = new Intent().putExtra("title", "").putExtra("url", Constants.QBB_DETAIL + "2").putExtra("bean", bean);
		WebView web = Robolectric.buildActivity(WebView.class, open).setup().get();
		TextView share = (TextView) web.findViewById(R.id.tv_title_right);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// In this Robolectric setup the click starts no activity; the shadow records the Intent,
		// which is returned for shareToQQ to build.
		return shadowOf(web).getNextStartedActivity();
	}

	@Test
	public void listingVideoTopicAndPublicNumberItemShareTheirTitleAndLink() throws Exception {
		LifeInformationDetail detail = Robolectric.buildActivity(LifeInformationDetail.class,
				new Intent().putExtra("id", "1").putExtra("rz", 1).putExtra("db", 1)).setup().get();
		// Waits until the listing's title text is filled, meaning the detail data has been bound;
		// sharing before that would hand over an empty title.
		TestBackend.await("listing", () -> ((TextView) detail.findViewById(R.id.tv_title)).getText().length() > 0);
		detail.findViewById(R.id.share_btn).performClick();
		shareToQQ(shadowOf(detail).getNextStartedActivity(), "老街家政保洁", Constants.ADLIFE_SHARE + "1");

		Gson gson = new Gson();
		// Gson reads these unquoted keys and single-quoted strings because Gson.fromJson parses
		// leniently.
		shareToQQ(shareFromWebView(gson.fromJson("{id:'2',content:'爷爷的陕北民歌',pic:'img/content.png',readNum:56}",
				VideoListBean.class)), "爷爷的陕北民歌", Constants.QBB_SHARE + "2");
		shareToQQ(shareFromWebView(gson.fromJson("{id:3,title:'本市今年新增绿地面积',pic:'',topicType:'2'}",
				ReadNewspaperBean.class)), "本市今年新增绿地面积", NetworkConstants.API_URL_COMMUNITY + "public/share?id=3&sdh=sdh");
		shareToQQ(shareFromWebView(gson.fromJson("{id:'1',title:'送个鸡毛代表信：家乡土鸡蛋',pic:'img/content.png'}",
				SendFlashTopicBean.class)), "送个鸡毛代表信：家乡土鸡蛋", NetworkConstants.API_URL_COMMUNITY + "adlife/share?id=1&sdh=sdh");
	}
}
