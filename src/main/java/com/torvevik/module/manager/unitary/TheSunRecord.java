/*
 * Lists show-off records for the id in the "oneyuanid" extra, ten per page, in a pull-to-refresh
 * list. Pulling down reloads page 1 with tag GET_LIST, and pulling up requests the next page with
 * GET_LIST_MORE. Each request goes through UnitaryModule with a ResultHandler carrying its tag,
 * and successHandle and faieldHandle switch on that tag. Both requests use the same pageNum, so
 * refresh resets it and load-more advances it.
 */
package com.torvevik.module.manager.unitary;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.manager.bean.TheSunListBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TheSunRecord extends BaseActivity{
	
	private PullToRefreshListView ptr;
	private ListView listView;
	
	
	private List<TheSunListBean> homeMallList = new ArrayList<TheSunListBean>();
	private TheSunRecordAdapter mAdapter;
	public static final int GET_LIST=0;
	public static final int GET_LIST_MORE=1;
	/**
	 * One-based page index; pageCount is the page size sent with each request.
	 */
	int pageNum=1;
	int pageCount=10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unitary_the_sun_record);
		setTitleContent(0, "晒单记录", "");
		initView();
		initData();
	}
	
	public void initView() {
		ptr = (PullToRefreshListView) findViewById(R.id.list_view);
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
	
	public void initData(){
		pageNum =1;
		UnitaryModule.getInstance().theSunList(new ResultHandler(GET_LIST),pageNum,pageCount,getIntent().getStringExtra("oneyuanid"));
	}
	
	private void onFresh() {//下拉刷新
		pageNum =1;
		UnitaryModule.getInstance().theSunList(new ResultHandler(GET_LIST),pageNum,pageCount,getIntent().getStringExtra("oneyuanid"));
  	}

  	private void onLoad() {//上拉加载
  		// The page is incremented before the request; faieldHandle rolls it back on failure, but an
  		// empty load does not, so the next pull asks for the page after it.
  		pageNum ++;
  		UnitaryModule.getInstance().theSunList(new ResultHandler(GET_LIST_MORE),pageNum,pageCount,getIntent().getStringExtra("oneyuanid"));
  	} 

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		switch (netNum) {
		case GET_LIST:
			//加载数据
			ptr.onRefreshComplete();
			// The refresh result replaces the list. When it is null or empty, the adapter stays
			// bound to the previous list, so the old rows remain visible.
			homeMallList =(List<TheSunListBean>) obj;
			if (homeMallList != null && homeMallList.size()>0) {
				mAdapter= new TheSunRecordAdapter(this,homeMallList);
				listView.setAdapter(mAdapter);
				mAdapter.setList(homeMallList);
			}
			break;
		case GET_LIST_MORE:
			ptr.onRefreshComplete();
			List<TheSunListBean> bean =(List<TheSunListBean>) obj;
			// If the first load returned nothing, the list and the adapter are created here.
			if (homeMallList == null) {
				homeMallList = new ArrayList<TheSunListBean>();
			}
			if(bean.size() > 0){
				// Because GET_LIST handed this same list object to the adapter, appending here
				// also changes the adapter's data. setList then simply re-binds it.
				homeMallList.addAll((Collection<? extends TheSunListBean>) obj);
			}
			if (mAdapter == null) {
				mAdapter = new TheSunRecordAdapter(this, homeMallList);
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
		// Only load-more failures roll back. Example: pageNum 3 fails and drops to 2, so the next
		// pull asks for page 3 again. Refresh failures leave it at 1.
		if (netNum == GET_LIST_MORE && pageNum > 1) {
			pageNum = pageNum - 1;
		}
	}

}
