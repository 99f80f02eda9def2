/*
 * Shows a pre-sale product grid under a banner carousel, with pull-to-refresh and load-more
 * paging. The "from" intent extra picks the product category sent to ShopModule.products ("4" when
 * it is 2, otherwise "1") and the flag sent to cdgPicList. List replies land in successHandle by
 * request code: page one replaces taobaoList, and later pages are appended to it. The banner reply
 * fills bannerList and starts the auto-scrolling pager. Scrolling fades the title bar in as the
 * view moves past the pager's height.
 */
package com.torvevik.module.sendFlash.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.pullable.PullToRefreshLayout;
import com.torvevik.common.widgets.pullable.PullableScrollView;
import com.torvevik.common.widgets.view.GridViewExtend;
import com.torvevik.common.widgets.viewpager.AutoScrollViewPager;
import com.torvevik.module.sendFlash.adapter.PresellAdapter;
import com.torvevik.module.sendFlash.bean.PresellBannerAndVideoBean;
import com.torvevik.module.sendFlash.bean.PresellBannerBean;
import com.torvevik.module.sendFlash.bean.PresellVideoBean;
import com.torvevik.module.sendFlash.bean.ProductsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预售活动
 */
public class Presell extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
	
	/**
	 * Request codes for first-page, next-page and banner requests, returned as netNum to
	 * successHandle and faieldHandle.
	 */
	private static final int TAOBAOLIST=0;
	public static final int CDG_PIC_LIST=3;
	private static final int TAOBAOLISTMORE=1;
	private SharedPreferences sp;
	private GridViewExtend gridView_extend;
	private PresellAdapter videoShopAdapter;
	/**
	 * The one list handed to the adapter; item clicks index into it, so the grid positions and
	 * this list must stay in step.
	 */
	private List<ProductsBean> taobaoList = new ArrayList<ProductsBean>();
	private List<ProductsBean> listBean;
	private List<ProductsBean> listBeanmore;
	/**
	 * The page last requested: reset to 1 on refresh, increased before each load-more, decreased
	 * again when a load-more fails.
	 */
	private int pageNumber = 1;
	private LinearLayout rl_title;
	private PullToRefreshLayout pullToRefreshLayout; // 手写上下刷选项控件
	private PullableScrollView scrollview;
	/**
	 * Last title-bar alpha (0–255), kept so onResume can restore the same fade.
	 */
	private int progress;
	private RelativeLayout rl_root;
	/**
	 * Static, so it is shared by every instance of this screen.
	 */
	public static AutoScrollViewPager myPager; // 广告栏
	private LinearLayout ll_bottom;
	private TextView tv_title_top;
	private ImageView iv_chat_left;
	private ImageView iv_chat_right;
	/**
	 * Dot indexes for the page indicator: the dot now focused and the one to switch on next.
	 */
	int oldIndex = 0;
	int curIndex = 0;
	private  Button button;
	private  String type = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presell);
		initView();
		initData();
	}

	private void initView() {
		rl_root = (RelativeLayout) findViewById(R.id.rl_root);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pullToRefreshLayout.setOnRefreshListener(this);
		rl_title = (LinearLayout) findViewById(R.id.rl_huaguoshan_title);
		myPager = (AutoScrollViewPager) findViewById(R.id.myPager); // 广告轮播
		scrollview = (PullableScrollView) findViewById(R.id.listview_placemore);
		// The title bar starts fully transparent over the banner.
		rl_title.getBackground().setAlpha(0);
		pullToRefreshLayout
				.setOnReflushListener(new PullToRefreshLayout.OnReflushListener() {

					@Override
					public void isShow(boolean isVisible) {
						// While the refresh header shows, the title bar is hidden; after that, the
						// bar and the pager are shown again.
						if (isVisible) {
							rl_title.setVisibility(View.GONE);
						} else {
							myPager.setVisibility(View.VISIBLE);
							rl_title.setVisibility(View.VISIBLE);

						}

					}
				});
		scrollview
				.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {

					@Override
					public void onScrollChanged(ScrollView who, int l, int t,
							int oldl, int oldt) {

						// Alpha rises with scroll offset t over the pager's height h. For h = 400:
						// t = 1 gives 0.5, truncated to 0, so alpha 0; t = 100 gives 50 + 55 =
						// 105; t = 399 gives 199 + 55 = 254; from t = 400 it is 255. Once past
						// zero, it starts at 56.
						if (myPager != null && myPager.getHeight() > 0) {
							int lHeight = myPager.getHeight();
							if (t < lHeight) {
								if ((int) ((new Float(t).floatValue() / new Float(
										lHeight).floatValue()) * 200) == 0) {
									progress = (int) ((new Float(t) / new Float(
											lHeight) * 200));
								} else {
									progress = (int) ((new Float(t) / new Float(
											lHeight) * 200)) + 55;
								}
								rl_title.getBackground().setAlpha(progress);
							} else {
								rl_title.getBackground().setAlpha(255);
							}
						}
					}
				});

		gridView_extend = (GridViewExtend) findViewById(R.id.gridView_extend);
		// The adapter also receives the "from" value, and the detail screen gets the same value
		// with the product id.
		videoShopAdapter = new PresellAdapter(this,getIntent().getIntExtra("from", -1));
		gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Presell.this,PresellDetails.class);
				intent.putExtra("id", taobaoList.get(position).getId());
				intent.putExtra("from", getIntent().getIntExtra("from", -1));
				startActivity(intent);
			}
		});
		
		tv_title_top = (TextView) findViewById(R.id.tv_title_top);
		tv_title_top.setText("西峰区");
		
		iv_chat_right = (ImageView) findViewById(R.id.iv_chat_right);
		iv_chat_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		iv_chat_left = (ImageView) findViewById(R.id.iv_chat_left);
		iv_chat_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
	}

	/**
	 * 上拉加载更多
	 */
	private void onLoad() {
		pageNumber++;
		// "from" equal to 2 selects category "4"; every other value, including a missing extra,
		// selects "1". Pages hold 10 items.
		if(getIntent().getIntExtra("from", -1) == 2){
			ShopModule.getInstance().products(
					new ResultHandler(TAOBAOLISTMORE), pageNumber, 10,"4", "",
					"");
		}else{
			ShopModule.getInstance().products(
					new ResultHandler(TAOBAOLISTMORE), pageNumber, 10,"1", "",
					"");
		}
		
	}

	private void onRefresh() {
		pageNumber = 1;
		if(getIntent().getIntExtra("from", -1) == 2){
			ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST),
					pageNumber, 10,"4", "", "");
		}else{
			ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST),
					pageNumber, 10,"1", "", "");
		}
		
	}

	private void initData() {
		if (getIntent().getIntExtra("from", -1) == 2) {
			pageNumber = 1;
			ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST),
					pageNumber, 10, "4", "", "");
			ShopModule.getInstance().cdgPicList(new ResultHandler(CDG_PIC_LIST), "1");
		} else {
			pageNumber = 1;

			ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST),
					pageNumber, 10, "1", "", "");
			ShopModule.getInstance().cdgPicList(new ResultHandler(CDG_PIC_LIST), "0");
		}

	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
		case TAOBAOLIST:
			// Both pull states are closed with code 0 whichever gesture started the request.
			pullToRefreshLayout.refreshFinish(0);
			pullToRefreshLayout.loadmoreFinish(0);
			// A first-page reply replaces the whole list; an empty reply leaves the grid empty.
			taobaoList.clear();
			listBean = (List<ProductsBean>)obj;
			if (listBean.size() == 0) {
				videoShopAdapter.setList(taobaoList);
				gridView_extend.setAdapter(videoShopAdapter);
			} else {
				taobaoList.addAll(listBean);
				videoShopAdapter.setList(taobaoList);
				gridView_extend.setAdapter(videoShopAdapter);
			}
			break;
		case TAOBAOLISTMORE:
			pullToRefreshLayout.refreshFinish(0);
			pullToRefreshLayout.loadmoreFinish(0);
			listBeanmore = (List<ProductsBean>)obj;
			// An empty next page shows the bottom bar and leaves the list unchanged.
			if (listBeanmore.size() == 0) {
				ll_bottom.setVisibility(View.VISIBLE);
				return;
			} else {
				taobaoList.addAll(listBeanmore);
				videoShopAdapter.setList(taobaoList);
				gridView_extend.setAdapter(videoShopAdapter);
			}
			break;
		case CDG_PIC_LIST :
			// The reply carries both banner and video lists; only bannerList feeds the pager
			// below.
			cdgPicList = (PresellBannerAndVideoBean)obj;
			bannerList = cdgPicList.getBannerList();
			videoList = cdgPicList.getVideoList();
			initViewPager();
			break;
		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		if (netNum == TAOBAOLIST || netNum == TAOBAOLISTMORE) {
			// Code 1 closes the pull states for a failed list request.
			pullToRefreshLayout.refreshFinish(1);
			pullToRefreshLayout.loadmoreFinish(1);
		}
		// Undoing the increment makes the next load-more ask for the same page again: a failed
		// page 3 sets pageNumber back to 2, and onLoad raises it to 3.
		if (netNum == TAOBAOLISTMORE && pageNumber > 1) {
			pageNumber = pageNumber - 1;
		}
	}
	private PresellBannerAndVideoBean cdgPicList;
	private List<PresellBannerBean> bannerList;
	private List<PresellVideoBean> videoList;
	
	@Override
	public void onStop() {
		super.onStop();
		// Auto-scroll is stopped in onPause, onStop and onDestroy and restarted in onResume, so
		// the carousel moves only while the screen is in front.
		if (myPager != null) {
			myPager.stopAutoScroll();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myPager != null) {
			myPager.stopAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the saved fade, so the title bar shows the same alpha as when the screen was
		// left.
		rl_title.getBackground().setAlpha(progress);
		if (myPager != null) {
			myPager.startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		if (myPager != null) {
			myPager.stopAutoScroll();
		}
		super.onPause();
	}

	private class MyItemListener implements View.OnClickListener {
		private int position;

		public MyItemListener(int position) {
			this.position = position;

		}

		@Override
		public void onClick(View view) {
		}
	}

	/**
	 * 设置底部圆点
	 */
	private void setOvalLayout(final LinearLayout ovalLayout,
			final int ovalLayoutId, final int ovalLayoutItemId,
			final int focusId, final int normalId, final List<String> list) {
		// Adds one dot per list entry and focuses the first, so the list must hold at least one
		// entry. Page i lights dot i % size: with 3 dots, page 7 lights dot 1, and the dot at
		// oldIndex goes back to normal.
		if (ovalLayout != null) {
			ovalLayout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < list.size(); i++) {
				ovalLayout.addView(inflater.inflate(ovalLayoutId, null));
			}
			ovalLayout.getChildAt(0).findViewById(ovalLayoutItemId)
					.setBackgroundResource(focusId);
			myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int i) {
					curIndex = i % list.size();
					ovalLayout.getChildAt(oldIndex)
							.findViewById(ovalLayoutItemId)
							.setBackgroundResource(normalId);
					ovalLayout.getChildAt(curIndex)
							.findViewById(ovalLayoutItemId)
							.setBackgroundResource(focusId);
					oldIndex = curIndex;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}

	/**
	 * 广告轮播
	 */
	private void initViewPager() {
		ImageBunnerAdapter imageAdapter = new ImageBunnerAdapter(
				LayoutInflater.from(this), Presell.this);
		// Starts at item 0, and getCount reports Integer.MAX_VALUE pages, so the carousel scrolls
		// forward without end.
		myPager.setAdapter(imageAdapter);
		myPager.setCurrentItem(0);
		new Thread(new Runnable() {
			public void run() {
				// The pager settings are applied and auto-scroll started from a separate thread: a
				// 2000 ms interval, direction 1, cycling, scroll duration ×3.0, pausing on touch,
				// and border animation.
				myPager.setInterval(2000);// 设置轮播间隔时间
				myPager.setDirection(1);
				myPager.setCycle(true);
				myPager.setAutoScrollDurationFactor(3.0);
				myPager.setStopScrollWhenTouch(true);// 手触摸滚动后重新启动计时器
				myPager.setBorderAnimation(true);
				myPager.startAutoScroll();
			}
		}).start();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		onRefresh();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Keeps the layout passed in, so the next reply closes the load-more state on it.
		this.pullToRefreshLayout = pullToRefreshLayout;
		onLoad();
	}

	
	class ImageBunnerAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		private Context context;

		public ImageBunnerAdapter(LayoutInflater inflater, Context context) {
			this.inflater = inflater;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Pages are endless and each maps to position % size. An empty bannerList gives no
			// pages.
			if (bannerList.isEmpty()) {
				return 0;
			}
			return Integer.MAX_VALUE;// 设置成最大,使用户看不到边界
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = inflater.inflate(
					R.layout.presell_banner_item, container,
					false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(com.torvevik.R.id.image);
			// Each page shows banner position % size: with 3 banners, page 5 shows banner 2.
			ImageLoader.getInstance().
					displayImage(bannerList.get(position % bannerList.size()).getPic(), imageView,
							ImageLoaderUtils.createOptions(R.drawable.onloading_img));

			try {
				// The layout is added only when it has no parent, and any error from the add is
				// caught and printed.
				if (imageLayout.getParent() == null) {
					container.addView(imageLayout);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
