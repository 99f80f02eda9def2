/*
 * Lets the user pick a sex: the incoming "sex" extra sets which of two check images looks
 * selected, and tapping a row marks it, returns its label in the "sex" extra with RESULT_OK and
 * finishes. setSex holds the single rule for which image shows as selected.
 */
package com.torvevik.module.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvevik.R;

public class SexCheck extends Activity implements View.OnClickListener {
	private RelativeLayout userCheckMan, userCheckGirl;
	private ImageView ischecked, unchecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_sexcheck);
		initView();
	}

	private void initView() {
		userCheckMan = (RelativeLayout) findViewById(R.id.user_check_man_layout);
		userCheckMan.setOnClickListener(this);
		userCheckGirl = (RelativeLayout) findViewById(R.id.user_check_girl_layout);
		userCheckGirl.setOnClickListener(this);
		ischecked = (ImageView) findViewById(R.id.sex_is_checked);
		unchecked = (ImageView) findViewById(R.id.sex_unchecked);
		// Extra "1" selects the first row (index 0) and "0" the second; any other value, including
		// none, gets the first row's look.
		if ("1".equals(getIntent().getStringExtra("sex"))) {
			setSex(0);
		} else if ("0".equals(getIntent().getStringExtra("sex"))) {
			setSex(1);
		} else {
			ischecked.setBackgroundResource(R.drawable.albumset_selected);
			unchecked.setBackgroundResource(R.drawable.albumset_preselected);
		}
	}

	@Override
	public void onClick(View v) {
		// The result carries a text label, not the "0" or "1" code this activity receives.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.user_check_man_layout:
				setSex(0);
				intent.putExtra("sex", "男");
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.user_check_girl_layout:
				setSex(1);
				intent.putExtra("sex", "女");
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 0 shows ischecked as selected and unchecked as not, 1 the reverse; any other value changes
	 * nothing.
	 */
	private void setSex(int i) {
		if (i == 0) {
			ischecked.setBackgroundResource(R.drawable.albumset_selected);
			unchecked.setBackgroundResource(R.drawable.albumset_preselected);
		} else if (i == 1) {
			unchecked.setBackgroundResource(R.drawable.albumset_selected);
			ischecked.setBackgroundResource(R.drawable.albumset_preselected);
		}
	}
}
