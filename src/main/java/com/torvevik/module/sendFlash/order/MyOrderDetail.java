/*
 * Shows the details of one order. onCreate reads the order id from the launching Intent and asks
 * HomeModule for the details through a ResultHandler tagged DETAIL. successHandle parses the JSON
 * reply into fields and a ProductListBean list, and then freshView fills the header, the prices
 * and one inflated row per product. freshView ends with setStatusView, which maps the status
 * string "1" to "6" onto the status label, the bottom buttons and which total rows are visible.
 * Those buttons open confirmation dialogs that send update or delete requests tagged CANCLE,
 * CONFORM or DELETE, and the screen finishes when such a request succeeds.
 */
package com.torvevik.module.sendFlash.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.GSONUtils;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.sendFlash.activity.Logistics;
import com.torvevik.module.sendFlash.activity.PayPlatForm;
import com.torvevik.module.sendFlash.activity.PresellDetails;
import com.torvevik.module.sendFlash.activity.SLLoveDetails;
import com.torvevik.module.sendFlash.activity.SendFlashDetail;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on BaseActivity for setTitleImg, the ResultHandler callbacks and the
 * successHandle/faieldHandle dispatch. The int given to each ResultHandler here is the one matched
 * against netNum in successHandle.
 */
public class MyOrderDetail extends BaseActivity {

    /**
     * CONFORM, DELETE, CANCLE and DETAIL are handed to ResultHandler and come back as netNum, so
     * they must stay distinct from one another. PAY is used instead as the request code for the
     * payment screen started in payOrder.
     */
    public static final int CONFORM = 3;

    public static final int DELETE = 2;
    public static final int CANCLE = 5;
    public static final int PAY = 4;
    public static final int DETAIL = 6;
    public static final int T0_ORDER = 7;
    /**
     * Matched in onRequestPermissionsResult to tell the CALL_PHONE prompt raised in callPhone
     * apart from other permission requests.
     */
    public static final int REQUEST_CODE = 0;//拨打电话权限请求
    private ImageView img_company;
    TextView tv_name;
    TextView tv_OrderId;
    TextView tv_OrderTime;
    TextView tv_address;
    TextView tv_total_price;
    TextView tv_pay_method;
    TextView tv_pay_total;
    TextView tv_order_status;
    TextView btm_left, btm_center, btm_right;
    private CircleImageView store_icon;
    private TextView tv_store_title;
    private LinearLayout layout_bottom;
    RelativeLayout rl_total_pay;
    LinearLayout ll_product_area;
    private RelativeLayout rl_kefu;
    private RelativeLayout rl_pay_style;
    /**
     * The id from the launching Intent. Every action (detail, cancel, confirm, delete, pay) is
     * sent with this value, not with the orderId field parsed from the reply.
     */
    private String order_Id = "";
    String wuliuNumber;
    String wuliuCompany;
    String wuliuCompanyId;
    String orderSumPrice;
    private String oneActionWin;
    String addTime;
    String name;
    private String id;
    private  String order_sumPrice;
    private String orderId;
    private  String projectType;
    private  String supportmethod;
    /**
     * Order type from the reply. It selects which detail screen a product row opens when tapped.
     */
    private  String type;
    private  String uid;
    private  String updateTime;

    private View view_line;
    private View view_line_en;
    private View view_line_ten;
    String payMethod;

    /**
     * Stays null until the DETAIL reply is parsed. setStatusView calls status.equals, so it may
     * only run after parsing, which freshView ensures.
     */
    private String status;
    /**
     * Replaced wholesale by the Gson result in successHandle; freshView then draws one row per
     * element.
     */
    List<ProductListBean> list = new ArrayList<>();

    private String createTime;
    private String userName;
    private String mobile;

