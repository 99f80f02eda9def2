/*
 * Hosts the app's main four-tab screen and runs its startup requests. onCreate closes the splash
 * screens, picks the tab set from launch extras in initTabData, then builds the FragmentTabHost
 * from the parallel arrays tabName, tabPic and mFragmentArray. It records the screen size and
 * starts an app-key request and an update check. Both replies come back through successHandle,
 * keyed by the codes VERSION and GET_APP_KEY. The static position field lets a caller choose which
 * tab onResume selects, and setRedNum drives an unread-count badge.
 */
package com.torvevik.module.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.torvevik.R;
import com.torvevik.common.base.BaseFragmentActivity;
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.widgets.autofitTextView.AutofitTextView;
import com.torvevik.module.chickenFeatherMessage.FragmentChickenFeatherMessage;
import com.torvevik.module.funnyVideo.FragmentFunnyVideo;
import com.torvevik.module.huiminSend.FragmentHuiMinSend;
import com.torvevik.module.lifeInformation.FragmentEverything;
import com.torvevik.module.main.bean.AppKeyBean;
import com.torvevik.module.manager.FragmentManage;
import com.torvevik.module.manager.dialog.UpdateAppDialog;
import com.torvevik.module.readNewspaper.FragmentReadNewspaper;
import com.torvevik.module.splash.Transfer;
import com.torvevik.module.splash.Welcome;

