/*
 * Shows one product's detail page and starts its call, share and purchase actions. onCreate builds
 * a header and adds it to a ListView, then requests the product named by the "id" intent extra.
 * The header holds a square picture carousel with a dot indicator, the price block, up to fifteen
 * category cells and up to two reviews. The SLLOVE_DETAIL reply in successHandle fills all of
 * these and the list of detail pictures, and stores the bean that the call, share and order
 * actions read later. One onClick serves every tappable view and stores the chosen category index
 * in textNum, which the order page receives after the IF_LOGIN check succeeds.
 */
package com.torvevik.module.sendFlash.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.ConvertStrToArray;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.common.widgets.view.GridViewExtend;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.sendFlash.adapter.EvaluatePicsAdapter;
import com.torvevik.module.sendFlash.adapter.SLLoveDetailAdapter;
import com.torvevik.module.sendFlash.bean.EvaluateListBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailCateBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailTopPicBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own click listener. initView and initHeadView register it on the toolbar
 * buttons, the bottom bar, the review header and the fifteen category cells, and onClick tells
 * them apart by view id. Network replies arrive through the overridden successHandle and
 * faieldHandle, which switch on the request codes given to ResultHandler. showText, makeText and
 * checkError are inherited helpers that this class calls but does not declare.
 */
public class SLLoveDetails extends BaseActivity implements View.OnClickListener{
    /**
     * First visible list position seen by the previous onScroll call. Comparing it with the new
     * position tells the scroll listener whether the list moved toward the top or away from it. It
     * starts at 0, so the first callback is treated as moving toward the top or staying put.
     */
    private int oldfirstVisibleItem;
    private TextView title;
    private TextView marketPrice;
    private TextView price;
    private TextView description;
    private TextView priceType;
    private TextView sharePrice;
    private TextView priceImg;
    private LinearLayout maybeHide;
    private TextView salaNum;
    private TextView address;
    private LinearLayout maybeHideEvalvate;
    /**
     * Review header row; tapping it opens the full review list. initHeadView registers the
     * listener once, and setValuate registers it again whenever at least one review exists, which
     * replaces the listener with the same one.
     */
    private RelativeLayout evaluate;
    private TextView evaluateMore;
    private TextView noEvaluate;
    /**
     * Views of the first review slot. setValuate fills them from element 0 of the reply's review
     * list when at least one review exists and hides the slot when there are none.
     */
    private LinearLayout evaluateListOne;
    private CircleImageView evaluateHeadPic;
    private TextView evaluateNickname;
    private TextView evaluateTime;
    private TextView evaluateDescription;
    private GridViewExtend evaluatePics;
    private EvaluatePicsAdapter evaluateAdapter;
    private LinearLayout evaluateReply;
    private TextView evaluateReplyComment;
    /**
     * Views of the second review slot. setValuate fills them from element 1 only when two or more
     * reviews arrive and hides the slot when there are none.
     */
    private LinearLayout evaluateListTwo;
    private CircleImageView evaluateHeadPicTwo;
    private TextView evaluateNicknameTwo;
    private TextView evaluateTimeTwo;
    private TextView evaluateDescriptionTwo;
    private GridViewExtend evaluatePicsTwo;
    private LinearLayout evaluateReplyTwo;
    private TextView evaluateReplyCommentTwo;
    /**
     * Divider between the two review slots. setValuate shows it for two or more reviews and hides
     * it when there is exactly one.
     */
    private ImageView evaluateLine;
    /**
     * Bottom bar actions. custom asks to phone the merchant's service number from the bean; pay
     * starts the server login check that leads to the order page.
     */
    private LinearLayout custom;
    private LinearLayout pay;
    /**
     * Carousel container, hidden by setViewpageShow when the product has no top pictures.
     * detailPoints holds one grey dot per picture. detailRedPoint is a single marker that
     * MyPageChangeListener slides over those dots as the pages scroll.
     */
    private RelativeLayout headerViewpager;
    private LinearLayout detailPoints;
    private View detailRedPoint;
    private ImageView backButton, shareButton;
    /**
     * Header view inflated in initHeadView. Every header widget is looked up inside it, and it
     * becomes row 0 of the list, which the scroll listener and the scroll-to-top action rely on.
     */
    private View header;
    /**
     * Five rows of three category cells each. setCate shows as many rows as the category count
     * needs, the count divided by three and rounded up: seven categories show rows one to three,
     * and fifteen show all five.
     */
    private LinearLayout one, two, three, four, five;
    /**
     * Category cells in row-major order. Row one uses tv1 to tv3 for indexes 0 to 2. A cell tvRC
     * with R of 2 or more stands for index 3*(R-1)+(C-1). For example tv32 is 3*2+1 = 7, the value
     * onClick stores in textNum for that cell, and setCate writes category 7's name into it.
     */
    private TextView tv1, tv2, tv3, tv21, tv22, tv23, tv31, tv32, tv33, tv41, tv42, tv43, tv51, tv52, tv53;
    /**
     * Index of the carousel page most recently selected, written by
     * MyPageChangeListener.onPageSelected as the user swipes.
     */
    private int currentItem = 0;
    private ViewPager viewPager;
    /**
     * Carousel pages, one ImageView per top picture in reply order. initImgData rebuilds this list
     * on every detail reply, and MyAdapter reads its size and elements, so it has to be filled
     * before the adapter is set.
     */
    private ArrayList<ImageView> images;
    /**
     * Scroll-to-top button. The list's scroll listener hides it only when the list rests exactly
     * at its top, and tapping it scrolls smoothly back to the header.
     */
    private ImageView toTop;
    /**
     * Product detail from the latest SLLOVE_DETAIL reply, null until that reply arrives. The
     * service-call branch of onClick checks it for null first. The share button passes its current
     * value as it is, and the order paths read its id.
     */
    private SendFlashDetailBean sLLoveDetailsBean ;
    private List<SendFlashDetailTopPicBean> topPics ;
    /**
     * Copy of the top-picture list given to setViewpageShow. successHandle clears it before adding
     * the new pictures, so a repeated reply replaces the earlier set instead of appending to it.
     */
    private List<SendFlashDetailTopPicBean> imageViews = new ArrayList<>();
    /**
     * Main list. The inflated header sits at position 0, and the rows after it come from
     * SLLoveDetailAdapter over the product's detail pictures.
     */
    private ListView listView;
    /**
     * Universal Image Loader options used for the non-GIF carousel pictures; built once in
     * initView and shared by every load.
     */
    private DisplayImageOptions options;
    /**
     * Display width in pixels, taken from the application object. The image-loaded callback in
     * initImgData sizes each carousel ImageView to width by width.
     */
    private int width;
    //分享
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Square layout params, display width on both sides, built in initView. They are applied to
     * the carousel container, the ViewPager and every carousel ImageView. They must exist before
     * initHeadView runs, because that method applies them.
     */
    private RelativeLayout.LayoutParams params;
    //分享
    private String mPic;
    /**
     * Share text, link and title. share() refreshes them from the product bean whenever it runs
     * with a loaded bean; otherwise they keep their earlier values.
     */
    private String mContent;
    private String mlink;
    private String mTitle;
    /**
     * Adapter over the detail pictures listed under the header. A new one is built on every
     * SLLOVE_DETAIL reply.
     */
    private SLLoveDetailAdapter adapter;
    private int pageSize = 10;
    private int pageNum = 1;
    // 评论图片地址截取
    private String[] contextPics;
    /**
     * Fixed-size list made by Arrays.asList over contextPics, which holds the first review's
     * picture string after ConvertStrToArray has turned it into an array. It is the data for the
     * first review's thumbnail grid.
     */
    List listPic = new ArrayList();
    private String[] contextPicsTwo;
    /**
     * Same role as listPic, for the second review's thumbnail grid, built over contextPicsTwo.
     */
    List listPicTwo = new ArrayList();
    //选择的类型
    private int textNum = 0;
    //类型数据源
    private List<SendFlashDetailCateBean> listCate = new ArrayList<>();
    // 评论数据源
    private List<EvaluateListBean> evaluateListBeans = new ArrayList<>();
    // 请求评论列表
    public static final int EVALUATE_LIST = 3;
    //创建
    public static final int SLLOVE_DETAIL = 1;
    //判断是否登录
    public static final int IF_LOGIN = 2;
    // 拨打电话权限请求码
    public static final int REQUEST_CODE = 0;
    // 价格百分比
    private NumberFormat nFormat ;
    // 价格格式化
    private DecimalFormat df ;

