/*
 * Shows a paged, pull-to-refresh list of life information entries loaded through
 * HomeModule.adlifeList, ten per page. The initial load and pull-down ask for page 1 tagged
 * GET_LIST, while pull-up asks for the next page tagged GET_LIST_MORE. Results come back through
 * successHandle or faieldHandle with that tag, which decides whether adLifeList, the list the
 * adapter shows, is replaced or extended. A scroll listener records row heights to estimate how
 * far the list has scrolled and hides FragmentEverything's header once that distance passes the
 * header's height. Tapping a row opens the detail screen with that entry, and the search bar opens
 * search.
 */
package com.torvevik.module.lifeInformation;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.utils.DateString;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.lifeInformation.activity.LifeInformationDetail;
import com.torvevik.module.lifeInformation.activity.LifeInformationSearch;
import com.torvevik.module.lifeInformation.adapter.AdLifeListAdapter;
import com.torvevik.module.lifeInformation.bean.AdLifeListBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FragmentLifeInformation extends BaseFragment implements View.OnClickListener {
	private TextView tv_time;
	private RelativeLayout rl_search;
	private PullToRefreshListView ptr;
	private ListView listView;
	/**
	 * Page numbers start at 1; pageNum moves forward before each more-request and moves back if
	 * that request fails.
	 */
	int pageNum = 1;
	int pageCount = 10;
	/**
	 * These tags go into each ResultHandler and return as netNum, telling a full replace from an
	 * append.
	 */
	public static final int GET_LIST = 0;
	public static final int GET_LIST_MORE = 1;
	private List<AdLifeListBean> adLifeList = new ArrayList<AdLifeListBean>();
	private AdLifeListAdapter<AdLifeListBean> adapter;

	@Override
	public int getLayoutId() {
		return R.layout.life_information;
	}

	@Override
	protected void initView(View rootView) {
		tv_time = (TextView) rootView.findViewById(R.id.tv_time);
		rl_search = (RelativeLayout) rootView.findViewById(R.id.rl_search);
		ptr = (PullToRefreshListView) rootView.findViewById(R.id.ptr);
		
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables pull-down for refresh and pull-up for loading more.
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void initData() {
		tv_time.setText(DateString.StringData() + " 西峰区");
		rl_search.setOnClickListener(this);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the entry at the tapped position; any exception, such as a position
				// outside the current list, is printed and nothing opens.
				try {
					Intent intent=new Intent(getActivity(), LifeInformationDetail.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("bean", adLifeList.get(position));
					intent.putExtras(bundle);
					intent.putExtra("id", adLifeList.get(position).getId());
					intent.putExtra("db", adLifeList.get(position).getDbTag());
					intent.putExtra("rz", adLifeList.get(position).getRzTag());
					getActivity().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		ptr.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			// Holds one row's last seen height and top offset.
			class ItemRecord {
				int height = 0;
				int top = 0;
			}
			
			// Keyed by adapter position; records stay after rows scroll off, so the scroll
			// estimate can sum the heights of rows above.
			private SparseArray recordSp = new SparseArray(0);
			private int mCurrentfirstVisibleItem = 0;
			
			@Override
			public void onScrollStateChanged(AbsListView view,int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,int totalItemCount) {
				 mCurrentfirstVisibleItem = firstVisibleItem;
			        View firstView = view.getChildAt(0);
			        if (null != firstView) {
			            // Updates any existing record for this position in place rather than
			            // adding a second one.
			            ItemRecord itemRecord = (ItemRecord) recordSp.get(firstVisibleItem);
			            if (null == itemRecord) {
			                itemRecord = new ItemRecord();
			            }
			            itemRecord.height = firstView.getHeight();
			            itemRecord.top = firstView.getTop();
			            recordSp.append(firstVisibleItem, itemRecord);

			            //消失
			            int h = getScrollY();
			            if(FragmentEverything.measuredHeight > 0){
			            	// Hides the header once the estimated scroll passes its measured
			            	// height; only FragmentEverything.onResume shows it again. A height
			            	// above 0 also means initView set top.
			            	if(h > FragmentEverything.measuredHeight){
			            		FragmentEverything.top.setVisibility(View.GONE);
			            	}
			            }

			        } 
			}
			
			// Sums the recorded heights of rows above the first visible one, then subtracts that
			// row's top. E.g. heights 200 and 150 for rows 0 and 1 with row 2 at top -40 give 350
			// - (-40) = 390. If a row above was never recorded, the lookup returns null, the cast
			// record access throws, and 0 is returned.
			private int getScrollY() {
				int height = 0;
				int scrollY = 0;
				 try {
						for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
							ItemRecord itemRecord = (ItemRecord) recordSp.get(i);
							height += itemRecord.height;
						}
						ItemRecord itemRecord = (ItemRecord) recordSp.get(mCurrentfirstVisibleItem);
						if (null == itemRecord) {
							itemRecord = new ItemRecord();
						}
						scrollY = height - itemRecord.top;
					} catch (Exception e) {
						e.printStackTrace();
					}
				 return scrollY;
			}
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
		
		// The first load always requests page 1 and replaces the list.
		pageNum = 1;
		HomeModule.getInstance().adlifeList(new ResultHandler(GET_LIST),"",pageNum, pageCount); 

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search:
			startActivity(new Intent(getActivity(), LifeInformationSearch.class));
			break;
		case R.id.iv_to_top:
			listView.smoothScrollToPosition(0);
			break;
		default:
			break;
		}
	}
	private void onFresh() {
		pageNum = 1;
		HomeModule.getInstance().adlifeList(new ResultHandler(GET_LIST),"",pageNum, pageCount); 
	}
	private void onLoad() {
		// Advances the page before the request so it asks for the next one; faieldHandle undoes
		// this on failure.
		pageNum = pageNum + 1;
		HomeModule.getInstance().adlifeList(new ResultHandler(GET_LIST_MORE),"",pageNum, pageCount); 
	}
	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
		case GET_LIST:
			// Ends the pull indicator for either request type before the list is touched.
			ptr.onRefreshComplete();
			adLifeList.clear();
			
			// Replaces the list reference instead of filling it, so the cleared list above is
			// dropped; an empty result gives the existing adapter the new list and notifies it.
			adLifeList = (List<AdLifeListBean>) obj;
			if (adLifeList.size() != 0) {
				// A non-empty first page gets a new adapter attached to the list each time,
				// instead of reusing the old one.
				adapter =new AdLifeListAdapter<AdLifeListBean>(getActivity());
				listView.setAdapter(adapter);
				adapter.setList(adLifeList);
			} else if (adapter != null) {
				adapter.setList(adLifeList);
				adapter.notifyDataSetChanged();
			}
			break;
		case GET_LIST_MORE:
			ptr.onRefreshComplete();
			List<AdLifeListBean> bean=(List<AdLifeListBean>) obj;
			// Appends in place to the list given to the adapter; if no GET_LIST result set up an
			// adapter first, one is created here before the notify below.
			if (bean.size()>0) {
				adLifeList.addAll((Collection<? extends AdLifeListBean>) obj);
			}
			if (adapter == null) {
				adapter = new AdLifeListAdapter<AdLifeListBean>(getActivity());
				listView.setAdapter(adapter);
				adapter.setList(adLifeList);
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ptr.onRefreshComplete();
		// Only failed append requests roll back, and never below page 1. E.g. a failed request for
		// page 3 sets pageNum back to 2, so the next pull-up asks for page 3 again.
		if (netNum == GET_LIST_MORE && pageNum > 1) {
			pageNum = pageNum - 1;
		}
	}
}
