/*
 * Resolves the page address from the intent and loads it in an embedded WebView with JavaScript
 * on; the title comes from the "title" extra or, failing that, from the page. The bean extra
 * decides two things: which share screen the right title button opens, and whether opening the
 * page raises a read count held in static fields of the list fragments. Back walks the page
 * history before closing the screen.
 */
package com.torvevik.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.Constants;
import com.torvevik.module.funnyVideo.FragmentFunnyVideo;
import com.torvevik.module.funnyVideo.FunnyVideo;
import com.torvevik.module.funnyVideo.activity.FunnyVideoShare;
import com.torvevik.module.funnyVideo.bean.VideoListBean;
import com.torvevik.module.lifeInformation.newsList.CJFragment;
import com.torvevik.module.lifeInformation.newsList.KJFragment;
import com.torvevik.module.lifeInformation.newsList.NewsFragment;
import com.torvevik.module.lifeInformation.newsList.TYFragment;
import com.torvevik.module.lifeInformation.newsList.YLFragment;
import com.torvevik.module.readNewspaper.activity.ReadNewspaperShare;
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;
import com.torvevik.module.readNewspaper.fragment.EntertainmentFragment;
import com.torvevik.module.readNewspaper.fragment.FashionFragment;
import com.torvevik.module.readNewspaper.fragment.FinanceFragment;
import com.torvevik.module.readNewspaper.fragment.MilitaryFragment;
import com.torvevik.module.readNewspaper.fragment.SportsFragment;
import com.torvevik.module.readNewspaper.fragment.TVListFragment;
import com.torvevik.module.readNewspaper.fragment.TechnologyFragment;
import com.torvevik.module.readNewspaper.fragment.TopLineFragment;
import com.torvevik.module.sendFlash.activity.PublicNumberShare;
import com.torvevik.module.sendFlash.bean.SendFlashTopicBean;

import java.io.Serializable;

/**
 * 网页: the page in "url", or for webUrl 5 (协议), 6 (帮助) and 7 (福币) the app's fixed page. A page with a
 * "bean" shows a share button that opens the bean's share screen.
 */
public class WebView extends BaseActivity {
	private android.webkit.WebView webView;
	/**
	 * Whatever was passed as "bean"; its runtime type picks the share screen and the read-count
	 * update.
	 */
	private Serializable bean;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_web_view);
		title = getIntent().getStringExtra("title");
		bean = getIntent().getSerializableExtra("bean");
		String url = getIntent().getStringExtra("url");
		// An explicit "url" extra takes precedence over the webUrl code.
		if (url == null) {
			switch (getIntent().getIntExtra("webUrl", 0)) {
				case 5:
					url = Constants.ONEACTION_USER;
					break;
				case 6:
					url = Constants.ONEACTION_HELP;
					break;
				case 7:
					url = Constants.PRODUCT_FB;
					break;
			}
		}
		// The share icon is passed only when shareScreen finds a screen for the bean; otherwise 0
		// is passed.
		setTitleImg(0, title, shareScreen() == null ? 0 : android.R.drawable.ic_menu_share);

		webView = (android.webkit.WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link clicks inside this view instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(android.webkit.WebView view, String pageTitle) {
				// 未指定标题时用网页标题
				if (title == null || title.length() == 0) {
					setMidTitle(pageTitle);
				}
			}
		});
		webView.loadUrl(url);

		// 视频、话题详情页打开一次播放（阅读）数加一，返回列表时由列表的 onResume 更新这一行
		if (bean instanceof VideoListBean) {
			// Example: a bean with readNum 7 writes 8 into read_num of each list whose
			// oprate_position is not -1; lists at -1 keep their old value, and the bean itself is
			// not changed.
			int readNum = ((VideoListBean) bean).getReadNum() + 1;
			if (FragmentFunnyVideo.oprate_position != -1) {
				FragmentFunnyVideo.read_num = readNum;
			}
			if (FunnyVideo.oprate_position != -1) {
				FunnyVideo.read_num = readNum;
			}
			if (TVListFragment.oprate_position != -1) {
				TVListFragment.read_num = readNum;
			}
		} else if (bean instanceof ReadNewspaperBean) {
			// Newspaper beans use getReadnum, and twelve list fragments are checked in the same
			// way.
			int readNum = ((ReadNewspaperBean) bean).getReadnum() + 1;
			if (TopLineFragment.oprate_position != -1)
				TopLineFragment.read_num = readNum;
			if (EntertainmentFragment.oprate_position != -1)
				EntertainmentFragment.read_num = readNum;
			if (FashionFragment.oprate_position != -1)
				FashionFragment.read_num = readNum;
			if (FinanceFragment.oprate_position != -1)
				FinanceFragment.read_num = readNum;
			if (MilitaryFragment.oprate_position != -1)
				MilitaryFragment.read_num = readNum;
			if (SportsFragment.oprate_position != -1)
				SportsFragment.read_num = readNum;
			if (TechnologyFragment.oprate_position != -1)
				TechnologyFragment.read_num = readNum;
			if (NewsFragment.oprate_position != -1)
				NewsFragment.read_num = readNum;
			if (YLFragment.oprate_position != -1)
				YLFragment.read_num = readNum;
			if (TYFragment.oprate_position != -1)
				TYFragment.read_num = readNum;
			if (KJFragment.oprate_position != -1)
				KJFragment.read_num = readNum;
			if (CJFragment.oprate_position != -1)
				CJFragment.read_num = readNum;
		}
	}

	/**
	 * Maps the bean's type to its share screen; a SendFlashTopicBean gets sharing but no
	 * read-count update, and any other bean, or null, gets null.
	 */
	private Class<?> shareScreen() {
		if (bean instanceof VideoListBean) {
			return FunnyVideoShare.class;
		} else if (bean instanceof ReadNewspaperBean) {
			return ReadNewspaperShare.class;
		} else if (bean instanceof SendFlashTopicBean) {
			return PublicNumberShare.class;
		}
		return null;
	}

	@Override
	protected void rightClick() {
		if (shareScreen() != null) {
			// The same bean is passed on as the share screen's "bean" extra.
			startActivity(new Intent(this, shareScreen()).putExtra("bean", bean));
		}
	}

	@Override
	protected void back() {
		// Back steps through the pages visited inside the view before leaving the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
