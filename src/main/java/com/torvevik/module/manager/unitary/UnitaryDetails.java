/*
 * Shows the detail screen of one draw, picked by the intent extra "id". A list header holds an
 * image pager, counts, price, a progress bar and a winner block, and below it sits a
 * pull-to-refresh list of participation records. onCreate builds the views and requests the first
 * records page and the full detail, and onResume sends two more detail requests. Every reply comes
 * back through successHandle or faieldHandle, told apart by the integer code given to its
 * ResultHandler. The ONEGRAD reply fills temp, and onClick ignores the purchase and navigation
 * buttons until it arrives.
 */
package com.torvevik.module.manager.unitary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase.Mode;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.common.widgets.view.SpringProgressView;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.manager.adapter.UnitaryDetailsAdapter;
import com.torvevik.module.manager.bean.UnitaryDetailsBean;
import com.torvevik.module.manager.bean.YetJoinListBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailTopPicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitaryDetails extends BaseActivity implements OnClickListener {
	public static final int BTNOK = 0;
	private ImageView iv_to_top;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ListView listView;
	private PullToRefreshListView ptr;
	private UnitaryDetailsAdapter adapter;
	/**标题**/
	private TextView title;
	/**开奖时间/揭晓领奖**/
	private RelativeLayout rl_time;
	/**倒计时**/
	private TextView tv_count;
	/**期数**/
	private TextView tv_phase;
	/**总需人次**/
	private TextView tv_express;
	/**每次价格**/
	private TextView tv_price;
	/**剩余人次**/
	private TextView tv_surplus_people;
	/**本期时间**/
	private TextView tv_publishtime;
	/**中奖用户头像**/
	private CircleImageView userAvatar;
	/**用户中奖名**/
	private TextView win_name;
	/**用户中奖号码**/
	private TextView win_num;
	/**参与进度**/
	private SpringProgressView spring_progress_view;
	/**倒计时数字*/
	private TextView commodityBuyView;
	/**是否参与**/
	private TextView tv_attend;
	private ImageView iv_attend;
	/**往期揭晓**/
	private RelativeLayout ll_past;
	/**图文详情**/
	private RelativeLayout ll_list_sea;
	/**晒单记录**/
	private RelativeLayout ll_the_sun;
	/**揭晓领奖**/
	private RelativeLayout rl_win;
	/**立即支付**/
	private TextView tv_pay;
	private View header;
	private ViewPager viewPager;
	private RelativeLayout rl_viewpage;
	/**图片指示点**/
	private LinearLayout ll_detail_points;
	private View detail_redPoint;
	private MyCountDownTimer mc;

	/**
	 * Records are fetched ten per page. pageNum is the last page asked for: a pull down resets it
	 * to 1, and each pull up raises it by one.
	 */
	private int pageSize = 10;
	private int pageNum = 1;
	private int from = -1;
	private int width = 0;
	/**上次的首个可见项**/
	private int oldfirstVisibleItem;

	private boolean imageviewSize;
	private int currentItem = 0; // 当前图片的索引号
	/**
	 * A square of screen width by screen width, shared by the pager container, the pager and every
	 * banner image, so pictures show as squares.
	 */
	RelativeLayout.LayoutParams params;// 设置控件的宽和高
	/**
	 * Memory- and disk-cached options, used only for banner images that are not GIFs.
	 */
	private DisplayImageOptions options;

	/** *banner图片控件********/
	private List<ImageView> images;
	/** *banner图片********/
	private List<SendFlashDetailTopPicBean> imageViews = new ArrayList<SendFlashDetailTopPicBean>();
	private List<SendFlashDetailTopPicBean> titleTop;

	private List<YetJoinListBean> listBean = new ArrayList<>();

	/**
	 * The detail from the ONEGRAD reply, null until that reply arrives. Each GETYETNUM reply later
	 * overwrites its balance.
	 */
	private UnitaryDetailsBean temp;
	/**
	 * The latest YETJIONNUM reply. The attend listener reads this field when clicked, so a later
	 * reply changes what that listener sends.
	 */
	private UnitaryDetailsBean yetJoinNum;
	private UnitaryDetailsBean yetNum;
	private List<YetJoinListBean> yetJoinBean;
	private List<YetJoinListBean> yetJoinBeanMore;
	/**已参加人次**/
	private static final int YETJION = 2;
	/**已参加人次更多**/
	private static final int YETJION_MORE = 3;
	/**
	 * Request codes handed to ResultHandler and matched in successHandle. ONEGRAD fills the whole
	 * header, GETYETNUM refreshes the balance and remaining count, and YETJIONNUM refreshes the
	 * user's own entries and the winner block.
	 */
	private static final int ONEGRAD = 1;
	private static final int GETYETNUM = 9;

	private static final int YETJIONNUM = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unitary_detail);
		// The views are looked up before any request is sent, because every reply writes into
		// them.
		initView();
		loadData();
	}

	private void initView() {
		//返回到顶部
		iv_to_top = (ImageView) findViewById(R.id.iv_to_top);
		iv_to_top.setOnClickListener(this);
		//返回
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		/**设置图片的大小根据屏幕的宽**/
		width = YananApplication.getInstance().getDisplayWidth();
		// Built from the raw display width before width is adjusted below.
		params = new RelativeLayout.LayoutParams(width, width);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		/**image的正常宽度**/
		width = width - DipToPx.dip2px(YananApplication.getInstance().getApplicationContext(), 0);
		// Inflated on its own and added to the list as a header view, so the detail scrolls
		// together with the records.
		header = getLayoutInflater().inflate(R.layout.unitary_details_header, null);
		title = (TextView) header.findViewById(R.id.tv_title);
		tv_phase = (TextView) header.findViewById(R.id.tv_phase);
		tv_express = (TextView) header.findViewById(R.id.tv_express);
		tv_price = (TextView) header.findViewById(R.id.tv_price);
		tv_surplus_people = (TextView) header.findViewById(R.id.tv_surplus_people);
		tv_publishtime = (TextView) header.findViewById(R.id.tv_publishtime);
		tv_attend = (TextView) header.findViewById(R.id.tv_attend);
		iv_attend = (ImageView) header.findViewById(R.id.iv_attend);
		rl_win = (RelativeLayout) header.findViewById(R.id.rl_win);
		userAvatar = (CircleImageView) header.findViewById(R.id.iv_avatar);
		userAvatar.setIsCircle(true);
		userAvatar.setRoundRect(5f);
		win_num = (TextView) header.findViewById(R.id.win_num);
		win_name = (TextView) header.findViewById(R.id.win_name);
		spring_progress_view = (SpringProgressView) header.findViewById(R.id.spring_progress_view);
		viewPager = (ViewPager) header.findViewById(R.id.vp_detail_top_pic);
		rl_viewpage = (RelativeLayout) header.findViewById(R.id.rl_viewpager);
		rl_viewpage.setVisibility(View.VISIBLE);
		ll_detail_points = (LinearLayout) header.findViewById(R.id.ll_detail_points);
		detail_redPoint = header.findViewById(R.id.detail_redPoint);
		rl_viewpage.setLayoutParams(params);
		viewPager.setLayoutParams(params);
		commodityBuyView = (TextView) header.findViewById(R.id.commodityBuyView);
		rl_time = (RelativeLayout) header.findViewById(R.id.rl_time);
		tv_count = (TextView) header.findViewById(R.id.tv_count);
		tv_count.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		//购买
		findViewById(R.id.ll_pay).setOnClickListener(this);
		/**参与记录列表*/
		ptr = (PullToRefreshListView) findViewById(R.id.listView);
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		// BOTH turns on pull down, which reloads page one, and pull up, which loads the next page.
		ptr.setMode(Mode.BOTH);
		// The header is added here, before the YETJION reply sets any adapter. Before API 19,
		// ListView rejected headers added after setAdapter.
		listView.addHeaderView(header);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				/**列表回到最顶部时隐藏返回顶部按钮**/
				if (firstVisibleItem <= oldfirstVisibleItem && firstVisibleItem == 0 && getHeaderY() == 0) {
					// Reached only when row 0 is first, the list has not moved down since the last
					// event, and the header's top sits exactly at y 0. Scrolling back to first
					// item 0 with the header still 40 px above the top keeps the button visible.
					iv_to_top.setVisibility(View.GONE);
				}else{
					iv_to_top.setVisibility(View.VISIBLE);
				}
				// Remembered so that the next scroll event can tell whether the list moved back
				// toward the top.
				oldfirstVisibleItem = firstVisibleItem;
			}
		});
		ptr.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onFresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoad();
			}
		});

		//商品图文详情
		ll_list_sea = (RelativeLayout) header.findViewById(R.id.ll_list_sea);
		ll_list_sea.setOnClickListener(this);
		//往期揭晓
		ll_past = (RelativeLayout) header.findViewById(R.id.ll_past);
		ll_past.setOnClickListener(this);
		//晒单记录
		ll_the_sun = (RelativeLayout) header.findViewById(R.id.ll_the_sun);
		ll_the_sun.setOnClickListener(this);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
	}

	/**
	 * Returns the top y of the first visible child, which is the header while position 0 is
	 * showing. With no children it returns -1, so the to-top button stays visible.
	 */
	private float getHeaderY() {
		View header = listView.getChildAt(0);
		/**当前列表为空**/
		return header == null ? -1 : header.getY();
	}

	/**
	 * 底部的刷新
	 */
	private void onLoad() {
		/**当前页**/
		pageNum++;
		// pageNum is raised before the request is sent. If this YETJION_MORE request fails,
		// faieldHandle lowers it again, for example from 3 back to 2, so the next pull up asks for
		// page 3 again.
		UnitaryModule.getInstance().yetJoinList(new ResultHandler(YETJION_MORE),pageNum,pageSize,getIntent().getStringExtra("id"));
	}

	/**
	 * 顶部的刷新
	 */
	private void onFresh() {
		/**当前页**/
		pageNum = 1;
		// A pull down starts again at page one, and its YETJION reply replaces the whole list
		// instead of appending to it.
		UnitaryModule.getInstance().yetJoinList(new ResultHandler(YETJION),pageNum,pageSize,getIntent().getStringExtra("id"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs on first show and on every return to this screen, for example after the
			// purchase screen. Both requests call the same detail method but carry different
			// codes, so each reply updates a different part of the header.
			if (getIntent().getStringExtra("id") != null && getIntent().getStringExtra("id").length() > 0) {
				UnitaryModule.getInstance().oneActionDetail(new ResultHandler(GETYETNUM),getIntent().getStringExtra("id"));
				UnitaryModule.getInstance().oneActionDetail(new ResultHandler(YETJIONNUM),getIntent().getStringExtra("id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the first records page as YETJION and the full detail as ONEGRAD. onResume sends its
	 * own two detail requests right after onCreate, so a first launch issues three detail
	 * requests.
	 */
	private void loadData() {
		/**参与用户信息**/
		UnitaryModule.getInstance().yetJoinList(new ResultHandler(YETJION),pageNum,pageSize,getIntent().getStringExtra("id"));
		/**详情widget的信息**/
		UnitaryModule.getInstance().oneActionDetail(new ResultHandler(ONEGRAD),getIntent().getStringExtra("id"));
	}

	@Override
	public void onClick(View v) {
		// Until the ONEGRAD reply sets temp, only the to-top and back ids act here, because every
		// other case below reads temp.
		if (temp == null && v.getId() != R.id.iv_to_top && v.getId() != R.id.back_btn) {
			return;
		}
		switch (v.getId()) {
			case R.id.iv_to_top:
				listView.smoothScrollToPosition(0);
				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.ll_pay:
				// A non-empty token counts as logged in. Without one, the login screen opens
				// instead of the purchase screen.
				if (YananApplication.getInstance().getToken() != null && YananApplication.getInstance().getToken().length() > 0) {
					// Purchase goes ahead only when the per-entry price is no greater than the
					// balance, as the latest reload (GETYETNUM) returned it. Otherwise a message is shown.
					if (temp.getOneActionFbNum() <= temp.getFbNum()) {
						// Builds the extras for the purchase screen. sum is total minus sold
						// entries, so 100 total and 37 sold give "63", sent as a string. id and
						// productId both carry the action id.
						Intent intent = new Intent(this, UnitaryShop.class);
						intent.putExtra("title", temp.getTitle());
						/**期数**/
						intent.putExtra("percent", temp.getOneActionPeriod());
						/**图片**/
						if (temp.getPicMainList().size() > 0) {
							// Passes the first main picture when there is one. With no pictures,
							// no pic extra is set.
							intent.putExtra("pic", temp.getPicMainList().get(0).getPic());
						}
						/**剩余可购人次**/
						intent.putExtra("sum", String.valueOf(Integer.valueOf(temp.getOneActionJoinNum()) - Integer.valueOf(temp.getYetBuyNum())));
						/**剩余人次**/
						intent.putExtra("surplus_num", temp.getSurplus_num());
						/**活动商品id**/
						intent.putExtra("productId", temp.getOneActionId());
						/**店铺id**/
						intent.putExtra("mid", temp.getMid());
						/**店铺名称**/
						intent.putExtra("storeName", temp.getStoreName());
						/**店铺图片**/
						intent.putExtra("storePic", temp.getPic());
						/**类型**/
						intent.putExtra("type", "2");
						/**商品id**/
						intent.putExtra("id", temp.getOneActionId());
						/**福币数**/
						intent.putExtra("money", temp.getFbNum());
						/**夺宝价格**/
						intent.putExtra("price", temp.getOneActionFbNum());
						startActivity(intent);
					} else {
						showText("\u798f\u5e01\u4e0d\u591f\u4e86\u54e6");
					}
				} else {
					startActivity(new Intent(this, LoginAndRegister.class));
				}
				break;
			case R.id.ll_list_sea:
				Intent intent = new Intent(this, UnitaryPicTextDetails.class);
				// The cast throws ClassCastException if the list returned by getPicList is not
				// Serializable.
				intent.putExtra("comments", (Serializable)temp.getPicList());
				startActivity(intent);
				break;
			case R.id.ll_past:
				// Past results are looked up by product id, not action id, together with the
				// current period.
				startActivity(new Intent(this, AgoTheLottery.class).putExtra("id", temp.getOneActionProductId()).putExtra("ago",temp.getOneActionPeriod()));
				break;
			case R.id.ll_the_sun:
				startActivity(new Intent(this, TheSunRecord.class).putExtra("oneyuanid", temp.getOneActionId()));
				break;
			default:
				break;
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum){
			case ONEGRAD:
				// Appends the banner pictures to imageViews, which starts empty, then rebuilds the
				// pager from the whole list.
				temp = (UnitaryDetailsBean) obj;
				titleTop = temp.getPicMainList();
				imageviewSize = imageViews.addAll(titleTop);
				imageViews.size();
				setViewpageShow(imageViews);
				//购买状态
				if (Integer.valueOf(temp.getOneActionJoinNum()) - Integer.valueOf(temp.getYetBuyNum()) == 0) {
					/**根据接口设置可不可以购买**/
					tv_pay.setText("\u6d3b\u52a8\u7ed3\u675f");
					// Reached when the remaining count is exactly 0: the pay bar is greyed out and
					// made unclickable. No code in this class turns it back on.
					findViewById(R.id.ll_pay).setBackgroundResource(R.color.gray);
					findViewById(R.id.ll_pay).setClickable(false);
					findViewById(R.id.ll_pay).setFocusable(false);
				}

				SpannableString span = new SpannableString("\u603b\u9700:" + temp.getOneActionJoinNum() + "\u4eba\u6b21");
				// The prefix is 3 characters and the suffix 2, so the larger size covers just the
				// number. A total of "100" gives a string of 8 characters and a span from 3 to 6.
				span.setSpan(new RelativeSizeSpan(1.5f), 3, span.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				/**总需**/
				tv_express.setText(span);
				//价格
				SpannableString span1 = new SpannableString(temp.getOneActionFbNum() + "\u798f\u5e01/\u6b21");
				// The suffix is 4 characters, so the span covers only the leading price. A price
				// of 5 gives a length of 5 and a span from 0 to 1.
				span1.setSpan(new RelativeSizeSpan(1.5f), 0, span1.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_price.setText(span1);
				//用户中奖
				if (Integer.valueOf(temp.getOneActionJoinNum()) - Integer.valueOf(temp.getYetBuyNum()) == 0) {
					tv_surplus_people.setText("\u5df2\u6ee1");
					// A non-empty winner nickname means the draw is decided. length() is called on
					// the nickname, so getNickName must not return null here.
					if (temp.getNickName().length() > 0) {
						//已中将
						rl_win.setVisibility(View.VISIBLE);
						rl_time.setVisibility(View.GONE);
						win_name.setText("\u5f97\u5b9d\u7528\u6237\uff1a" + temp.getNickName());
						win_num.setText("\u63ed\u6653\u53f7\u7801\uff1a" + temp.getOneActionPrizeNo());
						if (temp.getPrizePic().length() > 0) {
							if (!temp.getPrizePic().startsWith("http://") && !temp.getPrizePic().startsWith("https://")) {
								ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + temp.getPrizePic(), userAvatar, ImageLoaderUtils.createOptions(R.drawable.default_img));
							}else{
								ImageLoader.getInstance().displayImage(temp.getPrizePic(), userAvatar, ImageLoaderUtils.createOptions(R.drawable.default_img));
							}
						}else{
							userAvatar.setImageResource(R.drawable.default_img);
						}
					}else{
						/**等待揭晓**/
						rl_win.setVisibility(View.GONE);
						rl_time.setVisibility(View.VISIBLE);
					}
				}else{
					rl_time.setVisibility(View.GONE);
					// The red span skips the 2-character prefix and the 2-character suffix. With
					// 100 total and 37 sold, "63" sits between positions 2 and 4.
					SpannableStringBuilder builder1 = new SpannableStringBuilder ("\u5269\u4f59" + String.valueOf(Integer.valueOf(temp.getOneActionJoinNum()) - Integer.valueOf(temp.getYetBuyNum())) + "\u4eba\u6b21");
					ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.red));
					builder1.setSpan(redSpan1, 2, builder1.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_surplus_people.setText(builder1);
				}
				tv_phase.setText("\u7b2c" + temp.getOneActionPeriod() + "\u671f");
				/**设置时间**/
				tv_publishtime.setText("\u672c\u671f\u4e8e" + temp.getPublishTime() + "\u5f00\u59cb");
				if ("0".equals(temp.getMyYetBuyNum())) {
					tv_attend.setText("\u60a8\u672a\u53c2\u4e0e\u672c\u671f\u62a2\u5b9d\u6d3b\u52a8");
					iv_attend.setVisibility(View.GONE);
				}else{
					tv_attend.setText("\u60a8\u53c2\u4e0e" + temp.getMyYetBuyNum() + "\u6b21\u62a2\u5b9d\u6d3b\u52a8");
					iv_attend.setVisibility(View.VISIBLE);
					//查看中将号码
					tv_attend.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(UnitaryDetails.this, UnitaryWinning.class);
							intent.putExtra("myYetBuyNum", temp.getMyYetBuyNum());
							intent.putExtra("comments", (Serializable)temp.getPrizeNumList());
							startActivity(intent);
						}
					});
				}
				// The maximum is the total number of entries and the current value is the sold
				// count, for example 37 of 100.
				spring_progress_view.setMaxCount(Integer.valueOf(temp.getOneActionJoinNum()));
				spring_progress_view.setCurrentCount(Integer.valueOf(temp.getYetBuyNum()));
				/**标题**/
				title.setText(temp.getTitle());
				break;
			case YETJION:
				ptr.onRefreshComplete();
				// Clears the old list object before the new reply takes its place.
				listBean.clear();
				listBean = (List<YetJoinListBean>) obj;
				adapter =  new UnitaryDetailsAdapter(this);
				listView.setAdapter(adapter);
				adapter.setList(listBean);
				break;
			case YETJION_MORE:
				ptr.onRefreshComplete();
				List<YetJoinListBean> yetJoinBeanMore = (List<YetJoinListBean>) obj;
				// An empty page appends nothing, and pageNum keeps its raised value.
				if(yetJoinBeanMore.size() != 0){
					listBean.addAll((List<YetJoinListBean>) obj);
				}
				// adapter is still null if no first-page reply has arrived yet.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case GETYETNUM:
				yetNum = (UnitaryDetailsBean) obj;
				// The balance as of now (the user may have logged in since the detail was loaded).
				if (temp != null) {
					temp.setFbNum(yetNum.getFbNum());
				}
				// Uses the same remaining-count rule as ONEGRAD. parseInt and valueOf throw
				// NumberFormatException on counts that are not numbers, and successHandle,
				// declared to throw Exception, lets that escape.
				if (Integer.parseInt(yetNum.getOneActionJoinNum()) - Integer.valueOf(yetNum.getYetBuyNum()) == 0) {
					tv_pay.setText("\u6d3b\u52a8\u7ed3\u675f");
					findViewById(R.id.ll_pay).setBackgroundResource(R.color.gray);
					findViewById(R.id.ll_pay).setClickable(false);
					findViewById(R.id.ll_pay).setFocusable(false);
					tv_surplus_people.setText("\u5df2\u6ee1");
					spring_progress_view.setMaxCount(Integer.valueOf(yetNum.getOneActionJoinNum()));
					spring_progress_view.setCurrentCount(Integer.valueOf(yetNum.getYetBuyNum()));
				}else{
					spring_progress_view.setMaxCount(Integer.valueOf(yetNum.getOneActionJoinNum()));
					spring_progress_view.setCurrentCount(Integer.valueOf(yetNum.getYetBuyNum()));
					SpannableStringBuilder builder = new SpannableStringBuilder("\u5269\u4f59" + String.valueOf(Integer.valueOf(yetNum.getOneActionJoinNum()) - Integer.valueOf(yetNum.getYetBuyNum())) + "\u4eba\u6b21");
					ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
					builder.setSpan(redSpan, 2, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_surplus_people.setText(builder);
				}
				break;
			case YETJIONNUM:
				yetJoinNum = (UnitaryDetailsBean) obj;
				if ("0".equals(yetJoinNum.getMyYetBuyNum())) {
					tv_attend.setText("\u60a8\u672a\u53c2\u4e0e\u672c\u671f\u62a2\u5b9d\u6d3b\u52a8");
					iv_attend.setVisibility(View.GONE);
				}else{
					tv_attend.setText("\u60a8\u53c2\u4e0e" + yetJoinNum.getMyYetBuyNum() + "\u6b21\u62a2\u5b9d\u6d3b\u52a8");
					iv_attend.setVisibility(View.VISIBLE);
					// Replaces any listener set from the ONEGRAD reply, and reads yetJoinNum only
					// when clicked.
					tv_attend.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(UnitaryDetails.this, UnitaryWinning.class);
							intent.putExtra("myYetBuyNum", yetJoinNum.getMyYetBuyNum());
							intent.putExtra("comments", (Serializable)yetJoinNum.getPrizeNumList());
							startActivity(intent);
						}
					});
				}
				//已中将
				if (yetJoinNum.getNickName().length() > 0) {
					rl_win.setVisibility(View.VISIBLE);
					rl_time.setVisibility(View.GONE);
					win_name.setText("\u5f97\u5b9d\u7528\u6237\uff1a" + yetJoinNum.getNickName());
					win_num.setText("\u63ed\u6653\u53f7\u7801\uff1a" + yetJoinNum.getOneActionPrizeNo());
					// Handles the winner's picture path the same way as the ONEGRAD case.
					if (yetJoinNum.getPrizePic().length() > 0) {
						if (!yetJoinNum.getPrizePic().startsWith("http://") && !yetJoinNum.getPrizePic().startsWith("https://")) {
							ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + yetJoinNum.getPrizePic(), userAvatar, ImageLoaderUtils.createOptions(R.drawable.default_img));
						}else{
							ImageLoader.getInstance().displayImage(yetJoinNum.getPrizePic(), userAvatar, ImageLoaderUtils.createOptions(R.drawable.default_img));
						}
					}else{
						userAvatar.setImageResource(R.drawable.default_img);
					}
				}else{
					/**等待揭晓**/
					if (temp != null && "2".equals(temp.getStatus())) {
						// With no winner yet, the countdown area shows only when the ONEGRAD
						// detail has status "2". Before that reply arrives temp is null, so both
						// areas are hidden.
						rl_win.setVisibility(View.GONE);
						rl_time.setVisibility(View.VISIBLE);
					}else{
						rl_win.setVisibility(View.GONE);
						rl_time.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}


	/**
	 * 设置view图片
	 * @param bean
	 */
	private void setViewpageShow(List<SendFlashDetailTopPicBean> bean){
		// A null or empty list hides the whole pager area. Otherwise the image views and dots are
		// rebuilt, and a new adapter and page listener are set.
		if (bean == null || bean.size() == 0) {
			rl_viewpage.setVisibility(View.GONE);
		}else{
			rl_viewpage.setVisibility(View.VISIBLE);
			if (bean.size() > 0) {
				detail_redPoint.setVisibility(View.VISIBLE);
			}
			initImgData(bean);
			viewPager.setAdapter(new MyAdapter());
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
		}
	}


	private void initImgData(List<SendFlashDetailTopPicBean> titleTop) {
		// Old dots are removed first so that repeated calls do not stack them, and images is
		// replaced with a new list for the same reason.
		ll_detail_points.removeAllViews();
		images = new ArrayList<ImageView>();
		for (int i = 0; i < titleTop.size(); i++) {
			String picPath = titleTop.get(i).getPic();
			final ImageView imageView = new ImageView(this);
			/**获取的是屏幕的宽度**/
			imageView.setLayoutParams(params);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			// GIF paths, with either case of extension, go to Glide as animated GIFs. All other
			// paths go to ImageLoader with the cached options.
			if (!picPath.endsWith(".gif") && !picPath.endsWith(".GIF")) {
				ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + picPath, imageView, options,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {

							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
								// Once loaded, the view is forced back to a width-by-width square
								// before the bitmap is set.
								ViewGroup.LayoutParams lp = imageView.getLayoutParams();
								lp.width = width;
								lp.height = width;
								imageView.setLayoutParams(lp);
								imageView.setScaleType(ScaleType.CENTER_CROP);
								imageView.setImageBitmap(bitmap);
							}

							@Override
							public void onLoadingCancelled(String s, View view) {
							}

						});
			}else{
				Glide.with(this).load(NetworkConstants.IMG_SERVE + picPath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
			}
			images.add(imageView);

			View view = new View(this);
			view.setBackgroundResource(R.drawable.detail_uncheck_point);
			// Each dot is 5dp square, with a 5dp left gap after the first one. That places the
			// dots 10dp apart, the same step onPageScrolled uses to move the red dot.
			int pxDip = DipToPx.dip2px(this, 5);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pxDip, pxDip);
			if (i != 0) {
				lp.leftMargin = pxDip;
			}
			view.setLayoutParams(lp);
			ll_detail_points.addView(view);
		}
	}

	/**
	 * 设置viewPager的适配器
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages reuse the ImageViews built in initImgData. A view can have only one parent, so
			// destroyItem removes each one from the container before its page can be added again.
			ImageView imageView = images.get(position);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
		//当一个新的页面被选定，调用
		@Override
		public void onPageSelected(int index) {
			currentItem = index;
		}
		//当state状态改变时候调用 0:空闲，1：正在拖动，2：正在滑向目标页
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		//当页面被滑动时候调用
		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			// redMove is the page position with its fraction. Page 1 swiped halfway gives 1.5, so
			// the red dot's left margin becomes 1.5 times the pixel size of 10dp and slides
			// between the dots.
			float redMove = position + positionOffset;
			int redmoveX = 0;
			try {
				redmoveX =(int) (redMove * DipToPx.dip2px(UnitaryDetails.this, 10));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The cast to RelativeLayout.LayoutParams requires the red dot's parent in the header
			// layout to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)detail_redPoint.getLayoutParams();
			params.leftMargin = redmoveX;
			detail_redPoint.setLayoutParams(params);
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		VolleyError error = (VolleyError) obj;
		checkError(error);
		// Every failure stops the refresh spinner, whichever request failed.
		ptr.onRefreshComplete();
		// Only a failed pull up rolls the page back, and never below 1.
		if (netNum == YETJION_MORE && pageNum > 1) {
			pageNum = pageNum - 1;
		}
	}

	/**
	 * 倒计时
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the time into minutes, seconds and milliseconds. 75432 ms gives 1 minute, 15
			// seconds and 432 ms, and is shown as "01:15:43".
			int ss = 1000;
			int mi = ss * 60;
			long minute = millisUntilFinished / mi;
			long second = (millisUntilFinished - mi * minute) / ss;
			long milliSecond = millisUntilFinished - mi * minute - ss * second;
			String strMinute;
			if(minute < 10){
				strMinute = "0" + minute;
			}else{
				strMinute = "" + minute;
			}
			String strSecond;
			if(second < 10){
				strSecond = "0" + second;
			}else{
				strSecond = "" + second;
			}
			String strMilliSecond;
			if(milliSecond < 10){
				strMilliSecond = "0" + milliSecond;
			}else{
				strMilliSecond = "" + milliSecond;
			}
			// Three-digit milliseconds keep only their first two digits, so the last field shows
			// hundredths.
			if(milliSecond > 100){
				strMilliSecond = strMilliSecond.substring(0, strMilliSecond.length()-1);
			}else{
				strMilliSecond = "" + strMilliSecond;
			}
			commodityBuyView.setText(strMinute + ":" + strSecond + ":" + strMilliSecond);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the detail is fetched again as YETJIONNUM so the winner
			// block can replace the countdown.
			UnitaryModule.getInstance().oneActionDetail(new ResultHandler(YETJIONNUM),getIntent().getStringExtra("id"));
		}
	}
}
