package com.torvevik.module.lifeInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.TestBackend;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.lifeInformation.activity.LifeInformationDetail;
import com.torvevik.module.lifeInformation.activity.LifeInformationSearch;
import com.torvevik.module.lifeInformation.bean.AdLifeListBean;
import com.torvevik.module.lifeInformation.newsList.CJFragment;
import com.torvevik.module.lifeInformation.newsList.NewsFragment;
import com.torvevik.module.login.WebView;
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LifeInformationTest {
	/**
	 * Kept so a test can pause and resume the host after the tab is open.
	 */
	private ActivityController<FragmentActivity> hostController;
	private FragmentActivity host;
	private FragmentEverything everything;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/** The 百事通 tab as MainActivity hosts it. */
	private void openEverything() {
		hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
		host = hostController.get();
		everything = new FragmentEverything();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, everything).commitNow();
		// Idling lets the tab's pager create its first child pages.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The list of the tab's page of the given class, once it has rows. */
	private ListView pageList(Class<? extends Fragment> page, int tab, int id) {
		((ViewPager) everything.getView().findViewById(R.id.pager)).setCurrentItem(tab);
		// Idling after switching tabs makes the pager create that tab's child fragment before the
		// scan below.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The page is found by its class among the child fragments, and the first match is used.
		for (Fragment f : everything.getChildFragmentManager().getFragments())
			if (page.isInstance(f)) {
				ListView list = ((PullToRefreshListView) f.getView().findViewById(id)).getRefreshableView();
				TestBackend.await(page.getSimpleName() + " rows", () -> list.getAdapter() != null && list.getCount() > 0);
				return list;
			}
		// Reached when no child fragment of that class exists after switching to the tab.
		throw new AssertionError(page + " not in the pager");
	}

	@Test
	public void listingsOpenTheirDetailAndCallTheirNumber() {
		openEverything();
		ListView list = pageList(FragmentLifeInformation.class, 0, R.id.ptr);
		// Four seeded listings; the one at position 1 is followed into its detail.
		assertEquals(4, list.getCount());
		assertEquals("顺心搬家公司", ((AdLifeListBean) list.getItemAtPosition(1)).getTitle());
		shadowOf(list).performItemClick(1);
		// getNextStartedActivity takes the intent off the queue, so the detail screen is built
		// from this copy.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(LifeInformationDetail.class.getName(), intent.getComponent().getClassName());

		LifeInformationDetail detail = Robolectric.buildActivity(LifeInformationDetail.class, intent).setup().get();
		TextView title = (TextView) detail.findViewById(R.id.tv_title);
		// The title stays empty until the detail reply arrives, so its text marks that the data is
		// in.
		TestBackend.await("detail", () -> title.getText().length() > 0);
		assertEquals("顺心搬家公司", title.getText().toString());
		assertEquals("地址：西峰区北环路88号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_accreditation).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.iv_assure).getVisibility());
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.vp_detail_top_pic)).getAdapter().getCount());
		ListView rows = (ListView) detail.findViewById(R.id.listView);
		// Lets the detail's list lay out its rows before child 1 is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("小件搬运起步价100元。", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());

		// The permission is granted beforehand, so clicking the phone control is expected to go
		// straight to the confirm dialog.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		detail.findViewById(R.id.ll_phone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("13900000002", ((TextView) dialog.findViewById(R.id.widgets_dialog_message)).getText().toString());
		dialog.findViewById(R.id.widgets_dialog_ok).performClick();
		// After OK, the detail screen is expected to start ACTION_CALL with a tel: URI of the
		// number shown in the dialog.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
	}

	@Test
	public void searchShowsMatchingListingsOrTheEmptyState() {
		LifeInformationSearch search = Robolectric.buildActivity(LifeInformationSearch.class).setup().get();
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.ptr)).getRefreshableView();
		((EditText) search.findViewById(R.id.et_search)).setText("  ");
		search.findViewById(R.id.tv_search_btn).performClick();
		assertEquals("请输入搜索标题",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widgets_toast_message)).getText().toString());
		// Clearing the latest dialog makes the no-match wait below pass only on a dialog shown
		// after this point.
		ShadowDialog.reset();
		((EditText) search.findViewById(R.id.et_search)).setText("搬家");
		search.findViewById(R.id.tv_search_btn).performClick();
		// A set adapter marks the reply's arrival; the match count is checked after it.
		TestBackend.await("match", () -> list.getAdapter() != null);
		assertEquals(1, list.getCount());
		assertEquals("顺心搬家公司", ((AdLifeListBean) list.getItemAtPosition(0)).getTitle());

		((EditText) search.findViewById(R.id.et_search)).setText("火星");
		search.findViewById(R.id.tv_search_btn).performClick();
		TestBackend.await("no match", () -> ShadowDialog.getLatestDialog() != null);
		assertEquals("没有搜索结果",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widgets_toast_message)).getText().toString());
	}

	@Test
	public void newsTabsListTheirOwnChannel() {
		openEverything();
		// Tab 1 and tab 5 are expected to carry only channel types 70003 and 70009 respectively.
		ListView news = pageList(NewsFragment.class, 1, R.id.list_view);
		for (int i = 0; i < news.getCount(); i++)
			assertEquals("70003", ((ReadNewspaperBean) news.getItemAtPosition(i)).getType());
		ListView finance = pageList(CJFragment.class, 5, R.id.list_view);
		for (int i = 0; i < finance.getCount(); i++)
			assertEquals("70009", ((ReadNewspaperBean) finance.getItemAtPosition(i)).getType());

		shadowOf(finance).performItemClick(0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(WebView.class.getName(), intent.getComponent().getClassName());
		int id = ((ReadNewspaperBean) finance.getItemAtPosition(0)).getId();
		// The URL must contain the row's id followed by further query parameters.
		assertTrue(intent.getStringExtra("url").contains("public/topicDetail?id=" + id + "&"));

		// read in the page, then back on the list: the row counts the read
		int reads = ((ReadNewspaperBean) finance.getItemAtPosition(0)).getReadnum();
		// The WebView is only built and started here; nothing of it is kept.
		Robolectric.buildActivity(WebView.class, intent).setup();
		// After the pause and resume, the same row's bean is read again and must show one more
		// read.
		hostController.pause().resume();
		assertEquals(reads + 1, ((ReadNewspaperBean) finance.getItemAtPosition(0)).getReadnum());
	}
}