    /**
     * The order matters. The layout must be set before initView looks up views. initView must
     * finish building the header and its listeners before initData starts the request whose reply
     * fills those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_flash_detail);
        initView();
        initData();
    }

    /**
     * Prepares the formatters, the square layout params and the image options, finds the main
     * views, then builds the header and wires the listeners. The TargetApi annotation only affects
     * lint checks and changes nothing at run time.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void initView() {
        // `nFormat` formats values as percentages, so 0.85 becomes "85%".
        nFormat = NumberFormat.getPercentInstance();
        // 保留两位小数点
        df = new DecimalFormat("0.00");
        width = YananApplication.getInstance().getDisplayWidth();
        // The params are built from the display width on both sides, so a screen 1080 pixels wide
        // gives a 1080 by 1080 carousel. initHeadView and initImgData reuse this one instance.
        params = new RelativeLayout.LayoutParams(YananApplication.getInstance().getDisplayWidth(), YananApplication.getInstance().getDisplayWidth());
        // Non-GIF carousel pictures are cached in memory and on disk. They are rotated by their
        // EXIF orientation and shown by a plain bitmap displayer with no fade.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

        listView = (ListView) findViewById(R.id.list_view);
        // Runs after listView and params are assigned, because initHeadView applies params and
        // calls listView.addHeaderView. The header is in place before any adapter is set, since
        // setAdapter is only called in successHandle.
        this.initHeadView();
        toTop = (ImageView) findViewById(R.id.iv_to_top);
        custom = (LinearLayout) findViewById(R.id.ll_custom);
        pay = (LinearLayout) findViewById(R.id.ll_pay);
        backButton = (ImageView) findViewById(R.id.back_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);

        // All five go to this activity's onClick, which identifies them by view id.
        toTop.setOnClickListener(this);
        custom.setOnClickListener(this);
        pay.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Decides from the scroll position whether the scroll-to-top button shows.
        // onScrollStateChanged is left empty, so only position changes matter.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Top of the first attached row, relative to the list, or -1 when the list has no
                // children; -1 keeps the hide condition below false.
                float headY = getHeaderY();
                // If the position is unchanged or moving toward the top, the button hides only
                // when row 0 is first and its top is at y 0. For example, row 0 scrolled to y -40
                // keeps the button visible, and row 0 at y 0 hides it. A larger first position
                // than before means scrolling down, and that always shows the button.
                if (firstVisibleItem <= oldfirstVisibleItem) {
                    if (firstVisibleItem == 0 && headY == 0) {
                        toTop.setVisibility(View.GONE);
                    } else {
                        toTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    toTop.setVisibility(View.VISIBLE);
                }
                // Remembered for the next onScroll comparison.
                oldfirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Inflates the header with no parent, so the layout attributes of its XML root are not
     * applied. It then finds every header widget, sets fixed labels and click listeners, and
     * finally adds the header to the list.
     */
    private void initHeadView() {
        header = getLayoutInflater().inflate(R.layout.send_flash_detail_header, null);
        this.viewPager = (ViewPager) header.findViewById(R.id.vp_detail_top_pic);
        headerViewpager = (RelativeLayout) header .findViewById(R.id.rl_viewpager);
        headerViewpager.setVisibility(View.VISIBLE);
        detailPoints = (LinearLayout) header.findViewById(R.id.ll_detail_points);
        detailRedPoint = header.findViewById(R.id.detail_redPoint);
        // The same square params object is set on both the container and the pager, so both are
        // the display width wide and tall.
        headerViewpager.setLayoutParams(params);
        viewPager.setLayoutParams(params);

        // title
        title = (TextView) header.findViewById(R.id.tv_title);
        marketPrice = (TextView) header.findViewById(R.id.tv_market_price);
        //2 价格显示栏
        price= (TextView) header.findViewById(R.id.tv_price);
        priceType = (TextView) header.findViewById(R.id.tv_price_two);
        // priceType and priceImg get fixed label text here instead of values from the reply, so
        // the same labels appear for every product.
        priceType.setText("优惠价");
        sharePrice= (TextView) header.findViewById(R.id.tv_share_price);
        priceImg = (TextView) header.findViewById(R.id.iv_price_img);
        priceImg.setText("限购壹份");
        description = (TextView) header.findViewById(R.id.tv_description);
        maybeHide = (LinearLayout) header.findViewById(R.id.ll_maybe_hide);
        // Shown unconditionally; no later method in this class hides it again.
        maybeHide.setVisibility(View.VISIBLE);
        salaNum = (TextView) header.findViewById(R.id.tv_sale_num);
        address = (TextView) header.findViewById(R.id.tv_address);

        // maybeHideEvalvate
        maybeHideEvalvate = (LinearLayout) header.findViewById(R.id.ll_maybe_hide_evaluate);
        // The review section is made visible up front. setValuate later decides which review
        // slots, the more link and the no-review text appear.
        maybeHideEvalvate.setVisibility(View.VISIBLE);
        evaluate = (RelativeLayout) header.findViewById(R.id.ll_title_evaluate);
        evaluateMore = (TextView) header.findViewById(R.id.tv_evaluate_more);
        noEvaluate = (TextView) header.findViewById(R.id.tv_no_evaluate);
        // Registered before the reviews load. A tap at that point opens the review list with
        // evaluateListBeans still empty.
        evaluate.setOnClickListener(this);

        // 第一个评论
        evaluateListOne = (LinearLayout) header.findViewById(R.id.ll_list_evaluate_one);
        evaluateHeadPic = (CircleImageView) header.findViewById(R.id.image_evaluate_head_pic_one);
        evaluateNickname = (TextView) header.findViewById(R.id.tv_evaluate_nickname_one);
        evaluateTime = (TextView) header.findViewById(R.id.tv_evaluate_time_one);
        evaluateDescription = (TextView) header.findViewById(R.id.tv_evaluate_description_one);
        evaluatePics = (GridViewExtend) header.findViewById(R.id.gv_evaluate_one);
        evaluateReply = (LinearLayout) header.findViewById(R.id.ll_evaluate_reply);
        evaluateReplyComment = (TextView) header.findViewById(R.id.tv_evaluate_reply_comment);

        // 第二个评论
        evaluateListTwo = (LinearLayout) header.findViewById(R.id.ll_list_evaluate_two);
        evaluateHeadPicTwo = (CircleImageView) header.findViewById(R.id.image_evaluate_head_pic_two);
        evaluateNicknameTwo = (TextView) header.findViewById(R.id.tv_evaluate_nickname_two);
        evaluateTimeTwo = (TextView) header.findViewById(R.id.tv_evaluate_time_two);
        evaluateDescriptionTwo = (TextView) header.findViewById(R.id.tv_evaluate_description_two);
        evaluatePicsTwo = (GridViewExtend) header.findViewById(R.id.gv_evaluate_two);
        evaluateReplyTwo = (LinearLayout) header.findViewById(R.id.ll_evaluate_reply_two);
        evaluateReplyCommentTwo = (TextView) header.findViewById(R.id.tv_evaluate_reply_comment_two);

        //分割线
        evaluateLine = (ImageView) header.findViewById(R.id.iv_line);

        // 类型控件
        one = (LinearLayout) header.findViewById(R.id.ll_one);
        two = (LinearLayout) header.findViewById(R.id.ll_two);
        three = (LinearLayout) header.findViewById(R.id.ll_three);
        four = (LinearLayout) header.findViewById(R.id.ll_four);
        five = (LinearLayout) header.findViewById(R.id.ll_five);

        // 类型文本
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

        // 类型点击事件
        tv1.setOnClickListener(this);
        // Every category cell sends its click to onClick, hidden or not, and the view id there
        // selects the matching textNum.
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

        // Adds the header as the list's first row, position 0, before any adapter is attached.
        listView.addHeaderView(header);
    }

