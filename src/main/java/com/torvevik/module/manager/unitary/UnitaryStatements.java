/*
 * Settlement screen for joining a draw: it reads the item's id, image, title, issue, participation
 * count and unit price from the launching Intent, shows them, and fetches the draw's details to
 * see whether any shares remain. The user must pick an address through AddressList, which returns
 * it to onActivityResult, and must keep the agreement toggle accepted before confirm sends the
 * join request through UnitaryModule. Replies come back in successHandle and faieldHandle, keyed
 * by the number each ResultHandler carries. onResume rebuilds the views and repeats the detail
 * request each time the screen returns.
 */
package com.torvevik.module.manager.unitary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.module.login.WebView;
import com.torvevik.module.manager.bean.UnitaryDetailsBean;
import com.torvevik.module.sendFlash.address.AddressList;
import com.torvevik.module.sendFlash.bean.AddressListBean;

import java.text.DecimalFormat;

/**
 * 福币夺宝-参与结算
 */
public class UnitaryStatements extends BaseActivity {
	private ImageView iv_img;
	private TextView tv_one_title, tv_time, tv_people, tv_notice, tv_notice_select, tv_name_moblie, tv_add_address,
			tv_address, tv_total, confirm;
	private View rl_address;

	/** 1 同意 2 不同意 */
	private int select = 1;
	/**
	 * Request code for the address picker; onActivityResult matches on it to read the chosen
	 * address.
	 */
	final static private int TO_SELECT_ADDRESS = 2;
	/**
	 * Network tags: each ResultHandler carries one of these, and the result handlers switch on it
	 * to tell the join request (0) from the detail fetch (9).
	 */
	final static private int ONEGRADTREASUREADD = 0;
	final static private int GETYETNUM = 9;
	final static private int TO_MYADDRESSACTIVITY = 1;
	private String locationCity, locationDistrict;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unitary_statements);
	}

	/**
	 * Looks up the views and wires their listeners; it runs from onResume, so it repeats each time
	 * the screen comes back.
	 */
	private void initView() {
		setTitleImg(0, "结算", 0);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_one_title = (TextView) findViewById(R.id.tv_one_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_people = (TextView) findViewById(R.id.tv_people);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		tv_notice_select = (TextView) findViewById(R.id.tv_notice_select);
		SpannableStringBuilder style = new SpannableStringBuilder("我已阅读并同意《福币夺宝用户服务协议》");
		ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
		// The span starts at index 7, just past the seven characters 我已阅读并同意, so only the
		// agreement title is drawn red.
		style.setSpan(graySpan, 7, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_notice.setText(style);
		tv_notice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UnitaryStatements.this, WebView.class);
				intent.putExtra("title", "福币夺宝协议");
				intent.putExtra("webUrl", 5);
				intent.putExtra("type", 5);
				startActivity(intent);
			}
		});
		tv_notice_select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between 1 (agreed) and 2 (declined) and keeps the view's selected state
				// in step; validateParams blocks submission while it is 2.
				if (select == 1) {
					select = 2;
					tv_notice_select.setSelected(false);
				} else {
					select = 1;
					tv_notice_select.setSelected(true);
				}
			}
		});

		rl_address = findViewById(R.id.rl_address);
		rl_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no oneYuanId extra, or an empty one, the tap does nothing; otherwise the
				// address list opens for a result.
				if (getIntent().getStringExtra("oneYuanId") == null
						|| TextUtils.isEmpty(getIntent().getStringExtra("oneYuanId"))) {
				} else {
					Intent address_intent = new Intent(UnitaryStatements.this, AddressList.class);
					// from 2: the address list hands the tapped address straight back (1 is the
					// express pickup's confirmation).
					address_intent.putExtra("from", 2);
					startActivityForResult(address_intent, TO_SELECT_ADDRESS);
				}

			}
		});
		tv_name_moblie = (TextView) findViewById(R.id.tv_name_moblie);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_add_address = (TextView) findViewById(R.id.tv_add_address);
		tv_add_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same guard and request as the address row, so either view ends in
				// onActivityResult with TO_SELECT_ADDRESS.
				if (getIntent().getStringExtra("oneYuanId") == null
						|| TextUtils.isEmpty(getIntent().getStringExtra("oneYuanId"))) {
				} else {
					Intent address_intent = new Intent(UnitaryStatements.this, AddressList.class);
					address_intent.putExtra("from", 2);
					startActivityForResult(address_intent, TO_SELECT_ADDRESS);
				}

			}
		});
		tv_total = (TextView) findViewById(R.id.tv_total);
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An address must be chosen first (only setAddress sets addressId), then the
				// agreement must be accepted; confirm is disabled while the join request runs and
				// re-enabled by the result handlers.
				if (!"".equals(addressId) && addressId != null) {
					if (validateParams()) {
						confirm.setClickable(false);
						confirm.setFocusable(false);
						// Sends the address id, the item id, the participation count and the image
						// path taken from the launching Intent.
						UnitaryModule.getInstance().oneAcrionAdd(new ResultHandler(ONEGRADTREASUREADD), addressId,
								getIntent().getStringExtra("oneYuanId"), getIntent().getStringExtra("people"),
								getIntent().getStringExtra("img"));
					} else {
						confirm.setClickable(true);
						confirm.setFocusable(true);
					}
				} else {
					showText("您还没有选择地址");
				}
			}
		});
	}

	private boolean validateParams() {
		if (select == 2) {
			showText("请先阅读并同意购买规则再购买!");
			return false;
		}
		return true;
	}

	/**
	 * Detail reply from the GETYETNUM request, kept once it arrives.
	 */
	private UnitaryDetailsBean yetNum;

	@Override
	protected void onResume() {
		super.onResume();
		initView();
		initData();
		// After the views are filled from the Intent, this request checks whether shares are still
		// left.
		UnitaryModule.getInstance().oneActionDetail(new ResultHandler(GETYETNUM),
				getIntent().getStringExtra("oneYuanId"));
	}

	private void initData() {
		DecimalFormat df = new DecimalFormat("0.00");
		ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + getIntent().getStringExtra("img"), iv_img,
				ImageLoaderUtils.createOptions(R.drawable.onloading_img));
		tv_one_title.setText(getIntent().getStringExtra("title"));
		tv_time.setText("第" + getIntent().getStringExtra("time") + "期");
		tv_people.setText("参与人次：" + getIntent().getStringExtra("people"));
		// Coins spent are the participation count times the unit price; e.g. people "3" and price
		// 10 show 使用福币:30. A missing price counts as 0, and a non-numeric people extra makes
		// parseInt throw.
		tv_total.setText("使用福币:" + Integer.parseInt(getIntent().getStringExtra("people"))
				* getIntent().getIntExtra("price", 0));
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
			case ONEGRADTREASUREADD:
				showText("参与成功");
				finish();
				confirm.setClickable(true);
				confirm.setFocusable(true);
				break;
			case GETYETNUM:
				yetNum = (UnitaryDetailsBean) obj;
				// Total shares minus shares already bought; when this is 0 the draw is full, so
				// the button reads 活动结束 in gray and the count and total lines are hidden, while
				// the button itself stays clickable.
				if (Integer.parseInt(yetNum.getOneActionJoinNum()) - Integer.parseInt(yetNum.getYetBuyNum()) == 0) {
					confirm.setText("活动结束");
					confirm.setBackgroundResource(R.color.gray);
					confirm.setClickable(true);
					confirm.setFocusable(true);

					tv_people.setVisibility(View.GONE);
					tv_total.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		// Both requests land here on failure; re-enabling confirm lets the user retry a join that
		// failed. obj is expected to be a VolleyError.
		confirm.setClickable(true);
		confirm.setFocusable(true);
		VolleyError error = (VolleyError) obj;
		checkError(error);
		showText(error.getMessage());
	}

	private void setAddress(AddressListBean adrs) {
		// A null bean or an id of "0" counts as no address: the add-address prompt shows and the
		// address row hides, while addressId keeps its previous value.
		if (adrs == null || TextUtils.equals(adrs.getId(), "0")) {
			tv_add_address.setVisibility(View.VISIBLE);
			rl_address.setVisibility(View.GONE);
			return;
		}
		addressId = adrs.getId();
		tv_add_address.setVisibility(View.GONE);
		rl_address.setVisibility(View.VISIBLE);
		tv_name_moblie.setText(adrs.getName() + "    " + adrs.getMobile());
		tv_address.setText(adrs.getParentAddress() + "  " + adrs.getAddress());
	}

	/**
	 * Empty until an address is picked; the confirm handler refuses to submit while it is empty or
	 * null.
	 */
	private String addressId = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TO_MYADDRESSACTIVITY && resultCode == RESULT_OK) {
			initAddress(data);
		} else if (requestCode == TO_SELECT_ADDRESS && resultCode == RESULT_OK) {
			// A status above 0 means an address came back; a null address bean then returns early
			// and leaves the screen unchanged, which also skips the super call below. A status of
			// 0, or none, clears the shown address.
			int status = data.getIntExtra("status", 0);
			if (status > 0) {
				AddressListBean adrs = (AddressListBean) data.getSerializableExtra("address");
				if (adrs == null) {
					return;
				}
				initAddress(data);

			}
			else{
				setAddress(null);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the Serializable address extra and shows it through setAddress.
	 */
	private void initAddress(Intent data) {
		AddressListBean adrs = (AddressListBean) data.getSerializableExtra("address");
		setAddress(adrs);
	}
}
