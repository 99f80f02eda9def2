/*
 * Shows a pull-to-refresh list of video items fetched with myLivingList, pageCount items per page.
 * initData and pull-down request page 1, pull-up requests the next page, and successHandle
 * replaces or extends videoListBeans according to the request tag. Every tapped item opens WebView
 * at Constants.QBB_DETAIL plus its id. Static oprate_position and read_num let a read count set
 * outside this class update the tapped row on the next resume. A failed load-more steps pageNum
 * back.
 */
package com.torvevik.module.readNewspaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.funnyVideo.adapter.VideoListItemAdapter;
import com.torvevik.module.funnyVideo.bean.VideoListBean;
import com.torvevik.module.login.WebView;

import java.util.ArrayList;
import java.util.List;

public class TVListFragment extends BaseFragment {
	/**
	 * Request tag for page-1 loads, matched against netNum in successHandle.
	 */
	private  static final int  MYLIVINGLIST=0;

	/**
	 * Request tag for load-more, also used by faieldHandle to decide whether to roll back pageNum.
	 */
	private  static final int  MYLIVINGLIST_MORE=1;

	private ListView listView;
	private VideoListItemAdapter<Object> adapter;
	int pageNum = 1;
	int pageCount=10;
	private PullToRefreshListView ptr;
	/**
	 * Holds the most recently tapped item, overwritten on each click.
	 */
	private VideoListBean bean;
	private RelativeLayout rl_title;
	public static int oprate_position = -1;
	public static int read_num = 0;
	private List<VideoListBean> videoListBeans=new ArrayList<VideoListBean>();
	private String userId;
	@Override
	public int getLayoutId() {
		return R.layout.funny_video;
	}

	@Override
	protected void initView(View rootView) {
		// userId is the stored user id when a token exists and "0" otherwise.
		if (!(YananApplication.getInstance().getToken().isEmpty() || YananApplication.getInstance().getToken().length() == 0)) {
			UserPrivacyModule modle =new UserPrivacyModule(new Handler());
			UserPrivacy	user=modle.Load();
			userId=user.getId();
		}
		else{
			userId="0";
		}
		ptr = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				// position indexes videoListBeans directly, so that list must match what the
				// adapter shows.
				bean = videoListBeans.get(position);
				oprate_position = position;
				// Unlike the newspaper lists, every item opens a detail page without any type
				// check.
				Intent intent = new Intent(getActivity(), WebView.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", bean);
				intent.putExtras(bundle);
				intent.putExtra("title", "");//activity指定title
				intent.putExtra("webUrl", 2);//webview指定显示的界面，目标
				intent.putExtra("url", Constants.QBB_DETAIL + videoListBeans.get(position).getId());
				intent.putExtra("type",2);
				startActivity(intent);
			}
		});
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onFresh();     // 刷新
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoad();    // 加载更多

			}

		});
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		// The shared layout's title bar is hidden in this fragment.
		rl_title.setVisibility(View.GONE);

	}

	private void onFresh() {
		pageNum=1;
		HomeModule.getInstance().myLivingList(new ResultHandler(MYLIVINGLIST),pageNum,pageCount);

	}
	private void onLoad() {
		// Incremented before the request, and faieldHandle restores it on failure.
		pageNum++;
		HomeModule.getInstance().myLivingList(new ResultHandler(MYLIVINGLIST_MORE),pageNum,pageCount);
	}
	@Override
	protected void initData() {
		pageNum=1;
		HomeModule.getInstance().myLivingList(new ResultHandler(MYLIVINGLIST),pageNum,pageCount);
	}
	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
			// 初始列表
			case MYLIVINGLIST:
				ptr.onRefreshComplete();
				// An empty page-1 response leaves the previous items and adapter in place, so the
				// list keeps showing old data.
				if(((List<VideoListBean>)obj).size()>0){
					// Empties the old list object before videoListBeans is pointed at the
					// response.
					videoListBeans.clear();
					videoListBeans=(List<VideoListBean>)obj;
					adapter = new VideoListItemAdapter<Object>(getActivity());
					listView.setAdapter(adapter);
					// The adapter is given the same list object that videoListBeans now refers to.
					adapter.setList((List<VideoListBean>) obj);
				}

				break;

			// 加载更多
			case MYLIVINGLIST_MORE:
				ptr.onRefreshComplete();
				List<VideoListBean> bean=(List<VideoListBean>)obj;
				if(bean.size() > 0){
					// New items are appended to videoListBeans, which clicks index.
					videoListBeans.addAll((List<VideoListBean>) obj);
				}
				// Covers a load-more response arriving before any page-1 response built an
				// adapter.
				if(adapter == null){
					adapter = new VideoListItemAdapter<Object>(getActivity());
					listView.setAdapter(adapter);
					adapter.setList(videoListBeans);
				}
				adapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ptr.onRefreshComplete();
		// Only load-more failures step back. For example, page 2 becomes 3 in onLoad, fails, and
		// returns to 2, so the next pull asks for 3 again.
		if (netNum == MYLIVINGLIST_MORE && pageNum > 1) {
			pageNum = pageNum - 1;
		}
	}

	public void onResume(){
		super.onResume();
		// A pending read count is written only while the index fits the adapter's list, then both
		// values are reset so it applies once.
		if(oprate_position != -1 && read_num != 0 && adapter != null
				&& oprate_position < adapter.list.size()){
			adapter.list.get(oprate_position).setReadNum(read_num);
			adapter.notifyDataSetChanged();
			oprate_position = -1;
			read_num = 0;
		}
	}
}
