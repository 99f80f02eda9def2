package com.torvevik.module.chickenFeatherMessage;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.torvevik.R;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;

import java.util.Stack;

/**
 * Hosts the IM kit's conversation list so the user can read received messages.
 */
public class GetMessage extends FragmentActivity {
	private Stack<Fragment> fragmentStack = new Stack<Fragment>();

	FragmentTransaction transaction;
	private FragmentManager manager;

	private ImageView back;

	public static YWIMKit mIMKit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chicken_feather_message_get_message);
		initView();
		initData();
	}

	private void initData() {

	}

	private void initView() {
		UserPrivacyModule mUserPrivacyModule = new UserPrivacyModule(new Handler());
		UserPrivacy mUserPrivacy = mUserPrivacyModule.Load();
		// Unlike the fragment, this runs without checking the stored id, so it also runs when no
		// user id is stored.
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance(mUserPrivacy.getId(), "YOUR_APP_KEY");
		manager = getSupportFragmentManager();
		Fragment f = mIMKit.getConversationFragment();
		// Fragments are pushed onto this stack, but nothing shown here ever pops them.
		fragmentStack.push(f);
		transaction = manager.beginTransaction();
		transaction.add(R.id.fragments, f);
		transaction.commit();

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
