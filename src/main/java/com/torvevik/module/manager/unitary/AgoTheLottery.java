/*
 * Activity listing past draw records for the id passed in the launching intent, paged twenty at a
 * time with pull-down refresh and pull-up load-more. onRefresh resets to page 1 and onLoad asks
 * for the next page. Both go through UnitaryModule with a ResultHandler tagged GET_LIST or
 * GET_LIST_MORE, and successHandle and faieldHandle branch on that tag. pageNumber is the shared
 * state: it advances before a load-more request and is rolled back if that request fails.
 */
package com.torvevik.module.manager.unitary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.manager.bean.AgoWinRecordBean;

import java.util.ArrayList;
import java.util.List;

public class AgoTheLottery extends BaseActivity {

    private PullToRefreshListView ptr;
    private ListView listView;
    private ImageView left;
    private TextView right;
    private AgoTheLotteryAdapter adapter;
    private boolean isEdit = false;
    private int pageNumber = 1;
    private int pageSize = 20;
    private List<AgoWinRecordBean> homeMallList = new ArrayList<>();

    public static final int GET_LIST = 0X00;
    public static final int GET_LIST_MORE = 0X01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unitary_the_sun_record);
        setTitleContent(0, "往期揭晓", "");
        initContext();
        // Loads the first page right away, without waiting for a pull gesture.
        onRefresh();
    }

    private void initContext() {
        ptr = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                // Replaces the held list with the first page; an empty or null page leaves the
                // list view's current adapter in place.
                homeMallList = (List<AgoWinRecordBean>) obj;
                if (homeMallList != null && homeMallList.size() > 0) {
                    // A fresh adapter is built on each non-empty refresh, taking the "ago" intent
                    // extra.
                    adapter = new AgoTheLotteryAdapter(homeMallList, this,getIntent().getStringExtra("ago"));
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                }
                break;
            case GET_LIST_MORE:
                ptr.onRefreshComplete();
                List<AgoWinRecordBean> bean = (List<AgoWinRecordBean>) obj;
                // Assumes a non-null response; later pages are appended to the same list object
                // the adapter holds.
                if (bean.size() > 0) {
                    homeMallList.addAll((List<AgoWinRecordBean>) obj);
                }
                // the adapter only exists once the first page returned records
                if (adapter != null) {
                    adapter.setList(homeMallList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public void onLoad() {
        // The pre-increment means the request already uses the next page number; if it fails,
        // faieldHandle steps it back.
        UnitaryModule.getInstance().agoWinRecord(new ResultHandler(GET_LIST_MORE),++pageNumber ,pageSize, getIntent().getStringExtra("id"));
    }

    public void onRefresh() {
        pageNumber = 1;
        UnitaryModule.getInstance().agoWinRecord(new ResultHandler(GET_LIST),pageNumber ,pageSize, getIntent().getStringExtra("id"));

    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Stops the refresh indicator on failure too, so the list can be pulled again.
        ptr.onRefreshComplete();
        // Rolling back lets a retry ask for the same page: a failed request for page 3 returns
        // pageNumber to 2, so the next pull asks for 3 again. The guard stops it dropping below 1.
        if (netNum == GET_LIST_MORE && pageNumber > 1) {
            pageNumber = pageNumber - 1;
        }
    }
}
