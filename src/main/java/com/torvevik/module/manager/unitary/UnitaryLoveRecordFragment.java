/*
 * Shows the user's join records in a pull-to-refresh list, requested ten at a time through
 * UnitaryModule.myJoinRecord. The first load and each pull-down ask for page 1 under GET_LIST and
 * replace the list, while a pull-up asks for the page after pageNum under GET_LIST_MORE and
 * appends to it. successHandle routes both results by request code and ends the refresh indicator,
 * and faieldHandle also ends it. An empty first page hides the list and shows a background whose
 * button closes UnitaryRecord through its static instance.
 */
package com.torvevik.module.manager.unitary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UnitaryLoveRecordFragment extends BaseFragment {
    private PullToRefreshListView ptr;
    private ListView listView;
    private UnitaryLoveAndWinningAdapter<UnitaryLoveAndWinningBean> adapter;
    /**
     * The adapter is handed this same list object, so a row's click position and the adapter's
     * rows refer to the same entries.
     */
    private List<UnitaryLoveAndWinningBean> homeMallList = new ArrayList<UnitaryLoveAndWinningBean>();
    /**
     * Last page that was loaded with rows, counted from 1, and reset to 1 on every full reload.
     */
    int pageNum=1;
    int pageCount=10;
    public static final int GET_LIST = 0;
    public static final int GET_LIST_MORE = 1;
    private TextView tv_click_unitary;
    private LinearLayout ll_record;
    private RelativeLayout rl_background;

    @Override
    public int getLayoutId() {
        return R.layout.unitary_love_record;
    }

    @Override
    protected void initView(View rootView) {
        ptr = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Enables both directions: pull-down reloads from page 1 and pull-up loads the next page.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnitaryLoveAndWinningBean bean = homeMallList.get(position);
                Intent intent = new Intent(getActivity(), UnitaryDetails.class);
                intent.putExtra("id", bean.getId());
                getActivity().startActivity(intent);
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

        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        rl_background = (RelativeLayout) findViewById(R.id.rl_background);
        tv_click_unitary = (TextView) findViewById(R.id.tv_click_unitary);
        tv_click_unitary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hosting UnitaryRecord screen through its static instance field.
                UnitaryRecord.instance.finish();
            }
        });
    }

    @Override
    protected void initData() {
        pageNum = 1;
        UnitaryModule.getInstance().myJoinRecord(new ResultHandler(GET_LIST), pageNum, pageCount,"");
    }

    private void onFresh() {
        pageNum = 1;
        UnitaryModule.getInstance().myJoinRecord(new ResultHandler(GET_LIST), pageNum, pageCount,"");
    }

    private void onLoad() {
        // Asks for the next page; the counter only moves once that page arrives with rows.
        UnitaryModule.getInstance().myJoinRecord(new ResultHandler(GET_LIST_MORE), pageNum + 1, pageCount,"");
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                // The result replaces the list object rather than filling it, and a null result
                // becomes an empty list.
                homeMallList = (List<UnitaryLoveAndWinningBean>) obj;
                if (homeMallList == null) {
                    homeMallList = new ArrayList<UnitaryLoveAndWinningBean>();
                }
                if(homeMallList != null && homeMallList.size()>0){
                    ll_record.setVisibility(View.VISIBLE);
                    rl_background.setVisibility(View.GONE);
                }else{
                    ll_record.setVisibility(View.GONE);
                    rl_background.setVisibility(View.VISIBLE);
                }
                // A new adapter is built for each non-empty first page. On an empty page the
                // previous adapter is left alone, but its container ll_record is hidden.
                if (homeMallList != null && homeMallList.size() != 0) {
                    adapter = new UnitaryLoveAndWinningAdapter<UnitaryLoveAndWinningBean>(getActivity());
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                }
                break;
            case GET_LIST_MORE://加载更多
                ptr.onRefreshComplete();
                // Assumes that this result is non-null; the adapter is built here if no first page
                // built it.
                List<UnitaryLoveAndWinningBean> bean = (List<UnitaryLoveAndWinningBean>) obj;
                if (bean.size() > 0) {
                    // pageNum moves only when the page has rows, so an empty page is asked for
                    // again on the next pull-up; for example, with pageNum 2, a pull-up asks for
                    // page 3, and if that is empty pageNum stays at 2.
                    pageNum++;
                    homeMallList.addAll((Collection<? extends UnitaryLoveAndWinningBean>) obj);
                }
                if (adapter == null) {
                    adapter = new UnitaryLoveAndWinningAdapter<UnitaryLoveAndWinningBean>(getActivity());
                    listView.setAdapter(adapter);
                }
                // setList with the list already held still triggers notifyDataSetChanged, which
                // redraws the appended rows.
                adapter.setList(homeMallList);
                break;

            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Ends the pull indicator on failure so the list does not stay in its refreshing state.
        ptr.onRefreshComplete();
    }

}
