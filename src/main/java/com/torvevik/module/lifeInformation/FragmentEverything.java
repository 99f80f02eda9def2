/*
 * Hosts a six-tab pager of information sections under a header bar that shows the date with a
 * district label and a search entry. initView links a ViewPager to a TabPageIndicator through the
 * inner adapter, which builds one fragment per tab and passes it the tab title as "arg". initView
 * also measures the header and publishes the view and its height in static fields, which the list
 * fragment reads to hide the header once it scrolls past that height. The static flag first is
 * cleared in getLayoutId and set in onDestroyView; onResume shows the header again and, when the
 * flag is set, returns to the first tab.
 */
package com.torvevik.module.lifeInformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.utils.DateString;
import com.torvevik.module.lifeInformation.activity.LifeInformationSearch;
import com.torvevik.module.lifeInformation.newsList.CJFragment;
import com.torvevik.module.lifeInformation.newsList.KJFragment;
import com.torvevik.module.lifeInformation.newsList.NewsFragment;
import com.torvevik.module.lifeInformation.newsList.TYFragment;
import com.torvevik.module.lifeInformation.newsList.YLFragment;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class FragmentEverything extends BaseFragment implements View.OnClickListener {
	private TextView tv_time;
	private RelativeLayout rl_search;

	/**
	 * Static so the list fragment can hide the header while scrolling; it holds the header from
	 * the most recent initView.
	 */
	public static LinearLayout top;
	/**
	 * Stays 0 until initView measures the header, and the list fragment hides nothing while it is
	 * 0.
	 */
	public static int measuredHeight;

	/**
	 * TITLE and ICONS are indexed in parallel by tab position, and the tab count comes from TITLE,
	 * so both arrays must keep the same length.
	 */
	private static final String[] TITLE = new String[] { "生活通", "新闻", "娱乐", "体育",
			"科技", "财经" };
	private static final int[] ICONS = new int[] {
			R.drawable.all_indicator_all, R.drawable.all_indicator_news,
			R.drawable.all_indicator_entertainment,
			R.drawable.all_indicator_sport,
			R.drawable.all_indicator_technology,
			R.drawable.all_indicator_finance };

	private ViewPager pager;

	@Override
	public int getLayoutId() {
		// Clears the flag each time the layout is requested, so a fresh view starts without the
		// jump back to the first tab.
		first = 0;
		return R.layout.everything;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Shows the header again in case scrolling in the list fragment hid it; this needs
		// initView to have set top.
		top.setVisibility(View.VISIBLE);
		// first is 1 only when onDestroyView ran and getLayoutId has not cleared it since, in
		// which case the pager returns to the first tab.
		if (first == 1) {
			pager.setCurrentItem(0);
		}
	}

	@Override
	protected void initView(View rootView) {
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		tv_time = (TextView) rootView.findViewById(R.id.tv_time);
		rl_search = (RelativeLayout) rootView.findViewById(R.id.rl_search);
		top = (LinearLayout) rootView.findViewById(R.id.ll_top);

		// measure(0, 0) passes unspecified width and height specs, so the header reports its
		// natural height regardless of the parent's size.
		top.measure(0, 0);
		top.getMeasuredWidth();
		measuredHeight = top.getMeasuredHeight();
	}
	/**
	 * Shared flag across instances: 0 after getLayoutId, 1 after onDestroyView.
	 */
	public static int first=0 ;
	@Override
	protected void initData() {
		tv_time.setText(DateString.StringData() + " 西峰区");
		rl_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_search:
			startActivity(new Intent(getActivity(), LifeInformationSearch.class));

			break;

		default:
			break;
		}
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions stay within 0 to 5 because getCount returns TITLE.length; any other
			// position would return null. Each branch passes its tab title under the key "arg".
			Fragment xFragment = null;
			//生活通
			if (position == 0) {
				xFragment = new FragmentLifeInformation();
				Bundle bundle = new Bundle();
				bundle.putString("arg", TITLE[position]); 
				xFragment.setArguments(bundle);
			}
			//新闻
			else if (position == 1) {
				xFragment = new NewsFragment();
				Bundle bundle = new Bundle();
				bundle.putString("arg", TITLE[position]); 
				xFragment.setArguments(bundle);
			}
			//娱乐
			else if (position == 2) {
				xFragment = new YLFragment();
				Bundle bundle = new Bundle();
				bundle.putString("arg", TITLE[position]); 
				xFragment.setArguments(bundle);
			}
			//体育
			else if (position == 3) {
				xFragment = new TYFragment();
				Bundle bundle = new Bundle();
				bundle.putString("arg", TITLE[position]); 
				xFragment.setArguments(bundle);
			}
			//科技
			else if (position == 4) {
				xFragment = new KJFragment();
				Bundle bundle = new Bundle();
				bundle.putString("arg", TITLE[position]); 
				xFragment.setArguments(bundle);
			}
			//财经
			else if (position == 5) {
				xFragment = new CJFragment();
				Bundle bundle = new Bundle();
				bundle.putString("arg", TITLE[position]); 
				xFragment.setArguments(bundle);
			}
			return xFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range, e.g. position 7 gives 7 % 6 = 1, the second
			// title.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getIconResId(int index) {
			// No wrap here, so the index must be 0 to 5.
			return ICONS[index];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks that the view was torn down, so the next onResume resets the pager to the first
        // tab.
        first=1;
    }
}
