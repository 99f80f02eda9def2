/*
 * Confirms an order before it is placed. initData requests the order summary under
 * ORDER_GOODS_DETAIL, using the "id", "edit" and optional "cate" extras. successHandle stores the
 * returned OrderStoreProductBean, fills the goods list and shows the total either in 福币 (status 2)
 * or in ￥. The user picks an address from AddressList for a result, and onActivityResult passes it
 * to setAddress, which sets addressId. Paying requires a non-empty addressId and a confirmation
 * dialog; then oneAddOrder is sent, and its success finishes the screen while a failure re-enables
 * the pay button.
 */
package com.torvevik.module.sendFlash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.module.sendFlash.adapter.SendFlashOrderGoodsAdapter;
import com.torvevik.module.sendFlash.address.AddressList;
import com.torvevik.module.sendFlash.bean.AddressListBean;
import com.torvevik.module.sendFlash.bean.OrderStoreProductBean;
import com.torvevik.module.sendFlash.order.MyOrder;

import java.text.DecimalFormat;

public class PayOrder extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the order summary, handled in successHandle.
     */
    public static final int ORDER_GOODS_DETAIL = 0;
    /**
     * Request code for the address picker, checked in onActivityResult.
     */
    private static final int TO_SELECT_ADDRESS = 1;
    /**
     * Result code for a normal order, whose success opens MyOrder.
     */
    private static final int ADD_NOW_ORDER = 2;
    /**
     * Result code for a 福币 exchange (status 2), whose success just finishes with a toast.
     */
    private static final int ADD_NOW_ORDER_EXCHANGE = 3;

    private String orderId;
    /**
     * Starts empty, so the pay button is blocked until setAddress stores a real id.
     */
    private String addressId = "";
    private RelativeLayout address;
    private TextView nameAndMobile;
    private TextView addressDetail;
    private TextView addAddress;
    private ListView goodsListView;
    private View payButton;
    private TextView totalPrice;
    private SendFlashOrderGoodsAdapter adapter;
    /**
     * Set only by the ORDER_GOODS_DETAIL response and read by okClick for the order price.
     */
    private OrderStoreProductBean orderStoreProductBean;
    /**
     * Built in initViews with pattern "0.00", so 12.5 formats as "12.50".
     */
    private DecimalFormat df;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_flash_pay_order);
        setTitleImg(0, "确认订单", 0);
        initViews();
        initData();
    }


    private void initData () {
        // A non-empty "cate" is forwarded as is; null or "" sends "" as the last argument.
        if(getIntent().getStringExtra("cate") !=null &&  getIntent().getStringExtra("cate").length()>0 ){
            ShopModule.getInstance().oneConfirmOrder(new ResultHandler(ORDER_GOODS_DETAIL), getIntent().getStringExtra
                    ("id"), getIntent().getStringExtra("edit"), getIntent().getStringExtra("cate"));
        }else{
            ShopModule.getInstance().oneConfirmOrder(new ResultHandler(ORDER_GOODS_DETAIL), getIntent().getStringExtra
                    ("id"), getIntent().getStringExtra("edit"), "");
        }

    }

    private void initViews() {
        df = new DecimalFormat("0.00");
        address = (RelativeLayout) findViewById(R.id.rl_address);
        nameAndMobile = (TextView) findViewById(R.id.tv_name_mobile);
        addressDetail = (TextView) findViewById(R.id.tv_address);
        addAddress = (TextView) findViewById(R.id.tv_add_address);
        goodsListView = (ListView) findViewById(R.id.lv_goods_list);
        totalPrice = (TextView) findViewById(R.id.tv_total_price);
        payButton = findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        address.setOnClickListener(this);
        addAddress.setOnClickListener(this);
    }

    @Override
    public void onClick (View view) {
        switch (view.getId()) {
            // Both the filled address row and the add-address prompt open the same picker, marked
            // with "from" = 2.
            case R.id.rl_address: {
                Intent intent = new Intent(this, AddressList.class);
                intent.putExtra("from", 2);
                startActivityForResult(intent, TO_SELECT_ADDRESS);
                break;
            }
            case R.id.tv_add_address: {
                Intent intent = new Intent(this, AddressList.class);
                intent.putExtra("from", 2);
                startActivityForResult(intent, TO_SELECT_ADDRESS);
                break;
            }
            case R.id.btn_pay: {
                // setAddress resets addressId to "" when there is no usable address, so the first
                // test is what normally blocks paying.
                if (!"".equals(addressId) && addressId != null) {
                  confirmDialog();

                } else {
                    showText("您还没有选择地址");
                }
                break;
            }
        }
    }
         private void confirmDialog(){
            DialogCommon dialogCommon=new DialogCommon(PayOrder.this).setMessage("24小时内送货上门").setDialogClick("确定",
                    "我再想想",
                    new DialogCommon.DialogClick() {
                        @Override
                        public void okClick(DialogCommon dialog) {
                            // The six branches differ only in result code, the flag ("1" only for
                            // status 3) and whether "cate" or "" is sent. orderStoreProductBean
                            // must already be loaded by the ORDER_GOODS_DETAIL response, or
                            // nothing is sent.
                            if (orderStoreProductBean == null) {
                                dialog.dismiss();
                                return;
                            }
                            if(getIntent().getStringExtra("cate") !=null &&  getIntent().getStringExtra("cate").length()>0 ){
                                if(getIntent().getIntExtra("status",-1)==2){
                                    // Turning off clicks stops a second tap from sending another
                                    // order while this one is in flight. Success handling or
                                    // faieldHandle turns them back on.
                                    payButton.setClickable(false);
                                    payButton.setClickable(false);
                                    // Status 2 is the 福币 exchange: flag "0" and result code
                                    // ADD_NOW_ORDER_EXCHANGE. The price is sent as its string form
                                    // through concatenation.
                                    ShopModule.getInstance().oneAddOrder(new ResultHandler(ADD_NOW_ORDER_EXCHANGE), getIntent().getStringExtra
                                                    ("id"), getIntent().getStringExtra("edit"), addressId,
                                            orderStoreProductBean.getOrderPrice()+"", "0", getIntent().getStringExtra("cate"));
                                }else if(getIntent().getIntExtra("status",-1)==3) {
                                    payButton.setClickable(false);
                                    payButton.setClickable(false);
                                    // Status 3 is the only case that sends flag "1".
                                    ShopModule.getInstance().oneAddOrder(new ResultHandler(ADD_NOW_ORDER), getIntent().getStringExtra
                                                    ("id"), getIntent().getStringExtra("edit"), addressId,
                                            orderStoreProductBean.getOrderPrice()+"", "1", getIntent().getStringExtra("cate"));
                                }
                                else{
                                    payButton.setClickable(false);
                                    payButton.setClickable(false);
                                    ShopModule.getInstance().oneAddOrder(new ResultHandler(ADD_NOW_ORDER), getIntent().getStringExtra
                                                    ("id"), getIntent().getStringExtra("edit"), addressId,
                                            orderStoreProductBean.getOrderPrice()+"", "0", getIntent().getStringExtra("cate"));
                                }

                            }else{
                                // Same three cases as above, but with "" in place of "cate".
                                if(getIntent().getIntExtra("status",-1)==2){
                                    payButton.setClickable(false);
                                    payButton.setClickable(false);
                                    ShopModule.getInstance().oneAddOrder(new ResultHandler(ADD_NOW_ORDER_EXCHANGE), getIntent().getStringExtra
                                                    ("id"), getIntent().getStringExtra("edit"), addressId,
                                            orderStoreProductBean.getOrderPrice()+"", "0", "");
                                }else if(getIntent().getIntExtra("status",-1)==3) {
                                    payButton.setClickable(false);
                                    payButton.setClickable(false);
                                    ShopModule.getInstance().oneAddOrder(new ResultHandler(ADD_NOW_ORDER), getIntent().getStringExtra
                                                    ("id"), getIntent().getStringExtra("edit"), addressId,
                                            orderStoreProductBean.getOrderPrice()+"", "1", "");
                                }
                                else{
                                    payButton.setClickable(false);
                                    payButton.setClickable(false);
                                    ShopModule.getInstance().oneAddOrder(new ResultHandler(ADD_NOW_ORDER), getIntent().getStringExtra
                                                    ("id"), getIntent().getStringExtra("edit"), addressId,
                                            orderStoreProductBean.getOrderPrice()+"", "0", "");
                                }
                            }
                           dialog.dismiss();
                        }

                        @Override
                        public void calcelClick(DialogCommon dialog) {
                            dialog.dismiss();
                        }
                    });
                    // Nothing is sent until the user presses 确定 in this dialog.
                    dialogCommon.show();
        }


    @Override
    protected void successHandle (Object response, int netNum) {
        switch (netNum) {
            case ORDER_GOODS_DETAIL:{
                orderStoreProductBean = (OrderStoreProductBean) response;
                // The adapter is rebuilt on each summary response and receives the status and
                // "cate" extras along with the data.
                adapter = new SendFlashOrderGoodsAdapter(this,getIntent().getIntExtra("status", -1),
                        getIntent().getStringExtra("cate"));
                adapter.setDataList(orderStoreProductBean);
                goodsListView.setAdapter(adapter);
                // 福币兑换时以福币显示总价
                if(getIntent().getIntExtra("status",-1)==2){
                    Spannable spannable2;
                    // Requires the price's string form to be a whole number, so that
                    // Integer.parseInt accepts it; a price of 120 then shows as 福币120.
                    spannable2 = new SpannableString("福币"+String.valueOf(Integer.parseInt(String.valueOf
                            (orderStoreProductBean.getOrderPrice()))));
                    spannable2.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    totalPrice.setText(spannable2);
                }else{
                    // A normal order shows the price with two decimals, for example 12.5 becomes
                    // ￥12.50.
                    Spannable span = new SpannableString("￥" + df.format(orderStoreProductBean.getOrderPrice()));
                    span.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    totalPrice.setText(span);
                }

                break;
            }
            case ADD_NOW_ORDER: {
                orderId = response.toString();//生成订单成功，跳转到我的订单
                // MyOrder is opened with an empty "orderStatus" extra, and this screen is then
                // finished.
                startActivity(new Intent(this, MyOrder.class).putExtra("orderStatus", ""));
                finish();
                payButton.setClickable(true);
                payButton.setFocusable(true);
                break;
            }
            case ADD_NOW_ORDER_EXCHANGE:
            {
                //福币兑换
                payButton.setClickable(true);
                payButton.setFocusable(true);
                // An exchange only finishes this screen and shows a toast, without opening
                // MyOrder.
                finish();
                showText("兑换成功");
                break;
            }
        }

    }

    private void setAddress (AddressListBean adrs) {
        // An id of "0" is treated as "no address": the add-address prompt is shown and addressId
        // is cleared.
        if (adrs != null && !TextUtils.equals(adrs.getId(), "0")) {
            // This id is what the pay button checks and what okClick sends.
            addressId = adrs.getId();
            addAddress.setVisibility(View.GONE);
            address.setVisibility(View.VISIBLE);
            nameAndMobile.setText(adrs.getName() + "    " + adrs.getMobile());
            addressDetail.setText(adrs.getParentAddress() + "  " + adrs.getAddress());
        } else {
            addressId = "";
            addAddress.setVisibility(View.VISIBLE);
            address.setVisibility(View.GONE);
        }
    }

    @Override
    protected void faieldHandle (Object response, int netNum) {
        // The base handler runs first. Any failure, including the order summary, then re-enables
        // the pay button and shows the error's message.
        super.faieldHandle(response, netNum);
        payButton.setClickable(true);
        // The response is assumed to be a VolleyError; any other type would fail this cast.
        VolleyError error = (VolleyError) response;
        checkError(error);
        showText(error.getMessage());
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == TO_SELECT_ADDRESS && resultCode == RESULT_OK) {
            // A missing "status" defaults to 0, which clears the address through setAddress(null).
            int status = data.getIntExtra("status", 0);
            if (status > 0) {
                AddressListBean add = (AddressListBean) data.getSerializableExtra("address");
                // A positive status with no "address" extra keeps the current selection unchanged.
                if (add == null) {
                    return;
                }
                // initAddress reads the same "address" extra again and passes it to setAddress.
                initAddress(data);
            } else {
                setAddress(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initAddress (Intent data) {
        AddressListBean add = (AddressListBean) data.getSerializableExtra("address");
        setAddress(add);
    }

    @Override
    protected void back () {
        // Going back always reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.back();
    }
}
