/*
 * Checks that WebView, opened with no url extra, loads a fixed page chosen by its webUrl extra and
 * shows the title it was given.
 */
package com.torvevik.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.base.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/** 协议 (5), 帮助 (6) and 关于福币 (7) are opened with no url: the page comes from webUrl. */
	@Test
	public void pagesWithoutUrlOpenTheirFixedPage() {
		String[] pages = { Constants.ONEACTION_USER, Constants.ONEACTION_HELP, Constants.PRODUCT_FB };
		// Each webUrl maps to pages[webUrl - 5], so 5 expects ONEACTION_USER, 6 expects
		// ONEACTION_HELP and 7 expects PRODUCT_FB.
		for (int webUrl = 5; webUrl <= 7; webUrl++) {
			WebView web = Robolectric.buildActivity(WebView.class,
					new Intent().putExtra("title", "关于福币").putExtra("webUrl", webUrl).putExtra("type", webUrl)).setup().get();
			// The shadow of the inner android.webkit.WebView records the last loadUrl argument, so
			// the chosen page is checked without fetching it.
			assertEquals(pages[webUrl - 5], shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
			assertEquals("关于福币", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		}
	}
}
