/*
 * Lists the user's join records ten per page in a pull-to-refresh list: pulling down reloads page
 * 1 and replaces the list, and pulling up requests the next page and appends it. pageNum is shared
 * by the requests and the result handlers, which step it back when a next-page load fails. An
 * empty first page swaps the list area for a background view whose button finishes
 * UnitaryRecord.instance, and tapping a row opens UnitaryDetails with that record's id.
 */
package com.torvevik.module.manager.unitary;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase.Mode;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UnitaryWinningRecordFragment extends BaseFragment
 {
	private List<UnitaryLoveAndWinningBean> homeMallList = new ArrayList<UnitaryLoveAndWinningBean>();
	private ListView listView;
	private PullToRefreshListView ptr;
	private UnitaryLoveAndWinningAdapter<UnitaryLoveAndWinningBean> adapter;
	private LinearLayout ll_record;
	private RelativeLayout rl_background;
	private TextView tv_click_unitary;

	@Override
	public int getLayoutId() {

		return R.layout.unitary_winning_record;
	}

	/**
	 * Tags handed to ResultHandler so successHandle can tell a reload, which replaces the list,
	 * from a next-page load, which appends to it.
	 */
	public final static int GET_LIST = 0;
	public final static int GET_LIST_MORE = 1;

	@Override
	protected void initView(View rootView) {
		ptr = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ptr.setMode(Mode.BOTH);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes homeMallList directly, so the adapter must show that
				// same list in the same order.
				UnitaryLoveAndWinningBean bean = homeMallList.get(position);
				Intent intent = new Intent(getActivity(), UnitaryDetails.class);
				intent.putExtra("id", bean.getId());
				getActivity().startActivity(intent);
			}
		});

		ptr.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onFresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoad();
			}
		});
		ll_record = (LinearLayout) findViewById(R.id.ll_record);
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		tv_click_unitary = (TextView) findViewById(R.id.tv_click_unitary);
		tv_click_unitary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UnitaryRecord.instance.finish();
			}
		});
	}

	@Override
	protected void initData() {
		// Starts over at page 1, the same as a pull-down refresh.
		pageNum = 1;
		UnitaryModule.getInstance().myJoinRecord(new ResultHandler(GET_LIST), pageNum, pageCount, "0");
	}

	int pageNum = 1;
	int pageCount = 10;

	private void onFresh() {
		pageNum = 1;
		UnitaryModule.getInstance().myJoinRecord(new ResultHandler(GET_LIST), pageNum, pageCount, "0");
	}

	private void onLoad() {
		// pageNum is advanced before the request; if it fails, faieldHandle steps it back so the
		// same page is asked for again.
		pageNum++;
		UnitaryModule.getInstance().myJoinRecord(new ResultHandler(GET_LIST_MORE), pageNum, pageCount, "0");
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		switch (netNum) {
			case GET_LIST:
				// Stops the refresh indicator first, so it clears even when the result is empty.
				ptr.onRefreshComplete();
				// A null result becomes an empty list so the size checks below can run.
				homeMallList = (List<UnitaryLoveAndWinningBean>) obj;
				if (homeMallList == null) {
					homeMallList = new ArrayList<UnitaryLoveAndWinningBean>();
				}
				if (homeMallList != null && homeMallList.size() > 0) {
					ll_record.setVisibility(View.VISIBLE);
					rl_background.setVisibility(View.GONE);
				} else {
					ll_record.setVisibility(View.GONE);
					rl_background.setVisibility(View.VISIBLE);
				}
				// A new adapter is made only for a non-empty first page; on an empty one any
				// earlier adapter stays attached while the list area is hidden.
				if (homeMallList.size() != 0) {
					adapter = new UnitaryLoveAndWinningAdapter<UnitaryLoveAndWinningBean>(getActivity());
					listView.setAdapter(adapter);

					adapter.setList(homeMallList);
				}
				break;
			case GET_LIST_MORE:
				ptr.onRefreshComplete();
				List<UnitaryLoveAndWinningBean> bean = (List<UnitaryLoveAndWinningBean>) obj;
				// Items from a later page are appended to the shared list; the adapter is
				// refreshed only if one exists, that is, after a non-empty first page.
				if (bean.size() > 0) {
					homeMallList.addAll((List<UnitaryLoveAndWinningBean>) obj);

				}
				if (adapter != null) {
					adapter.setList(homeMallList);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ptr.onRefreshComplete();
		// Only a failed next-page load steps pageNum back, and never below 1; for example a
		// failure on page 3 returns it to 2, so the next pull-up asks for page 3 again.
		if (netNum == GET_LIST_MORE && pageNum > 1) {
			pageNum = pageNum - 1;
		}
	}
}
