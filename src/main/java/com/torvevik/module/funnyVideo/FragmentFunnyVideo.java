/*
 * Shows a paged list of video items in a pull-to-refresh list. Pull down and initData load page 1
 * and replace the list; pull up asks for the next page and appends it, and a failed pull up steps
 * pageNum back. Tapping a row opens WebView with the item and a detail URL and stores the row in
 * the static oprate_position. onResume later copies a nonzero static read_num into that row and
 * resets both values.
 */
package com.torvevik.module.funnyVideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

/**
 * 短视频列表
 *
 */
public class FragmentFunnyVideo extends BaseFragment {
    private PullToRefreshListView ptr;
    private ListView listView;
    private VideoListItemAdapter<Object> adapter;
    private VideoListBean bean;
    /**
     * Row last opened; -1 means no row is waiting for a read count update.
     */
    public static int oprate_position = -1;
    /**
     * Read count to put into the opened row. It is public and static and is only reset in this
     * class, so a nonzero value is set from elsewhere.
     */
    public static int read_num = 0;
    private String userId;
    private List<VideoListBean> videoListBeans = new ArrayList<VideoListBean>();
    /**
     * Tags that tell successHandle whether a result replaces the list or adds to it.
     */
    private static final int MYLIVINGLIST = 0;
    private static final int MYLIVINGLIST_MORE = 1;

    /**
     * Page last asked for, starting at 1, with pageCount items asked per page.
     */
    int pageNum = 1;
    int pageCount = 10;

    @Override
    public int getLayoutId() {
        return R.layout.funny_video;
    }

    @Override
    protected void initView(View rootView) {
        // With no saved token userId is "0"; otherwise the id comes from the stored user data.
        if (YananApplication.getInstance().getToken().isEmpty()
                || YananApplication.getInstance().getToken().length() == 0) {
            userId = "0";
        } else {
            UserPrivacyModule modle = new UserPrivacyModule(new Handler());
            UserPrivacy user = modle.Load();
            userId = user.getId();
        }
        ptr = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH turns on pulling down and pulling up, which reach onFresh and onLoad through the
        // listener below.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new VideoListItemAdapter<Object>(getActivity());
        listView.setAdapter(adapter);
        adapter.setList(videoListBeans);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                bean = videoListBeans.get(position);
                // Kept so onResume can find this row after WebView returns.
                oprate_position = position;
                Intent intent = new Intent(getActivity(), WebView.class);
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
        // The page number rises before the request, and faieldHandle takes it back if the request
        // fails. Example: with page 3 shown, a pull up asks for 4, and a failure resets pageNum to
        // 3.
        pageNum += 1;
        HomeModule.getInstance().myLivingList(new ResultHandler(MYLIVINGLIST_MORE), pageNum, pageCount);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        HomeModule.getInstance().myLivingList(new ResultHandler(MYLIVINGLIST), pageNum, pageCount);
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case MYLIVINGLIST:
                ptr.onRefreshComplete();
                videoListBeans.clear();
                // The list shared with the adapter is refilled with the server result, so an empty
                // result empties the rows on screen.
                videoListBeans.addAll((List<VideoListBean>) obj);
                adapter.notifyDataSetChanged();
                break;
            case MYLIVINGLIST_MORE:
                ptr.onRefreshComplete();
                List<VideoListBean> bean = (List<VideoListBean>) obj;
                // An empty page adds nothing, yet pageNum keeps its increased value, so the next
                // pull up asks for the page after it.
                if (bean.size() > 0) {
                    videoListBeans.addAll((List<VideoListBean>) obj);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // The pull indicator is stopped for either tag; only a failed load-more undoes the page
        // increase.
        ptr.onRefreshComplete();
        if (netNum == MYLIVINGLIST_MORE) {
            pageNum -= 1;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both values must be set. After the row is updated they are reset so the same count is
        // not written again on the next resume.
        if (oprate_position != -1 && read_num != 0) {
            adapter.list.get(oprate_position).setReadNum(read_num);
            adapter.notifyDataSetChanged();
            oprate_position = -1;
            read_num = 0;
        }
    }

}
