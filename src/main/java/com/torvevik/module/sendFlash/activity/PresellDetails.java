/*
 * Shows one product's detail page and lets the user either redeem it or call the seller. onCreate
 * builds the screen and the list header, then requests the product by the "id" intent extra.
 * successHandle fills the image carousel, prices, category buttons and up to two reviews, and sets
 * the detail-picture rows as the ListView's adapter. An intent extra "from" equal to 2 switches
 * the page to coin redemption: the market price and the review block are hidden and the pay button
 * reads "redeem now". The pay button checks the login state first; on success ExchangeShop opens
 * with the category chosen in textNum.
 */
package com.torvevik.module.sendFlash.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.ConvertStrToArray;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.autofitTextView.AutofitTextView;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.common.widgets.view.GridViewExtend;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.manager.exchange.ExchangeShop;
import com.torvevik.module.sendFlash.adapter.EvaluatePicsAdapter;
import com.torvevik.module.sendFlash.adapter.SLLoveDetailAdapter;
import com.torvevik.module.sendFlash.bean.EvaluateListBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailCateBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailTopPicBean;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One activity handles every click through the switch in onClick, and every network result through
 * successHandle or faieldHandle. Views must exist before any response arrives, which is why
 * onCreate builds the views before it sends the request.
 */
public class PresellDetails extends BaseActivity implements View.OnClickListener {

    // 网络请求返回码
    public static final int SLLOVE_DETAIL = 1;
    /**
     * Request codes passed to BaseActivity.ResultHandler; successHandle switches on the same value
     * to tell responses apart. IF_LOGIN is sent by the pay button, and its success opens
     * ExchangeShop.
     */
    public static final int IF_LOGIN = 2;
    /**
     * Declared alongside the other codes; successHandle has no branch for it, so a response tagged
     * with it falls to the default case.
     */
    public static final int EVALUATE_LIST = 3;
    /**
     * Success shows a toast and chains a cart-count request tagged SHOP_CART_NUM, so the badge
     * refreshes right after an add.
     */
    public static final int ADD_TO_CART = 4;
    /**
     * The response for this code is cast to String and handed to setRedNum, which turns it into
     * the badge text.
     */
    public static final int SHOP_CART_NUM = 5;

    /**
     * The whole page scrolls as this one ListView. The inflated header holds the product
     * information, and the rows come from SLLoveDetailAdapter over the detail pictures.
     */
    private ListView listView;
    private View header;
    private CircleImageView evaluateHeadPic, evaluateHeadPicTwo;
    /**
     * price shows the original price struck through, sharePrice shows the preferential or coin
     * price, and priceImg shows the coin bonus text. All are filled in initDetailData.
     */
    private TextView title, price, evaluateTime, priceType, sharePrice, priceImg;
    /**
     * Cart-count badge, driven by setRedNum: hidden when the count is zero or less, and capped at
     * "···" above 99.
     */
    private AutofitTextView shopCartNum;
    /**
     * In this activity the add-to-cart view is relabelled as a contact-customer-service button
     * with a phone icon. It is not used to add to a cart.
     */
    private TextView addShopCart, address, payText;
    private TextView description, salaNum, marketPrice;
    private TextView evaluateMore;
    private TextView noEvaluate, evaluateNickname, evaluateDescription, evaluateReplyComment;
    private TextView evaluateNicknameTwo, evaluateTimeTwo, evaluateDescriptionTwo, evaluateReplyCommentTwo;
    /**
     * Fifteen category buttons in five rows of three. tv1–tv3 form row one and tvRC is row R,
     * column C, so the selection index is (R-1)*3+(C-1); for example tv32 gives (3-1)*3+(2-1)=7.
     */
    private TextView tv1, tv2, tv3, tv21, tv22, tv23, tv31, tv32, tv33, tv41, tv42, tv43, tv51, tv52, tv53;

    /**
     * maybeHidePresell is hidden in initView. maybeHideEvalvate (the review block) is hidden when
     * "from" is 2.
     */
    private LinearLayout maybeHide, maybeHidePresell, maybeHideEvalvate;

    /**
     * headerViewpager is the carousel container; it is sized by params to a square the width of
     * the display.
     */
    private RelativeLayout headerViewpager, evaluate, shopCart;

    /**
     * toTop scrolls the list back to row 0; onScroll shows and hides it.
     */
    private ImageView backButton, shareButton, toTop, evaluateLine;
    private LinearLayout evaluateListOne, evaluateListTwo, evaluateReply, evaluateReplyTwo;
    /**
     * Row containers for the category buttons. setCate shows one row per three categories, rounded
     * up.
     */
    private LinearLayout one, two, three, four, five;
    private LinearLayout custom, pay, presellCustom;
    /**
     * Row with the market price; hidden in coin-redemption mode ("from" == 2).
     */
    private LinearLayout ll_price_market;
    // ============轮播图================================================================
    private int currentItem = 0; // 当前图片的索引号
    /**
     * Copy of the response's main pictures, cleared and refilled for each detail response, then
     * passed to setViewpageShow.
     */
    private List<SendFlashDetailTopPicBean> imageViews = new ArrayList<>(); // 用于放置图片路径(刷新后放置的路径)
    /**
     * Square layout params (display width by display width). They are shared by the carousel
     * container, the ViewPager and each carousel ImageView, so all three match in size.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * ImageViews backing MyAdapter. initImgData rebuilds this list, and it must be filled before
     * the adapter is set because getCount reads its size.
     */
    private ArrayList<ImageView> images;//装Imageview的集合
    /**
     * The carousel pager; setViewpageShow gives it a new MyAdapter for each detail response.
     */
    private ViewPager viewPager;
    /**
     * Holds one grey dot per carousel image; initImgData clears it and refills it.
     */
    private LinearLayout detailPoints;
    /**
     * The red dot that slides over the grey dots; onPageScrolled moves it by changing its left
     * margin.
     */
    private View detailRedPoint;
    /**
     * Two-decimal format used for cash prices, e.g. 99 becomes "99.00" and 12.5 becomes "12.50".
     */
    private DecimalFormat df;
    /**
     * Whole-number format used for coin prices, e.g. 12.6 becomes "13".
     */
    private DecimalFormat df1;
    /**
     * Display width in pixels; a finished image load resets its ImageView to width × width with
     * this value.
     */
    private int width;
    // ============================================================================
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Reviews from the detail response, cleared and refilled each time. The ArrayList is cast to
     * Serializable when it is passed to ValuateList.
     */
    private List<EvaluateListBean> evaluateListBeans = new ArrayList<>();
    /**
     * Null until the first detail response arrives. The phone handlers test it before reading the
     * seller's number, and the IF_LOGIN branch reads many of its fields to build the ExchangeShop
     * intent.
     */
    private SendFlashDetailBean presellDetailsBean;
    /**
     * Adapter over the detail pictures, which appear as list rows below the header.
     */
    private SLLoveDetailAdapter adapter;
    /**
     * First visible position from the previous scroll callback, compared in onScroll to tell
     * whether the list is moving back toward the top.
     */
    private int oldfirstVisibleItem;
    /**
     * Reassigned for each review picture grid; the grid's own adapter reference is what stays in
     * use.
     */
    private EvaluatePicsAdapter evaluateAdapter;
    /**
     * The response's main-picture list, kept alongside its copy in imageViews.
     */
    private List<SendFlashDetailTopPicBean> topPics;
    /**
     * Universal Image Loader options for carousel pictures: cached in memory and on disk, with
     * EXIF orientation respected.
     */
    private DisplayImageOptions options;