    /**
     * Requests the product whose id is the launching intent's "id" extra, with a fixed "0" as the
     * other argument. The reply reaches successHandle under SLLOVE_DETAIL, and a failure goes to
     * faieldHandle.
     */
    private void initData() {
        // 获取详情
        ShopModule.getInstance().getProductsDetails(new ResultHandler(SLLOVE_DETAIL), getIntent().getStringExtra("id"),"0");
    }

    /**
     * One handler for every registered view: toolbar and bottom bar buttons, the fifteen category
     * cells and the review header. A view id that matches no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top:
                // Position 0 is the header, so this scrolls back to the carousel.
                listView.smoothScrollToPosition(0);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_btn:
                //分享
                Intent intent = new Intent(SLLoveDetails.this, SLLoveDetailShare.class);
                Bundle bundle = new Bundle();
                // The share screen receives the bean under "bean"; before the detail reply
                // arrives, that value is null.
                bundle.putSerializable("bean", sLLoveDetailsBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            //联系客服
            case R.id.ll_custom:
                // A null or empty service number shows a message instead of the call dialog. Both
                // checks read the bean, so a tap before it has loaded does nothing.
                if (sLLoveDetailsBean == null) {
                    break;
                }
                // The empty-string test comes first and tolerates null, because "".equals(null) is
                // false; the second test then rejects null before callPhone runs.
                if (!"".equals(sLLoveDetailsBean.getServerTel()) && sLLoveDetailsBean.getServerTel()!=null) {
                    callPhone(sLLoveDetailsBean.getServerTel());
                } else {
                    showText("该商家暂未开通电话");
                }
                break;
            //立刻购买
            case R.id.ll_pay:
                //验证是否登录了
                if (!TextUtils.isEmpty(YananApplication.getInstance().getToken())) {
                    // A stored token is not taken as proof of login. The server is asked through
                    // ifLogin, and only the IF_LOGIN success path in successHandle opens the order
                    // page.
                    HomeModule.getInstance().ifLogin(new ResultHandler(IF_LOGIN));
                } else {
                    //跳转到登录界面
                    startActivity(new Intent(SLLoveDetails.this, LoginAndRegister.class));
                }
                break;

            // 类型点击事件
            case R.id.tv_1:
                // Each category case repaints all fifteen cells. The tapped cell gets shape2 with
                // white text and the rest get shape1 with black text, so exactly one cell looks
                // selected. textNum is then set to that cell's index in listCate. tv_1 is index 0,
                // which is also textNum's starting value.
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
                textNum= 0;
                break;
            // Second cell of row one, index 1.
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
                textNum=1;
                break;
            // Third cell of row one, index 2.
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
                textNum=2;
                break;
            // Row two starts at index 3*(2-1)+0 = 3.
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
                textNum=3;
                break;
            // Row two, second cell: 3+1 = 4.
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
                textNum=4;
                break;
            // Row two, third cell: 3+2 = 5.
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
                textNum=5;
                break;
            // Row three starts at 3*(3-1) = 6.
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
                textNum=6;
                break;
            // Row three, second cell: 6+1 = 7.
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
                textNum=7;
                break;
            // Row three, third cell: 6+2 = 8.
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
                textNum=8;
                break;
            // Row four starts at 3*(4-1) = 9.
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
                textNum=9;
                break;
            // Row four, second cell: 9+1 = 10.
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
                textNum=10;
                break;
            // Row four, third cell: 9+2 = 11.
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
                textNum=11;
                break;
            // Row five starts at 3*(5-1) = 12.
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
                textNum=12;
                break;
            // Row five, second cell: 12+1 = 13.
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
                textNum=13;
                break;
            // Last cell, index 14. That is the highest value textNum can take and matches the
            // fifteen categories setCate can lay out.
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
                textNum=14;
                break;

            // Opens the full review list with evaluateListBeans. The cast to Serializable holds
            // because the field was created as an ArrayList.
            case R.id.ll_title_evaluate:
                //评价
                startActivity(new Intent(SLLoveDetails.this, ValuateList.class).putExtra("listBean", (Serializable) evaluateListBeans) );
                break;
        }
    }

    /**
     * Returns the Y of the topmost attached child, which is the header only while the header is
     * still on screen. The value is relative to the list, so 0 means that row's top is flush with
     * the top of the list. Returns -1 when nothing is attached.
     */
    private float getHeaderY() {
        View headerView = listView.getChildAt(0);
        float headY = -1;
        if (headerView != null) {
            headY = headerView.getY();
        }
        return headY;
    }

