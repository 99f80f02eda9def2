/*
 * Shows a pull-to-refresh list of newspaper items for channel "70004". initData and pull-down load
 * page 1, pull-up loads the next page, and successHandle replaces or extends the list depending on
 * the request tag. Tapping an item of topic type "2" opens WebView at a topic-detail URL built
 * from the item id, userId and the device id. oprate_position and read_num are public and static,
 * so a read count set from outside this class is written into the tapped item on the next
 * onResume.
 */
package com.torvevik.module.readNewspaper.fragment;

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

public class MilitaryFragment extends BaseFragment {
	private PullToRefreshListView ptr;
	private ListView listView;
	private ImageView iv_to_top;
	private ReadNewspaperAdapter<ReadNewspaperBean> adapter;
	private List<ReadNewspaperBean> homeMallList = new ArrayList<ReadNewspaperBean>();
	int pageNum = 1;
	int pageCount=10;
	/**
	 * Null until a page-1 response is handled while getPageNow is "2". Refresh and load-more
	 * requests send it, while initData sends "" instead.
	 */
	private String publishDate;
	public static final int GET_LIST = 0;
	public static final int GET_LIST_MORE = 1;


	/**
	 * Index of the last tapped item, with -1 meaning none is pending. Being static, it is shared
	 * by every MilitaryFragment instance.
	 */
	public static int oprate_position = -1;
	/**
	 * Read count waiting to be applied on resume, with 0 meaning nothing to apply.
	 */
	public static int read_num = 0;
	private String userId;
	@Override
	public int getLayoutId() {
		return R.layout.read_newspaper_list;
	}

	@Override
	protected void initView(View rootView) {
		// With a token, userId comes from the loaded UserPrivacy record. Without one it is "0",
		// and that is what the detail URL carries as uid.
		if (!(YananApplication.getInstance().getToken().isEmpty() || YananApplication.getInstance().getToken().length() == 0)) {
			UserPrivacyModule modle =new UserPrivacyModule(new Handler());
			UserPrivacy	user=modle.Load();
			userId=user.getId();
		}
		else{
			userId="0";
		}
		ptr = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables pull-down refresh and pull-up load-more, which the listener below routes to
		// onFresh and onLoad.
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				// position indexes homeMallList directly, so that list must hold the same items
				// the adapter shows.
				ReadNewspaperBean bean = homeMallList.get(position);
				// Recorded before the topic-type check, so tapping an item that opens nothing
				// still marks its position.
				oprate_position = position;
				// Only topic type "2" opens a detail page, and taps on other items do nothing
				// further.
				if("2".equals(bean.getTopicType())){
					Intent intent = new Intent(getActivity(), WebView.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					intent.putExtras(bundle);
					intent.putExtra("title", "");
					intent.putExtra("webUrl", 3);
					intent.putExtra("url", NetworkConstants.API_URL_COMMUNITY + "public/topicDetail?id=" + bean.getId() + "&uid=" + userId + "&deviceId=" + YananApplication.getInstance().getNewDeciceId());
					intent.putExtra("type",3);
					getActivity().startActivity(intent);
				}
			}
		});
		// 初始化完成后，让上拉控件可用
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

		iv_to_top = (ImageView) findViewById(R.id.iv_to_top);
		iv_to_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back-to-top button reloads page 1 instead of scrolling.
				onFresh();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//如果滑动时第一个可见项
				if (firstVisibleItem == 0) {
					// The button stays hidden while the first row is visible and appears once it
					// scrolls off.
					iv_to_top.setVisibility(View.GONE);
				} else {
					iv_to_top.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void initData() {
		pageNum=1;
		HomeModule.getInstance().getCommunityIndexNewList(new ResultHandler(GET_LIST),"1",YananApplication.getInstance().getNewDeciceId(),"","70004");
	}
	private void onFresh() {
		pageNum=1;
		HomeModule.getInstance().getCommunityIndexNewList(new ResultHandler(GET_LIST),"1",YananApplication.getInstance().getNewDeciceId(),publishDate,"70004");
	}
	private void onLoad() {
		// Incremented before the request, and faieldHandle steps it back if this load fails. For
		// example, from page 1 this asks for page 2.
		pageNum++;
		HomeModule.getInstance().getCommunityIndexNewList(new ResultHandler(GET_LIST_MORE), String.valueOf(pageNum),YananApplication.getInstance().getNewDeciceId(),publishDate,"70004");
	}

	public void onResume(){
		super.onResume();
		// A pending read count is applied only if one was set and the index still fits the current
		// list. Both values are then cleared so the count is not applied twice.
		if(oprate_position != -1 && read_num != 0 && adapter != null
				&& oprate_position < adapter.list.size()){
			adapter.list.get(oprate_position).setReadnum(read_num);
			adapter.notifyDataSetChanged();
			oprate_position = -1;
			read_num = 0;
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		switch (netNum) {
			// 初始列表
			case GET_LIST:
				ptr.onRefreshComplete();
				// Empties the old list object before the field is pointed at the response list.
				homeMallList.clear();
				homeMallList = (List<ReadNewspaperBean>) obj;
				// On an empty response, the previous adapter stays and is given the new list.
				if(homeMallList.size() != 0) {
					// A fresh adapter for each non-empty page-1 response puts the list view on the
					// new data.
					adapter = new ReadNewspaperAdapter<ReadNewspaperBean>(getActivity(), 2);
					listView.setAdapter(adapter);
					adapter.setList(homeMallList);
					// The date is taken from the first item only when getPageNow is "2". Otherwise
					// publishDate keeps its previous value.
					if ("2".equals(YananApplication.getInstance().getPageNow())) {
						publishDate = homeMallList.get(0).getPublishDate();
					}
				} else if (adapter != null) {
					adapter.setList(homeMallList);
					adapter.notifyDataSetChanged();
				}
				break;

			// 加载更多
			case GET_LIST_MORE:
				ptr.onRefreshComplete();
				List<ReadNewspaperBean> bean=(List<ReadNewspaperBean>)obj;
				if(bean.size()>0){
					// Appends the next page to homeMallList, which item clicks index.
					homeMallList.addAll((List<ReadNewspaperBean>) obj);
				}
				// Covers a load-more response arriving while no adapter exists yet, for example
				// after the first page came back empty.
				if (adapter == null) {
					adapter = new ReadNewspaperAdapter<ReadNewspaperBean>(getActivity(), 2);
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
		// Undoes the increment from onLoad so the next pull asks for the same page. For example,
		// page 2 becomes 3 in onLoad, the request fails, pageNum returns to 2, and the next pull
		// asks for 3 again.
		if (netNum == GET_LIST_MORE && pageNum > 1) {
			pageNum = pageNum - 1;
		}
	}
}