    private String storePic;
    private String storeName;
    private String serverTel;
    private String fahuo_time;
    private String goods_sumPrice;
    private String delMark;
    private String addressId;
    private String mid;
    private String ifPush;
    private String refusedMsg;
    private String oneActionId;
    private String note;
    /**
     * Read from the launching Intent and forwarded unchanged to the payment screen by payOrder.
     */
    private String cod ;
    private String address;
    /**
     * The "0.00" pattern always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat df;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else, since freshView formats every price through it.
        df = new DecimalFormat("0.00");
        setContentView(R.layout.order_detail);
        setTitleImg(0, "订单详情", 0);
        // Must come before initData, which writes into tv_OrderId and so needs the views already
        // bound.
        initViews();

        initData();
        // Only payOrder reads cod, and in the shown code payOrder is wired to a button only in
        // setStatusView, after the details have been drawn.
        cod = getIntent().getStringExtra("cod");
    }

    private void initViews() {
        img_company = (ImageView) findViewById(R.id.img_company);
        tv_OrderId = (TextView) findViewById(R.id.tv_order_number);
        tv_OrderTime = (TextView) findViewById(R.id.tv_order_get_time);
        tv_name = (TextView) findViewById(R.id.tv_name_moblie);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_pay_method = (TextView) findViewById(R.id.tv_pay_style);
        tv_total_price = (TextView) findViewById(R.id.tv_total);
        tv_pay_total = (TextView) findViewById(R.id.tv_pay_total);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        btm_left = (TextView) findViewById(R.id.tv_left);
        btm_center = (TextView) findViewById(R.id.tv_center);
        btm_right = (TextView) findViewById(R.id.tv_right);
        store_icon = (CircleImageView) findViewById(R.id.store_icon);
        store_icon.setIsCircle(false);
        store_icon.setRoundRect(5f);
        tv_store_title = (TextView) findViewById(R.id.tv_store_title);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        rl_kefu = (RelativeLayout) findViewById(R.id.rl_kefu);
        // A logged-in user (non-empty token) gets the call dialog. Anyone else is sent to the
        // login screen instead.
        rl_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(YananApplication.getInstance().getToken())) {
                    // serverTel is null before the details arrive and becomes "" when the reply
                    // has no such key, because optString returns "" for a missing key. Both cases
                    // skip the call.
                    if (!"".equals(serverTel)&&serverTel != null) {
                        callPhone(serverTel);
                    }
                } else {
                    startActivity(new Intent(MyOrderDetail.this,
                            LoginAndRegister.class));
                }
            }
        });
        rl_total_pay = (RelativeLayout) findViewById(R.id.rl_total_pay);
        ll_product_area = (LinearLayout) findViewById(R.id.ll_product_area);
        rl_pay_style = (RelativeLayout) findViewById(R.id.rl_pay_style);
        view_line = findViewById(R.id.view_line);
        view_line_ten = findViewById(R.id.view_line_ten);
        view_line_en = findViewById(R.id.view_line_en);

    }
    /**
     * 开始拨打电话
     */
    private void callPhone(final String tel) {

        // TextUtils.isEmpty already treats null as empty, so a null or "" number returns before
        // any dialog is built.
        if (tel == null || TextUtils.isEmpty(tel)) return;

        // Shows the number in a confirm dialog. OK places the call, Cancel only closes the dialog.
        new DialogCommon(MyOrderDetail.this).setMessage(tel).setTitle("客服电话")
                .setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon dialogCommen) {
                        if (tel != null) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            // ACTION_CALL needs CALL_PHONE granted at run time. Without it the
                            // permission is requested and the call is not made on this tap.
                            if (ActivityCompat.checkSelfPermission(MyOrderDetail.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // Permission is not granted
                                if (ActivityCompat.shouldShowRequestPermissionRationale(MyOrderDetail.this, Manifest.permission.CALL_PHONE)) {
                                    // Whether or not a rationale should be shown, the same request
                                    // is made with REQUEST_CODE, and no rationale text is
                                    // displayed.
                                    ActivityCompat.requestPermissions(MyOrderDetail.this,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            REQUEST_CODE);

                                } else {

                                    ActivityCompat.requestPermissions(MyOrderDetail.this,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            REQUEST_CODE);

                                }
                                // Returning here skips dismiss, so this dialog stays on screen
                                // behind the system permission prompt.
                                return;
                            }
                            // Reached only when CALL_PHONE is already granted.
                            startActivity(intent);
                        }

                        dialogCommen.dismiss();

                    }

