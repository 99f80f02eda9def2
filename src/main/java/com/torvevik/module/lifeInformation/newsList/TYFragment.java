/*
 * Shows a pull-to-refresh list of community topics for category code 70006, loaded page by page
 * through HomeModule. initView resolves the user id and wires up the list, the gestures and the
 * top button. initData, pull-down and the top button all request page 1, and pull-up requests the
 * next page. Responses come back to successHandle or faieldHandle keyed by GET_LIST or
 * GET_LIST_MORE, which replace or extend homeMallList and refresh the adapter. The static
 * oprate_position and read_num let onResume update the read count of the last tapped item.
 */
package com.torvevik.module.lifeInformation.newsList;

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

public class TYFragment extends BaseFragment {
    private PullToRefreshListView ptr;
    private ListView listView;

    private ReadNewspaperAdapter<ReadNewspaperBean> adapter;
    /**
     * Holds the rows the list shows; item clicks index it by list position, GET_LIST replaces it
     * and GET_LIST_MORE appends to it.
     */
    private List<ReadNewspaperBean> homeMallList = new ArrayList<>();
    private ImageView iv_to_top;

    /**
     * Sent with refresh and load-more requests; stays null until a first page arrives while
     * getPageNow() returns "2", then holds that page's first item's publish date.
     */
    private String publishDate;
    private String userId;
    @Override
    public int getLayoutId() {
        return R.layout.read_newspaper_list;
    }

    @Override
    protected void initView(View rootView) {
        // With an empty token the user id put into topic links is "0"; otherwise it is the id of
        // the UserPrivacy record loaded through UserPrivacyModule.
        String hasUserId = YananApplication.getInstance().getToken();
        if (hasUserId.isEmpty()||hasUserId.length()==0){
            userId = "0";
        }else {
            UserPrivacyModule modle = new UserPrivacyModule(new Handler());
            UserPrivacy user = modle.Load();
            this.userId = user.getId();
        }

        ptr = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH enables pull-down, which calls onFresh, and pull-up, which calls onLoad, through
        // the listener registered below.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReadNewspaperBean bean = homeMallList.get(position);
                // The position is recorded for every tapped item, even ones that open nothing, so
                // onResume can later write read_num into that row.
                oprate_position = position;
                // Only items of topic type "2" open the WebView screen; taps on other types do
                // nothing further.
                if ("2".equals(bean.getTopicType())) {
                    Intent intent = new Intent(getActivity(), WebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", "");
                    intent.putExtra("webUrl", 3);
                    // The detail URL carries the topic id, the resolved user id and the device id
                    // as query parameters.
                    intent.putExtra("url", NetworkConstants.API_URL_COMMUNITY + "public/topicDetail?id=" + bean.getId() + "&uid="+userId+"&deviceId=" + YananApplication.getInstance().getNewDeciceId());
                    intent.putExtra("type", 3);
                    getActivity().startActivity(intent);
                }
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

        iv_to_top = (ImageView) findViewById(R.id.iv_to_top);
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top button reloads page 1 through onFresh rather than scrolling the list.
                onFresh();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The top button is hidden while the first row is visible and shown once the list
                // has scrolled past it.
                if (firstVisibleItem == 0) {
                    iv_to_top.setVisibility(View.GONE);
                }else {
                    iv_to_top.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    public final static int GET_LIST = 0;
    public final static int GET_LIST_MORE = 1;
    /**
     * Current page number: reset to 1 by page-1 requests, raised by onLoad and stepped back when a
     * load-more fails.
     */
    int pageNum = 1;
    int pageCount = 10;
    @Override
    protected void initData() {
        pageNum = 1;
        // The first load passes an empty publish date, while later refreshes and loads pass
        // publishDate.
        HomeModule.getInstance().getCommunityIndexNewListNew(new ResultHandler(GET_LIST), "1", "", "70006");
    }

    private void onFresh() {
        pageNum = 1;
        HomeModule.getInstance().getCommunityIndexNewListNew(new ResultHandler(GET_LIST), "1", publishDate, "70006");
    }

    private void onLoad() {
        pageNum++;
        // pageNum is raised before the request so the call asks for the next page; after two
        // pull-ups it is 3, and faieldHandle steps it back to 2 if that request fails.
        HomeModule.getInstance().getCommunityIndexNewListNew(new ResultHandler(GET_LIST_MORE), String.valueOf(pageNum), publishDate, "70006");
    }

    /**
     * Static, so these values are shared by every instance of this fragment; -1 means no tapped
     * row is pending.
     */
    public static int oprate_position = -1;
    public static int read_num = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The update applies only when a tap was recorded, a nonzero read count is pending and the
        // position still fits the adapter's list; both values are then reset so it is applied
        // once.
        if (oprate_position != -1 && read_num != 0 && adapter != null
                && oprate_position < adapter.list.size()) {
            adapter.list.get(oprate_position).setReadnum(read_num);
            adapter.notifyDataSetChanged();
            oprate_position = -1;
            read_num = 0;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                // The old list object is emptied before the field is pointed at the response list.
                homeMallList.clear();
                homeMallList = ((List<ReadNewspaperBean>) obj);
                // On an empty page the existing adapter stays attached (or is created on the first
                // load) and is given the new list, so a later GET_LIST_MORE notifies what it shows.
                if (homeMallList.size() != 0) {
                    // A non-empty first page always gets a fresh adapter bound to the response
                    // list, dropping any pages appended earlier.
                    adapter=new ReadNewspaperAdapter<>(getActivity(), 1);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);

                    // publishDate is refreshed only when the application's current page is "2";
                    // otherwise it keeps its previous value.
                    if ("2".equals(YananApplication.getInstance().getPageNow())) {
                        publishDate = homeMallList.get(0).getPublishDate();
                    }
                } else {
                    if (adapter == null) {
                        adapter = new ReadNewspaperAdapter<>(getActivity(), 1);
                        listView.setAdapter(adapter);
                    }
                    adapter.setList(homeMallList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case GET_LIST_MORE:
                ptr.onRefreshComplete();
                List<ReadNewspaperBean> bean = (List<ReadNewspaperBean>) obj;
                if (bean.size() > 0) {
                    // An empty page leaves homeMallList unchanged, but the adapter is still
                    // notified below.
                    homeMallList.addAll((List<ReadNewspaperBean>) obj);
                }
                // With no adapter yet, one is created around homeMallList so the appended page can
                // be shown.
                if (adapter == null) {
                    adapter = new ReadNewspaperAdapter<>(getActivity(), 1);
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
        // Every failure ends the refresh animation, but only a failed load-more undoes onLoad's
        // increment, and pageNum never drops below 1 here.
        if (netNum == GET_LIST_MORE && pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }
}
