/*
 * Shows the splash layout and, 1500 ms later, starts Transfer from a Handler created on the main
 * thread.
 */
package com.torvevik.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.torvevik.R;

/**
 * 欢迎页：显示应用图标，稍后进入转跳页面（Transfer 与 MainActivity 关闭本页）
 */
public class Welcome extends Activity {
	public static Welcome instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the delayed start is posted, so Transfer can reach this activity through
		// instance.
		instance = this;
		setContentView(R.layout.splash_welcome);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Welcome.this, Transfer.class));
			}
		}, 1500);
	}
}
