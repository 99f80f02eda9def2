/*
 * Lists the user's orders for the status in the orderStatus intent extra, in a pull-to-refresh
 * list with paging. Each request goes through HomeModule with a ResultHandler tagged by one of the
 * constants below, and the reply is handled in successHandle or faieldHandle by switching on that
 * tag. pageNumber is shared by page-one reloads, pull-up loading and failure rollback. Cancel,
 * delete, confirm-receipt, pay and detail actions all end in a page-one reload once they succeed.
 */
package com.torvevik.module.sendFlash.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.common.widgets.dialog.DialogCommon.DialogClick;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.sendFlash.activity.Logistics;
import com.torvevik.module.sendFlash.activity.PayPlatForm;

import java.util.List;

/**
 * 我的订单界面 .
 */

public class MyOrder extends BaseActivity {
    /**
     * 全部订单
     */
    public final static String ALL_ORDER = "";
    /**
     * These request tags are passed to ResultHandler and switched on as netNum; an ORDER_LIST
     * reply replaces the rows when pageNumber is 1.
     */
    private static final int ORDER_LIST = 0;
    /**
     * 有更多
     **/
    public final static int ORDER_LIST_MORE = 1;
    /**
     * 取消订单
     **/
    public final static int CANCEL = 2;
    /**
     * 确认收货
     **/
    public final static int CONFORM = 3;
    /**
     * 删除订单
     **/
    private static final int REMOVE = 4;
    /**
     * 订单详情请求码
     **/
    public final static int T0_ORDER = 6;
    /**
     * 去支付
     **/
    public final static int TO_PAY = 7;
    /**
     * Page last requested, starting at 1; pull-up raises it before requesting and a failed request
     * lowers it back, never below 1.
     */
    private int pageNumber = 1, pageSize = 20;
    private PullToRefreshListView ptr;
    private ListView lv_orders;
    private LinearLayout v_null, rl_parent;
    /**
     * Adapter position of the order picked for cancel or delete; only the REMOVE reply reads it,
     * to drop that row locally.
     */
    private int cancelItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_my);

        // Statuses 1 to 5 get a fixed title; any other value, including a missing extra, gets the
        // all-orders title plus a right-hand icon that rightClick handles.
        if ("1".equals(getIntent().getStringExtra("orderStatus"))) {
            setTitleImg(0, "待付款", 0);
        } else if ("2".equals(getIntent().getStringExtra("orderStatus"))) {
            setTitleImg(0, "待发货", 0);
        } else if ("3".equals(getIntent().getStringExtra("orderStatus"))) {
            setTitleImg(0, "待收货", 0);
        } else if ("4".equals(getIntent().getStringExtra("orderStatus"))) {
            setTitleImg(0, "已完成", 0);
        } else if ("5".equals(getIntent().getStringExtra("orderStatus"))) {
            setTitleImg(0, "已关闭", 0);
        } else {
            setTitleImg(0, "全部订单", R.drawable.project_title_enjoy);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one whenever the screen returns to the front, so coming back from any other
        // screen refreshes the list.
        pageNumber = 1;
        HomeModule.getInstance().myOrderList(new ResultHandler(ORDER_LIST),
                pageSize, pageNumber, getIntent().getStringExtra("orderStatus"));
    }

    private void initData() {
        pageNumber = 1;
        HomeModule.getInstance().myOrderList(new ResultHandler(ORDER_LIST),
                pageSize, pageNumber, getIntent().getStringExtra("orderStatus"));
    }

    private void initViews() {
        rl_parent = (LinearLayout) findViewById(R.id.rl_parent);
        v_null = (LinearLayout) findViewById(R.id.ll_order_null);
        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        lv_orders = ptr.getRefreshableView();
        // initViews runs in onCreate before any request, which matters because successHandle uses
        // adapter without a null check.
        adapter = new MyOrderAdapter(this, getIntent().getStringExtra("orderStatus"));
        lv_orders.setAdapter(adapter);

        lv_orders.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ptr.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });
    }

    @Override
    protected void leftClick() {
        super.leftClick();
        finish();
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        OrderOpratePop oPop = new OrderOpratePop(this, rl_parent);
        oPop.showAsDropDown();
    }

    private MyOrderAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case ORDER_LIST:
                // Page one replaces the rows, any later page appends; e.g. with pageNumber 2 the
                // reply is added after the first 20 rows.
                if (pageNumber == 1)
                    adapter.setList((List) obj);
                else
                    adapter.addList((List) obj);
                if (adapter.getCount() <= 0) {
                    showNullViews(false);
                } else {
                    showNullViews(true);
                }
                dismissRefresh();
                break;
            // Pull-up replies always append, then the empty view is re-evaluated.
            case ORDER_LIST_MORE:
                adapter.addList((List) obj);
                setViewNull();
                ptr.onRefreshComplete();
                break;
            case CANCEL:
                makeText("操作成功");
                setViewNull();
                initData();
                break;
            case CONFORM:
                showText("确认收货成功！");
                initData();
                break;
            case REMOVE:
                makeText("删除订单成功");
                // Removes the deleted row at once using the stored position, then reloads page one
                // from the server.
                adapter.removeItem(cancelItem);
                setViewNull();
                initData();
                break;
        }
    }

    private void dismissRefresh() {
        ptr.onRefreshComplete();
    }

    private void setViewNull() {
        if (adapter.getCount() > 0)
            showNullViews(true);
        else
            showNullViews(false);

    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        switch (netNum) {
            case ORDER_LIST:
                // Error code 30000 switches to the empty view; other codes leave the current rows
                // visible.
                if (((VolleyError) obj).getCode() == 30000) {
                    showNullViews(false);
                }
                if (pageNumber > 1)
                    pageNumber--;
                ptr.onRefreshComplete();
                break;
            case ORDER_LIST_MORE:
                // Undoes the increment from onLoad, so after a failed page 3 the next pull-up asks
                // for page 3 again.
                if (pageNumber > 1)
                    pageNumber--;
                ptr.onRefreshComplete();
                break;
            case CANCEL:
                checkError((VolleyError) obj);
                showText(((VolleyError) obj).getMessage());
                break;
        }
        // The base class still sees every failure after the case work, including CONFORM and
        // REMOVE, which have no case here.
        super.faieldHandle(obj, netNum);
    }

    public void onLoad() {
        pageNumber++;
        HomeModule.getInstance().myOrderList(
                new ResultHandler(ORDER_LIST_MORE), pageSize, pageNumber,
                getIntent().getStringExtra("orderStatus"));
    }

    public void onRefresh() {
        pageNumber = 1;
        HomeModule.getInstance().myOrderList(new ResultHandler(ORDER_LIST),
                pageSize, pageNumber, getIntent().getStringExtra("orderStatus"));
    }

    /**
     * true shows the list and hides the empty view, false the reverse, so exactly one of the two
     * is visible.
     */
    private void showNullViews(boolean isList) {
        ptr.setVisibility(isList ? View.VISIBLE : View.GONE);
        v_null.setVisibility(isList ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the position, then asks for confirmation; on OK the order is updated with the given
     * status under the CANCEL tag.
     */
    public void cancelOrder(String orderId, String status, int position) {
        this.cancelItem = position;
        cancelDialog(orderId, status);
    }

    public void payOrder(String totalSum_, String orderId, int type) {
        Intent intents = new Intent(this, PayPlatForm.class);
        intents.putExtra("orderId", orderId);
        intents.putExtra("total_price", totalSum_);
        // Only type 2 is forwarded as "2"; every other value becomes "1".
        if (type == 2) {
            intents.putExtra("type", "2");
        } else {
            intents.putExtra("type", "1");
        }
        intents.putExtra("help", "1");
        startActivityForResult(intents, TO_PAY);
    }

    public void comfirmDialog(final String orderId, final String status) {
        new DialogCommon(this).setMessage("您确定要确认收货吗?").setDialogClick("确定", "取消", new DialogClick() {

            @Override
            public void okClick(DialogCommon dialogCommen) {
                HomeModule.getInstance()
                        .updatePersonOrder(new ResultHandler(CONFORM), orderId, status);
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommon dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();

    }

    public void detailOrder(String orderId, int type) {
        Intent intent = new Intent(this, MyOrderDetail.class);
        intent.putExtra("orderId", orderId);
        // The type extra is always "2" here; the order's own type travels in payType as an int.
        intent.putExtra("type", "2");
        intent.putExtra("payType", type);
        startActivityForResult(intent, T0_ORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail or pay screen triggers this reload; onResume reloads
        // page one again as the screen returns.
        if (resultCode == RESULT_OK) {
            if (requestCode == T0_ORDER) {
                onRefresh();
            } else if (requestCode == TO_PAY) {
                onRefresh();
            }
        }
    }

    private void cancelDialog(final String orderId, final String status) {
        new DialogCommon(this).setMessage("您确定要取消订单吗?").setDialogClick("确定", "取消", new DialogClick() {

            @Override
            public void okClick(DialogCommon dialogCommen) {
                HomeModule.getInstance().updatePersonOrder(new ResultHandler(CANCEL), orderId,
                        status);
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommon dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    /**
     * Same name as the three-argument version, but this one deletes: on confirmation delOrder is
     * sent under REMOVE.
     */
    public void cancelOrder(String orderId, int position) {
        this.cancelItem = position;
        cancelDialog(orderId);
    }

    private void cancelDialog(final String orderId) {
        new DialogCommon(this).setMessage("您确定要删除订单吗?").setDialogClick("确定", "取消", new DialogClick() {

            @Override
            public void okClick(DialogCommon dialogCommen) {
                HomeModule.getInstance().delOrder(new ResultHandler(REMOVE), orderId);
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommon dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    /**
     * Opens the logistics screen with the tracking number and company id; no result is expected
     * back.
     */
    public void checkWuliu(String wuliuNumber, String wuliuCompanyId) {
        startActivity(new Intent(this, Logistics.class).putExtra("expressNumber", wuliuNumber)
                .putExtra("expressId", wuliuCompanyId));
    }
}
