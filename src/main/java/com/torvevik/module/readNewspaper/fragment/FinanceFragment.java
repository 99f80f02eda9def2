/*
 * Lists one channel of article and note items with pull-to-refresh: page one loads on start, on
 * pull-down and on the top button, and further pages load on pull-up. successHandle refills
 * homeMallList in place on a full load, building a new adapter only when the result is nonempty,
 * and appends to it on a page load. publishDate is captured from the first item of a nonempty full
 * load and sent with later requests, while pageNum is raised before each page request and lowered
 * if it fails. A topic tap opens its detail page and leaves its row in a static field, and
 * onResume uses that field to refresh the row's read count.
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
import java.util.Collection;
import java.util.List;

public class FinanceFragment extends BaseFragment {
    private PullToRefreshListView ptr;
    private ListView listView;

    private List<ReadNewspaperBean> homeMallList = new ArrayList<>();
    private ReadNewspaperAdapter<ReadNewspaperBean> adapter;
    private ImageView iv_to_top;
    public static final int GET_LIST = 0;
    public static final int GET_LIST_MORE = 1;
    /**
     * Page of the last request; it is 1 after a full load, raised by onLoad and lowered by
     * faieldHandle on a failed page load.
     */
    int pageNum = 1;
    private String userId;
    int pageCount = 10;
    /**
     * Static and shared by all instances of this class; -1 means no row is waiting for a
     * read-count update.
     */
    public static int oprate_position = -1;
    private String publishDate;//首页发布日期
    /**
     * onResume writes it onto the tapped row only when nonzero, then resets it to 0.
     */
    public static int read_num = 0;

    @Override
    public int getLayoutId() {
        return R.layout.read_newspaper_list;
    }

    @Override
    protected void initView(View rootView) {
        // The uid in detail links is the stored user's id when a token exists, and 0 otherwise.
        if(!YananApplication.getInstance().getToken().isEmpty()&&YananApplication.getInstance().getToken().length()!=0){
            UserPrivacyModule mm = new UserPrivacyModule(new Handler());
            UserPrivacy user = mm.Load();
            userId = user.getId();
        } else {
            userId = "0";
        }

        ptr = (PullToRefreshListView) this.findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is used as an index into homeMallList, which must match the
                // order of the rows shown.
                ReadNewspaperBean bean = homeMallList.get(position);

                // Recorded for every tap, even on items that open nothing.
                oprate_position = position;

                if ("2".equals(bean.getTopicType())) {
                    Intent intent = new Intent(getActivity(), WebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title","");
                    intent.putExtra("webUrl",3);
                    // Builds the detail URL from the item id, the uid and the device id.
                    intent.putExtra("url", NetworkConstants.API_URL_COMMUNITY + "public/topicDetail?id="+bean.getId()+"&uid="+userId+"&deviceId="+ YananApplication.getInstance().getNewDeciceId());//话题详情h5
                    intent.putExtra("type",3);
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
                // The top button triggers a reload of page one, not a scroll.
                onFresh();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    iv_to_top.setVisibility(View.GONE);
                } else {
                    iv_to_top.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        pageNum = 1;
        // The first request sends an empty date because nothing has set publishDate yet.
        HomeModule.getInstance().getCommunityIndexNewList(new ResultHandler(GET_LIST),"1", YananApplication.getInstance().getNewDeciceId(),"","70009");//首页文章，笔记列表
    }

    private void onFresh() {
        pageNum = 1;
        HomeModule.getInstance().getCommunityIndexNewList(new ResultHandler(GET_LIST),"1", YananApplication.getInstance().getNewDeciceId(),publishDate,"70009");//首页文章，笔记列表
    }

    private void onLoad() {
        // Incremented before the request; after page 1, the first pull-up asks for page 2.
        pageNum++;
        HomeModule.getInstance().getCommunityIndexNewList(new ResultHandler(GET_LIST_MORE),String.valueOf(pageNum), YananApplication.getInstance().getNewDeciceId(),publishDate,"70009");//首页文章，笔记列表
    }

    @Override
    public void onResume() {
        super.onResume();
        //读资讯  不用接口刷新
        if (oprate_position != -1 && read_num != 0 && adapter != null
                && oprate_position < adapter.list.size()) {
            adapter.list.get(oprate_position).setReadnum(read_num);
            adapter.notifyDataSetChanged();//刷新
            oprate_position = -1;
            // Resetting both markers applies the update only once.
            read_num = 0;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                homeMallList.clear();
                // The existing list object is cleared and refilled instead of being swapped for
                // the result.
                homeMallList.addAll((List<ReadNewspaperBean>) obj);
                if (homeMallList.size() != 0) {
                    adapter = new ReadNewspaperAdapter<>(getActivity(),2);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                    // publishDate is replaced only when the app reports page 2 as current.
                    if ("2".equals(YananApplication.getInstance().getPageNow())) {
                        publishDate = homeMallList.get(0).getPublishDate();
                    }
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case GET_LIST_MORE:
                ptr.onRefreshComplete();
                List<ReadNewspaperBean> bean = (List<ReadNewspaperBean>) obj;
                if (bean.size() > 0) {
                    homeMallList.addAll((Collection<? extends ReadNewspaperBean>) obj);
                }
                // Handles a page result that arrives before any full load has set up an adapter.
                if (adapter == null) {
                    adapter = new ReadNewspaperAdapter<>(getActivity(),2);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                }
                adapter.notifyDataSetChanged();//刷新
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        ptr.onRefreshComplete();
        // Undoes onLoad's increment so the next pull-up retries that page: 4 goes back to 3 after
        // a failure. The guard keeps the value at 1 or above.
        if (netNum == GET_LIST_MORE && pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }
}