    /**
     * Review picture paths, split by ConvertStrToArray out of the first and second reviews'
     * picture strings.
     */
    private String[] contextPics;
    private String[] contextPicsTwo;
    /**
     * Raw Lists wrapping the arrays above via Arrays.asList; they back the EvaluatePicsAdapter
     * grids.
     */
    List listPic = new ArrayList<>();
    List listPicTwo = new ArrayList<>();

    /**
     * Four-column picture grids for the first and second review slots.
     */
    private GridViewExtend evaluatePics, evaluatePicsTwo;

    /**
     * Request code for the CALL_PHONE permission prompt, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Index (0–14) of the selected category button. It starts at 0, so ExchangeShop receives the
     * first category name if the user never taps one.
     */
    private int textNum = 0;

    /**
     * Categories from the latest detail response. The IF_LOGIN branch reads the entry at textNum
     * from this list.
     */
    private List<SendFlashDetailCateBean> listCate = new ArrayList<>();

    /**
     * Builds the layout, then wires the views, then sends the detail request. The response handler
     * writes into those views, so they must exist before the request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_flash_detail);
        // Must come before initData: it creates the views and the shared params, and successHandle
        // later fills them.
        initView();
        // Sends the detail request; the result comes back through successHandle or faieldHandle.
        initData();
    }

    /**
     * Prepares formatters, sizes and image options, finds the activity-level views, builds the
     * header and sets the bottom-bar labels for the current mode. params is built before
     * initHeadView is called because the header applies it to the carousel.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void initView() {
        // Format objects are created here, before any response can reach initDetailData or the
        // IF_LOGIN branch that use them.
        df = new DecimalFormat("0.00");
        df1 = new DecimalFormat("0");
        // Stored once and reused when an image finishes loading, so the carousel stays square.
        width = YananApplication.getInstance().getDisplayWidth();
        // Width × width; for a 1080-pixel-wide display every carousel image is laid out at 1080 ×
        // 1080.
        this.params = new RelativeLayout.LayoutParams(
                YananApplication.getInstance().getDisplayWidth(),
                YananApplication.getInstance().getDisplayWidth());
        // Options passed to each ImageLoader.displayImage call in initImgData.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // The ListView must be found before initHeadView, which adds the header to it as its last
        // step.
        listView = (ListView) findViewById(R.id.list_view);
        // Called after params is set; reversing the two would give the carousel null layout
        // params.
        initHeadView();
        toTop = (ImageView) findViewById(R.id.iv_to_top);
        custom = (LinearLayout) findViewById(R.id.ll_custom);
        pay = (LinearLayout) findViewById(R.id.ll_pay);
        backButton = (ImageView) findViewById(R.id.back_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);

        // All five bottom and top-bar buttons go to onClick, which tells them apart by view id.
        toTop.setOnClickListener(this);
        custom.setOnClickListener(this);
        pay.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Drives the toTop button's visibility from the scroll position.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Hides toTop only when the first visible item is 0, the list is not moving down, and
            // the header's top is exactly at y 0. For example, with item 0 visible but the header
            // scrolled up so its top is at -120, the button shows. When getHeaderY finds no child
            // it returns -1, and the button also shows.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 滚出屏幕顶部，显示置顶
                if (firstVisibleItem <= oldfirstVisibleItem && firstVisibleItem == 0
                        && getHeaderY() == 0.0f) {
                    // 已经置顶
                    toTop.setVisibility(View.GONE);
                } else {
                    toTop.setVisibility(View.VISIBLE);
                }
                // Saved for the next callback, which compares against it to detect direction.
                oldfirstVisibleItem = firstVisibleItem;
            }
        });

        maybeHidePresell = (LinearLayout) findViewById(R.id.ll_maybe_hide_presell);
        // This block is hidden from the start.
        maybeHidePresell.setVisibility(View.GONE);
        // The presell contact button shares its phone-call handling with ll_shop_cart and
        // ll_custom.
        presellCustom = (LinearLayout) findViewById(R.id.ll_presell_custom);
        presellCustom.setOnClickListener(this);
        shopCart = (RelativeLayout) findViewById(R.id.ll_shop_cart);
        // Despite its id, tapping the cart area starts a phone call to the seller in onClick.
        shopCart.setOnClickListener(this);
        shopCartNum = (AutofitTextView) findViewById(R.id.aftv_shop_cart_num);
        addShopCart = (TextView) findViewById(R.id.tv_add_shop_cart);
        // The label reads "contact customer service" and is drawn in the main project color.
        addShopCart.setText("联系客服");
        addShopCart.setTextColor(getResources().getColor(R.color.project_main_color));
        Drawable drawable = getResources().getDrawable(R.drawable.detail_phone);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // without them the phone icon has zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addShopCart.setCompoundDrawables(drawable, null, null, null);
        custom.setBackgroundResource(R.color.white);
        payText = (TextView) findViewById(R.id.tv_pay);
        // getIntExtra returns -1 when "from" is absent, so only an explicit 2 selects "redeem
        // now"; any other value shows "cash on delivery".
        if (getIntent().getIntExtra("from", -1) == 2) {
            payText.setText("立即兑换");
        } else {
            payText.setText("货到付款");
        }
    }

    /**
     * Inflates the list header and wires its views. The header is inflated without a parent and is
     * not yet attached, so every lookup goes through header.findViewById rather than the activity.
     */
    private void initHeadView() {
        header = getLayoutInflater().inflate(R.layout.send_flash_detail_header, null);
        viewPager = ((ViewPager) header.findViewById(R.id.vp_detail_top_pic));
        headerViewpager = ((RelativeLayout) header.findViewById(R.id.rl_viewpager));
        // Shown by default; setViewpageShow hides it again if the response has no main pictures.
        headerViewpager.setVisibility(View.VISIBLE);
        detailPoints = ((LinearLayout) header.findViewById(R.id.ll_detail_points));
        detailRedPoint = header.findViewById(R.id.detail_redPoint);

        // 设置图片控件的宽高
        headerViewpager.setLayoutParams(params);
        // The pager gets the same square params as its container.
        viewPager.setLayoutParams(params);

        title = (TextView) header.findViewById(R.id.tv_title);
        ll_price_market = (LinearLayout) header.findViewById(R.id.ll_price_market);
        marketPrice = (TextView) header.findViewById(R.id.tv_market_price);
        price = (TextView) header.findViewById(R.id.tv_price);
        priceType = (TextView) header.findViewById(R.id.tv_price_two);
        sharePrice = (TextView) header.findViewById(R.id.tv_share_price);
        priceImg = (TextView) header.findViewById(R.id.iv_price_img);
        description = (TextView) header.findViewById(R.id.tv_description);
        // Coin mode hides the market-price row and the coin-bonus text, and labels the price as
        // coins (福币). Otherwise the price is labelled as the discount price (优惠价).
        if (getIntent().getIntExtra("from", -1) == 2) {
            ll_price_market.setVisibility(View.GONE);
            priceImg.setVisibility(View.GONE);
            priceType.setText("福币");
        } else {
            ll_price_market.setVisibility(View.VISIBLE);
            priceImg.setVisibility(View.VISIBLE);
            priceType.setText("优惠价");
        }

        maybeHide = (LinearLayout) header.findViewById(R.id.ll_maybe_hide);
        // Forced visible here regardless of what the layout declares.
        maybeHide.setVisibility(View.VISIBLE);
        salaNum = (TextView) header.findViewById(R.id.tv_sale_num);
        address = (TextView) header.findViewById(R.id.tv_address);
        maybeHideEvalvate = (LinearLayout) header.findViewById(R.id.ll_maybe_hide_evaluate);
        // The review block is hidden in coin mode and shown otherwise.
        if (getIntent().getIntExtra("from", -1) == 2) {
            maybeHideEvalvate.setVisibility(View.GONE);
        } else {
            maybeHideEvalvate.setVisibility(View.VISIBLE);
        }

        evaluate = (RelativeLayout) header.findViewById(R.id.ll_title_evaluate);
        evaluateMore = (TextView) header.findViewById(R.id.tv_evaluate_more);
        noEvaluate = (TextView) header.findViewById(R.id.tv_no_evaluate);
        // Tapping the review title opens ValuateList with the full review list. setValuate sets
        // this listener again when there are reviews.
        evaluate.setOnClickListener(this);

        // Two fixed review slots: the "one" views show review 0 and the "two" views show review 1.
        evaluateListOne = (LinearLayout) header.findViewById(R.id.ll_list_evaluate_one);
        evaluateHeadPic = (CircleImageView) header.findViewById(R.id.image_evaluate_head_pic_one);
        evaluateNickname = (TextView) header.findViewById(R.id.tv_evaluate_nickname_one);
        evaluateTime = (TextView) header.findViewById(R.id.tv_evaluate_time_one);
        evaluateDescription = (TextView) header.findViewById(R.id.tv_evaluate_description_one);
        evaluatePics = (GridViewExtend) header.findViewById(R.id.gv_evaluate_one);
        evaluateReply = (LinearLayout) header.findViewById(R.id.ll_evaluate_reply);
        evaluateReplyComment = (TextView) header.findViewById(R.id.tv_evaluate_reply_comment);
        evaluateListTwo = (LinearLayout) header.findViewById(R.id.ll_list_evaluate_two);
        evaluateHeadPicTwo = (CircleImageView) header.findViewById(R.id.image_evaluate_head_pic_two);
        evaluateNicknameTwo = (TextView) header.findViewById(R.id.tv_evaluate_nickname_two);
        evaluateTimeTwo = (TextView) header.findViewById(R.id.tv_evaluate_time_two);
        evaluateDescriptionTwo = (TextView) header.findViewById(R.id.tv_evaluate_description_two);
        evaluatePicsTwo = (GridViewExtend) header.findViewById(R.id.gv_evaluate_two);
        evaluateReplyTwo = (LinearLayout) header.findViewById(R.id.ll_evaluate_reply_two);
        evaluateReplyCommentTwo = (TextView) header.findViewById(R.id.tv_evaluate_reply_comment_two);
        // Divider between the two review slots; it is shown only when there are at least two
        // reviews.
        evaluateLine = (ImageView) header.findViewById(R.id.iv_line);

        // Row containers; setCate decides how many of them are visible.
        one = (LinearLayout) header.findViewById(R.id.ll_one);
        two = (LinearLayout) header.findViewById(R.id.ll_two);
        three = (LinearLayout) header.findViewById(R.id.ll_three);
        four = (LinearLayout) header.findViewById(R.id.ll_four);
        five = (LinearLayout) header.findViewById(R.id.ll_five);
        tv1 = (TextView) header.findViewById(R.id.tv_1);
        tv2 = (TextView) header.findViewById(R.id.tv_2);
        tv3 = (TextView) header.findViewById(R.id.tv_3);
        tv21 = (TextView) header.findViewById(R.id.tv_21);
        tv22 = (TextView) header.findViewById(R.id.tv_22);
        tv23 = (TextView) header.findViewById(R.id.tv_23);
        tv31 = (TextView) header.findViewById(R.id.tv_31);
        tv32 = (TextView) header.findViewById(R.id.tv_32);
        tv33 = (TextView) header.findViewById(R.id.tv_33);
        tv41 = (TextView) header.findViewById(R.id.tv_41);
        tv42 = (TextView) header.findViewById(R.id.tv_42);
        tv43 = (TextView) header.findViewById(R.id.tv_43);
        tv51 = (TextView) header.findViewById(R.id.tv_51);
        tv52 = (TextView) header.findViewById(R.id.tv_52);
        tv53 = (TextView) header.findViewById(R.id.tv_53);
        // All fifteen category buttons route to onClick, which highlights the tapped one and
        // records its index in textNum.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv21.setOnClickListener(this);
        tv22.setOnClickListener(this);
        tv23.setOnClickListener(this);
        tv31.setOnClickListener(this);
        tv32.setOnClickListener(this);
        tv33.setOnClickListener(this);
        tv41.setOnClickListener(this);
        tv42.setOnClickListener(this);
        tv43.setOnClickListener(this);
        tv51.setOnClickListener(this);
        tv52.setOnClickListener(this);
        tv53.setOnClickListener(this);
        // The header must be added before the ListView gets an adapter. On older Android versions
        // addHeaderView throws after setAdapter, and the adapter is only set later in
        // successHandle.
        listView.addHeaderView(header);
    }