import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * tabPic, tabName and mFragmentArray are read by the same index, so entry i of each describes
	 * one tab; initTabData replaces all three together.
	 */
	private int[] tabPic = new int[4];
	private Class mFragmentArray[] = new Class[4];

	private FragmentTabHost mTabHost;
	private LayoutInflater layoutInflater;
	public static MainActivity instance;
	private int num;

	private String[] tabName = new String[4];

	/**
	 * tagName
	 */
	private String preTag = tabName[0];
	/**
	 * Tab index for onResume to select once. It starts at 0, so the first resume shows the first
	 * tab; -1 means there is nothing pending.
	 */
	public static int position = 0;

	private static final int VERSION = 0;
	private static final int GET_APP_KEY = 1;

	private int versionCode;
	private String versionName;

	public static YWIMKit mIMKit = null;

	private AutofitTextView messageNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// Both finish calls share one try, so an exception from the first one also skips the
		// second.
		try {
			// 关闭欢迎类与转化类
			Welcome.instance.finish();
			Transfer.instance.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

		setContentView(R.layout.project_main);
		initTabData();
		initView();
		// The screen size is stored in the application object before any network request starts.
		YananApplication.getInstance().setDisplayWidth(
				getWindowManager().getDefaultDisplay().getWidth());
		YananApplication.getInstance().setDisplayHeight(
				getWindowManager().getDefaultDisplay().getHeight());

		// 获取微信appkey与appsecret的方法
		HomeModule.getInstance().getAppKey(new ResultHandler(GET_APP_KEY));
		String pkName = getPackageName();

		// If the package lookup fails, versionCode stays 0 and that value is sent to the update
		// check.
		try {
			versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 检测更新
		HomeModule.getInstance().upgrade(new ResultHandler(VERSION),
				versionCode, 1, 2);
	}
	
	/**
	 * Shows a badge for a numeric string. Text that cannot be parsed counts as 0, which hides the
	 * badge. For example, "5" shows "5", "120" shows "···", and "0" or "abc" hides the view.
	 */
	public void setRedNum(AutofitTextView tv, String text) {
		int num = 0;
		try {
			num = Integer.parseInt(text);;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		if(tv != null){
			if(num <= 0){
				tv.setVisibility(View.GONE);
			}else{
				tv.setVisibility(View.VISIBLE);
				
				if(num > 99){
					tv.setText("···");
				}else{
					tv.setText(num + "");
				}
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initTabData() {
		// A missing extra reads as -1, so only the value 1 switches the tab set. ifToAdlife picks
		// the second tab: 1 gives the life-information tab, anything else the newspaper tab.
		// ifToShop picks the first tab: 1 gives the send tab, anything else the video tab. The
		// last two tabs are the same in every case.
		int id = getIntent().getIntExtra("ifToAdlife", -1);

		if (id == 1) {
			int id2 = this.getIntent().getIntExtra("ifToShop", -1);
			if (id2 == 1) {// 跳转到商城
				try {

					tabName = new String[] { "惠民送", "百事通", "鸡毛信", "我的" };
					tabPic = new int[] { R.drawable.tab_send_flash,
							R.drawable.tab_life_information,
							R.drawable.tab_chicken_feather_message,
							R.drawable.tab_manager };
					mFragmentArray = new Class[] { FragmentHuiMinSend.class,
							FragmentEverything.class,
							FragmentChickenFeatherMessage.class,
							FragmentManage.class };
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {

					tabName = new String[] { "趣播吧", "百事通", "鸡毛信", "我的" };
					tabPic = new int[] { R.drawable.tab_funny_video,
							R.drawable.tab_life_information,
							R.drawable.tab_chicken_feather_message,
							R.drawable.tab_manager };
					mFragmentArray = new Class[] { FragmentFunnyVideo.class,
							FragmentEverything.class,
							FragmentChickenFeatherMessage.class,
							FragmentManage.class };
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			int id2 = this.getIntent().getIntExtra("ifToShop", -1);
			if (id2 == 1) {// 跳转到商城
				try {

					tabName = new String[] { "惠民送", "看报", "鸡毛信", "我的" };
					tabPic = new int[] { R.drawable.tab_send_flash,
							R.drawable.tab_read_newspaper,
							R.drawable.tab_chicken_feather_message,
							R.drawable.tab_manager };
					mFragmentArray = new Class[] { FragmentHuiMinSend.class,
							FragmentReadNewspaper.class,
							FragmentChickenFeatherMessage.class,
							FragmentManage.class };
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {

					tabName = new String[] { "趣播吧", "看报", "鸡毛信", "我的" };
					tabPic = new int[] { R.drawable.tab_funny_video,
							R.drawable.tab_read_newspaper,
							R.drawable.tab_chicken_feather_message,
							R.drawable.tab_manager };
					mFragmentArray = new Class[] { FragmentFunnyVideo.class,
							FragmentReadNewspaper.class,
							FragmentChickenFeatherMessage.class,
							FragmentManage.class };
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initView() {
		 //message numbers
		messageNum = (AutofitTextView) findViewById(R.id.aftv_get_message_num);
		
		layoutInflater = LayoutInflater.from(this);
		initFragmentTabHost();
	}

	private View getTabItemView(int index) {
		// Inflated with no parent, so the tab host attaches the view when it is set as the
		// indicator.
		View tabItem = layoutInflater.inflate(R.layout.tab_item_view, null);

		ImageView imageView = (ImageView) tabItem.findViewById(R.id.iv_tab_item);
		imageView.setImageResource(tabPic[index]);

		TextView textView = (TextView) tabItem
				.findViewById(R.id.tv_tab_item);
		textView.setText(tabName[index]);

		return tabItem;
	}

	@Override
	public void onTabChanged(String tabId) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to -1 after the switch stops later resumes from overriding the user's own tab
		// choice.
		if (position > -1) {
			checkItem(position);
			position = -1;
		}
	}

	public void checkItem(int position) {
		try {

			// Tabs are tagged by their names, so the index is turned into a name here. An index
			// outside 0..3 throws, and the catch swallows it.
			mTabHost.setCurrentTabByTag(tabName[position]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initFragmentTabHost() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab call; it ties the host to the fragment manager and the
		// container that holds each tab's fragment.
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.main_tab_content);
		mTabHost.getTabWidget().setDividerDrawable(null);

		int count = mFragmentArray.length;

		for (int i = 0; i < count; i++) {
			// Each tab's tag is its display name, which checkItem and initFragmentTabHost look up
			// later. Names must therefore be unique within one tab set.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabName[i]).setIndicator(
					getTabItemView(i));
			mTabHost.addTab(tabSpec, mFragmentArray[i], null);
		}
		try {
			mTabHost.setCurrentTabByTag(tabName[0]);
			mTabHost.setOnTabChangedListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void successHandle(Object object, int num) {
		super.successHandle(object, num);
		// num is the request code given to ResultHandler.
		switch (num) {
		case VERSION:
			JSONObject json = (JSONObject) object;

			// optString returns an empty string for a missing key, so an absent "update" field
			// just means no update.
			if (json.optString("update").equals("Yes")) {
				// 发现新版本
				String update_log = json.optString("update_log");
				String path = json.optString("path");
				String newVersionName = json.optString("versionName");
				new UpdateAppDialog(MainActivity.this, update_log, path,
						newVersionName).show();

				MainActivity.this.setFinishOnTouchOutside(false);
			}

			break;
		case GET_APP_KEY:
			AppKeyBean bean = (AppKeyBean) object;
			// The reply is written into shared static fields in Constants, where other code can
			// read the sharing key and secret.
			Constants.SHARE_WX_APP_ID = bean.getAppKey();
			Constants.SHARE_WX_APP_SECRET = bean.getAppSecret();
			break;
		}
	}
}
