/*
 * Shows community news items of the fixed category code 70007 in a pull-to-refresh list. initData,
 * a pull-down or the back-to-top button load page 1, and a pull-up appends the next page. Each
 * request goes to HomeModule with a ResultHandler tagged GET_LIST or GET_LIST_MORE, and
 * successHandle and faieldHandle branch on that tag as netNum. homeMallList is the list shared by
 * the adapter, the paging code and the row-click handler. Tapping a row stores its position in the
 * static oprate_position, and onResume later writes the static read_num into that row.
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

public class KJFragment extends BaseFragment {
    /**
     * Sent as uid in the topic detail URL and set once in initView.
     */
    private String userId;

    private ReadNewspaperAdapter<ReadNewspaperBean> adapter;

    private PullToRefreshListView ptr;

    private ListView listView;

    /**
     * Holds the rows on screen: the adapter is handed this same object, and the click handler
     * indexes it by row position.
     */
    private List<ReadNewspaperBean> homeMallList = new ArrayList<ReadNewspaperBean>();

    private ImageView iv_to_top;

    /**
     * Stays null until a non-empty first-page reply arrives while getPageNow() returns "2";
     * onFresh and onLoad pass it as it stands, null included.
     */
    private String publishDate;

    /**
     * 存储当前操作的数据的列表位置
     */
    public static int oprate_position = -1;

    /**
     * 操作过的阅读数
     */
    public static int read_num = 0;

    // 分页参数
    int pageNum = 1;

    int pageCount = 10;

    /**
     * 获取列表
     */
    public static final int GET_LIST = 0;

    /**
     * 获取更多的列表
     */
    public static final int GET_LIST_MORE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.read_newspaper_list;
    }

    @Override
    protected void initView(View rootView) {
        // Without a token userId is "0"; otherwise it is the id of the user returned by
        // UserPrivacyModule.Load().
        if (YananApplication.getInstance().getToken().isEmpty() || YananApplication.getInstance().getToken().length() == 0) {//未登录
            userId = "0";
        } else {//已登录
            UserPrivacyModule modle = new UserPrivacyModule(new Handler());
            UserPrivacy user = modle.Load();
            userId = user.getId();

        }
        ptr = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // BOTH turns on pull-down, which goes to onFresh, and pull-up, which goes to onLoad.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes homeMallList directly and is stored before the type
                // check, so a tap on any row marks it for onResume.
                ReadNewspaperBean bean = homeMallList.get(position);
                oprate_position = position;

                // Only topic type "2" opens the web page; for example, id 15 with userId "0" gives
                // topicDetail?id=15&uid=0&deviceId= followed by the device id.
                if ("2".equals(bean.getTopicType())) {
                    Intent intent = new Intent(getActivity(), WebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", "");
                    intent.putExtra("webUrl", 3);
                    intent.putExtra("url", NetworkConstants.API_URL_COMMUNITY + "public/topicDetail?id="
                            + bean.getId() + "&uid=" + userId
                            + "&deviceId=" + YananApplication.getInstance().getNewDeciceId());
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
                // The button does not scroll the list; it reloads page 1 the same way a pull-down
                // does.
                onFresh();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button is hidden while the first row sits at the top and shown once that row
                // scrolls away.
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
        // The first load passes an empty string rather than publishDate, together with the fixed
        // category code 70007.
        HomeModule.getInstance().getCommunityIndexNewListNew(new ResultHandler(GET_LIST), "1", "", "70007");
    }

    /**
     * 下拉刷新
     */
    private void onFresh() {
        pageNum = 1;
        // Unlike initData, a refresh sends publishDate, which may still be null.
        HomeModule.getInstance().getCommunityIndexNewListNew(new ResultHandler(GET_LIST), "1", publishDate, "70007");
    }

    /**
     * 上拉加载更多
     */
    private void onLoad() {
        // pageNum is raised before the request, so from 1 the request asks for page "2";
        // faieldHandle lowers it again if that load fails.
        pageNum++;
        HomeModule.getInstance().getCommunityIndexNewListNew(new ResultHandler(GET_LIST_MORE), String.valueOf(pageNum), publishDate, "70007");
    }

    @Override
    public void onResume() {
        super.onResume();
        // All four checks must pass: a row was tapped, a non-zero count was set, an adapter
        // exists, and the position still fits the list, which a later refresh may have shortened.
        // Both statics are then reset so the count is applied only once.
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
                homeMallList.clear();
                // clear() empties the list the current adapter still holds before the field moves
                // to the reply's list.
                homeMallList = (List<ReadNewspaperBean>) obj;
                // An empty first page keeps the old adapter, which is given the new empty list and
                // notified, so the view shows no rows.
                if (homeMallList.size() != 0) {
                    // Each non-empty first page gets a new adapter, which is set on the list
                    // before its data is supplied.
                    adapter = new ReadNewspaperAdapter<ReadNewspaperBean>(getActivity(), 1);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                    if ("2".equals(YananApplication.getInstance().getPageNow())) {
                        //重新添加数据时再对全局的时间进行赋值
                        publishDate = homeMallList.get(0).getPublishDate();
                    }
                } else if (adapter != null) {
                    adapter.setList(homeMallList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case GET_LIST_MORE:
                ptr.onRefreshComplete();

                // An empty reply appends nothing, but the adapter is still notified.
                List<ReadNewspaperBean> bean = (List<ReadNewspaperBean>) obj;
                if (bean.size() > 0) {
                    // Appending to homeMallList reaches the adapter only because setList was given
                    // this same list object, including after an empty first page.
                    homeMallList.addAll((List<ReadNewspaperBean>) obj);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // The indicator is stopped for both request types.
        ptr.onRefreshComplete();
        // Only a failed more-load rolls the page back: at pageNum 4 it returns to 3, so the next
        // pull-up asks for page 4 again.
        if (netNum == GET_LIST_MORE && pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }
}