    /**
     * Asks for the product's details using the "id" extra and the literal argument "1". The reply
     * arrives tagged SLLOVE_DETAIL.
     */
    private void initData() {
        ShopModule.getInstance().getProductsDetails(new BaseActivity.ResultHandler(SLLOVE_DETAIL),
                getIntent().getStringExtra("id"), "1");
    }

    /**
     * One dispatcher for every clickable view. The category cases at the bottom each restyle all
     * fifteen buttons, so only one appears selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top:
                // Animates the list back to the header row; onScroll then hides the button.
                listView.smoothScrollToPosition(0);
                break;
            case R.id.back_btn:
                finish();
                break;
            // Opens the share screen with the detail bean serialised into the bundle under "bean".
            case R.id.share_btn:
                Intent intent = new Intent(this, SLLoveDetailShare.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", presellDetailsBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_presell_custom:
                // "".equals(null) is false, so a null number still passes this first test; the
                // explicit null test after it is what catches a missing number. If the number is
                // missing, a toast says the seller has no phone set up.
                if (presellDetailsBean != null && !"".equals(presellDetailsBean.getServerTel()) && presellDetailsBean.getServerTel() != null) {
                    callPhone(presellDetailsBean.getServerTel());
                } else {
                    showText("该商家暂未开通电话");
                }
                break;
            // Same phone-call behaviour as ll_presell_custom.
            case R.id.ll_shop_cart:
                if (presellDetailsBean != null && !"".equals(presellDetailsBean.getServerTel()) && presellDetailsBean.getServerTel() != null) {
                    callPhone(presellDetailsBean.getServerTel());
                } else {
                    showText("该商家暂未开通电话");
                }
                break;
            // The third entry point to the same phone-call path.
            case R.id.ll_custom:
                if (presellDetailsBean != null && !"".equals(presellDetailsBean.getServerTel()) && presellDetailsBean.getServerTel() != null) {
                    callPhone(presellDetailsBean.getServerTel());
                } else {
                    showText("该商家暂未开通电话");
                }
                break;
            case R.id.ll_pay:
                // A stored token is checked with the server (IF_LOGIN) before redeeming; with no
                // token the login screen opens instead and nothing else happens.
                if (!TextUtils.isEmpty(YananApplication.getInstance().getToken())) {
                    HomeModule.getInstance().ifLogin(new BaseActivity.ResultHandler(IF_LOGIN));
                } else {
                    startActivity(new Intent(this, LoginAndRegister.class));
                }
                break;
            // Category row 1, column 1. Each category case paints the tapped button with shape2
            // and white text and resets the other fourteen to shape1 and black, then stores the
            // button's index.
            case R.id.tv_1:
                tv1.setBackgroundResource(R.drawable.shape2);
                tv1.setTextColor(getResources().getColor(R.color.white));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                // Index 0: checkout sends listCate.get(0)'s name.
                textNum = 0;
                break;
            // Row 1, column 2, which is index 1.
            case R.id.tv_2:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape2);
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 1;
                break;
            // Row 1, column 3, which is index 2.
            case R.id.tv_3:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape2);
                tv3.setTextColor(getResources().getColor(R.color.white));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 2;
                break;
            // Row 2, column 1: (2-1)*3+0 = 3.
            case R.id.tv_21:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape2);
                tv21.setTextColor(getResources().getColor(R.color.white));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 3;
                break;
            // Row 2, column 2, which is index 4.
            case R.id.tv_22:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape2);
                tv22.setTextColor(getResources().getColor(R.color.white));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 4;
                break;
            // Row 2, column 3, which is index 5.
            case R.id.tv_23:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape2);
                tv23.setTextColor(getResources().getColor(R.color.white));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 5;
                break;
            // Row 3, column 1: (3-1)*3+0 = 6.
            case R.id.tv_31:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape2);
                tv31.setTextColor(getResources().getColor(R.color.white));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 6;
                break;
            // Row 3, column 2, which is index 7.
            case R.id.tv_32:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape2);
                tv32.setTextColor(getResources().getColor(R.color.white));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 7;
                break;
            // Row 3, column 3, which is index 8.
            case R.id.tv_33:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape2);
                tv33.setTextColor(getResources().getColor(R.color.white));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 8;
                break;
            // Row 4, column 1: (4-1)*3+0 = 9.
            case R.id.tv_41:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape2);
                tv41.setTextColor(getResources().getColor(R.color.white));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 9;
                break;
            // Row 4, column 2, which is index 10.
            case R.id.tv_42:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape2);
                tv42.setTextColor(getResources().getColor(R.color.white));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 10;
                break;
            // Row 4, column 3, which is index 11.
            case R.id.tv_43:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape2);
                tv43.setTextColor(getResources().getColor(R.color.white));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 11;
                break;
            // Row 5, column 1: (5-1)*3+0 = 12.
            case R.id.tv_51:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape2);
                tv51.setTextColor(getResources().getColor(R.color.white));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 12;
                break;
            // Row 5, column 2, which is index 13.
            case R.id.tv_52:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape2);
                tv52.setTextColor(getResources().getColor(R.color.white));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));

                textNum = 13;
                break;
            // Row 5, column 3, which is index 14, the highest value textNum can hold.
            case R.id.tv_53:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));

                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));

                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));

                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));

                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape2);
                tv53.setTextColor(getResources().getColor(R.color.white));

                textNum = 14;
                break;
            // The review list is sent whole as a Serializable extra; the casted object is the same
            // ArrayList this activity keeps.
            case R.id.ll_title_evaluate:
                startActivity(new Intent(this, ValuateList.class)
                        .putExtra("listBean", (Serializable) evaluateListBeans));
                break;
            default:
                break;
        }
    }

    /**
     * Child 0 is the first row currently on screen, which is the header only while
     * firstVisibleItem is 0. Returns -1 when the list has no children, which onScroll treats as
     * scrolled away.
     */
    private float getHeaderY() {
        View headerView = listView.getChildAt(0);
        if (headerView != null) {
            return headerView.getY();
        }
        return -1;
    }

