/*
 * Runs the user's mail-pickup page: the default pickup code sits at the top and a paged,
 * pull-to-refresh list of sent parcels fills the rest. initData asks for the default pickup record
 * and page 1 of the list. Each request carries a ResultHandler tagged with one of the netNum
 * constants, and successHandle and faieldHandle switch on that tag to update the views. The top
 * button opens AddressList for a result or offers a call to the service number, depending on the
 * record's id and status. A chosen address comes back through onActivityResult and is sent with
 * expressEventAdd, whose success fetches the record again. The static delete flag toggles edit
 * mode, and delOrder confirms a deletion and then reloads page 1.
 */
package com.torvevik.module.sendFlash.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.sendFlash.adapter.UserSendExpressAdapter;
import com.torvevik.module.sendFlash.address.AddressList;
import com.torvevik.module.sendFlash.bean.AddressListBean;
import com.torvevik.module.sendFlash.bean.SendExpressNumber;
import com.torvevik.module.sendFlash.bean.UserSendExpressList;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用: 邮寄服务我的页面
 */
public class ExpressService extends BaseActivity implements View.OnClickListener {

    private LinearLayout titleLeft;
    private TextView defaultShow;
    private TextView getNum;
    private TextView getButton;
    private PullToRefreshListView ptr;
    private ListView listView;
    private UserSendExpressAdapter mAdapter;
    private RelativeLayout nullList;

    //加载更多参数
    private int pageNumber;

    //删除参数
    public static int delete = 0;
    private TextView writeOrdelete;

    /**
     * Replaced by each ADDRESS_SEND result and extended by ADDRESS_SEND_MORE; item clicks and the
     * edit toggle both read it.
     */
    private List<UserSendExpressList> userSendExpressLists = new ArrayList<>();
    private UserSendExpressList bean;

