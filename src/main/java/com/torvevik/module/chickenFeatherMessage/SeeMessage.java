package com.torvevik.module.chickenFeatherMessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;

/**
 * Shows one fetched letter and offers to start a chat with its sender.
 */
public class SeeMessage extends BaseActivity {

	private TextView messageText;
	private Button button;
	private ImageView close;

	public static YWIMKit mIMKit;

	private LetterBean letterBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chicken_feather_message_see_message);
		// The bean is put under "bean" by FragmentChickenFeatherMessage.successHandle; initView
		// dereferences it without a null check.
		letterBean = (LetterBean) getIntent().getSerializableExtra("bean");
		initView();
		initData();
		// Tells the fragment to change its animation on the next resume.
		FragmentChickenFeatherMessage.message = 1;
	}

	private void initData() {
	}

	private void initView() {
		UserPrivacyModule mUserPrivacyModule = new UserPrivacyModule(new Handler());
		UserPrivacy mUserPrivacy = mUserPrivacyModule.Load();
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance(mUserPrivacy.getId(), "YOUR_APP_KEY");

		messageText = (TextView) findViewById(R.id.tv_message);
		// The leading spaces indent the first line of the letter.
		messageText.setText("   " + letterBean.getMessage());

		button = (Button) findViewById(R.id.button);
		close = (ImageView) findViewById(R.id.iv_close);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String targetUserId = letterBean.getUid();
				Intent intent = mIMKit.getChattingActivityIntent(targetUserId, "YOUR_APP_KEY");
				startActivity(intent);
				// This screen closes once the chat opens, so going back skips the letter.
				finish();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
