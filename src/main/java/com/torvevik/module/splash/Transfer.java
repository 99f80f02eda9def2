/*
 * Routing screen shown after the welcome screen. On every resume it checks the network and, if
 * online, asks HomeModule for two flags, otherwise it opens MainActivity straight away with both
 * flags set to "0". The reply comes back to the handler as a message whose what is SUCCESS or
 * FAIELD, and each case starts MainActivity with the flags as the ifToShop and ifToAdlife extras.
 */
package com.torvevik.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torvevik.R;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.utils.NetworkUtil;
import com.torvevik.module.main.MainActivity;
import com.torvevik.module.splash.bean.IfToBean;

/**
 * 转跳页面
 */
public class Transfer extends Activity {
	public static Transfer instance;
	public static final int SUCCESS = 1;
	public static final int FAIELD = 2;
	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the activity and
	 * handleMessage runs there; a SUCCESS message must carry an IfToBean in obj or the cast fails.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case SUCCESS:
					ifToBean = (IfToBean)msg.obj;
					startActivity(new Intent(Transfer.this, MainActivity.class)
							.putExtra("ifToShop",ifToBean.getIfToShop())
							.putExtra("ifToAdlife",ifToBean.getIfToAdlife()));
					break;
				// Uses the same "0" defaults as the offline branch in onResume.
				case FAIELD:
					startActivity(new Intent(Transfer.this, MainActivity.class)
							.putExtra("ifToShop","0")
							.putExtra("ifToAdlife","0"));
					break;
			}
		}
	};
	private IfToBean ifToBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.splash_transfer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(NetworkUtil.isNetworkAvailable(this)){
			initData();
		}else {
			startActivity(new Intent(Transfer.this, MainActivity.class)
					.putExtra("ifToShop","0")
					.putExtra("ifToAdlife","0"));
			finish();
			// Welcome.instance must already be set, or this line throws NullPointerException.
			Welcome.instance.finish();
		}

	}

	private void initData(){
		HomeModule.getInstance().productIfTo(handler);
	}

	@Override
	protected void onStop() {
		// Zero for both animation resources turns off the transition animation for the pending
		// activity switch.
		overridePendingTransition(0, 0);
		super.onStop();
	}

}