    //取得到默认取件码相关信息
    private SendExpressNumber defaultExpress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_flash_express_service);
        initView();
        initData();
    }

    private void initView() {

        delete = 0;

        titleLeft = (LinearLayout) findViewById(R.id.ll_title_left);
        titleLeft.setOnClickListener(this);

        defaultShow = (TextView) findViewById(R.id.tv_default);
        defaultShow.setOnClickListener(this);
        getNum = (TextView) findViewById(R.id.tv_get_num);
        getButton = (TextView) findViewById(R.id.tv_button);
        getButton.setOnClickListener(this);

        ptr = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                bean = userSendExpressLists.get(position);
                // Opens the tracking page with the clicked parcel's waybill number, company id,
                // time and company name.
                startActivity(new Intent(ExpressService.this,Logistics.class)
                        .putExtra("expressNumber", bean.getWaybillNum())
                        .putExtra("expressId", bean.getExpressCompanyId())
                        .putExtra("time", bean.getTime())
                        .putExtra("expressCompany", bean.getExpressName()));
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

        nullList = (RelativeLayout) findViewById(R.id.rl_no_list);
        writeOrdelete = (TextView) findViewById(R.id.tv_delete);
        writeOrdelete.setOnClickListener(this);

    }

    /**
     * 获取到的tel
     */
    private void callPhone(final String tel) {

        // A null or empty number shows no dialog at all.
        if (tel != null && !TextUtils.isEmpty(tel)) {
            new DialogCommon(ExpressService.this)
                    .setMessage(tel)
                    .setTitle("客服电话")
                    .setDialogClick("确定", "取消",
                            new DialogCommon.DialogClick() {
                                @Override
                                public void okClick(DialogCommon dialog) {
                                    if (tel != null) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                        // Without CALL_PHONE, both branches make the same
                                        // permission request under REQUEST_CODE and return with
                                        // the dialog still open; onRequestPermissionsResult then
                                        // calls callPhone again on a grant.
                                        if (ActivityCompat.checkSelfPermission(ExpressService.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            //动态申请权限
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(ExpressService.this, Manifest.permission.CALL_PHONE)) {
                                                ActivityCompat.requestPermissions(ExpressService.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                            }else{
                                                ActivityCompat.requestPermissions(ExpressService.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                            }
                                            return;
                                        }

                                        startActivity(intent);
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void calcelClick(DialogCommon dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    //加载更多
    private void onLoad() {
        // The page is advanced before the request; faieldHandle rolls it back if the request fails.
        pageNumber = pageNumber + 1;
        ShopModule.getInstance().getUserEcpressList(new ResultHandler(ADDRESS_SEND_MORE), pageNumber);
    }

    //刷新
    private void onFresh() {
        // A refresh always restarts at page 1, and its result replaces the whole list.
        pageNumber = 1;
        ShopModule.getInstance().getUserEcpressList(new ResultHandler(ADDRESS_SEND), pageNumber);
    }

    private void initData() {
        // Two requests go out together; their responses may arrive in either order, since each is
        // handled under its own tag.
        ShopModule.getInstance().getDefaultExpress(new ResultHandler(SEDAULT_ADDRESS));
        pageNumber = 1;
        ShopModule.getInstance().getUserEcpressList(new ResultHandler(ADDRESS_SEND), pageNumber);
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case SEDAULT_ADDRESS:

                defaultExpress = (SendExpressNumber) obj;
                // An id of 0 means there is no pickup record, so the choose-address prompt is
                // shown and the button offers to contact a courier.
                if (defaultExpress.getId() == 0) {
                    defaultShow.setVisibility(View.VISIBLE);
                    getNum.setVisibility(View.GONE);
                    getButton.setText("联系取件员");
                } else if (defaultExpress.getStatus() == 0) {
                    defaultShow.setVisibility(View.GONE);
                    getNum.setVisibility(View.VISIBLE);
                    // The red span starts at index 4, after "取件码" and one space: for id 123 the
                    // text "取件码  123" has length 8, so the span covers 4 to 8.
                    SpannableString sb = new SpannableString("取件码  " + defaultExpress.getId());
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 4, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getNum.setText(sb, TextView.BufferType.SPANNABLE);
                    getButton.setText("客服电话");
                } else if (defaultExpress.getStatus() == 1) {
                    defaultShow.setVisibility(View.VISIBLE);
                    getNum.setVisibility(View.GONE);
                    getButton.setText("联系取件员");
                }
                break;
            case ADDRESS_SEND:
                ptr.onRefreshComplete();
                ptr.onRefreshComplete();
                // The old list object is cleared before the response replaces it, so an adapter
                // still holding that object sees it empty.
                userSendExpressLists.clear();

                userSendExpressLists = (List<UserSendExpressList>) obj;
                // An empty or null page shows the placeholder, greys the edit text and hands the
                // empty result to any existing adapter.
                if (userSendExpressLists == null || userSendExpressLists.size() == 0) {
                    nullList.setVisibility(View.VISIBLE);
                    ptr.setVisibility(View.GONE);
                    writeOrdelete.setTextColor(ExpressService.this.getResources().getColor(R.color.gray));
                    if (mAdapter != null) {
                        mAdapter.setList(userSendExpressLists);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    nullList.setVisibility(View.GONE);
                    ptr.setVisibility(View.VISIBLE);

                    // Each non-empty refresh builds a new adapter over the freshly received list.
                    mAdapter = new UserSendExpressAdapter(this);
                    listView.setAdapter(mAdapter);
                    mAdapter.setList(userSendExpressLists);

                    writeOrdelete.setTextColor(ExpressService.this.getResources().getColor(R.color.wx_blue_color));
                }
                break;
            case ADDRESS_SEND_MORE:
                ptr.onRefreshComplete();
                // Appends the next page to the current list; the adapter shares that list object,
                // so a single notify is enough.
                List<UserSendExpressList> bean1 = (List<UserSendExpressList>) obj;
                // bean1 being null would throw here. mAdapter is created here if no non-empty
                // first page has arrived.
                if (bean1.size() > 0) {
                    userSendExpressLists.addAll((List<UserSendExpressList>) obj);
                }
                if (mAdapter == null) {
                    mAdapter = new UserSendExpressAdapter(this);
                    listView.setAdapter(mAdapter);
                    mAdapter.setList(userSendExpressLists);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case DELETE_ORDER:
                // After a deletion the list reloads from page 1 so the removed entry disappears.
                onFresh();
                showText("删除成功");
                break;
            case SEND_EXPRESS:
                showText("取件员正在飞奔而来");
                // Refetches the pickup record so the top area shows the code just created.
                ShopModule.getInstance().getDefaultExpress(new ResultHandler(SEDAULT_ADDRESS));
                break;
            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Stops the pull spinner for both list requests so the widget can be pulled again.
        if (netNum == ADDRESS_SEND || netNum == ADDRESS_SEND_MORE) {
            ptr.onRefreshComplete();
        }
        // Example: a failed load of page 3 sets pageNumber back to 2, so the next pull-up asks for
        // page 3 again; the value never drops below 1 here.
        if (netNum == ADDRESS_SEND_MORE && pageNumber > 1) {
            pageNumber = pageNumber - 1;
        }
    }

    public void delOrder(String id) {
        cancelDialog(id);
    }

    /**
     * The delete request under the DELETE_ORDER tag is sent only when the user confirms.
     */
    private void cancelDialog(final String id) {

        new DialogCommon(ExpressService.this)
                .setMessage("您确定要删除吗?")
                .setDialogClick("确定", "取消",
                        new DialogCommon.DialogClick() {
                            @Override
                            public void okClick(DialogCommon dialog) {
                                ShopModule
                                        .getInstance()
                                        .delExpress(
                                                new ResultHandler(DELETE_ORDER),
                                                id);
                                dialog.dismiss();
                            }

                            @Override
                            public void calcelClick(DialogCommon dialog) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * The request codes (4, 5, 7) and the response tags (0 to 3 and 6) are eight distinct values.
     */
    public static final int REQUEST_CODE = 7;
    private static final int TO_MYADDRESSACTIVITY = 4;
    private static final int TO_SELECT_ADDRESS = 5;
    public static final int SEDAULT_ADDRESS = 0;
    public static final int ADDRESS_SEND = 1;
    public static final int ADDRESS_SEND_MORE = 2;
    public static final int DELETE_ORDER = 3;
    public static final int SEND_EXPRESS = 6;

    private String addressId;
    private String expressNumber;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TO_MYADDRESSACTIVITY && resultCode == RESULT_OK) {
        } else if (requestCode == TO_SELECT_ADDRESS && resultCode == RESULT_OK) {
            // A status above 0 means an address came back; a missing address object ends handling,
            // while status 0 or absent restores the choose-address prompt.
            int status = data.getIntExtra("status", 0);
            if (status > 0) {
                AddressListBean adrs = (AddressListBean) data.getSerializableExtra("address");
                if (adrs == null) {
                    return;
                }
                initAddress(data);
            } else {
                setAddress(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initAddress(Intent data) {
        AddressListBean adrs = (AddressListBean) data.getSerializableExtra("address");
        setAddress(adrs);
    }

    private void setAddress(AddressListBean adrs) {
        // An address with id "0" counts as no address, the same as null.
        if (adrs != null
                && !TextUtils.equals(adrs.getId(), "0")) {
            getNum.setVisibility(View.GONE);
            defaultShow.setVisibility(View.GONE);
            addressId = adrs.getId();
            // Hides both top views while expressEventAdd runs; its SEND_EXPRESS success refetches
            // the record to redraw them.
            ShopModule.getInstance().expressEventAdd(new ResultHandler(SEND_EXPRESS), addressId);
        } else {
            defaultShow.setVisibility(View.VISIBLE);
            getNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Only the first result is checked, since CALL_PHONE is the only permission
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // defaultExpress is already set here, because the dialog that asked for
                    // permission was built from its service number.
                    callPhone(defaultExpress.getServerTel());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.tv_default:
                //选择地址
                intent = new Intent(this, AddressList.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, TO_SELECT_ADDRESS);
                break;
            case R.id.tv_button:
                /**
                 * 取得到的默认取件码信息 getId();返回0证明数据库数据没有；返回status，（0：证明已经有取件 1:取件码超时）
                 */
                if (defaultExpress == null) {
                    ShopModule.getInstance().getDefaultExpress(new ResultHandler(SEDAULT_ADDRESS));
                    break;
                }
                // Having no record and having a timed-out code both send the user to choose an
                // address; an active code offers the service number.
                if (defaultExpress.getId() == 0) {
                    intent = new Intent(this, AddressList.class);
                    intent.putExtra("from", 1);
                    startActivityForResult(intent, TO_SELECT_ADDRESS);
                } else if (defaultExpress.getStatus() == 0) {
                    callPhone(defaultExpress.getServerTel());
                } else if (defaultExpress.getStatus() == 1) {
                    intent = new Intent(this, AddressList.class);
                    intent.putExtra("from", 1);
                    startActivityForResult(intent, TO_SELECT_ADDRESS);
                }
                break;
            case R.id.tv_delete:
                // With no parcels there is nothing to edit, so the click only greys the text.
                if (userSendExpressLists == null || userSendExpressLists.size() == 0) {
                    writeOrdelete.setTextColor(ExpressService.this.getResources().getColor(R.color.gray));
                    return;
                }
                // Each click flips between edit and normal mode; the catch covers an mAdapter that
                // was never created because every page so far was empty.
                if (delete == 0) {
                    writeOrdelete.setText("完成");
                    writeOrdelete.setTextColor(ExpressService.this.getResources().getColor(R.color.wx_blue_color));
                    try {
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    delete = 1;
                } else {
                    writeOrdelete.setText("编辑");
                    writeOrdelete.setTextColor(ExpressService.this.getResources().getColor(R.color.wx_blue_color));
                    try {
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    delete = 0;
                }
                break;
        }
    }
}
