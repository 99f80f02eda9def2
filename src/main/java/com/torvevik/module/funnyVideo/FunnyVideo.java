/*
 * Shows the same paged video list as an activity, with a fixed title and a back button that closes
 * it. Pull down and initData fetch page 1, pull up fetches the next page, and a failed pull up
 * steps pageNum back but not below 1. A new adapter is built on every non-empty refresh, or on the
 * first load-more result if none exists yet. Tapping a row opens WebView and stores the row in the
 * static oprate_position. onResume copies a nonzero static read_num into that row when the adapter
 * exists and the index is still in range.
 */
package com.torvevik.module.funnyVideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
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

public class FunnyVideo extends BaseActivity {
    private PullToRefreshListView ptr;
    private ImageView back;
    private ListView listView;
    private TextView titleNameTop;
    private VideoListItemAdapter<Object> adapter;
    private VideoListBean bean;
    /**
     * Row last opened; -1 means no read count update is pending.
     */
    public static int oprate_position = -1;
    /**
     * Read count to write into the opened row. It is public and static and is only reset here.
     */
    public static int read_num = 0;
    private String userId;
    private List<VideoListBean> videoListBeans = new ArrayList<VideoListBean>();
    /**
     * Result tags: MYLIVINGLIST replaces the rows and MYLIVINGLIST_MORE appends them.
     */
    private static final int MYLIVINGLIST = 0;
    private static final int MYLIVINGLIST_MORE = 1;

    /**
     * Page last asked for, starting at 1, with pageCount items per page.
     */
    int pageNum = 1;
    int pageCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funny_video);
        // initView runs before initData so ptr and listView are set before any request is made;
        // successHandle relies on both.
        initView();
        initData();
    }

    private void initView() {
        titleNameTop = (TextView) findViewById(R.id.tv_title_top_name);
        titleNameTop.setText("产地直播");
        back = (ImageView) findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FunnyVideo.this.finish();
            }
        });
        // With no saved token userId is "0"; otherwise the id comes from the stored user data.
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
        // Both pull directions are on; they lead to onFresh and onLoad through the listener set
        // below.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                bean = videoListBeans.get(position);
                // Stored so onResume can update this row's read count after WebView returns.
                oprate_position = position;
                Intent intent = new Intent(FunnyVideo.this, WebView.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                intent.putExtra("title", "");
                intent.putExtra("webUrl", 2);
                // The detail URL is Constants.QBB_DETAIL followed by the item id.
                intent.putExtra("url", Constants.QBB_DETAIL + videoListBeans.get(position).getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                onFresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                onLoad();
            }
        });


    }

    /**
     * 下拉刷新
     */
    private void onFresh() {
        pageNum = 1;
        HomeModule.getInstance().myLivingList(new ResultHandler(MYLIVINGLIST), pageNum, pageCount);
    }

    /**
     * 上拉刷新
     */
    private void onLoad() {
        // Raised before the request; faieldHandle lowers it again if the request fails.
        pageNum += 1;
        HomeModule.getInstance().myLivingList(new ResultHandler(MYLIVINGLIST_MORE), pageNum, pageCount);
    }

    private void initData() {
        pageNum = 1;
        HomeModule.getInstance().myLivingList(new ResultHandler(MYLIVINGLIST), pageNum, pageCount);
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case MYLIVINGLIST:
                ptr.onRefreshComplete();
                // The refresh result is copied into the list, and a new adapter is created
                // only when it is non-empty. An empty result keeps the previous rows shown.
                List<VideoListBean> freshList = (List<VideoListBean>) obj;
                if (freshList.size() > 0) {
                    videoListBeans.clear();
                    videoListBeans.addAll(freshList);
                    // Every non-empty refresh builds a new adapter over videoListBeans and sets it
                    // on the list.
                    adapter = new VideoListItemAdapter<Object>(this);
                    listView.setAdapter(adapter);
                    adapter.setList(videoListBeans);
                }
                break;
            case MYLIVINGLIST_MORE:
                ptr.onRefreshComplete();
                List<VideoListBean> bean = (List<VideoListBean>) obj;
                if (bean.size() > 0) {
                    videoListBeans.addAll((List<VideoListBean>) obj);
                }
                // There is no adapter yet when no non-empty refresh has arrived, so one is made
                // here for the appended rows.
                if (adapter == null) {
                    adapter = new VideoListItemAdapter<Object>(this);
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
        // The pageNum > 1 check keeps the page from going below 1. Example: a failure at pageNum 2
        // drops it to 1, while a failure at pageNum 1 leaves it at 1.
        if (netNum == MYLIVINGLIST_MORE && pageNum > 1) {
            pageNum -= 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until a result creates it. The index can be past the end of the
        // adapter's list, for example when row 15 was tapped and the list now holds 10 rows. In
        // either case the update is skipped and both values stay set.
        if (oprate_position != -1 && read_num != 0 && adapter != null
                && oprate_position < adapter.list.size()) {
            adapter.list.get(oprate_position).setReadNum(read_num);
            adapter.notifyDataSetChanged();
            // Cleared after use so the same count is not applied on the next resume.
            oprate_position = -1;
            read_num = 0;
        }
    }
}
