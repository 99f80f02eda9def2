/*
 * Shows the app's installed version name under an "About us" title and asks the server whether a
 * newer version exists. When the reply reports "Yes", an UpdateAppDialog opens with the server's
 * change log, download path and new version name.
 */
package com.torvevik.module.manager;

import android.os.Bundle;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.module.manager.dialog.UpdateAppDialog;

import org.json.JSONObject;

public class AboutUs extends BaseActivity {
	
	private String versionName;
	private int versionCode;
	
	private static final int GET_UPDATE_INFO = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about_us);
		setTitleImg(0, "关于我们", 0);
		initView();
	}
	
	private void initView() {
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		String pkName = getPackageName();
		
		try {
			versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		tv_version.setText("V " + versionName);
		
		//是否需要更新
		HomeModule.getInstance().upgrade(new ResultHandler(GET_UPDATE_INFO), versionCode, 1, 2);
	}

	@Override
	protected void successHandle(Object object, int num) {
		// Only the GET_UPDATE_INFO request is ever sent from here, so the request code is not
		// checked before the object is cast to JSONObject.
		JSONObject json = (JSONObject) object;
		
		if(json.optString("update").equals("Yes")){
			//发现新版本
			String update_log = json.optString("update_log");
			String path = json.optString("path");
			String newVersionName = json.optString("versionName");
			
			new UpdateAppDialog(AboutUs.this, update_log, path, newVersionName).show();
			AboutUs.this.setFinishOnTouchOutside(false);
		}
	}

}
