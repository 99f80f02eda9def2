/*
 * Shows a pull-to-refresh list of newspaper items fetched through HomeModule with the fixed code
 * "70003". Refreshes ask for page 1, while load-more asks for pageNum after raising it. Each
 * request passes a ResultHandler tagged GET_LIST or GET_LIST_MORE, and the reply lands in
 * successHandle or faieldHandle, which both call ptr and listView set up in initView. Item clicks
 * record the row in the static oprate_position, and onResume later writes the static read_num into
 * that row.
 */
package com.torvevik.module.readNewspaper.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.login.WebView;
import com.torvevik.module.readNewspaper.adapter.ReadNewspaperAdapter;
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 要闻
 * 
 */
@SuppressLint("HandlerLeak")
public class TopLineFragment extends BaseFragment {
	public static final int GET_LIST = 0;// 刷新
	public static final int GET_LIST_MORE = 1;// 加载更多

	/**
	 * Replaced, not refilled, by each non-empty GET_LIST response, so it may become the list object the
	 * handler returned; item clicks and load-more appends use whichever list is current.
	 */
	private List<ReadNewspaperBean> homeMallList = new ArrayList<ReadNewspaperBean>();

	private ListView listView;
	private PullToRefreshListView ptr;
	private ReadNewspaperAdapter<ReadNewspaperBean> adapter;
	private ImageView iv_to_top;

	public int getLayoutId() {
		return R.layout.read_newspaper_list;
	}

	/**
	 * Last page requested: reset to 1 by initData and onFresh, raised by onLoad, and lowered again
	 * when a load-more fails.
	 */
	int pageNum = 1;
	int pageCount = 10;

	protected void initView(View view) {

		// An empty token makes the uid in topic links "0"; otherwise the id comes from the
		// UserPrivacy that UserPrivacyModule loads.
		if (YananApplication.getInstance().getToken().isEmpty()
				|| YananApplication.getInstance().getToken().length() == 0) {
			userId = "0";
		} else {
			UserPrivacyModule modle = new UserPrivacyModule(new Handler());
			UserPrivacy user = modle.Load();
			userId = user.getId();
		}

		ptr = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ptr.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is used directly as an index into homeMallList; every click
				// sets oprate_position, but only topicType "2" launches WebView with the item and
				// its detail URL.
				ReadNewspaperBean bean = (ReadNewspaperBean) homeMallList
						.get(position);
				oprate_position = position;
				if ("2".equals(bean.getTopicType())) {
					// 点击跳转
					Intent intent = new Intent(getActivity(), WebView.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					intent.putExtras(bundle);
					intent.putExtra("title", "");
					intent.putExtra("webUrl", 3);
					intent.putExtra("url",
							NetworkConstants.API_URL_COMMUNITY
									+ "public/topicDetail?id=" + bean.getId()
									+ "&uid=" + userId + "&deviceId="
									+ YananApplication.getInstance().getNewDeciceId());
					intent.putExtra("type", 3);
					getActivity().startActivity(intent);
				}
			};
		});

		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onFresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoad();
			}
		});

		// This reloads page 1 instead of scrolling; a non-empty reply installs a new adapter,
		// which shows rows from the start.
		iv_to_top = (ImageView) findViewById(R.id.iv_to_top);
		iv_to_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onFresh();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The button shows whenever the first visible item is past row 0.
				if (firstVisibleItem == 0) {
					iv_to_top.setVisibility(View.GONE);
				} else {
					iv_to_top.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * The first load sends an empty publishDate, while later refreshes send the stored value.
	 */
	protected void initData() {
		pageNum = 1;
		HomeModule.getInstance().getCommunityIndexNewList(
				new ResultHandler(GET_LIST), "1",
				YananApplication.getInstance().getNewDeciceId(), "","70003");
	}

	/**
	 * Copied from the first row of a non-empty GET_LIST reply only when getPageNow() is "2"; until
	 * then it is null when onFresh or onLoad sends it.
	 */
	private String publishDate;
	private String userId;

	private void onFresh() {
		pageNum = 1;
		HomeModule.getInstance().getCommunityIndexNewList(
				new ResultHandler(GET_LIST), "1",
				YananApplication.getInstance().getNewDeciceId(), publishDate,"70003");
	}

	/**
	 * The page is raised first, so from pageNum 2 this requests "3"; faieldHandle returns it to 2
	 * if the request fails.
	 */
	private void onLoad() {
		pageNum++;
		HomeModule.getInstance().getCommunityIndexNewList(
				new ResultHandler(GET_LIST_MORE),
				String.valueOf(pageNum), YananApplication.getInstance().getNewDeciceId(),
				publishDate,"70003");
	}

	/**
	 * Static, so shared across instances of this class; -1 means no pending row, and 0 means no
	 * read count to apply.
	 */
	public static int oprate_position = -1;
	public static int read_num = 0;

	@Override
	public void onResume() {
		super.onResume();

		// The count is written only when read_num is non-zero, an adapter exists and the position
		// is still inside its list; resetting both statics afterwards keeps a later resume from
		// applying it twice.
		if (oprate_position != -1) {
			if (read_num != 0 && adapter != null
					&& oprate_position < adapter.list.size()) {
				adapter.list.get(oprate_position).setReadnum(read_num);
				adapter.notifyDataSetChanged();
				oprate_position = -1;
				read_num = 0;
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected void successHandle(Object obj, int netNum) throws Exception {
		switch (netNum) {
		case GET_LIST:
			ptr.onRefreshComplete();
			List<ReadNewspaperBean> newList = (List<ReadNewspaperBean>) obj;
			// An empty response keeps the previous adapter and list, so the old rows stay on screen.
			if (newList.size() != 0) {
				homeMallList.clear();
				homeMallList = newList;
				adapter = new ReadNewspaperAdapter<ReadNewspaperBean>(
						getActivity(), 2);
				listView.setAdapter(adapter);
				adapter.setList(homeMallList);
				if ("2".equals(YananApplication.getInstance().getPageNow())) {
					publishDate = homeMallList.get(0).getPublishDate();
				}
			}
			break;
		case GET_LIST_MORE:
			ptr.onRefreshComplete();
			List<ReadNewspaperBean> bean = (List<ReadNewspaperBean>) obj;
			// Rows are added to whichever list the last non-empty GET_LIST installed; an empty
			// page adds nothing but still refreshes the adapter.
			if (bean.size() > 0) {
				homeMallList.addAll((List<ReadNewspaperBean>) obj);
			}
			// Uses the adapter made by an earlier non-empty GET_LIST, or makes one, relying on the
			// adapter sharing homeMallList so the appended rows show.
			if (adapter == null) {
				adapter = new ReadNewspaperAdapter<ReadNewspaperBean>(
						getActivity(), 2);
				listView.setAdapter(adapter);
				adapter.setList(homeMallList);
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ptr.onRefreshComplete();
		// A failed refresh leaves pageNum at 1; a failed load-more at page 3 drops it to 2, so the
		// next pull asks for page 3 again.
		if (netNum == GET_LIST_MORE && pageNum > 1) {
			pageNum = pageNum - 1;
		}
	}

}
