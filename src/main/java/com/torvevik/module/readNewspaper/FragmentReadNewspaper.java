/*
 * Builds a tabbed news screen: initView attaches a pager adapter to the ViewPager, then links a
 * TabPageIndicator to that pager so the tab labels come from the adapter's page titles. The inner
 * adapter creates one child fragment per entry of TITLE. It picks the fragment class by position
 * and passes that position's title in the fragment's arguments under the key "arg". Pages are
 * created through the child fragment manager, so they are nested inside this fragment.
 */
package com.torvevik.module.readNewspaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.module.readNewspaper.fragment.EntertainmentFragment;
import com.torvevik.module.readNewspaper.fragment.FashionFragment;
import com.torvevik.module.readNewspaper.fragment.FinanceFragment;
import com.torvevik.module.readNewspaper.fragment.MilitaryFragment;
import com.torvevik.module.readNewspaper.fragment.SportsFragment;
import com.torvevik.module.readNewspaper.fragment.TVListFragment;
import com.torvevik.module.readNewspaper.fragment.TechnologyFragment;
import com.torvevik.module.readNewspaper.fragment.TopLineFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 看信息
 */
public class FragmentReadNewspaper extends BaseFragment
{
	/**
	 * Tab labels in page order. The length of this array sets the page count, so each index needs
	 * a matching branch in getItem.
	 */
	private static final String[] TITLE = new String[]
	{ "新闻", "视频", "娱乐", "军事", "体育", "科技", "时尚", "财经" };
	private static final int[] ICONS = new int[]
	{ R.drawable.all_indicator_all, R.drawable.all_indicator_news,
			R.drawable.all_indicator_sport,
			R.drawable.all_indicator_entertainment,
			R.drawable.all_indicator_technology,
			R.drawable.all_indicator_finance,
			R.drawable.all_indicator_technology,
			R.drawable.all_indicator_finance };

	/**
	 * 加载布局
	 */
	public int getLayoutId()
	{
		return R.layout.read_newspaper;
	}

	/**
	 * 初始化组件和数据
	 */
	protected void initView(View root)
	{
		// getChildFragmentManager is used because the page fragments live inside this fragment,
		// not directly in the activity.
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
				getChildFragmentManager());

		ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) root
				.findViewById(R.id.indicator);
		// The indicator is bound only after the pager has its adapter, because it reads the page
		// count and titles from that adapter.
		indicator.setViewPager(pager);
		// Page changes reach the pager through the indicator once it is bound, so a page-change
		// listener belongs on the indicator; these callbacks take no action.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int arg0)
			{
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	/**
	 * 初始化组件和数据
	 */
	protected void initData()
	{
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter
	{
		public TabPageIndicatorAdapter(FragmentManager fm)
		{
			super(fm);
		}

		/**
		 * Maps a position to its section fragment: 0 top line, 1 video list, 2 entertainment, 3
		 * military, 4 sports, 5 technology, 6 fashion, 7 finance. A position outside 0..7 matches
		 * no branch and returns null.
		 */
		public Fragment getItem(int position)
		{
			Fragment fragment = null;
			if (position == 0)
			{
				fragment = new TopLineFragment();
				Bundle args = new Bundle();
				// Each page fragment receives its own tab title under "arg"; for example, position
				// 3 gets "军事".
				args.putString("arg", TITLE[position]);
				fragment.setArguments(args);
			} else if (position == 3)
			{
				fragment = new MilitaryFragment();
				Bundle args = new Bundle();
				args.putString("arg", TITLE[position]);
				fragment.setArguments(args);
			} else if (position == 2)
			{
				fragment = new EntertainmentFragment();
				Bundle args = new Bundle();
				args.putString("arg", TITLE[position]);
				fragment.setArguments(args);
			} else if (position == 4)
			{
				fragment = new SportsFragment();
				Bundle args = new Bundle();
				args.putString("arg", TITLE[position]);
				fragment.setArguments(args);
			} else if (position == 5)
			{
				fragment = new TechnologyFragment();
				Bundle args = new Bundle();
				args.putString("arg", TITLE[position]);
				fragment.setArguments(args);
			} else if (position == 6)
			{
				fragment = new FashionFragment();
				Bundle args = new Bundle();
				args.putString("arg", TITLE[position]);
				fragment.setArguments(args);
			}

			else if (position == 7)
			{
				fragment = new FinanceFragment();
				Bundle args = new Bundle();
				args.putString("arg", TITLE[position]);
				fragment.setArguments(args);
			}

			else if (position == 1)
			{
				fragment = new TVListFragment();
				Bundle args = new Bundle();
				args.putString("arg", TITLE[position]);
				fragment.setArguments(args);
			}

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// The modulo keeps the index inside TITLE. With getCount equal to TITLE.length,
			// positions arrive as 0..7 and map to themselves.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount()
		{
			return TITLE.length;
		}
	}
}
