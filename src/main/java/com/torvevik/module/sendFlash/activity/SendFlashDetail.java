/*
 * Shows one product's detail screen and lets the user pick a category, call the merchant, share
 * the product or go on to pay. onCreate builds the views and then asks ShopModule for the product
 * with the WATER_DETAIL tag, and onResume asks again with WATER_DETAIL_RESUME. successHandle sorts
 * each reply by its tag. A full reply fills the picture pager, the prices, the description, the
 * category grid and the detail list, while a resume reply only refreshes the two price labels. The
 * category picked in the grid is kept in textNum, and the pay flow reads it to choose which
 * category name goes to PayOrder.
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
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.sendFlash.adapter.SendFlashDetailAdapter;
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose single onClick serves the toolbar buttons, the bottom bar and all fifteen
 * category cells. Network replies come back through the successHandle and faieldHandle overrides
 * of BaseActivity.
 */
public class SendFlashDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag for the first full load. successHandle receives it as netWork and rebuilds every part of
	 * the screen that comes from the product.
	 */
	public static final int WATER_DETAIL = 1;
	/**
	 * Tag for the reload made in onResume. Its reply only rewrites sharePrice and priceType, so
	 * the pager, the list and the category grid keep what the full load put there.
	 */
	public static final int WATER_DETAIL_RESUME = 3;
	/**
	 * Tag for the session check made before paying. A successful reply with this tag is what opens
	 * PayOrder from the pay button.
	 */
	public static final int IF_LOGIN = 2;
	/**
	 * Request code for the CALL_PHONE permission. onRequestPermissionsResult matches it to decide
	 * whether to offer the call again.
	 */
	public static final int REQUEST_CODE = 0;
	private ImageView backButton, shareButton, toTop;
	private LinearLayout pay, custom;
	private ListView listView;
	private View header;
	/**
	 * The category cells form five rows of three. Row one is tv1, tv2, tv3 and rows two to five
	 * are tvR1 to tvR3. Cell tvRC shows list index 3×(R−1)+(C−1), so tv32 shows index 3×2+1 = 7,
	 * and onClick stores that same index in textNum.
	 */
	private TextView title,priceType, price, sharePrice, description,tv1,tv2,tv3,tv21,tv22,tv23,tv31,tv32,tv33,tv41,tv42,tv43,tv51,tv52,tv53;
	private DisplayImageOptions options;
	/**
	 * Square layout params whose width and height both equal the display width. They are shared by
	 * the header pager container, the ViewPager and every page ImageView, so the top picture area
	 * is always a full-width square.
	 */
	private RelativeLayout.LayoutParams params;
	/**
	 * Page views for the top pager, rebuilt by initImgData on each full load. MyAdapter reads this
	 * list for its count and its pages, so it has to be filled before an adapter is set.
	 */
	private ArrayList<ImageView> images;
	/**
	 * Display width cached once in initView. onLoadingComplete reuses it to keep each loaded
	 * picture a full-width square.
	 */
	private int width;
	/**
	 * detailPoints holds one dot per top picture. one to five are the row containers of the
	 * category grid, and setCate shows or hides them.
	 */
	private LinearLayout detailPoints,one,two,three,four,five;
	/**
	 * Indicator dot whose left margin onPageScrolled slides along the row of dots as the pager
	 * moves.
	 */
	private View detailRedPoint;
	private RelativeLayout headerViewpager;
	private ViewPager viewPager;
	/**
	 * Index of the page most recently selected in the top pager. onPageSelected keeps it current.
	 */
	private int currentItem = 0;
	/**
	 * Working copy of the top pictures. Each full load clears it and refills it from the reply, so
	 * a second load replaces the old pictures instead of adding to them.
	 */
	private List<SendFlashDetailTopPicBean> imageViews = new ArrayList<SendFlashDetailTopPicBean>();
	private List<SendFlashDetailTopPicBean> topPics;
	/**
	 * Image URL, text, link and title gathered by share() from the loaded product before a post.
	 * mPic keeps its earlier value when the product has no pictures.
	 */
	private String mPic, mContent, mlink, mTitle;
	/**
	 * Umeng social controller fetched by its descriptor string. share() sets its content and posts
	 * through it.
	 */
	final UMSocialService mController =
			UMServiceFactory.getUMSocialService("com.umeng.share");
	private SendFlashDetailAdapter adapter;
	/**
	 * Product from the latest full load, and null until that reply arrives. The custom-service
	 * branch checks it for null. The pay result, the share callback and the permission result read
	 * it directly, so they rely on a full load having already come back.
	 */
	private SendFlashDetailBean sendFlashDetailBean;
	private TextView priceImg;
	/**
	 * Index into listCate of the chosen category, from 0 to 14. It starts at 0, so the first
	 * category is sent to PayOrder if the user never taps a cell.
	 */
	private int textNum = 0;
	/**
	 * Categories from the latest full load. It starts empty so the isEmpty checks before PayOrder
	 * send an empty name instead of reading a missing item.
	 */
	private List<SendFlashDetailCateBean> listCate= new ArrayList<SendFlashDetailCateBean>();
	/**
	 * Percent formatter made in initView. initDetailData passes it the ratio of the preferential
	 * price to the list price.
	 */
	private NumberFormat nFormat;
	/**
	 * Two-decimal price pattern: 12.5 formats as "12.50" and 3 as "3.00". Every price string on
	 * this screen is built from it.
	 */
	private DecimalFormat df;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_flash_detail);
		initView();
		initData();
	}
	
	/**
	 * TargetApi only affects lint checks, so this method runs unchanged on every API level.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	private void initView() {
		nFormat = NumberFormat.getPercentInstance();
		df = new DecimalFormat("0.00");
		// Width reused by the square params and by onLoadingComplete, so every top picture gets
		// the same pixel size.
		width = YananApplication.getInstance().getDisplayWidth();
		params = new RelativeLayout.LayoutParams(
			YananApplication.getInstance().getDisplayWidth(),
			YananApplication.getInstance().getDisplayWidth());

		// Options for ImageLoader: results are cached in memory and on disk, EXIF orientation is
		// honoured, and the bitmap is shown with no animation.
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();

		// listView has to be found before initHeadView, because initHeadView ends by adding the
		// header to this list.
		listView = (ListView) findViewById(R.id.list_view);
		initHeadView();
		toTop = (ImageView) findViewById(R.id.iv_to_top);
		custom = (LinearLayout) findViewById(R.id.ll_custom);
		pay = (LinearLayout) findViewById(R.id.ll_pay);
		backButton = (ImageView) findViewById(R.id.back_btn);
		shareButton = (ImageView) findViewById(R.id.share_btn);
		toTop.setOnClickListener(this);
		custom.setOnClickListener(this);
		pay.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// Shows or hides the back-to-top arrow on every scroll, by comparing the first visible row
		// with the one from the previous call.
		listView.setOnScrollListener(
			new ListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
												 int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
									 int visibleItemCount, int totalItemCount) {
					// hide the back-to-top button only while the list rests at its very top
					if(firstVisibleItem <= oldfirstVisibleItem){
						if (firstVisibleItem == 0) {
							// getHeaderY returns −1 when the list has no child, so an empty list
							// keeps the arrow visible. For example, going back from row 3 to row 0
							// with the header at y −40 still shows the arrow, and it hides once y
							// reaches 0.
							if (getHeaderY() == 0) {
								toTop.setVisibility(View.GONE);
							} else {
								toTop.setVisibility(View.VISIBLE);
							}
						} else {
							toTop.setVisibility(View.VISIBLE);
						}
					}else{
						toTop.setVisibility(View.VISIBLE);
					}
					// Stored so the next call can tell the scroll direction. It starts at the int
					// default of 0.
					oldfirstVisibleItem = firstVisibleItem;
				}
			});
	}
	/**
	 * First visible position seen by the previous onScroll call, and the only state the scroll
	 * listener keeps between calls.
	 */
	private int oldfirstVisibleItem;
	/**
	 * Inflates the header that holds the top pager, prices, description and category grid, then
	 * finds its views and attaches it to the list. The list adapter is set only later in
	 * successHandle, so the header is added before any adapter exists.
	 */
	private void initHeadView() {
		header = getLayoutInflater().inflate(R.layout.send_flash_detail_header,
			null);
		viewPager = (ViewPager) header.findViewById(R.id.vp_detail_top_pic);
		headerViewpager = (RelativeLayout) header.findViewById(R.id.rl_viewpager);
		// The pager area starts visible. setViewpageShow hides it again when the product has no
		// top pictures.
		headerViewpager.setVisibility(View.VISIBLE);
		detailPoints = (LinearLayout) header
			.findViewById(R.id.ll_detail_points);
		detailRedPoint = header.findViewById(R.id.detail_redPoint);
		// The container and the pager both take the square display-width params, so the pager area
		// is as tall as the screen is wide.
		headerViewpager.setLayoutParams(params);
		viewPager.setLayoutParams(params);
		title = (TextView) header.findViewById(R.id.tv_title);
		price = (TextView) header.findViewById(R.id.tv_price);
		priceType = (TextView) header.findViewById(R.id.tv_price_two);
		sharePrice = (TextView) header.findViewById(R.id.tv_share_price);
		priceImg = (TextView) header.findViewById(R.id.iv_price_img);
		description = (TextView) header.findViewById(R.id.tv_description);
		// These two header sections are always hidden on this screen, and no later code shows them
		// again.
		header.findViewById(R.id.ll_maybe_hide_evaluate).setVisibility(View.GONE);
		header.findViewById(R.id.ll_maybe_hide).setVisibility(View.GONE);
		one= (LinearLayout) header.findViewById(R.id.ll_one);
		two= (LinearLayout) header.findViewById(R.id.ll_two);
		three= (LinearLayout) header.findViewById(R.id.ll_three);
		four= (LinearLayout) header.findViewById(R.id.ll_four);
		five= (LinearLayout) header.findViewById(R.id.ll_five);
		tv1= (TextView) header.findViewById(R.id.tv_1);
		tv2= (TextView) header.findViewById(R.id.tv_2);
		tv3= (TextView) header.findViewById(R.id.tv_3);
		tv21= (TextView) header.findViewById(R.id.tv_21);
		tv22= (TextView) header.findViewById(R.id.tv_22);
		tv23= (TextView) header.findViewById(R.id.tv_23);
		tv31= (TextView) header.findViewById(R.id.tv_31);
		tv32= (TextView) header.findViewById(R.id.tv_32);
		tv33= (TextView) header.findViewById(R.id.tv_33);
		tv41= (TextView) header.findViewById(R.id.tv_41);
		tv42= (TextView) header.findViewById(R.id.tv_42);
		tv43= (TextView) header.findViewById(R.id.tv_43);
		tv51= (TextView) header.findViewById(R.id.tv_51);
		tv52= (TextView) header.findViewById(R.id.tv_52);
		tv53= (TextView) header.findViewById(R.id.tv_53);
		// All fifteen category cells share the activity's onClick. The cell's id picks which one
		// becomes the selected cell and what index goes into textNum.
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
		listView.addHeaderView(header);
	}
	
	/**
	 * Starts the first full load. The ResultHandler carries the WATER_DETAIL tag, and that tag
	 * chooses the branch of successHandle that fills the whole screen.
	 */
	private void initData() {
		ShopModule.getInstance().getProductsDetailsWater(
			new ResultHandler(WATER_DETAIL));
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShopModule.getInstance().getProductsDetailsWater(
			new ResultHandler(WATER_DETAIL_RESUME));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_to_top:
				// Position 0 is the header, so this scrolls back to the top picture. The scroll
				// listener then hides the arrow once the header's top reaches y 0.
				listView.smoothScrollToPosition(0);
				break;
			case R.id.back_btn:
				this.finish();
				break;
			case R.id.share_btn:
				// Opens the share screen with the loaded product as a serializable extra. Before
				// the first full load returns, that extra is null.
				Intent intent = new Intent(this, SendFlashDetailShare.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", sendFlashDetailBean);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.ll_custom:
				// A call is offered only when a product is loaded and its service phone is neither
				// null nor empty. In every other case a message goes to showText.
				if (sendFlashDetailBean != null && !("".equals(sendFlashDetailBean.getServerTel()) || sendFlashDetailBean.getServerTel() == null)) {
					callPhone(sendFlashDetailBean.getServerTel());
				}else {
					showText("该商家暂未开通电话");
				}
				break;
			case R.id.ll_pay:
				// A stored token alone does not open payment. It is first checked through
				// HomeModule.ifLogin, and only a success tagged IF_LOGIN reaches PayOrder. With no
				// token the login screen opens instead.
				if (!TextUtils.isEmpty(YananApplication.getInstance().getToken())) {
					HomeModule.getInstance().ifLogin(new ResultHandler(IF_LOGIN));
				} else {
					startActivity(new Intent(this, LoginAndRegister.class));
				}
				break;
			// Each category case uses the same pattern: the tapped cell gets shape2 with white
			// text, the other fourteen get shape1 with black text, and textNum takes the tapped
			// cell's list index. The highlight and the stored index therefore always change
			// together.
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
				textNum = 0;
				break;
			// Second cell of row one, so its list index is 1.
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
			// First cell of row two, so its list index is 3×1+0 = 3.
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
			// First cell of row three, so its list index is 3×2+0 = 6.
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
			// First cell of row four, so its list index is 3×3+0 = 9.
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
			// First cell of row five, so its list index is 3×4+0 = 12.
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
			// Last cell of the grid, with list index 3×4+2 = 14, the highest value textNum can
			// take.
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
			default:
				break;
		}
	}

	/**
	 * Returns the y of the list's first visible child relative to the list. When that child is the
	 * header, 0 means the list sits at its very top. With no child it returns −1, which the scroll
	 * listener treats as not at the top.
	 */
	private float getHeaderY() {
		View view = listView.getChildAt(0);
		if (view != null) {
			return view.getY();
		}
		return -1;
	}

	/**
	 * A null or empty picture list hides the whole pager area. Otherwise the pages and dots are
	 * rebuilt first and only then is a new adapter set, because the adapter's count and pages come
	 * from images.
	 */
	private void setViewpageShow(List<SendFlashDetailTopPicBean> listMainPic) {
		if ((listMainPic != null && listMainPic.size() != 0)) {
			headerViewpager.setVisibility(View.VISIBLE);
			if (listMainPic.size() > 0) {
				detailRedPoint.setVisibility(View.VISIBLE);
			}
			initImgData(listMainPic);
			viewPager.setAdapter(new MyAdapter());
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
		} else {
			headerViewpager.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one square ImageView and one dot for each picture, in list order, so page i and dot i
	 * belong to the same picture. Removing the old dots first keeps a second full load from
	 * doubling the row.
	 */
	private void initImgData(List<SendFlashDetailTopPicBean> listMainPic) {
		detailPoints.removeAllViews();
		images = new ArrayList<ImageView>();
		for (int i = 0; i < listMainPic.size(); i++) {
			// Each picture path is joined to NetworkConstants.IMG_SERVE to make the full URL used
			// by both loaders.
			String picPath = listMainPic.get(i).getPic();
			final ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// animated gifs go through Glide, other images through ImageLoader
			if (picPath.endsWith(".gif") || picPath.endsWith(".GIF")) {
				// Glide keeps the source file in its disk cache and plays it as an animation. Only
				// the two exact endings ".gif" and ".GIF" take this branch, so a path ending
				// ".Gif" goes to ImageLoader instead.
				Glide.with(this)
					.load(NetworkConstants.IMG_SERVE + picPath)
					.asGif()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView);
			} else {
				// Non-GIF pictures load through ImageLoader with the shared options. Only the
				// completion callback does any work.
				ImageLoader.getInstance().displayImage(
					NetworkConstants.IMG_SERVE + picPath, imageView, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
													View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, Bitmap loadedImage) {
							// Resets the view to width×width with centre crop before setting the
							// bitmap, so every page stays the same square whatever the picture's
							// own size.
							ViewGroup.LayoutParams v = imageView
								.getLayoutParams();
							v.width = width;
							v.height = v.width;
							imageView.setLayoutParams(v);
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageView.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
													   View view) {
						}
					});
			}
			// The view is added even while its picture is still loading. The loader fills it in
			// later, and the pager can show it straight away.
			images.add(imageView);
			View pointView = new View(this);
			pointView.setBackgroundResource(R.drawable.detail_uncheck_point);
			// Dots are 5 dp square. Each dot after the first gets a 5 dp left margin, so dot i
			// starts 10 dp × i from the left, which is the step onPageScrolled moves the red dot
			// by.
			int px = DipToPx.dip2px(this, 5);
			LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
				px, px);
			if (i != 0) {
				pointParams.leftMargin = px;
			}
			pointView.setLayoutParams(pointParams);
			detailPoints.addView(pointView);
		}

	}

	/**
	 * Pager adapter over the prebuilt image views. Each position hands back the same stored view,
	 * and the page key is the view itself.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The page count equals the number of views made in initImgData for the current
			// picture list.
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The stored view is added to the container as it is. Showing a page again works
			// because destroyItem removed the view when the page left the pager's range.
			ImageView imageView = images.get(position);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached here and stays in images, so the same view is added back
			// when the page returns.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check, because instantiateItem returns the very view it adds.
			return view == object;
		}

	}

	/**
	 * Moves the red indicator dot to follow the pager's scroll position, so the dot glides between
	 * the static dots.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int redMoveX = 0;
			// Combines the page index and the fraction scrolled into one position. Dragging
			// halfway from page 1 to page 2 gives 1.5.
			float currentPosition = position + positionOffset;
			try {
				// Each page moves the dot by the 10 dp step of the dot row. If dip2px(10) returns
				// 20, a position of 1.5 puts the dot's left margin at 30 px.
				redMoveX = (int) (currentPosition * (DipToPx.dip2px(
					SendFlashDetail.this, 10)));
			} catch (Exception e) {
				// Any exception leaves redMoveX at 0, so the dot jumps back under the first static
				// dot.
				e.printStackTrace();
			}

			// This local params holds the dot's own RelativeLayout params and hides the square
			// field of the same name inside this method.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailRedPoint
				.getLayoutParams();
			params.leftMargin = redMoveX;
			detailRedPoint.setLayoutParams(params);
		}

		@Override
		public void onPageSelected(int position) {
			// Remembers the settled page in currentItem.
			currentItem = position;
		}

	}
	
	/**
	 * Asks for confirmation in a DialogCommon that shows the number, then places the call. A null
	 * or empty number opens no dialog at all.
	 */
	private void callPhone(final String tel) {
		if (tel != null && !TextUtils.isEmpty(tel)) {
			new DialogCommon(this).setMessage(tel).setTitle("拨打电话")
					.setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
						@Override
						public void okClick(DialogCommon dialog) {
							if (tel != null) {
								// ACTION_CALL dials at once instead of opening the dialer, so it
								// needs the CALL_PHONE permission checked just below.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
								// Without the permission, both branches make the same request and
								// then return. The dialog is left open, and the call waits for
								// onRequestPermissionsResult.
								if (ActivityCompat.checkSelfPermission(SendFlashDetail.this,
										Manifest.permission.CALL_PHONE)
										!= PackageManager.PERMISSION_GRANTED) {
									if (ActivityCompat.shouldShowRequestPermissionRationale(SendFlashDetail.this,
											Manifest.permission.CALL_PHONE)) {
										ActivityCompat.requestPermissions(SendFlashDetail.this,
												new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
									} else {
										ActivityCompat.requestPermissions(SendFlashDetail.this,
												new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
									}
									return;
								}
								// Reached only when the permission is already held. The dialog is
								// dismissed after the call starts.
								startActivity(intent);
							}
							dialog.dismiss();
						}

						@Override
						public void calcelClick(DialogCommon dialog) {
							// Cancel only closes the dialog and places no call.
							dialog.dismiss();
						}
					}).show();
		}
	}

	/**
	 * When CALL_PHONE is granted, callPhone runs again with the loaded product's service phone, so
	 * the user sees the confirmation dialog a second time and then the call goes through. Denial,
	 * or an empty grantResults array from a cancelled request, does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callPhone(sendFlashDetailBean.getServerTel());
				}
				break;
			}
		}
	}

	@Override
	protected void successHandle(Object bean, int netWork) throws Exception {
		super.successHandle(bean, netWork);
		switch (netWork) {
			case WATER_DETAIL:
				// A full load replaces everything: the picture list is cleared before the new
				// pictures are added, the pager and dots are rebuilt, the prices and texts are
				// set, and a new list adapter is made for the detail pictures under the header.
				imageViews.clear();
				sendFlashDetailBean = (SendFlashDetailBean) bean;
				topPics = sendFlashDetailBean.getListMainPic();
				imageViews.addAll(topPics);
				setViewpageShow(imageViews);
				initDetailData(sendFlashDetailBean);
				// setAdapter comes after addHeaderView in initHeadView, so the header stays above
				// the detail rows.
				adapter = new SendFlashDetailAdapter(sendFlashDetailBean.getListDetailPic(), this);
				listView.setAdapter(adapter);
				// The field is replaced by the new list, so textNum from now on indexes the
				// categories just drawn by setCate.
				listCate=sendFlashDetailBean.getListCate();
				setCate(sendFlashDetailBean.getListCate());
				break;
			case WATER_DETAIL_RESUME:
				// Repeats the price rule of initDetailData on fresh data: a buy number of 0 shows
				// "￥0.00" with the first label, and any other value shows the preferential price
				// with the second label. A preferential price of 9.9 shows "￥9.90".
				SendFlashDetailBean bean1 = (SendFlashDetailBean) bean;
				Spannable sp = new SpannableString("￥" + df.format(bean1.getPref_price()));
				// A RelativeSizeSpan of 1f over the first character keeps the currency sign the
				// same size as the digits.
				sp.setSpan(new RelativeSizeSpan(1f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (bean1.getBuyNum() == 0) {
					sharePrice.setText("￥" + df.format(0));
					priceType.setText("免费");
				} else {
					sharePrice.setText(sp);
					priceType.setText("优惠价");
				}
				break;
			case IF_LOGIN:
				// Reached only after the session check succeeds. The category sent is the name at
				// textNum in the latest category list, or "" when that list is empty.
				startActivity(new Intent(this, PayOrder.class)
						.putExtra("id", sendFlashDetailBean.getId())
						.putExtra("edit", "1")
						.putExtra("type", 2)
						.putExtra("cate", listCate.isEmpty() ? "" : listCate.get(textNum).getCategoryName())
						.putExtra("status", 1));
				break;
		}
	}

	@Override
	protected void faieldHandle(Object flag, int netWork) {
		super.faieldHandle(flag, netWork);
		VolleyError volleyError = (VolleyError) flag;
		checkError(volleyError);
	}

	/**
	 * Fills the header texts from the product. The list price is drawn crossed out, and sharePrice
	 * shows the price that applies, which is ￥0.00 when the buy number is 0. A null bean leaves
	 * the header unchanged.
	 */
	private void initDetailData(SendFlashDetailBean bean) {
		if (bean != null) {
			// Title and spec are joined with no separator, so a title of "Water" and a spec of
			// "18L" show as "Water18L".
			title.setText(bean.getTitle() + bean.getSpec());
			Spannable prefPriceSpan = new SpannableString("￥" + df.format(bean.getPref_price()));
			prefPriceSpan.setSpan(new RelativeSizeSpan(1f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Spannable priceSpan = new SpannableString("￥" + df.format(bean.getPrice()));
			priceSpan.setSpan(new RelativeSizeSpan(1f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Double num = bean.getPref_price() / bean.getPrice();
			nFormat.format(num);
			// The buy number alone decides between the zero price with the first label and the
			// preferential price with the second label. The WATER_DETAIL_RESUME branch uses the
			// same rule.
			if (bean.getBuyNum() == 0) {
				sharePrice.setText("￥" + df.format(0));
				priceType.setText("免费");
			} else {
				Spannable prefPriceSpan2 = new SpannableString("￥" + df.format(bean.getPref_price()));
				prefPriceSpan2.setSpan(new RelativeSizeSpan(1f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sharePrice.setText(prefPriceSpan2);
				priceType.setText("优惠价");
			}
			// sharePrice is shown in red at 20 sp. Its paint flags are then reset to 0, which
			// removes strike-through and every other paint flag, anti-aliasing included.
			sharePrice.setVisibility(View.VISIBLE);
			sharePrice.setTextColor(getResources().getColor(R.color.red));
			// 去掉中划线
			sharePrice.getPaint().setFlags(0);
			sharePrice.setTextSize(20f);
			price.setText(priceSpan);
			// The list price gets anti-aliasing plus strike-through and is drawn smaller, at 17
			// sp, in the main text colour.
			price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			price.setTextColor(getResources().getColor(R.color.main_text_color));
			price.setTextSize(17f);
			// The description is read from the field, not from the parameter. In the only call
			// shown both are the same object.
			description.setText(sendFlashDetailBean.getContent());
		}
	}

	/**
	 * Posts the product through Umeng to the given platform. The image is the first top picture
	 * when one is known and the app icon otherwise. The link is PRODUCT_SHARE followed by the
	 * product id, and the title is the product title.
	 */
	private void share(BaseShareContent content,
					   final SHARE_MEDIA share_media) {
		if (sendFlashDetailBean != null) {
			// With no pictures mPic is left as it was, so a URL from an earlier post can still be
			// used.
			if (sendFlashDetailBean.getListMainPic().size() > 0) {
				mPic = NetworkConstants.IMG_SERVE + sendFlashDetailBean.getListMainPic().get(0)
					.getPic();
			}
			mContent = sendFlashDetailBean.getContent();
			mlink = Constants.PRODUCT_SHARE + sendFlashDetailBean.getId();
			mTitle = sendFlashDetailBean.getTitle();
		}
		// A null or empty mPic falls back to the bundled app icon, so every post carries an image.
		if (mPic != null && mPic.length() > 0) {
			UMImage localImage = new UMImage(this,mPic);
			content.setShareImage(localImage);
		} else {
			UMImage localImage = new UMImage(this,R.mipmap.project_icon);
			content.setShareImage(localImage);
		}
		content.setShareContent("庆阳老百姓自己的平台");
		content.setTitle(mTitle);
		content.setTargetUrl(mlink);
		// The content is set on the controller before postShare, and postShare sends whatever
		// content is set at that moment.
		mController.setShareMedia(content);
		mController.postShare(SendFlashDetail.this, share_media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
								   SocializeEntity entity) {
				// Only eCode 200 counts as success. The user then gets a message and PayOrder
				// opens with the same extras as the IF_LOGIN branch, including the category name
				// at textNum, or an empty name when the list is empty.
				if (eCode == 200) {
					makeText("分享成功");
					startActivity(new Intent(SendFlashDetail.this, PayOrder.class)
							.putExtra("id", sendFlashDetailBean.getId())
							.putExtra("edit", "1")
							.putExtra("type", 2)
							.putExtra("cate", listCate.isEmpty() ? "" : listCate.get(textNum).getCategoryName())
							.putExtra("status", 1));
				}
			}
		});
	}

	/**
	 * Registers four Umeng platform handlers: WeChat chat, WeChat moments, QQ and QQ zone. The two
	 * WeChat handlers use the same id and secret from Constants, and the QQ pair uses its own id
	 * and key.
	 */
	private void initShares() {
		// 微信
		String appId = Constants.SHARE_WX_APP_ID;
		String appSecret = Constants.SHARE_WX_APP_SECRET;
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		// The same WeChat id and secret serve both handlers. setToCircle(true) is what makes this
		// second one post to moments.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// QQ号
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
			"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		// QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
			"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"
		);// appid和appkey
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * Lays out n categories, from 1 to 15, in rows of three. Rows up to ceil(n/3) are visible and
	 * later rows are GONE. Empty cells in the last used row are INVISIBLE so the filled cells keep
	 * their widths. A size of 0 or above 15 matches no branch and leaves the grid untouched.
	 */
	private void setCate(List<SendFlashDetailCateBean> listCate) {
		if (listCate.size()==1){
			// One category: only row one shows, tv1 gets the name, and tv2 and tv3 keep their
			// space while invisible.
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
		}else if (listCate.size()==2){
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
		}else if (listCate.size()==3){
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
		}else if (listCate.size()==4){
			// Four categories need two rows. tv21 holds index 3, and tv22 and tv23 stay invisible
			// to hold the row's layout.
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
		}else if (listCate.size()==5){
			// Five categories, for example, fill row two up to tv22 and leave tv23 invisible.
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
		}else if (listCate.size()==6){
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
		}else if (listCate.size()==7){
			// Seven categories open row three with tv31 at index 6, and tv32 and tv33 are
			// invisible.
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
		}else if (listCate.size()==8){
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
		}else if (listCate.size()==9){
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
		}else if (listCate.size()==10){
			// Ten categories open row four with tv41 at index 9. Row five stays GONE.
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
		}else if (listCate.size()==11){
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
		}else if (listCate.size()==12){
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
		}else if (listCate.size()==13){
			// Thirteen categories open row five with tv51 at index 12, and tv52 and tv53 are
			// invisible.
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
		}else if (listCate.size()==14){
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
		}else if (listCate.size()==15){
			// Fifteen categories, the most this grid can show, fill every cell from index 0 to 14.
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
}