                    @Override
                    public void calcelClick(DialogCommon dialogCommen) {
                        dialogCommen.dismiss();
                    }
                }).show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(serverTel);
                }
            }
        }
    }
    private void initData() {
        // Expects the Intent to carry extras with an "orderId" string. With no extras getExtras
        // returns null and the next line throws.
        Bundle extras = getIntent().getExtras();
        order_Id = extras.getString("orderId");
        // Shows the id at once, before the reply arrives.
        tv_OrderId.setText(order_Id);
        // The reply reaches successHandle under the DETAIL case.
        HomeModule.getInstance().getOrderDetails(new ResultHandler(DETAIL), order_Id);
    }

    /**
     * Each branch sets the label, the bottom buttons with their click actions, and the total rows
     * for one status. A status outside "1" to "6" leaves every view as it was.
     */
    private void setStatusView(TextView tv_order_status, TextView btm_left, TextView btm_center, TextView btm_right) {


        // Unpaid: the center button cancels the order (new status "5") and the right button opens
        // payment. The payment-method and total-pay rows are hidden.
        if (status.equals("1")) {//待付款---
            tv_order_status.setText("待付款");

            btm_left.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line_ten.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.VISIBLE);
            btm_center.setText("取消订单");
            btm_center.setBackgroundResource(R.drawable.order_button_black);
            btm_center.setTextColor(getResources().getColor(R.color.black));
            btm_center.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancelOrder();
                }
            });

            btm_center.setVisibility(View.VISIBLE);
            btm_center.setEnabled(true);
            btm_right.setText("支付");
            btm_right.setVisibility(View.VISIBLE);
            btm_right.setBackgroundResource(R.drawable.order_button_main_color);
            btm_right.setTextColor(getResources().getColor(R.color.project_main_color));
            btm_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    payOrder();
                }
            });

            rl_pay_style.setVisibility(View.GONE);
            rl_total_pay.setVisibility(View.GONE);

            view_line_en.setVisibility(View.GONE);

        } else if (status.equals("2")) {//待发货
            // Awaiting shipment. Only the right button can be active, and what it does depends on
            // the payment method.
            tv_order_status.setText("待发货");
            btm_center.setVisibility(View.INVISIBLE);
            btm_left.setVisibility(View.INVISIBLE);
            // For cash on delivery the right button asks for cancellation, sending "6", which the
            // status "6" branch below shows as awaiting review.
            if ("货到付款".equals(supportmethod)) {
                layout_bottom.setVisibility(View.VISIBLE);
                rl_total_pay.setVisibility(View.GONE);
                view_line_en.setVisibility(View.GONE);
                btm_right.setText("申请取消");
                btm_right.setBackgroundResource(R.drawable.order_button_black);
                btm_right.setTextColor(getResources().getColor(R.color.black));
                btm_right.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelOrderTwo();
                    }
                });
                btm_right.setVisibility(View.VISIBLE);
            } else {
                // Without cash on delivery the whole bottom bar is GONE and the total-pay row is
                // shown instead.
                layout_bottom.setVisibility(View.GONE);

                rl_total_pay.setVisibility(View.VISIBLE);
                view_line_en.setVisibility(View.VISIBLE);
                btm_right.setText("查看物流");
                btm_right.setBackgroundResource(R.drawable.order_button_black);
                btm_right.setTextColor(getResources().getColor(R.color.black));
                btm_right.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        checkWuliu();
                    }
                });
                btm_right.setVisibility(View.INVISIBLE);
            }
        } else if (status.equals("3")) {//待收货
            // Awaiting receipt: the right button confirms receipt, sending "4" through
            // comfirmDialog.
            tv_order_status.setText("待收货");
            btm_left.setVisibility(View.GONE);

            layout_bottom.setVisibility(View.VISIBLE);
            btm_center.setText("查看物流");
            btm_center.setBackgroundResource(R.drawable.order_button_black);
            btm_center.setTextColor(getResources().getColor(R.color.black));
            btm_center.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkWuliu();
                }
            });

            btm_center.setVisibility(View.GONE);
            btm_right.setText("确认收货");
            btm_right.setVisibility(View.VISIBLE);
            btm_right.setBackgroundResource(R.drawable.order_button_main_color);
            btm_right.setTextColor(getResources().getColor(R.color.project_main_color));
            btm_right.setEnabled(true);
            btm_right.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getGoodOrder();
                }
            });
            // With cash on delivery the total-pay row and its divider stay hidden. Every other
            // method shows them.
            if ("货到付款".equals(supportmethod)) {

                rl_total_pay.setVisibility(View.GONE);
                view_line_en.setVisibility(View.GONE);
            } else {

                rl_total_pay.setVisibility(View.VISIBLE);
                view_line_en.setVisibility(View.VISIBLE);
            }
        } else if (status.equals("4")) {//已完成
            // Completed: the right button deletes the order, and the total-pay row is shown.
            tv_order_status.setText("已完成");
            btm_left.setVisibility(View.GONE);

            layout_bottom.setVisibility(View.VISIBLE);
            btm_center.setText("查看物流");
            btm_center.setBackgroundResource(R.drawable.order_button_black);
            btm_center.setTextColor(getResources().getColor(R.color.black));
            btm_center.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkWuliu();
                }
            });

            btm_center.setVisibility(View.GONE);
            btm_right.setText("删除订单");
            btm_right.setVisibility(View.VISIBLE);
            btm_right.setBackgroundResource(R.drawable.order_button_black);
            btm_right.setTextColor(getResources().getColor(R.color.black));
            btm_right.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteOrder();
                }
            });
            btm_right.setEnabled(true);


            rl_total_pay.setVisibility(View.VISIBLE);
            view_line_en.setVisibility(View.VISIBLE);
        } else if (status.equals("5")) {//已取消
            // Cancelled: only the delete button remains, and the totals are hidden.
            tv_order_status.setText("已取消");
            btm_left.setVisibility(View.GONE);
            btm_center.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.VISIBLE);


            btm_right.setText("删除订单");
            btm_right.setVisibility(View.VISIBLE);
            btm_right.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteOrder();
                }
            });
            btm_right.setBackgroundResource(R.drawable.order_button_black);
            btm_right.setTextColor(getResources().getColor(R.color.black));
            btm_right.setEnabled(true);


            rl_total_pay.setVisibility(View.GONE);
            view_line_en.setVisibility(View.GONE);
        } else if (status.equals("6")) {//取消订单审核中
            // Cancellation under review: the bottom bar is GONE, so the user has no action
            // available.
            layout_bottom.setVisibility(View.GONE);
            tv_order_status.setText("取消订单审核中");


            btm_left.setVisibility(View.INVISIBLE);
            btm_center.setVisibility(View.INVISIBLE);
            btm_right.setVisibility(View.INVISIBLE);

            rl_total_pay.setVisibility(View.GONE);
            view_line_en.setVisibility(View.GONE);
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        // The base class handles the reply first, then the tag picks the screen's reaction.
        super.successHandle(obj, netNum);
        switch (netNum) {

            // After a delete succeeds the order no longer exists, so the screen closes.
            case DELETE:
                Toast.makeText(MyOrderDetail.this, "删除订单成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // Serves both cancel paths, the direct cancel ("5") and the cancellation request
            // ("6").
            case CANCLE:
                makeText("操作成功");
                finish();
                break;

            case CONFORM:
                showText("确认收货成功！");
                finish();
                break;
            // The reply is a JSON object holding an "order" object, an "orderDetailList" array and
            // a top-level "serverTel".
            case DETAIL:
                JSONObject object;
                // Parsing and drawing both run inside this try. An exception at any step stops the
                // steps after it and leaves the views as far as they got.
                try {
                    object = new JSONObject(obj.toString());


                    // optString on an array value returns the array's JSON text, which Gson parses
                    // further down.
                    String orderDetailList = object.optString("orderDetailList");
                    // optJSONObject returns null when "order" is absent or not an object. The
                    // first read below then throws into the catch.
                    JSONObject orderObject = object.optJSONObject("order");
                    serverTel = object.optString("serverTel");

                    // Each optString yields "" for a missing key, so these fields are non-null
                    // once parsing passes this point.
                    address = orderObject.optString("address");
                    addressId = orderObject.optString("addressId");
                    createTime = orderObject.optString("createTime");
                    delMark = orderObject.optString("delMark");
                    fahuo_time = orderObject.optString("fahuo_time");
                    goods_sumPrice = orderObject.optString("goods_sumPrice");
                    id = orderObject.optString("id");
                    ifPush = orderObject.optString("ifPush");
                    mid = orderObject.optString("mid");
                    mobile = orderObject.optString("mobile");
                    note = orderObject.optString("note");
                    oneActionId = orderObject.optString("oneActionId");
                    oneActionWin = orderObject.optString("oneActionWin");
                    orderId = orderObject.optString("orderId");
                    order_sumPrice = orderObject.optString("order_sumPrice");
                    projectType = orderObject.optString("projectType");
                    status = orderObject.optString("status");
                    storePic = orderObject.optString("storePic");
                    supportmethod = orderObject.optString("supportmethod");
                    type = orderObject.optString("type");
                    uid = orderObject.optString("uid");
                    updateTime = orderObject.optString("updateTime");
                    userName = orderObject.optString("userName");

                    // The anonymous TypeToken subclass keeps the generic type
                    // List<ProductListBean> so that Gson can build typed elements.
                    Type listType = new TypeToken<List<ProductListBean>>() {
                    }.getType();
                    list = GSONUtils.parseJson(listType, orderDetailList);

                    freshView();
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }

    }

    private void freshView() {
        // The store image path from the reply is appended to the image server base.
        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + storePic, store_icon,
            ImageLoaderUtils.createOptions(R.drawable.onloading_img));


        tv_OrderTime.setText(createTime);
        // Name and mobile are joined by five spaces on one line.
        tv_name.setText(userName + "     "
                + mobile);
        tv_address.setText(address);
        // parseDouble throws on "", so an order without a sum stops here. For example "128.5" is
        // shown as "￥128.50". The span covers only the first character, the currency sign, at
        // scale 1.
        Spannable span1 = new SpannableString("￥" +  df.format(Double.parseDouble(order_sumPrice)));
        span1.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pay_total.setText(span1);
        // Same formatting for the goods total, taken from goods_sumPrice.
        Spannable span = new SpannableString("￥" +  df.format(Double.parseDouble(goods_sumPrice)));
        span.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_total_price.setText(span);
        //添加商品

        for (int i = 0; i < list.size(); i++) {
            // Each product inflates one item layout that is appended to ll_product_area after
            // whatever the area already holds.
            final ProductListBean bean = list.get(i);


            // Overwritten on every pass, so after the loop id holds the last product's id.
            id = bean.getId();

            View view = LayoutInflater.from(MyOrderDetail.this).inflate(R.layout.order_detail_product_item, null);
            RelativeLayout rl_layout = (RelativeLayout) view.findViewById(R.id.front);
            CircleImageView img = (CircleImageView) view.findViewById(R.id.img_icon);
            img.setIsCircle(false);
            img.setRoundRect(5f);
            TextView tv_tilte = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            TextView tv_cate = (TextView) view.findViewById(R.id.tv_cate);
            //加载图片
            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getImg(), img,
                ImageLoaderUtils.createOptions(R.drawable.onloading_img));
            tv_tilte.setText(bean.getTitle());
            // price is a boxed Double. A JSON null price would make the format call throw.
            Spannable span2 = new SpannableString("￥" +  df.format(bean.getPrice()));
            span2.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_price.setText(span2);
            // Quantity is shown as received, e.g. "3" becomes "x3".
            tv_count.setText("x" + bean.getNum());

            tv_cate.setText("种类:" + bean.getCategory());

            // type is read when the row is tapped. "0" and "1" open their detail screens with
            // productId, "2" opens SendFlashDetail with the line's id, and any other type does
            // nothing.
            rl_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("0".equals(type)) {
                        Intent intent = new Intent(MyOrderDetail.this,SLLoveDetails.class);
                        intent.putExtra("id",bean.getProductId());
                        startActivity(intent);
                    } else if ("1".equals(type)) {
                        startActivity(new Intent(MyOrderDetail.this, PresellDetails.class).putExtra("id", bean.getProductId()));
                    } else if ("2".equals(type)) {
                        startActivity(new Intent(MyOrderDetail.this, SendFlashDetail.class).putExtra("id", bean.getId()));
                    }

                }
            });

            ll_product_area.addView(view);
        }

        // Sets the label and the payment-method text. Unpaid orders hide the method, and "5" and
        // "6" show the fixed cash-on-delivery label whatever supportmethod holds.
        if ("1".equals(status)) {
            tv_order_status.setText("待付款");
            tv_pay_method.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            tv_order_status.setText("待发货");
            tv_pay_method.setText(supportmethod);

        } else if ("3".equals(status)) {
            tv_order_status.setText("待收货");
            tv_pay_method.setText(supportmethod);

        } else if ("4".equals(status)) {
            tv_order_status.setText("已完成");
            tv_pay_method.setText(supportmethod);


        } else if ("5".equals(status)) {
            tv_order_status.setText("已取消");
            tv_pay_method.setText("货到付款");

        } else if ("6".equals(status)) {
            tv_order_status.setText("取消订单审核中");
            if (!supportmethod.equals("货到付款")) {
                tv_pay_method.setText("货到付款");
            } else {
                tv_pay_method.setText("货到付款");
            }

        }
        // Runs last, once status and supportmethod are parsed. It sets the same label again and
        // configures the buttons.
        setStatusView(tv_order_status, btm_left, btm_center, btm_right);
    }


    public void cancelOrder() {
        // The new status "5" moves the order to cancelled.
        cancelDialog(order_Id, "5");
    }

    public void cancelOrderTwo() {
        // Used only from the cash-on-delivery awaiting-shipment state. "6" puts the order under
        // cancellation review.
        cancelDialogTwo(order_Id, "6");
    }

    public void deleteOrder() {
        deleteDialog(order_Id);
    }

    public void getGoodOrder() {
        // The new status "4" marks the order completed.
        comfirmDialog(order_Id, "4");
    }

    public void checkWuliu() {
        // Logistics reads the express number and company id from these two extras.
        startActivity(new Intent(MyOrderDetail.this, Logistics.class)
                .putExtra("expressNumber", wuliuNumber)
                .putExtra("expressId", wuliuCompanyId));
    }

    public void payOrder() {
        // Hands the order id, order total and cod to the payment screen, with fixed "type" "2" and
        // "help" "1" extras.
        Intent intents = new Intent(MyOrderDetail.this, PayPlatForm.class);
        intents.putExtra("orderId", order_Id);
        // wuliuNumber and wuliuCompanyId in checkWuliu are never set.
        intents.putExtra("total_price", order_sumPrice);
        intents.putExtra("cod", cod);
        intents.putExtra("type", "2");
        intents.putExtra("help", "1");
        // PAY is the request code for the payment screen.
        startActivityForResult(intents, PAY);



    }

    /**
     * OK sends "5" as the new status with a CANCLE-tagged handler, then closes the dialog.
     */
    private void cancelDialog(final String orderId, final String status) {
        DialogCommon PhoneDialog = new DialogCommon(MyOrderDetail.this);
        PhoneDialog.setMessage("您确定要取消订单吗?").
                setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon PhoneDialog) {
                        HomeModule.getInstance().updatePersonOrder(new ResultHandler(CANCLE), orderId, "5");
                        PhoneDialog.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommon PhoneDialog) {
                        PhoneDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Same dialog as cancelDialog, but OK sends "6", which requests cancellation instead of
     * cancelling.
     */
    private void cancelDialogTwo(final String orderId, final String status) {
        DialogCommon PhoneDialog = new DialogCommon(MyOrderDetail.this);
        PhoneDialog.setMessage("您确定要取消订单吗?").
                setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon PhoneDialog) {
                        HomeModule.getInstance().updatePersonOrder(new ResultHandler(CANCLE), orderId, "6");
                        PhoneDialog.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommon PhoneDialog) {
                        PhoneDialog.dismiss();
                    }
                }).show();
    }

    /**
     * OK sends the status passed in ("4" from getGoodOrder), and the reply is tagged CONFORM.
     */
    private void comfirmDialog(final String orderId, final String status) {
        DialogCommon PhoneDialog = new DialogCommon(MyOrderDetail.this);
        PhoneDialog.setMessage("您确定要确认收货吗?").
                setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon PhoneDialog) {
                        HomeModule.getInstance().updatePersonOrder(new ResultHandler(CONFORM), orderId, status);
                        PhoneDialog.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommon PhoneDialog) {
                        PhoneDialog.dismiss();
                    }
                }).show();
    }

    /**
     * OK asks HomeModule to delete the order, and the reply is tagged DELETE.
     */
    private void deleteDialog(final String orderId) {
        DialogCommon PhoneDialog = new DialogCommon(MyOrderDetail.this);
        PhoneDialog.setMessage("您确定要删除订单吗?").
                setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon PhoneDialog) {
                        HomeModule.getInstance().delOrder(new ResultHandler(DELETE), orderId);
                        PhoneDialog.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommon PhoneDialog) {
                        PhoneDialog.dismiss();
                    }
                }).show();


    }

    /**
     * Every failure, whatever its tag, goes to the base class handling. No request gets its own
     * treatment here.
     */
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        switch (netNum) {
            default:
                super.faieldHandle(obj, netNum);
                break;
        }
    }

    /**
     * One order line as Gson builds it from the orderDetailList array, filled by field name. price
     * is numeric and gets formatted, while num, category and title are shown as received.
     */
    public class ProductListBean implements Serializable {
        public String category = "";
        public String fbNumPay = "";
        public String id = "";
        public String img = "";
        public String isEvaluate = "";
        public Double price = 0.0;
        public String num = "";
        public String orderId = "";
        public String productId = "";
        public String realPay = "";
        public String title = "";


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getFbNumPay() {
            return fbNumPay;
        }

        public void setFbNumPay(String fbNumPay) {
            this.fbNumPay = fbNumPay;
        }

        /**
         * Feeds SendFlashDetail for type "2" orders and the activity's id field in freshView.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(String isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        /**
         * Boxed, so it can be null when the JSON holds null rather than a number.
         */
        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * The id passed to SLLoveDetails and PresellDetails when a row of a type "0" or "1" order
         * is tapped.
         */
        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getRealPay() {
            return realPay;
        }

        public void setRealPay(String realPay) {
            this.realPay = realPay;
        }
    }

}