    /**
     * 设置轮播图显示
     */
    private void setViewpageShow(List<SendFlashDetailTopPicBean> homeCarouselBean) {
        // A null or empty picture list hides the whole carousel container.
        if (homeCarouselBean != null && homeCarouselBean.size() != 0) {
            headerViewpager.setVisibility(View.VISIBLE);
            // Already true inside the outer test; the red dot is shown whenever there is at least
            // one picture.
            if (homeCarouselBean.size() > 0) {
                detailRedPoint.setVisibility(View.VISIBLE);
            }
            // Must come before setAdapter, because MyAdapter.getCount reads the images list this
            // call builds.
            initImgData(homeCarouselBean);
            viewPager.setAdapter(new MyAdapter());
            // Each response installs a fresh listener; it moves the red dot and records the
            // current page.
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
        } else {
            headerViewpager.setVisibility(View.GONE);
        }
    }

    // ================================Viewpapger相关类================================================================
    private class MyAdapter extends PagerAdapter {
        /**
         * Page count equals the number of prebuilt ImageViews.
         */
        @Override
        public int getCount() {
            return images.size();
        }// 该返回结果用于决定有多少个界面

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the ImageViews themselves, so identity comparison is enough.
            return arg0 == arg1;
        }// 判断当前滑动的界面对象是否就是生成的界面对象

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view instantiateItem returned for that position, which keeps the
            // prebuilt ImageView free to be added again later.
            container.removeView((View) object);
        }// 表示移除View对画，"!!!千万不要移除错了!!!".

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // No view is created here; the ImageView built for this position in initImgData is
            // attached. Each ImageView can have only one parent, which is why destroyItem must
            // detach it.
            ImageView imageView = images.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            return imageView;
        }// 表示要创建对像, 并且把对象添加到container中, 然后返回创建的界面的对象.

    }

    /**
     * //设置小点的位置 //根据位置创建红点指示
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Records the settled page; nothing else in the shown code reads it.
         */
        @Override
        public void onPageSelected(int position) {
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Moves the red dot in step with the swipe. The offset is (position + fraction) × 10 dp,
         * which matches a dot's 5 dp width plus its 5 dp gap. For example, halfway from page 1 to
         * 2 with 10 dp converting to 20 pixels, the offset is 1.5 × 20 = 30 pixels.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stays 0 if the conversion throws, leaving the dot at the first position.
            int redMoveX = 0;
            try {
                redMoveX = (int) ((position + positionOffset) * DipToPx.dip2px(PresellDetails.this, 10));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置小红点的位置
            RelativeLayout.LayoutParams redParams = (RelativeLayout.LayoutParams) detailRedPoint.getLayoutParams();
            // Only the left margin changes, so the dot slides horizontally over the grey dots.
            redParams.leftMargin = redMoveX;
            detailRedPoint.setLayoutParams(redParams);
        }
    }

    // =========================================================================================

    /**
     * 初始化广告数据
     */
    private void initImgData(List<SendFlashDetailTopPicBean> homeCarouselBean) {
        //移除所有的加载的点
        detailPoints.removeAllViews();
        // 存放要显示的广告图片控件
        images = new ArrayList<>();
        // For each picture, builds one carousel page and one grey indicator dot.
        for (int i = 0; i < homeCarouselBean.size(); i++) {
            // A relative path; it is joined to NetworkConstants.IMG_SERVE below.
            final String picPath = homeCarouselBean.get(i).getPic();
            // 定义图像空间的参数
            final ImageView imageView = new ImageView(this);
            // The same square params as the pager, so each page fills it.
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The test is case-sensitive for exactly ".gif" and ".GIF"; a name like "x.Gif" goes
            // through ImageLoader as a still image.
            if(!picPath.endsWith(".gif") && !picPath.endsWith(".GIF")){
                // Still images load through Universal Image Loader with the cached options; only
                // the completion callback does any work.
                ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE  + picPath, imageView,
                        options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                                lp.width = width;
                                lp.height = lp.width;
                                imageView.setLayoutParams(lp);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setImageBitmap(loadedImage);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            } else {
                // GIFs go through Glide as animations, with the source data cached on disk.
                Glide.with(this).load(NetworkConstants.IMG_SERVE + picPath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }
            // Pages are added in response order, so page i matches grey dot i.
            images.add(imageView);

            //创建点指示
            View view = new View(this);
            // Dots are 5 dp squares. Every dot after the first gets a 5 dp left margin, so with
            // three images the dots start at 0, 10 and 20 dp, which are the positions
            // onPageScrolled moves the red dot to.
            view.setBackgroundResource(R.drawable.detail_uncheck_point);
            int dp2px = DipToPx.dip2px(this, 5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px, dp2px);
            if (i != 0) {
                layoutParams.leftMargin = dp2px;
            }
            view.setLayoutParams(layoutParams);
            detailPoints.addView(view);
        }
    }

    /**
     * 拨打商家电话
     *
     * @param tel
     */
    private void callPhone(final String tel) {
        // An empty or null number shows no dialog at all.
        if (tel != null && !TextUtils.isEmpty(tel)) {
            // Asks the user to confirm before dialling; the dialog shows the number as its
            // message.
            new DialogCommon(this)
                    .setMessage(tel)
                    .setTitle("拨打电话")
                    .setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                        @Override
                        public void okClick(DialogCommon dialogCommen) {
                            // The number is final and captured from the enclosing call, so it is
                            // the same value that was checked above.
                            if (tel != null) {
                                // ACTION_CALL dials at once without the dialer's own confirmation,
                                // which is why the CALL_PHONE permission is checked first.
                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_CALL,
                                        Uri.parse("tel:" + tel));
                                if (ActivityCompat.checkSelfPermission(
                                        PresellDetails.this,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Both branches issue the same request with REQUEST_CODE; the
                                    // answer arrives in onRequestPermissionsResult.
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(PresellDetails.this,
                                            Manifest.permission.CALL_PHONE)) {
                                        //2、用户未选择'不再提示'并且拒绝了权限再次申请的时候执行该代码块
                                        ActivityCompat.requestPermissions(PresellDetails.this, new String[]{Manifest.permission.CALL_PHONE},
                                                REQUEST_CODE);
                                    } else {
                                        //1、第一次申请权限的时候调用；2、用户选择了'不再提示'选项并拒绝了权限的时候执行该代码块
                                        ActivityCompat.requestPermissions(PresellDetails.this,
                                                new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                    }
                                    // Returns before dismiss, so this dialog stays open while the
                                    // system permission prompt is shown.
                                    return;
                                }
                                // Reached only when CALL_PHONE is already granted.
                                startActivity(intent);
                            }
                            dialogCommen.dismiss();
                        }

                        @Override
                        public void calcelClick(DialogCommon dialogCommen) {
                            // Cancel just closes the dialog without dialling.
                            dialogCommen.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * When CALL_PHONE is granted, calls callPhone again with the seller's number. That reopens the
     * confirmation dialog instead of dialling at once. A denial, or any other request code, does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                //1、在申请用户权限回调的方法中中进行判断，如果用户授权，则...
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //...执行拨号操作
                    callPhone(presellDetailsBean.getServerTel());
                }
                //2、 如果用户拒绝权限则不能执行拨号操作
                break;
        }
    }

    /**
     * Routes each network success by its request code. The detail response fills the whole page;
     * the login check launches redemption; the cart codes update the badge.
     */
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case SLLOVE_DETAIL:  // 详情
                // Cleared before refilling, so a repeated detail response does not duplicate
                // carousel pages.
                imageViews.clear();
                presellDetailsBean = ((SendFlashDetailBean) obj);
                topPics = presellDetailsBean.getListMainPic();
                imageViews.addAll(topPics);
                // Builds the carousel from the copied list, or hides it when the list is empty.
                setViewpageShow(imageViews);
                // Fills title, prices, description, sales, origin and coin texts from the same
                // bean.
                initDetailData(presellDetailsBean);

                // The adapter is set only now, after the header was added in initHeadView, as the
                // ListView requires.
                adapter = new SLLoveDetailAdapter(presellDetailsBean.getListDetailPic(), this);
                listView.setAdapter(adapter);

                listCate = presellDetailsBean.getListCate();
                // Shows one button per category, up to fifteen.
                setCate(presellDetailsBean.getListCate());

                evaluateListBeans.clear();
                // The list is copied for ValuateList; setValuate renders only the first two
                // entries.
                evaluateListBeans.addAll(presellDetailsBean.getListEval());
                setValuate(presellDetailsBean.getListEval());
                break;
            // The server accepted the token, so the redemption screen opens with the product's
            // data as extras.
            case IF_LOGIN:
                Intent intent = new Intent(this, ExchangeShop.class);
                intent.putExtra("title", presellDetailsBean.getTitle());
                // The raw price as a string; the preferential price below is rounded to a whole
                // number with df1, e.g. 12.6 becomes "13".
                intent.putExtra("oldPrice", String.valueOf(presellDetailsBean.getPrice()));
                intent.putExtra("price", df1.format(presellDetailsBean.getPref_price()));
                intent.putExtra("percent", presellDetailsBean.getSale_num());
                // Sends the first main picture, and only when the list has one.
                if (presellDetailsBean.getListMainPic().size() > 0) {
                    intent.putExtra("pic", presellDetailsBean.getListMainPic().get(0).getPic());
                }
                intent.putExtra("sum", presellDetailsBean.getNum());
                intent.putExtra("productId", presellDetailsBean.getId());
                intent.putExtra("storePic", presellDetailsBean.getPic());
                intent.putExtra("type", "2");
                intent.putExtra("money", presellDetailsBean.getFbNum());
                // Passes the mode through, so ExchangeShop sees the same "from" value this
                // activity received.
                intent.putExtra("from", getIntent().getIntExtra("from", -1));
                // textNum indexes listCate directly. Only buttons that setCate made VISIBLE can be
                // tapped, which keeps the index below the list size.
                if (listCate != null && listCate.size() > 0) {
                    intent.putExtra("cate", listCate.get(textNum).getCategoryName());
                }
                // Remaining stock is total minus sold, e.g. "50" and "12" give 38. A non-numeric
                // value makes parseInt throw out of successHandle before the activity starts.
                intent.putExtra("surplus_num", Integer.parseInt(presellDetailsBean.getNum()) - Integer.parseInt(presellDetailsBean.getSale_num()));
                startActivity(intent);
                break;
            case ADD_TO_CART:
                showText("加入购物车成功");
                // Refreshes the badge after a successful add; the result comes back as
                // SHOP_CART_NUM.
                ShopModule.getInstance().getCartNum(new BaseActivity.ResultHandler(SHOP_CART_NUM));
                break;
            case SHOP_CART_NUM:
                // The count arrives as a string; setRedNum parses it.
                String cartNum = (String) obj;
                setRedNum(shopCartNum, cartNum);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the two review slots. Exactly one review fills slot one and hides the divider. Two or
     * more fill both slots from the first two entries. An empty list hides both slots and shows
     * the no-reviews text.
     */
    private void setValuate(List<EvaluateListBean> evaluateListBeans) {
        if (evaluateListBeans.size() == 1) {
            evaluateListOne.setVisibility(View.VISIBLE);
            if (!evaluateListBeans.get(0).getPic().startsWith("http://") && !evaluateListBeans.get(0).getPic().startsWith("https://")) {
                Glide.with(this).load(NetworkConstants.IMG_SERVE + evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);
            } else {
                Glide.with(this).load(evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);
            }
            evaluateTime.setText(evaluateListBeans.get(0).getTime());
            // Only "0" shows the nickname; "1" and any other value, including null, show
            // "anonymous" (匿名).
            if ("0".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText(evaluateListBeans.get(0).getNickname());
            } else if ("1".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText("匿名");
            } else {
                evaluateNickname.setText("匿名");
            }
            // Empty review text is shown as "good review" (好评).
            if (evaluateListBeans.get(0).getContent().length() == 0) {
                evaluateDescription.setText("好评");
            } else {
                evaluateDescription.setText(evaluateListBeans.get(0).getContent());
            }
            // The reply panel appears only when the trimmed reply has text; that text is shown
            // after the "seller reply:" (商家回复) prefix.
            if (evaluateListBeans.get(0).getReply().toString().trim() != null
                    && !(evaluateListBeans.get(0).getReply().toString().trim().length() == 0)) {
                evaluateReply.setVisibility(View.VISIBLE);
                evaluateReplyComment.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());
            } else {
                evaluateReply.setVisibility(View.GONE);
            }
            // The picture string is split into paths. The grid is hidden when the raw string is
            // empty, tested on the string rather than the array.
            contextPics = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(0).getEvaPics());
            listPic = Arrays.asList(contextPics);
            if (evaluateListBeans.get(0).getEvaPics().length() == 0) {
                evaluatePics.setVisibility(View.GONE);
            } else {
                // The body does not use j. After the loop the grid holds one adapter over the full
                // listPic, four columns wide, scrolled to the first item.
                for (int j = 0; j < listPic.size(); j++) {
                    evaluatePics.setVisibility(View.VISIBLE);
                    evaluatePics.setNumColumns(4);
                    evaluateAdapter = new EvaluatePicsAdapter(listPic, this);
                    evaluatePics.setAdapter(evaluateAdapter);
                    evaluatePics.setSelection(0);
                    evaluatePics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(PresellDetails.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", evaluateListBeans.get(0));
                            intent.putExtras(bundle);
                            // The picture viewer gets a 1-based position: tapping the first
                            // thumbnail sends 1.
                            intent.putExtra("position", position + 1);
                            startActivity(intent);
                        }
                    });
                }
            }
            evaluate.setOnClickListener(this);
            evaluateMore.setVisibility(View.VISIBLE);
            noEvaluate.setVisibility(View.GONE);
            // With a single review there is no second slot, so the divider between slots is
            // hidden.
            evaluateLine.setVisibility(View.GONE);
        } else if (evaluateListBeans.size() >= 2) {
            evaluateListOne.setVisibility(View.VISIBLE);
            evaluateListTwo.setVisibility(View.VISIBLE);
            evaluateLine.setVisibility(View.VISIBLE);
            if (!evaluateListBeans.get(0).getPic().startsWith("http://") && !evaluateListBeans.get(0).getPic().startsWith("https://")) {
                Glide.with(this).load(NetworkConstants.IMG_SERVE + evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);
            } else {
                Glide.with(this).load(evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);
            }
            evaluateTime.setText(evaluateListBeans.get(0).getTime());
            if ("0".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText(evaluateListBeans.get(0).getNickname());
            } else if ("1".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText("匿名");
            } else {
                evaluateNickname.setText("匿名");
            }
            // Same avatar rule as review 0: relative paths get the IMG_SERVE prefix.
            if (!evaluateListBeans.get(1).getPic().startsWith("http://") && !evaluateListBeans.get(1).getPic().startsWith("https://")) {
                Glide.with(this).load(NetworkConstants.IMG_SERVE + evaluateListBeans.get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPicTwo);
            } else {
                Glide.with(this).load(evaluateListBeans.get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPicTwo);
            }
            evaluateTimeTwo.setText(evaluateListBeans.get(1).getTime());
            // Same anonymity rule as slot one: only "0" shows the nickname.
            if ("0".equals(evaluateListBeans.get(1).getIsAnonymous())) {
                evaluateNicknameTwo.setText(evaluateListBeans.get(1).getNickname());
            } else if ("1".equals(evaluateListBeans.get(1).getIsAnonymous())) {
                evaluateNicknameTwo.setText("匿名");
            } else {
                evaluateNicknameTwo.setText("匿名");
            }
            if (evaluateListBeans.get(0).getContent().length() == 0) {
                evaluateDescription.setText("好评");
            } else {
                evaluateDescription.setText(evaluateListBeans.get(0).getContent());
            }
            if (evaluateListBeans.get(1).getContent().length() == 0) {
                evaluateDescriptionTwo.setText("好评");
            } else {
                evaluateDescriptionTwo.setText(evaluateListBeans.get(1).getContent());
            }
            // These texts are set before the visibility checks below. Those checks write the final
            // text again when a reply exists, and hide the panel otherwise.
            evaluateReplyComment.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());
            evaluateReplyCommentTwo.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());
            // Shows slot one's reply panel only when review 0's trimmed reply is non-empty.
            if (evaluateListBeans.get(0).getReply().toString().trim() != null
                    && !(evaluateListBeans.get(0).getReply().toString().trim().length() == 0)) {
                evaluateReply.setVisibility(View.VISIBLE);
                evaluateReplyComment.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());
            } else {
                evaluateReply.setVisibility(View.GONE);
            }
            // Shows slot two's reply panel only when review 1's trimmed reply is non-empty.
            if (evaluateListBeans.get(1).getReply().toString().trim() != null
                    && !(evaluateListBeans.get(1).getReply().toString().trim().length() == 0)) {
                evaluateReplyTwo.setVisibility(View.VISIBLE);
                evaluateReplyCommentTwo.setText("商家回复:" + evaluateListBeans.get(1).getReply().toString().trim());
            } else {
                evaluateReplyTwo.setVisibility(View.GONE);
            }
            contextPics = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(0).getEvaPics());
            listPic = Arrays.asList(contextPics);
            if (evaluateListBeans.get(0).getEvaPics().length() == 0) {
                evaluatePics.setVisibility(View.GONE);
            } else {
                // As in the one-review case, the loop leaves one adapter over review 0's full
                // picture list.
                for (int j = 0; j < listPic.size(); j++) {
                    evaluatePics.setVisibility(View.VISIBLE);
                    evaluatePics.setNumColumns(4);
                    evaluateAdapter = new EvaluatePicsAdapter(listPic, this);
                    evaluatePics.setAdapter(evaluateAdapter);
                    evaluatePics.setSelection(0);
                    evaluatePics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(PresellDetails.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", evaluateListBeans.get(0));
                            intent.putExtras(bundle);
                            intent.putExtra("position", position + 1);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Review 1's pictures go to the second grid, and its taps send review 1's bean to the
            // viewer.
            contextPicsTwo = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(1).getEvaPics());
            listPicTwo = Arrays.asList(contextPicsTwo);
            if (evaluateListBeans.get(1).getEvaPics().length() == 0) {
                evaluatePicsTwo.setVisibility(View.GONE);
            } else {
                // The body does not use j; the second grid ends with one adapter over listPicTwo.
                for (int j = 0; j < listPicTwo.size(); j++) {
                    evaluatePicsTwo.setVisibility(View.VISIBLE);
                    evaluatePicsTwo.setNumColumns(4);
                    evaluateAdapter = new EvaluatePicsAdapter(listPicTwo, this);
                    evaluatePicsTwo.setAdapter(evaluateAdapter);
                    evaluatePicsTwo.setSelection(0);
                    evaluatePicsTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(PresellDetails.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            // This grid's taps send the second review, so the viewer shows its
                            // pictures.
                            bundle.putSerializable("bean", evaluateListBeans.get(1));
                            intent.putExtras(bundle);
                            intent.putExtra("position", position + 1);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Re-registers the review title click so it opens the full list.
            evaluate.setOnClickListener(this);
            evaluateMore.setVisibility(View.VISIBLE);
            noEvaluate.setVisibility(View.GONE);
        } else {
            evaluateListOne.setVisibility(View.GONE);
            evaluateListTwo.setVisibility(View.GONE);
            evaluateMore.setVisibility(View.GONE);
            noEvaluate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Network failures arrive here; the object is cast to VolleyError and passed to the shared
     * checkError handler.
     */
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        VolleyError error = (VolleyError) obj;
        checkError(error);
    }

    /**
     * 把有关详情设置
     *
     * @param detailBean
     */
    private void initDetailData(SendFlashDetailBean detailBean) {
        // A null bean leaves the header texts as the layout declares them.
        if (detailBean != null) {
            // Title and specification are joined with no separator.
            title.setText(detailBean.getTitle() + detailBean.getSpec());
            // The original price has two decimals, e.g. 99 becomes "99.00". A RelativeSizeSpan of
            // 1f on the first character keeps its size unchanged.
            Spannable span1 = new SpannableString(df.format(detailBean.getPrice()));
            span1.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setText(span1);
            // setFlags replaces all paint flags, leaving only anti-aliasing and strike-through, so
            // the original price is shown crossed out.
            price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            price.setTextColor(getResources().getColor(R.color.main_text_color));
            price.setTextSize(17);

            // Reads the field rather than detailBean; successHandle assigns the field just before
            // calling, so both refer to the same object.
            description.setText(presellDetailsBean.getContent());
            // Shows "sales: N orders" (销量…笔).
            salaNum.setText("销量:" + presellDetailsBean.getSale_num() + "笔");   // 销量
            address.setText("产地:" + presellDetailsBean.getShip_address());    // 发货地址
            // Shows the coin bonus as "gives N coins" (送福币); the view is hidden in coin mode.
            priceImg.setText("送福币" + presellDetailsBean.getFbNum());               // 返福币

            // Coin mode shows the preferential price as a whole number with no currency sign, e.g.
            // 12.6 becomes "13". Otherwise the price is shown as "￥" plus two decimals, e.g.
            // "￥12.50". setFlags(0) clears strike-through and every other paint flag, including
            // anti-aliasing.
            if (getIntent().getIntExtra("from", -1) == 2) {
                Spannable span = new SpannableString(df1.format(detailBean.getPref_price()));
                span.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sharePrice.setText(span);
                sharePrice.setTextColor(getResources().getColor(R.color.red));
                sharePrice.getPaint().setFlags(0);
                sharePrice.setTextSize(20);
            } else {
                Spannable span = new SpannableString("￥" + df.format(detailBean.getPref_price()));
                span.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sharePrice.setText(span);
                sharePrice.setTextColor(getResources().getColor(R.color.red));
                sharePrice.getPaint().setFlags(0);
                sharePrice.setTextSize(20);
            }
        }
    }

    /**
     * 根据类别数量设置类别显示
     *
     * @param listCate
     */
    private void setCate(List<SendFlashDetailCateBean> listCate) {
        // Shows one button per category, up to fifteen, three per row. Rows needed are the count
        // divided by three, rounded up. Unused slots in the last row are INVISIBLE so they keep
        // their space, and later rows are GONE. A count of 0 or above 15 matches no branch and
        // leaves the layout as it was.
        if (listCate.size() == 1) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
            tv23.setVisibility(View.GONE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
        } else if (listCate.size() == 2) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
            tv23.setVisibility(View.GONE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
        } else if (listCate.size() == 3) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
            tv23.setVisibility(View.GONE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
        } else if (listCate.size() == 4) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.INVISIBLE);
            tv23.setVisibility(View.INVISIBLE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
        } else if (listCate.size() == 5) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.INVISIBLE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
        } else if (listCate.size() == 6) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
        } else if (listCate.size() == 7) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.INVISIBLE);
            tv33.setVisibility(View.INVISIBLE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
        } else if (listCate.size() == 8) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.INVISIBLE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
        } else if (listCate.size() == 9) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
        } else if (listCate.size() == 10) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.INVISIBLE);
            tv43.setVisibility(View.INVISIBLE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
        } else if (listCate.size() == 11) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.INVISIBLE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
        } else if (listCate.size() == 12) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.VISIBLE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
            tv43.setText(listCate.get(11).getCategoryName());
        } else if (listCate.size() == 13) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.VISIBLE);
            tv51.setVisibility(View.VISIBLE);
            tv52.setVisibility(View.INVISIBLE);
            tv53.setVisibility(View.INVISIBLE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
            tv43.setText(listCate.get(11).getCategoryName());
            tv51.setText(listCate.get(12).getCategoryName());
        } else if (listCate.size() == 14) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.VISIBLE);
            tv51.setVisibility(View.VISIBLE);
            tv52.setVisibility(View.VISIBLE);
            tv53.setVisibility(View.INVISIBLE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
            tv43.setText(listCate.get(11).getCategoryName());
            tv51.setText(listCate.get(12).getCategoryName());
            tv52.setText(listCate.get(13).getCategoryName());
        } else if (listCate.size() == 15) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.VISIBLE);
            tv51.setVisibility(View.VISIBLE);
            tv52.setVisibility(View.VISIBLE);
            tv53.setVisibility(View.VISIBLE);
            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
            tv43.setText(listCate.get(11).getCategoryName());
            tv51.setText(listCate.get(12).getCategoryName());
            tv52.setText(listCate.get(13).getCategoryName());
            tv53.setText(listCate.get(14).getCategoryName());
        }
    }

    /**
     * 设置购物车数量角标
     *
     * @param textView 显示数量的控件
     * @param numStr   数量
     */
    public void setRedNum(AutofitTextView textView, String numStr) {
        // Stays 0 when the string is not a number, so the badge is hidden.
        int num = 0;
        try {
            num = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A null view is skipped.
        if (textView != null) {
            // Zero or negative counts hide the badge.
            if (num <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                // Counts above 99 show "···" instead of the number, e.g. 150. Counts from 1 to 99
                // show as written, e.g. 7 shows "7".
                if (num > 99) {
                    textView.setText("···");
                } else {
                    textView.setText(num + "");
                }
            }
        }
    }


}
