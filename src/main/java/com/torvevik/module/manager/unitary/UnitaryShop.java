/*
 * Purchase screen for a draw item that lets the user choose how many times to join the current
 * period and then moves on to UnitaryStatements. Item details, the unit price and the user's coin
 * balance ("money") come from the launching Intent. The chosen count lives only as text in
 * sum_shop, which the plus, minus and 5/10/20 preset handlers each parse, change and write back,
 * recomputing the total as price × count. onCreate runs initView before initContext, because
 * initContext uses the image loader that initView fetches. Each onResume requests fresh details;
 * successHandle then computes remaining = oneActionJoinNum − yetBuyNum and ends the activity's
 * buying controls at zero, or tightens the plus button and presets to that remaining count.
 */
package com.torvevik.module.manager.unitary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.view.AvatarView;
import com.torvevik.module.manager.bean.UnitaryDetailsBean;

import java.text.DecimalFormat;

/**
 * 一元购Activity(购买界面)
 */
public class UnitaryShop extends BaseActivity implements OnClickListener {
	private TextView confirm;
	private TextView sum_shop;
	private TextView save_shop;
	private TextView tv_percent;
	private TextView tv_price;
	private ImageLoader imageLoader;
	private AvatarView iv_shop;
	private TextView tv_five;
	private TextView tv_ten;
	private TextView tv_twenty;
	private TextView tv_oldPrice;
	private TextView tv_total;
	private Button button_close;
	private String title;
	private String percent;
	private String pic;
	/**
	 * Per-period maximum join count as a string from the Intent; the first plus handler parses it
	 * as its upper bound.
	 */
	private String sum;
	private String surplus_num;
	private String price;
	private TextView button_out;
	private TextView button_in;
	private TextView out_sum;
	private TextView tv_total_sum;
	private String productId;
	/**
	 * Latest detail result from successHandle; the replacement plus handler reads it on every
	 * click, so it must stay set after the first response.
	 */
	private UnitaryDetailsBean yetNum;
	private String productUrl;
	private String storeName;
	private String storePic;
	private String oldPrice;
	/**
	 * Request tag passed to the ResultHandler in onResume and matched in successHandle.
	 */
	private static final int GETYETNUM = 9;
	private String sinaContent;
	private DecimalFormat df;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 df = new DecimalFormat("0.00");
		setContentView(R.layout.unitary_shop);
		initView();
		initContext();
	}

	/**
	 * 初始化页面载入的图片和文字
	 */
	private void initView() {
		tv_total_sum = (TextView) findViewById(R.id.tv_total_sum);
		tv_oldPrice = (TextView) findViewById(R.id.tv_oldPrice);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_percent = (TextView) findViewById(R.id.tv_percent);
		out_sum = (TextView) findViewById(R.id.out_sum);
		sum_shop = (TextView) findViewById(R.id.sum_shop);
		button_out = (TextView) findViewById(R.id.button_out);
		button_in = (TextView) findViewById(R.id.button_in);
		iv_shop = (AvatarView) findViewById(R.id.iv_shop);
		iv_shop.setIsCircle(false);
		iv_shop.setRoundRect(5);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_five = (TextView) findViewById(R.id.tv_five);
		tv_ten = (TextView) findViewById(R.id.tv_ten);
		tv_twenty = (TextView) findViewById(R.id.tv_twenty);
		// Preset views route to this activity's onClick, which switches on the view id.
		tv_five.setOnClickListener(this);
		tv_ten.setOnClickListener(this);
		tv_twenty.setOnClickListener(this);
		sum_shop.getText().toString();
		button_in.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_five.setSelected(false);
				tv_ten.setSelected(false);
				tv_twenty.setSelected(false);
				// The count is read back from the displayed text, so that text must always hold a
				// plain integer or parseInt throws.
				String trim = sum_shop.getText().toString().trim();
				int parseInt = Integer.parseInt(trim);
				// Refuses to go past what the balance covers, e.g. price 10, money 35, count 3:
				// 4×10 = 40 > 35, so the count stays 3 and the message shows it. With both extras
				// missing, both defaults are 0 and this check never triggers.
				if ((parseInt + 1) * getIntent().getIntExtra("price", 0) > getIntent().getIntExtra("money", 0)) {
					showText("您的福币只能抢宝" + parseInt + "次");
					button_in.setTextColor(getResources().getColor(
							R.color.gray));
				} else if(parseInt>=Integer.valueOf(sum)){
					button_in.setTextColor(getResources().getColor(
							R.color.gray));
				}
				else {
					button_out.setTextColor(getResources().getColor(
							R.color.black));
					button_in.setTextColor(getResources().getColor(
							R.color.black));
					// Only this branch changes the count; both refusal branches fall through with
					// it unchanged but still refresh the display.
					parseInt++;
				}
				// Re-highlights a preset only when the new count exactly equals its value, since
				// all three were cleared above.
				if (parseInt == 5) {
					tv_five.setSelected(true);
				} else if (parseInt == 10) {
					tv_ten.setSelected(true);
				} else if (parseInt == 20) {
					tv_twenty.setSelected(true);
				}
				sum_shop.setText(parseInt + "");

				Spannable span = new SpannableString("合计福币:"
						+ getIntent().getIntExtra("price", 0) * parseInt);
				// Relative size 1 leaves character 3 at normal size; the total after the colon is
				// price × count.
				span.setSpan(new RelativeSizeSpan(1), 3, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_total.setText(span);
			}
		});

		button_out.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_five.setSelected(false);
				tv_ten.setSelected(false);
				tv_twenty.setSelected(false);
				String trim = sum_shop.getText().toString().trim();
				int parseInt = Integer.parseInt(trim);
				// Lower bound is 1: at 1 the minus button turns gray and the count is left as is.
				if (parseInt == 1) {
					button_out.setTextColor(getResources().getColor(R.color.gray));
				} else {
					button_in.setTextColor(getResources().getColor(
							R.color.black));
					button_out.setTextColor(getResources().getColor(
							R.color.black));
					parseInt--;
				}
				if (parseInt == 5) {
					tv_five.setSelected(true);
				} else if (parseInt == 10) {
					tv_ten.setSelected(true);
				} else if (parseInt == 20) {
					tv_twenty.setSelected(true);
				}
				sum_shop.setText(parseInt + "");

				Spannable span = new SpannableString("合计福币:"
						+ getIntent().getIntExtra("price", 0) * parseInt);
				span.setSpan(new RelativeSizeSpan(1), 3, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_total.setText(span);
			}
		});
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Copies item details out of the Intent into fields, fills in the static texts and image, and
	 * wires the close and confirm buttons.
	 */
	private void initContext() {
		new DecimalFormat("0.00");
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		percent = intent.getStringExtra("percent");
		pic = intent.getStringExtra("pic");// 图片
		sum = intent.getStringExtra("sum");// 每期可参加总次数
		surplus_num = intent.getStringExtra("surplus_num");// 剩余多少件
		productId = intent.getStringExtra("productId");
		productUrl = intent.getStringExtra("productUrl");
		storeName = intent.getStringExtra("storeName");
		storePic = intent.getStringExtra("storePic");
		tv_price.setText(title);// 商品名
		tv_percent.setText("第" + percent + "期");
		// 组件的样式
		SpannableStringBuilder style = new SpannableStringBuilder(
				"(本期您可以参与" + sum + "次)");
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.red));
		// The prefix "(本期您可以参与" is 8 characters, so red starts at the count and runs through "次)".
		style.setSpan(blackSpan, 8, style.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		out_sum.setText(style);
		tv_total_sum.setText("该抢宝商品每人每期最多参与" + sum + "次");
		imageLoader.displayImage(NetworkConstants.IMG_SERVE + pic, iv_shop,
				ImageLoaderUtils.createOptions(R.drawable.default_img));
		button_close = (Button) findViewById(R.id.button_close);
		button_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Initial total uses whatever count the layout puts in sum_shop, so that text must parse
		// as an integer.
		Spannable span = new SpannableString("合计福币:"
				+ String.valueOf(Integer.parseInt(sum_shop.getText().toString()
						.trim()) * getIntent().getIntExtra("price", 0)));
		span.setSpan(new RelativeSizeSpan(1), 3, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_total.setText(span);
		// 点击立即参与跳转到下个界面
		confirm = (TextView) findViewById(R.id.confirm);
		// The next screen gets the chosen count as the text "people", the period string as "time"
		// and the price as an int.
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(UnitaryShop.this,
						UnitaryStatements.class);
				intent1.putExtra("oneYuanId", productId);// 一元购id
				intent1.putExtra("mid", getIntent().getStringExtra("mid"));// 会员id
				intent1.putExtra("img", pic);
				intent1.putExtra("title", title);
				intent1.putExtra("time", percent);
				intent1.putExtra("people", sum_shop.getText().toString().trim());
				intent1.putExtra("bankMobile",
						getIntent().getStringExtra("bankMobile"));// 银行预留手机号
				intent1.putExtra("price", getIntent().getIntExtra("price", 0));
				startActivity(intent1);
			}
		});
	}
	
	@Override
	protected void successHandle(Object res, int tag) {
		switch (tag) {
		case GETYETNUM:
			yetNum = (UnitaryDetailsBean) res;
			// 判断是否已经抢完
			int parseInt = Integer.parseInt(yetNum.getOneActionJoinNum());
			int parseInt2 = Integer.parseInt(yetNum.getYetBuyNum());
			// Nothing left this period: confirm is relabeled, grayed and made unclickable and the
			// total is hidden, while the limit texts show 0.
			if (parseInt - parseInt2 == 0) {
				confirm.setText("活动结束");
			    confirm.setBackgroundResource(R.color.gray);
				confirm.setClickable(false);
				confirm.setFocusable(false);
				tv_total.setVisibility(View.GONE);
				// 文本界面的载入
				tv_total_sum.setText("该抢宝商品每人每期最多参与" + String.valueOf(Integer.parseInt(yetNum.getOneActionJoinNum()) - Integer.parseInt(yetNum.getYetBuyNum())) + "次");
				// 组件的样式
				SpannableStringBuilder style = new SpannableStringBuilder("(本期您可以参与" + String.valueOf(Integer.parseInt(yetNum.getOneActionJoinNum()) - Integer.parseInt(yetNum.getYetBuyNum())) + "次)");
				ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
				style.setSpan(blackSpan, 8, style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				out_sum.setText(style);
			} else {
				tv_total_sum.setText("该抢宝商品每人每期最多参与" + String.valueOf(Integer.parseInt(yetNum.getOneActionJoinNum()) - Integer.parseInt(yetNum.getYetBuyNum())) + "次");
				// 组件的样式
				SpannableStringBuilder style = new SpannableStringBuilder("(本期您可以参与" + String.valueOf(Integer.parseInt(yetNum.getOneActionJoinNum()) - Integer.parseInt(yetNum.getYetBuyNum())) + "次)");
				ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
				style.setSpan(blackSpan, 8, style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				out_sum.setText(style);
				// Replaces the plus listener set in initView; same logic, but the upper bound is
				// remaining = oneActionJoinNum − yetBuyNum, read from yetNum on each click.
				button_in.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_five.setSelected(false);
						tv_ten.setSelected(false);
						tv_twenty.setSelected(false);
						String trim = sum_shop.getText().toString().trim();
						int parseInt = Integer.parseInt(trim);
						if ((parseInt + 1)
								* getIntent().getIntExtra("price", 0) > getIntent()
								.getIntExtra("money", 0)) {
							showText("您的福币只能抢宝" + parseInt + "次");
							button_in.setTextColor(getResources().getColor(
									R.color.gray));
						}  else if(parseInt>=Integer.parseInt(yetNum.getOneActionJoinNum())-Integer.parseInt(yetNum.getYetBuyNum())){
							button_in.setTextColor(getResources().getColor(
									R.color.gray));
						} 
						else {
							button_out.setTextColor(getResources().getColor(
									R.color.black));
							button_in.setTextColor(getResources().getColor(
									R.color.black));
							parseInt++;
						}
						if (parseInt == 5) {
							tv_five.setSelected(true);
						} else if (parseInt == 10) {
							tv_ten.setSelected(true);
						} else if (parseInt == 20) {
							tv_twenty.setSelected(true);
						}
						sum_shop.setText(parseInt + "");

						Spannable span = new SpannableString("合计福币:"
								+ String.valueOf(getIntent()
										.getIntExtra("price", 0)
										* parseInt));
						span.setSpan(new RelativeSizeSpan(1), 3, 4,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv_total.setText(span);
					}
				});

				// Turns off presets above the remaining count, e.g. remaining 7: it is not below 5
				// but is below 10, so ten and twenty stop taking clicks while five still works.
				if (Integer.parseInt(yetNum.getOneActionJoinNum())
						- Integer.parseInt(yetNum.getYetBuyNum()) < 5) {
					tv_twenty.setFocusable(false);
					tv_twenty.setClickable(false);
					tv_ten.setFocusable(false);
					tv_ten.setClickable(false);
					tv_five.setFocusable(false);
					tv_five.setClickable(false);
				} else if (Integer.parseInt(yetNum.getOneActionJoinNum())
						- Integer.parseInt(yetNum.getYetBuyNum()) < 10) {
					tv_twenty.setFocusable(false);
					tv_twenty.setClickable(false);
					tv_ten.setFocusable(false);
					tv_ten.setClickable(false);
				} else if (Integer.parseInt(yetNum.getOneActionJoinNum())
						- Integer.parseInt(yetNum.getYetBuyNum()) < 20) {
					tv_twenty.setFocusable(false);
					tv_twenty.setClickable(false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_five:
			if (getIntent().getIntExtra("money", 0)>=  getIntent().getIntExtra("price", 0) * 5) {
				tv_five.setSelected(true);
				tv_ten.setSelected(false);
				tv_twenty.setSelected(false);
				// Sets the count outright rather than adding to it, so the plus and minus handlers
				// continue from 5.
				sum_shop.setText(5 + "");

				Spannable span = new SpannableString("合计福币:"
						+ String.valueOf(getIntent().getIntExtra("price", 0) * 5));
				span.setSpan(new RelativeSizeSpan(1), 3, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_total.setText(span);
			}
			else{
				showText("您的福币不够抢宝5次");
			}
			
			break;
		case R.id.tv_ten:
			if (getIntent().getIntExtra("money", 0)>=  getIntent().getIntExtra("price", 0) * 10) {
				tv_five.setSelected(false);
				tv_ten.setSelected(true);
				tv_twenty.setSelected(false);
				sum_shop.setText(10 + "");

				Spannable span = new SpannableString("合计福币:"
						+ String.valueOf(getIntent().getIntExtra("price", 0) * 10));
				span.setSpan(new RelativeSizeSpan(1), 3, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_total.setText(span);
			}
			else{
				showText("您的福币不够抢宝10次");
			}
			
	
			break;
		case R.id.tv_twenty:
			if (getIntent().getIntExtra("money", 0)>=  getIntent().getIntExtra("price", 0) * 20) {
				tv_five.setSelected(false);
				tv_ten.setSelected(false);
				tv_twenty.setSelected(true);
				sum_shop.setText(20 + "");

				Spannable span = new SpannableString("合计福币:"
						+ String.valueOf(getIntent().getIntExtra("price", 0) * 20));
				span.setSpan(new RelativeSizeSpan(1), 3, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_total.setText(span);
			}
			else{
				showText("您的福币不够抢宝20次");
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The detail request runs on every resume, so remaining counts and button states refresh
		// when the user comes back from the next screen.
		super.onResume();
		UnitaryModule.getInstance().oneActionDetail(new ResultHandler(GETYETNUM), getIntent().getStringExtra("id"));
	}

}
