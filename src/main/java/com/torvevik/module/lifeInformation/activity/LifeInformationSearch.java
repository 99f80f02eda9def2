/*
 * Searches life-information entries by title and shows them in a pull-to-refresh list. The search
 * button sends the trimmed text for page 1, a pull down resends the stored text for page 1, and a
 * pull up asks for the next page. Each request carries SEARCH_LIST or SEARCH_LIST_MORE, so
 * successHandle knows whether to replace the rows or append to them, and faieldHandle can undo a
 * failed page step. Tapping a row opens LifeInformationDetail with the id, db and rz extras it
 * reads.
 */
package com.torvevik.module.lifeInformation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.lifeInformation.adapter.AdLifeListAdapter;
import com.torvevik.module.lifeInformation.bean.AdLifeListBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LifeInformationSearch extends BaseActivity implements View.OnClickListener{

    private LinearLayout back;
    private TextView searchButton;
    private EditText search;
    private PullToRefreshListView ptr;
    private ListView listView;
    private AdLifeListAdapter<AdLifeListBean> adapter;
    /**
     * Rows shown in the list; replaced by a first-page response and extended by later pages.
     */
    private List<AdLifeListBean> searchList = new ArrayList<>();
    //搜索网络结果
    public static final int SEARCH_LIST = 0;
    /**
     * Tag for a next-page request, answered by appending; SEARCH_LIST answers are shown in place
     * of the old rows.
     */
    public static final int SEARCH_LIST_MORE = 1;
    /**
     * Last trimmed search text, reused by pull refresh and paging.
     */
    private String inputSearch;
    /**
     * 1-based number of the last page requested; pageCount is how many entries each request asks
     * for.
     */
    int pageNum = 1;
    int pageCount = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_information_search);
        initView();
        initData();
    }
    //初始化
    private void initView() {
        back = (LinearLayout) findViewById(R.id.ll_back);
        search = (EditText) findViewById(R.id.et_search);
        searchButton = (TextView) findViewById(R.id.tv_search_btn);
        ptr = (PullToRefreshListView) findViewById(R.id.ptr);

    }

    private void initData() {
        back.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The inner ListView of the pull-to-refresh widget carries the adapter and the row click
        // listener.
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH enables pull down for refresh and pull up for the next page.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchList.size() != 0) {
                    Intent intent = new Intent(LifeInformationSearch.this,LifeInformationDetail.class);
                    // These extra keys are the ones LifeInformationDetail reads for its request
                    // and badges.
                    intent.putExtra("id",searchList.get(position).getId());
                    intent.putExtra("db",searchList.get(position).getDbTag());
                    intent.putExtra("rz",searchList.get(position).getRzTag());
                    startActivity(intent);
                }
            }
        });
    }

    private void onFresh() {
        // Refresh always restarts at page 1 with the stored search text.
        pageNum = 1;
        HomeModule.getInstance().adlifeList(new ResultHandler(SEARCH_LIST),inputSearch,pageNum,pageCount);
    }

    private void onLoad() {
        // The page number is raised before the request and is rolled back only if it fails. An
        // empty page is skipped on the next pull.
        pageNum++;
        HomeModule.getInstance().adlifeList(new ResultHandler(SEARCH_LIST_MORE),inputSearch,pageNum,pageCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search_btn:
                inputSearch = search.getText().toString().trim();
                // Empty or whitespace-only input shows a prompt and sends no request.
                if (TextUtils.isEmpty(inputSearch)) {
                    showText("请输入搜索标题");
                    return;
                }else {
                    ((InputMethodManager)(getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(search.getWindowToken(), 0);
                    // 新的搜索从第一页开始
                    pageNum = 1;
                    HomeModule.getInstance().adlifeList(new ResultHandler(SEARCH_LIST),inputSearch,pageNum,pageCount);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case SEARCH_LIST :
                // Ends the refresh animation whether the request came from a pull or from the
                // search button.
                ptr.onRefreshComplete();
                searchList.clear();
                // The list reference is replaced by the response list, so later appends change the
                // response object. An empty result keeps the old adapter, which is given the new
                // empty list.
                searchList = (List<AdLifeListBean>) obj;
                if (searchList.size() != 0) {
                    // A non-empty first page gets a new adapter set on the list.
                    adapter = new AdLifeListAdapter<AdLifeListBean>(this);
                    listView.setAdapter(adapter);
                    adapter.setList(searchList);
                }else {
                    if (adapter != null) {
                        adapter.setList(searchList);
                        adapter.notifyDataSetChanged();
                    }
                    showText("没有搜索结果");
                }
                break;
            case SEARCH_LIST_MORE:
                ptr.onRefreshComplete();
                List<AdLifeListBean> bean = (List<AdLifeListBean>) obj;
                // Only a non-empty page adds rows; the adapter is told to redraw in either case.
                if (bean.size() > 0) {
                    searchList.addAll((Collection<? extends AdLifeListBean>) obj);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Ends the refresh animation on any failed request.
        ptr.onRefreshComplete();
        // Undoes the step from onLoad; e.g. a failed request for page 3 leaves pageNum at 2, so
        // the next pull asks for page 3 again. The check keeps it from dropping below 1.
        if (netNum == SEARCH_LIST_MORE && pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }

}
