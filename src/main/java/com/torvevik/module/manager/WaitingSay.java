/*
 * Shows the orders that are waiting to be evaluated, in a pull-to-refresh list backed by
 * WaitingSayAdapter. Each onResume calls initData, which asks HomeModule for the evaluate list
 * with a ResultHandler tagged EVALUATELIST. The base activity then routes the outcome to
 * successHandle or faieldHandle, passing that tag as netNum. A successful load replaces
 * allListBeans, hands it to the adapter and switches between the list and the empty view by
 * adapter count. Deleting goes cancelOrder, then a confirm dialog, then delOrder tagged CANCEL,
 * and a successful delete reloads the list.
 */
package com.torvevik.module.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.manager.adapter.WaitingSayAdapter;
import com.torvevik.module.manager.bean.WaitEvaluateListBean;
import com.torvevik.module.sendFlash.order.MyOrderDetail;

import java.util.ArrayList;
import java.util.List;

public class WaitingSay extends BaseActivity implements View.OnClickListener {
    /**
     * Request tags handed to ResultHandler; successHandle and faieldHandle get them back as netNum
     * and branch on them.
     */
    public static final int CANCEL = 0x001;
    public static final int TO_PAY = 0x002;
    public static final int EVALUATELIST = 0x003;
    public static final int EVALUATELIST_LOAD = 0x004;
    private WaitingSayAdapter adapter;
    /**
     * Nothing in this class increments it, and faieldHandle lowers it only while it is above 1, so
     * it never drops below 1.
     */
    private int pageNumber = 1;
    private int pageSize = 1000;
    /**
     * Set by cancelOrder to the row position the user asked to delete.
     */
    private int cancelItem = -1;
    /** 待支付 */
    public static final int W_PAY = 0x000;
    /** 待确认 */
    public static final int W_STATE = 0x001;
    private PullToRefreshListView ptr;
    private ListView lv_orders;
    private View v_null;
    // 这个list用户存方列表所有数据，与适配器结合
    private List<WaitEvaluateListBean> allListBeans = new ArrayList<WaitEvaluateListBean>();
    private List<WaitEvaluateListBean> evaluateListBeans;
    private List<WaitEvaluateListBean> evaluateMoreListBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_waiting_pay);
        setTitleImg(0, "待评价", 0);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again whenever the activity comes
        // back to the foreground, for example after the evaluation screen started from a row
        // closes.
        initData();
    }

    private void initData() {
        // The EVALUATELIST tag routes the result to the branch that replaces the whole list.
        HomeModule.getInstance().getEvaluateList(new ResultHandler(EVALUATELIST));
    }

    private void initViews() {
        v_null = findViewById(R.id.ll_order_null);
        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        // The adapter goes on the ListView inside the pull-to-refresh widget, not on the widget
        // itself.
        lv_orders = ptr.getRefreshableView();
        adapter = new WaitingSayAdapter(this);
        lv_orders.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                break;

            case R.id.tv_center:
                break;

            case R.id.tv_left:
                break;

            default:
                break;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case W_PAY:
                if (pageNumber == 1) {
                }
                setViewNull();
                dismissRefresh();
                break;
            case CANCEL:
                makeText("删除订单成功");
                // setViewNull runs at once against the old rows; the reload's own EVALUATELIST
                // success checks the count again once new data arrives.
                initData();
                setViewNull();
                break;
            case EVALUATELIST:
                // Replaces the contents: clear, then add the new page. obj is cast unchecked, and
                // addAll throws if it is null.
                ptr.onRefreshComplete();
                allListBeans.clear();
                evaluateListBeans = (List<WaitEvaluateListBean>) obj;
                allListBeans.addAll(evaluateListBeans);
                adapter.setList(allListBeans);
                setViewNull();
                break;
            // Appends instead of clearing, so 5 existing rows plus 3 loaded gives 8.
            case EVALUATELIST_LOAD:
                ptr.onRefreshComplete();
                evaluateMoreListBeans = (List<WaitEvaluateListBean>) obj;
                allListBeans.addAll(evaluateMoreListBeans);
                adapter.setList(allListBeans);
                setViewNull();
                break;
            default:
                break;

        }
    }

    /** 如果没有数据显示空 */
    private void setViewNull() {
        // Any rows show the list and hide the empty view. Zero rows do the reverse.
        if (adapter.getCount() > 0) {
            showNullViews(true);
        } else {
            showNullViews(false);
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        switch (netNum) {
            case W_PAY:
                // Only an error whose code is 30000 switches to the empty view; other failures
                // leave the visibility as it was.
                if (((VolleyError) obj).getCode() == 30000) {
                    showNullViews(false);
                }
                // Undoes a page advance on failure, so a retry asks for the same page again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                dismissRefresh();
                break;
            default:
                break;
        }
        // The base handler still runs for every tag after the local handling above.
        super.faieldHandle(obj, netNum);
    }

    private void showNullViews(boolean is) {
        // Exactly one of the two views is visible after each call.
        ptr.setVisibility(is ? View.VISIBLE : View.GONE);
        v_null.setVisibility(is ? View.GONE : View.VISIBLE);
    }

    /**
     * Only remembers the position and asks for confirmation; no request is sent until the user
     * presses OK in cancelDialog.
     */
    public void cancelOrder(String id, int pos) {
        cancelItem = pos;
        cancelDialog(id);
    }

    /** 跳转到订单详情 */
    public void detailOrder(String orderId, int type) {
        // type and cod are fixed here; only orderId and payType come from the caller.
        Intent intent = new Intent(this, MyOrderDetail.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("cod", "");
        intent.putExtra("type", "2");
        intent.putExtra("payType", type);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void dismissRefresh() {
        ptr.onRefreshComplete();
    }

    private void cancelDialog(final String id) {
        new DialogCommon(this).setMessage("您确定要删除订单吗?").setDialogClick("确定", "取消",
                new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon dialogCommen) {
                        // The result comes back to successHandle under CANCEL, which shows a toast
                        // and reloads. The dialog is dismissed whichever way the request ends.
                        HomeModule.getInstance().delOrder(new ResultHandler(CANCEL), id);
                        dialogCommen.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommon dialogCommen) {
                        dialogCommen.dismiss();
                    }
                }).show();
    }

}
