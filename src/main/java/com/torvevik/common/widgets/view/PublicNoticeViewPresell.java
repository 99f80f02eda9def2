/*
 * Shows scrolling announcement pages built from presale video content. Construction inflates the
 * notice bar, starts its ViewFlipper with slide-in and slide-out animations, then asks ShopModule
 * for data with mHandler as the reply target. On a NOTICE_SECCESS message the video list from
 * msg.obj is appended to list, and bindNotices rebuilds the flipper with two lines of text per
 * page.
 */
package com.torvevik.common.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torvevik.R;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.module.sendFlash.bean.PresellBannerAndVideoBean;
import com.torvevik.module.sendFlash.bean.PresellVideoBean;

import java.util.ArrayList;
import java.util.List;

public class PublicNoticeViewPresell extends LinearLayout  {
	private Context mContext;
	public static final int NOTICE_SECCESS = 1;
	public static final int NOTICE_FAILE = 2;
	private View mScrollTitleView;
	private ViewFlipper mViewFlipper;
	private int count;
	private List<PresellVideoBean> list = new ArrayList<PresellVideoBean>();
	private PresellBannerAndVideoBean cdgPicList;
	private List<PresellVideoBean> bannerList;
	private static final String TAG = "PUBLICNOTICEVIEW";

	public PublicNoticeViewPresell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public PublicNoticeViewPresell(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	private void init() {
		bindLinearLayout();
		// mHandler is a field initializer, so it is already set when the constructor calls init;
		// the flipper is bound first so the handler has views to fill.
		ShopModule.getInstance().cdgPicList(mHandler, "0");
	}
	private String city;//关于地区
	private String county;

	private void bindLinearLayout() {
		mScrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.scrollnoticebar, null);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		addView(mScrollTitleView, layoutParams);

		mViewFlipper = (ViewFlipper) mScrollTitleView.findViewById(R.id.id_scrollNoticeTitle);
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top));
		// Flipping starts before any page exists; pages are added later by bindNotices.
		mViewFlipper.startFlipping();
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Only NOTICE_SECCESS (1) is handled; NOTICE_FAILE and any other code fall to default
			// and leave the bar as it is.
			switch (msg.what) {
			case NOTICE_SECCESS:	
				// msg.obj must be a PresellBannerAndVideoBean or the cast throws
				// ClassCastException.
				cdgPicList = (PresellBannerAndVideoBean)msg.obj;
				bannerList = cdgPicList.getVideoList();
				for (int i = 0; i < 1; i++) {
					list.addAll(bannerList);
				}
				bindNotices(list);	
			break;			
			default:
				break;			
			}	
		}
	};

		// 每页显示两条公告，没有第二条时重复显示第一条
		protected void  bindNotices(List<PresellVideoBean> memberListBeans) {
			// Clearing first means each call replaces every page rather than adding to the old
			// ones.
			mViewFlipper.removeAllViews();
			for (int i = 0; i < memberListBeans.size(); i++) {
			    // Only even indices start a page, which shows item i and item i+1; for 3 items the
			    // pages are (0,1) and (2,2), since the last unpaired item repeats itself.
			    if (i % 2==0) {
			        final String Notice;
			        final String Notice1;
						Notice = memberListBeans.get(i).getContent();
						if (memberListBeans.size() == 1 || i + 1 >= memberListBeans.size()) {
							Notice1 = memberListBeans.get(i).getContent();
						} else {
							Notice1 = memberListBeans.get(i + 1).getContent();
						}
					LinearLayout layout = new LinearLayout(mContext);
					layout.setOrientation(LinearLayout.VERTICAL);
					final TextView textView = new TextView(mContext);
					textView.setSingleLine(true);
					textView.setEllipsize(TruncateAt.END);
					textView.setText(Notice);
					// Both lines are single-line and end-ellipsized, so long content is cut with
					// an ellipsis instead of wrapping.
					textView.setTextColor(Color.parseColor("#333333"));

					final TextView textView2 = new TextView(mContext);
					textView2.setSingleLine(true);
					textView2.setEllipsize(TruncateAt.END);
					textView2.setText(Notice1);
					textView2.setTextColor(Color.parseColor("#333333"));

					layout.addView(textView);
					layout.addView(textView2);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER_VERTICAL;
					mViewFlipper.addView(layout, layoutParams);
				}
			}
	}
	}