    // 是否显示轮播图
    private void setViewpageShow(List<SendFlashDetailTopPicBean> list) {
        // setViewpageShow hides the carousel for a null or empty list. Otherwise it rebuilds the
        // pages and dots and installs a new adapter and page listener, on every call.
        if (list == null || list.size() == 0) {
            headerViewpager.setVisibility(View.GONE);
            return;
        } else {
            headerViewpager.setVisibility(View.VISIBLE);

            if (list.size() > 0) {
                detailRedPoint.setVisibility(View.VISIBLE);
            }

            // Must run before setAdapter, because MyAdapter.getCount reads images, which
            // initImgData creates.
            this.initImgData(list);
            //为ViewPager设置Adapter
            viewPager.setAdapter(new MyAdapter());
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
        }
    }

    // 获取顶部轮播数据
    private void initImgData(List<SendFlashDetailTopPicBean> list) {
        // initImgData empties the dot row and replaces images. For each picture it then builds a
        // center-cropped square ImageView and one grey dot. Picture paths are relative and get
        // NetworkConstants.IMG_SERVE in front before loading.
        SendFlashDetailTopPicBean detailTopPicBean;
        detailPoints.removeAllViews();
        images = new ArrayList<ImageView>();
        for (int i = 0; i < list.size(); i++) {
            detailTopPicBean = list.get(i);
            final String picPath = detailTopPicBean.getPic();
            final ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(this.params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 判断是否是Gif
            if (picPath.endsWith(".gif") || picPath.endsWith(".GIF")) {
                // The suffix test above matches only ".gif" and ".GIF" exactly, so a path ending
                // in ".Gif" goes to Universal Image Loader. GIFs load through Glide as animated
                // images, with the source data cached on disk.
                Glide.with(this).load(NetworkConstants.IMG_SERVE + picPath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                // Non-GIF pictures load through Universal Image Loader with the shared options.
                // Only the completion callback does any work.
                ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + picPath, imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Forces the view into a width-by-width square and sets the decoded bitmap
                        // directly, center cropped, whatever the bitmap's own aspect ratio.
                        android.view.ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = width;
                        lp.height = lp.width;
                        imageView.setLayoutParams(lp);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
            // Pages keep reply order, so page i shows picture i and dot i belongs to it.
            images.add(imageView);
            final View view = new View(this);
            view.setBackgroundResource(R.drawable.detail_uncheck_point);
            // Dot size and gap are both 5dp; at a density of 2 that is 10 pixels each.
            int dp2px = DipToPx.dip2px(this, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px, dp2px);
            // The first dot has no left margin and each later dot a 5dp gap, so dot i starts at
            // i*10dp. At density 2, three dots start at 0, 20 and 40 pixels. MyPageChangeListener
            // moves the marker by the same 10dp step.
            if (i != 0) {
                params.leftMargin = dp2px;
            }
            view.setLayoutParams(params);
            detailPoints.addView(view);
        }
    }

    /**
     * Fills at most two review slots from the reply's list. One review fills slot one and hides
     * the divider. Two or more fill both slots and show the divider. An empty list hides both
     * slots and the more link and shows the no-review text. The full list is still available to
     * the review screen through evaluateListBeans.
     */
    public void setValuate(final List<EvaluateListBean> evaluateListBeans) {
        if (evaluateListBeans.size() == 1) {
            //评价数量为1的填充数据
            evaluateListOne.setVisibility(View.VISIBLE);
            if (!evaluateListBeans.get(0).getPic().startsWith("http://") && !evaluateListBeans.get(0).getPic().startsWith("https://")) {
                Glide.with(this).load(NetworkConstants.IMG_SERVE + evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);
            } else {
                Glide.with(this).load(evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);
            }
            evaluateTime.setText(evaluateListBeans.get(0).getTime());
            // Only the string "0" shows the nickname. "1", any other value and null all show the
            // fixed anonymous label, because equals called on the literal accepts null.
            if ("0".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText(evaluateListBeans.get(0).getNickname());
            } else if ("1".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText("匿名");
            } else {
                evaluateNickname.setText("匿名");
            }
            // An empty review text is replaced by a fixed default phrase.
            if (evaluateListBeans.get(0).getContent().length() == 0) {
                evaluateDescription.setText("好评");
            } else {
                evaluateDescription.setText(evaluateListBeans.get(0).getContent());
            }
            // The reply row appears only when the trimmed reply is not empty, and it shows that
            // trimmed reply after a fixed prefix.
            if (evaluateListBeans.get(0).getReply().toString().trim() == null || evaluateListBeans.get(0).getReply().toString().trim().length() == 0) {
                evaluateReply.setVisibility(View.GONE);
            } else {
                evaluateReply.setVisibility(View.VISIBLE);
                evaluateReplyComment.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());
            }
            // ConvertStrToArray turns the review's picture string into an array. When the string
            // is empty the grid is hidden; otherwise EvaluatePicsAdapter shows the pictures four
            // to a row.
            contextPics = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(0).getEvaPics());
            listPic = Arrays.asList(contextPics);
            if (evaluateListBeans.get(0).getEvaPics().length() == 0) {
                evaluatePics.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < listPic.size(); i++) {
                    evaluatePics.setVisibility(View.VISIBLE);
                    evaluatePics.setNumColumns(4);
                    evaluateAdapter = new EvaluatePicsAdapter(listPic, this);
                    evaluatePics.setAdapter(evaluateAdapter);
                    evaluatePics.setSelection(0);
                    evaluatePics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //图片
                            Intent intent = new Intent(SLLoveDetails.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", evaluateListBeans.get(0));
                            intent.putExtras(bundle);
                            // The picture viewer receives the whole review bean and a 1-based
                            // position: the first thumbnail sends 1, the third sends 3.
                            intent.putExtra("position", position + 1);
                            startActivity(intent);
                        }
                    });
                }

            }
            // One-review layout: the header row stays clickable, the more link shows and the
            // no-review text hides.
            evaluate.setOnClickListener(this);
            evaluateMore.setVisibility(View.VISIBLE);
            noEvaluate.setVisibility(View.GONE);
            evaluateLine.setVisibility(View.GONE);

        } else if (evaluateListBeans.size() >= 2) {

            //评价数量为2及其以上的填充数据
            evaluateListOne.setVisibility(View.VISIBLE);
            // Two-or-more layout: both slots and the divider show. Reviews after index 1 appear
            // only on the review list screen.
            evaluateListTwo.setVisibility(View.VISIBLE);
            evaluateLine.setVisibility(View.VISIBLE);
            // Slot one's avatar, time and name follow the same rules as in the one-review branch.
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
            // Slot two's avatar uses the same absolute-or-relative path test, applied to element
            // 1.
            if (!evaluateListBeans.get(1).getPic().startsWith("http://") && !evaluateListBeans.get(1).getPic().startsWith("https://")) {
                Glide.with(this).load(NetworkConstants.IMG_SERVE + evaluateListBeans.get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPicTwo);
            } else {
                Glide.with(this).load(evaluateListBeans.get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPicTwo);
            }

            evaluateTimeTwo.setText(evaluateListBeans.get(1).getTime());
            // Slot two uses the same anonymity rule: only "0" reveals the nickname.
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
            // An empty review text in slot two falls back to the same default phrase.
            if (evaluateListBeans.get(1).getContent().length() == 0) {
                evaluateDescriptionTwo.setText("好评");
            } else {
                evaluateDescriptionTwo.setText(evaluateListBeans.get(1).getContent());
            }
            evaluateReplyComment.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());
            evaluateReplyCommentTwo.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());

            // Slot one's reply row shows only when the trimmed reply is not empty.
            if (evaluateListBeans.get(0).getReply().toString().trim() == null || evaluateListBeans.get(0).getReply().toString().trim().length() == 0) {
                evaluateReply.setVisibility(View.GONE);
            } else {
                evaluateReply.setVisibility(View.VISIBLE);
                evaluateReplyComment.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());
            }

            // Slot two's reply row follows the second review's reply. It is hidden when the reply
            // trims to empty and otherwise shown with the prefixed reply text.
            if (evaluateListBeans.get(1).getReply().toString().trim() == null || evaluateListBeans.get(1).getReply().toString().trim().length() == 0) {
                evaluateReplyTwo.setVisibility(View.GONE);
            } else {
                evaluateReplyTwo.setVisibility(View.VISIBLE);
                evaluateReplyCommentTwo.setText("商家回复:" + evaluateListBeans.get(1).getReply().toString().trim());
            }

            // Slot one's thumbnails work as in the one-review branch, and a tap opens the viewer
            // on review 0.
            contextPics = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(0).getEvaPics());
            listPic = Arrays.asList(contextPics);
            if (evaluateListBeans.get(0).getEvaPics().length() == 0) {
                evaluatePics.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < listPic.size(); i++) {
                    evaluatePics.setVisibility(View.VISIBLE);
                    evaluatePics.setNumColumns(4);
                    evaluateAdapter = new EvaluatePicsAdapter(listPic, this);
                    evaluatePics.setAdapter(evaluateAdapter);
                    evaluatePics.setSelection(0);
                    evaluatePics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //图片
                            Intent intent = new Intent(SLLoveDetails.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", evaluateListBeans.get(0));
                            intent.putExtras(bundle);
                            intent.putExtra("position", position + 1);
                            startActivity(intent);
                        }
                    });
                }

            }

            // Slot two's thumbnails come from the second review, and a tap opens the viewer on
            // review 1. evaluateAdapter is reassigned here, so afterwards it refers to the second
            // grid's adapter.
            contextPicsTwo = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(1).getEvaPics());
            listPicTwo = Arrays.asList(contextPicsTwo);
            if (evaluateListBeans.get(1).getEvaPics().length() == 0) {
                evaluatePicsTwo.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < listPicTwo.size(); i++) {
                    evaluatePicsTwo.setVisibility(View.VISIBLE);
                    evaluatePicsTwo.setNumColumns(4);
                    evaluateAdapter = new EvaluatePicsAdapter(listPicTwo, this);
                    evaluatePicsTwo.setAdapter(evaluateAdapter);
                    evaluatePicsTwo.setSelection(0);
                    evaluatePicsTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //图片
                            Intent intent = new Intent(SLLoveDetails.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", evaluateListBeans.get(1));
                            intent.putExtras(bundle);
                            intent.putExtra("position", position + 1);
                            startActivity(intent);
                        }
                    });
                }

            }
            // Same click, more-link and no-review-text handling as the one-review branch.
            evaluate.setOnClickListener(this);
            evaluateMore.setVisibility(View.VISIBLE);
            noEvaluate.setVisibility(View.GONE);
        } else {
            // No reviews: both slots and the more link hide, and the no-review text shows.
            evaluateListOne.setVisibility(View.GONE);
            evaluateListTwo.setVisibility(View.GONE);
            evaluateMore.setVisibility(View.GONE);
            noEvaluate.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 打电话
     */
    private void callPhone(final String tel) {
        // callPhone does nothing for a null or empty number; otherwise it asks for confirmation in
        // a DialogCommon that shows the number. If CALL_PHONE is already granted, confirming dials
        // at once and closes the dialog. If not, it requests the permission and leaves the dialog
        // open, and a grant leads back here through onRequestPermissionsResult, which opens a
        // fresh dialog.
        if (tel == null || TextUtils.isEmpty(tel)) {
            return;
        }
        new DialogCommon(this) .setMessage(tel).setTitle("拨打电话")
                .setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon dialogCommen) {
                        if (tel != null) {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // which is why CALL_PHONE is checked before it is sent. The number is
                            // passed as a tel: URI.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            // 检测是否有拨打电话权限
                            if (ActivityCompat.checkSelfPermission(SLLoveDetails.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(SLLoveDetails.this, Manifest.permission.CALL_PHONE)) {
                                    //申请CALL_PHONE权限
                                    ActivityCompat.requestPermissions(SLLoveDetails.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                } else {
                                    ActivityCompat.requestPermissions(SLLoveDetails.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                }
                                // Returns before the dismiss call, so the confirmation dialog
                                // stays open while the permission prompt is answered.
                                return;
                            } else {
                                startActivity(intent);
                            }
                        }
                        // Reached only after the call intent has been started.
                        dialogCommen.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommon dialogCommen) {
                        // Cancel only closes the dialog; nothing is dialled.
                        dialogCommen.dismiss();
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // This matches the request code passed to `requestPermissions` in `callPhone`.
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(sLLoveDetailsBean.getServerTel());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes replies by request code after the base class has handled them. SLLOVE_DETAIL fills
     * the whole page and IF_LOGIN opens the order page; any other code matches no case and does
     * nothing here.
     */
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case SLLOVE_DETAIL:
                //清除顶部图片数据
                imageViews.clear();
                //获取到详情对象
                sLLoveDetailsBean = (SendFlashDetailBean) obj;
                // Top pictures feed the carousel through imageViews, which was cleared just
                // before, so the new set replaces the old one.
                topPics = sLLoveDetailsBean.getListMainPic();
                imageViews.addAll(topPics);
                this.setViewpageShow(imageViews);
                //设置头部
                initDetailData(sLLoveDetailsBean);
                //填充数据
                adapter = new SLLoveDetailAdapter(sLLoveDetailsBean.getListDetailPic(), this);
                listView.setAdapter(adapter);
                // listCate is kept for the order extras, and setCate lays out the category cells
                // from the same list.
                listCate = sLLoveDetailsBean.getListCate();
                setCate(sLLoveDetailsBean.getListCate());
                // evaluateListBeans is refilled in place for the review screen, while setValuate
                // reads the reply's own list.
                evaluateListBeans.clear();
                evaluateListBeans.addAll(sLLoveDetailsBean.getListEval());
                setValuate(sLLoveDetailsBean.getListEval());
                break;

            // This case is reached only after the server has confirmed the login. textNum stays 0
            // until a category cell is tapped, so without a tap the first category is sent.
            case IF_LOGIN:
                // Opens the order page for this product with the currently selected category. It
                // needs the detail response; an empty category list sends an empty category.
                startActivity(new Intent(SLLoveDetails.this, PayOrder.class).
                        putExtra("id", sLLoveDetailsBean.getId()).putExtra("edit", "1").putExtra("type", 1).
                        putExtra("cate", listCate.isEmpty() ? "" : listCate.get(textNum).getCategoryName()).
                        putExtra("status", 1));
                break;
        }
    }

    /**
     * setCate places n categories row-major into the 5-by-3 grid, one name per cell. Rows after
     * the first ceil(n/3) are GONE. In the last used row, cells without a category are INVISIBLE,
     * which keeps their space in the row, while GONE would remove it. A count of 0 or above 15
     * matches no branch and leaves the cells as inflated.
     */
    private void setCate(List<SendFlashDetailCateBean> listCate) {

        if (listCate.size() == 1) {

            // n = 1: only row one shows; tv1 holds name 0, and tv2 and tv3 are invisible.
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

            // n = 2: row one shows tv1 and tv2; tv3 keeps its slot but is invisible.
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
            // n = 3: row one is full, and rows two to five are gone.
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
            // n = 4: rows one and two show; row two holds only tv21, name 3, beside two invisible
            // cells.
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
            // n = 5: tv21 and tv22 hold names 3 and 4, and tv23 is invisible.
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
            // n = 6: rows one and two are both full.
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
            // n = 7: ceil(7/3) = 3 rows; tv31 holds name 6, and tv32 and tv33 are invisible.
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
            // n = 8: row three holds tv31 and tv32, names 6 and 7.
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
            // n = 9: three full rows.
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
            // n = 10: four rows show; tv41 holds name 9.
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
            // n = 11: tv41 and tv42 hold names 9 and 10.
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
            // n = 12: four full rows.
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
            // n = 13: all five rows show; tv51 holds name 12.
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
            // n = 14: tv51 and tv52 hold names 12 and 13, and tv53 is invisible.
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
            // n = 15: every cell shows; tv53 holds name 14, the last index onClick can store.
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
     * Runs for every failed request, whether the detail fetch or the login check. The error object
     * is cast to VolleyError and passed to the inherited checkError.
     */
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        VolleyError er = (VolleyError) obj;
        checkError(er);
    }

    /**
     * initDetailData fills the title and the price block from the bean and changes nothing for a
     * null bean. The title is the bean's title with its spec string appended directly, with no
     * separator.
     */
    private void initDetailData(SendFlashDetailBean sLLoveDetailsBean) {
        if (sLLoveDetailsBean != null) {
            title.setText(sLLoveDetailsBean.getTitle() + sLLoveDetailsBean.getSpec());
            // Prices are formatted with the "0.00" pattern after a currency sign, so 9.9 becomes
            // ￥9.90 and 12 becomes ￥12.00. The span covers only the currency sign at scale 1, so
            // it leaves that character's size unchanged.
            Spannable span = new SpannableString("￥" + df.format(sLLoveDetailsBean.getPref_price()));
            span.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spannable span1 = new SpannableString("￥" + df.format(sLLoveDetailsBean.getPrice()));
            span1.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The preferential price, pref_price, is the prominent figure: red, 20sp, with all
            // paint flags cleared so no strike-through remains.
            sharePrice.setText(span);
            sharePrice.setTextColor(getResources().getColor(R.color.red));
            // setFlags replaces the whole flag set, so passing 0 also turns off anti-aliasing.
            sharePrice.getPaint().setFlags(0);
            sharePrice.setTextSize(20);

            // The regular price is shown struck through at 17sp. Anti-aliasing is set again in the
            // same call because setFlags replaces every flag.
            price.setText(span1);
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            price.setTextColor(getResources().getColor(R.color.main_text_color));
            price.setTextSize(17);

            description.setText(sLLoveDetailsBean.getContent());
            // The sale count and the shipping origin are shown after fixed labels, with a fixed
            // suffix after the count.
            salaNum.setText("销量:" + sLLoveDetailsBean.getSale_num() + "笔");
            address.setText("产地:" + sLLoveDetailsBean.getShip_address());
        }
    }

    //分享设置
    private void share(BaseShareContent mShare, SHARE_MEDIA platform) {
        // 设置分享的内容
        if (sLLoveDetailsBean != null) {
            //获取图片
            if (sLLoveDetailsBean.getListMainPic().size() > 0) {
                //获取第一张图片
                mPic = NetworkConstants.IMG_SERVE + sLLoveDetailsBean.getListMainPic().get(0).getPic();
            }
            //获取描述
            mContent = sLLoveDetailsBean.getContent();
            //获取分享路径
            mlink = Constants.PRODUCT_SHARE + sLLoveDetailsBean.getId();
            //获取分享标题
            mTitle = sLLoveDetailsBean.getTitle();
        }
        //如果图片的路径不为空
        if (mPic != null && mPic.length() > 0) {
            // share refreshes the share fields when the bean is loaded. The picture comes from the
            // first top picture, if any, and the link is Constants.PRODUCT_SHARE followed by the
            // product id. The text sent is the fixed string set below, not mContent. A non-empty
            // picture path is shared as a network image; otherwise the app icon from resources is
            // used.
            UMImage localImage = new UMImage(this, mPic);//网络图片
            mShare.setShareImage(localImage);
        } else {
            UMImage localImage = new UMImage(this, R.mipmap.project_icon);
            mShare.setShareImage(localImage);
        }
        // 内容固定
        mShare.setShareContent("庆阳老百姓自己的平台");
        // The title and target link come from the last refreshed fields. The content must be
        // attached to mController through setShareMedia before postShare sends it.
        mShare.setTitle(mTitle);
        mShare.setTargetUrl(mlink);
        mController.setShareMedia(mShare);

        // Posts to the chosen platform; of the listener's callbacks, only onComplete does any
        // work.
        mController.postShare(this, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Only code 200 counts as success. A short message shows, then the order page
                // opens with the same extras as the IF_LOGIN path, using the selected category
                // index. Any other code gives no feedback.
                if (eCode == 200) {
                    makeText("分享成功");
                    startActivity(new Intent(SLLoveDetails.this, PayOrder.class).
                            putExtra("id", sLLoveDetailsBean.getId()).putExtra("edit", "1").putExtra("type", 1).
                            putExtra("cate", listCate.get(textNum).getCategoryName()).
                            putExtra("status", 1));
                }
            }
        });
    }

    /**
     * initShares registers the sharing platform handlers with the Umeng SDK. Two UMWXHandler
     * instances share the same id and secret from Constants, and the second is flagged with
     * setToCircle(true). The UMQQSsoHandler and QZoneSsoHandler share one id and key pair. Each
     * handler takes effect only after its addToSocialSDK call.
     */
    private void initShares() {
        // 添加微信微信朋友圈
        String appIDweixin = Constants.SHARE_WX_APP_ID;

        String appSecretweixin = Constants.SHARE_WX_APP_SECRET;

        String appIDqq = "YOUR_QQ_APP_ID";

        String appSecretqq = "YOUR_QQ_APP_KEY";

        UMWXHandler wxHandler = new UMWXHandler(this, appIDweixin, appSecretweixin);
        wxHandler.addToSocialSDK();
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appIDweixin, appSecretweixin);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appIDqq, appSecretqq);
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appIDqq, appSecretqq);
        qZoneSsoHandler.addToSocialSDK();

    }

    /**
     * Records the selected page and slides the red marker over the dot row as the pager scrolls.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {
            currentItem = position;

        }


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int redMoveX = 0;
            // Position plus offset is the fractional page under the viewport, and each page moves
            // the marker 10dp, the dot width plus gap from initImgData. At density 2, position 1
            // with offset 0.5 gives 1.5 * 20 = 30 pixels, halfway between dot 1 at 20 and dot 2 at
            // 40.
            float f = position + positionOffset;
            try {
                redMoveX = (int) (f * DipToPx.dip2px(SLLoveDetails.this, 10));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cast expects the marker's parent to be a RelativeLayout; only the left margin
            // changes, so the marker's vertical position stays put.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailRedPoint.getLayoutParams();
            params.leftMargin = redMoveX;
            detailRedPoint.setLayoutParams(params);
        }
    }

    /**
     * Serves the ImageViews already built in images as pages. Each page's key object is the view
     * itself, so isViewFromObject is an identity check and destroyItem removes that same view.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Page count equals the number of top pictures; setViewpageShow builds images before
            // it sets this adapter.
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = images.get(position);
            // The prebuilt view is added to the container as it is; initImgData already sized it
            // to the square params and center-cropped it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
