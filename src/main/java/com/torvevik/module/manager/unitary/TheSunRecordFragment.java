/*
 * Shows the same paged show-off list as TheSunRecord, but inside a fragment and with the layout's
 * title bar hidden. Every request passes an empty string instead of an id. Pulling down reloads
 * page 1 with tag GET_LIST, and pulling up advances pageNum with GET_LIST_MORE. successHandle and
 * faieldHandle dispatch on that tag to replace or extend the shared list and adapter.
 */
package com.torvevik.module.manager.unitary;

import android.view.View;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.manager.bean.TheSunListBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TheSunRecordFragment extends BaseFragment{
	
	private PullToRefreshListView ptr;
	private ListView listView;
	
	
	private List<TheSunListBean> homeMallList = new ArrayList<TheSunListBean>();
	private TheSunRecordAdapter mAdapter;
	public static final int GET_LIST=0;
	public static final int GET_LIST_MORE=1;
	int pageNum=1;
	int pageCount=10;

	@Override
	public int getLayoutId() {
		return R.layout.unitary_the_sun_record;
	}

	@Override
	protected void initView(View viewMain) {
		// The layout is shared with TheSunRecord, so its title bar is hidden here.
		viewMain.findViewById(R.id.rl_title).setVisibility(View.GONE);
		ptr =  (PullToRefreshListView) viewMain.findViewById(R.id.list_view);
		listView = ptr.getRefreshableView();//获取PullToRefreshListView的ListView
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ptr.setMode(PullToRefreshBase.Mode.BOTH);//设置上拉、下拉刷新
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
		
	}

	@Override
	protected void initData() {
		pageNum =1;
		UnitaryModule.getInstance().theSunList(new ResultHandler(GET_LIST),pageNum,pageCount,"");
		
	}
	
	private void onFresh() {//下拉刷新
		pageNum =1;
		UnitaryModule.getInstance().theSunList(new ResultHandler(GET_LIST),pageNum,pageCount,"");
  	}

  	private void onLoad() {//上拉加载
  		// The page is incremented before the request; faieldHandle rolls it back if the load fails.
  		pageNum ++;
  		UnitaryModule.getInstance().theSunList(new ResultHandler(GET_LIST_MORE),pageNum,pageCount,"");
  	} 

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		switch (netNum) {
		case GET_LIST:
			ptr.onRefreshComplete();
			// An empty or null first page leaves mAdapter unset and any old rows untouched; the
			// load-more branch creates the adapter if needed.
			homeMallList =(List<TheSunListBean>) obj;
			if (homeMallList != null && homeMallList.size()>0) {
				mAdapter= new TheSunRecordAdapter(getActivity(),homeMallList);
				listView.setAdapter(mAdapter);
				mAdapter.setList(homeMallList);
			}
			break;
		case GET_LIST_MORE:
			ptr.onRefreshComplete();
			List<TheSunListBean> bean =(List<TheSunListBean>) obj;
			// If the first load returned nothing, mAdapter is still null and is created here.
			if (homeMallList == null) {
				homeMallList = new ArrayList<TheSunListBean>();
			}
			if(bean.size() > 0){
				// This appends to the list the adapter already holds, so setList below re-binds
				// the same object.
				homeMallList.addAll((Collection<? extends TheSunListBean>) obj);
			}
			if (mAdapter == null) {
				mAdapter = new TheSunRecordAdapter(getActivity(), homeMallList);
				listView.setAdapter(mAdapter);
			}
			mAdapter.setList(homeMallList);
			mAdapter.notifyDataSetChanged();
			break;
		}
		
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ptr.onRefreshComplete();
		// Example: a failed request for page 2 sets pageNum back to 1, so the next pull-up retries
		// page 2. A failed refresh is not rolled back.
		if (netNum == GET_LIST_MORE && pageNum > 1) {
			pageNum = pageNum - 1;
		}
	}

}
