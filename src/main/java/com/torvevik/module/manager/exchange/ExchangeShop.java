/*
 * Shows one product from values passed in the launching Intent, lets the user choose a quantity,
 * and passes that quantity on to PayOrder. onCreate sets the layout, then initView binds the
 * widgets and the quantity buttons, then initContext reads the extras and fills the views; this
 * order matters because initContext uses imageLoader, which initView sets. An int extra "from"
 * equal to 2 switches to a coin-priced mode that caps quantity by a "money" extra and sends type
 * and status 2 instead of 1. The chosen quantity exists only as the text of sum_shop, which both
 * buttons parse and rewrite.
 */
package com.torvevik.module.manager.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.view.AvatarView;
import com.torvevik.module.sendFlash.activity.PayOrder;

import java.text.DecimalFormat;

public class ExchangeShop extends BaseActivity {
	private ImageLoader imageLoader;

	private String title;
	private String oldPrice;
	private String price;
	private String percent;
	private String pic;
	private String sum;
	private String productId;
	private String sinaContent;
	private String storeName;
	private String storePic;

	private ImageButton button_out,button_in;
	private TextView tv_oldPrice,tv_price,tv_percent,save_shop,out_sum,sum_shop;

	private DecimalFormat df;

	private Button button_close;
	private TextView confirm;

	private int surplus_num;
	private AvatarView iv_shop;
	/**
	 * Static handle to the latest instance, set in onCreate; nothing here clears it.
	 */
	public static ExchangeShop instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;

		// Formats to exactly two decimals, so a price of "12.5" shows as 12.50; it is created
		// before initContext, which uses it.
		df=new DecimalFormat("0.00");
		setContentView(R.layout.exchange_shop);
		initView();
		initContext();
	}
	private void initView() {
		tv_oldPrice=(TextView)findViewById(R.id.tv_oldPrice);
		tv_price=(TextView)findViewById(R.id.tv_price);
		save_shop=(TextView)findViewById(R.id.save_shop);
		tv_percent=(TextView)findViewById(R.id.tv_percent);
		out_sum=(TextView)findViewById(R.id.out_sum);
		sum_shop=(TextView)findViewById(R.id.sum_shop);
		button_out=(ImageButton)findViewById(R.id.button_out);
		button_in=(ImageButton)findViewById(R.id.button_in);
		iv_shop=(AvatarView)findViewById(R.id.iv_shop);
		iv_shop.setIsCircle(false);
		iv_shop.setRoundRect(5.0F);

		sum_shop.getText().toString();
		button_in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The quantity is read back from the view text; parseInt throws if that text is
				// not a plain integer, such as when it is empty.
				String shopsSum=sum_shop.getText().toString().trim();
				int sumShops=Integer.parseInt(shopsSum);
				if (getIntent().getIntExtra("from", -1)==2) {
					// In coin mode a step up is refused when its total cost would exceed the
					// "money" extra. For example, with price 30, money 100 and quantity 3,
					// 4*30=120 exceeds 100, so the quantity stays 3. price is parsed on every tap,
					// so a non-integer price throws.
					if ((sumShops +1)*Integer.valueOf(price)>getIntent().getIntExtra("money",0)) {
						//大于自己的福币数量
						showText("您的福币只能兑换"+Integer.valueOf(sumShops)+"件了哦");
					}else {
						// The stock cap is checked only after the coin check passes. When the
						// "surplus_num" extra is missing, surplus_num is -1, this test never
						// matches a positive quantity, and no stock cap applies.
						if(sumShops==surplus_num){
							showText("就剩"+surplus_num+"件了哦");
						}else {
							sumShops++;
						}
					}
				}else {
					if(sumShops==surplus_num){
						showText("就剩"+surplus_num+"件了哦");
					}else {
						sumShops++;
					}
				}
				// Written back even when unchanged, because the view text is the only place the
				// quantity is kept.
				shopsSum=String.valueOf(sumShops);
				sum_shop.setText(shopsSum);
			}
		});
		button_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String shopsSum=sum_shop.getText().toString().trim();
				int sumShops=Integer.parseInt(shopsSum);
				// The quantity never drops below 1; at 1 a tap only shows a message.
				if(sumShops==1){
					showText("数量不能小于1");
				}else{
					sumShops--;
				}
				shopsSum=String.valueOf(sumShops);
				sum_shop.setText(shopsSum);
			}
		});
		imageLoader=ImageLoader.getInstance();
	}

	private void initContext() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		oldPrice = intent.getStringExtra("oldPrice");
		price = intent.getStringExtra("price");
		percent = intent.getStringExtra("percent");
		pic = intent.getStringExtra("pic");
		sum = intent.getStringExtra("sum");
		surplus_num=intent.getIntExtra("surplus_num", -1);
		productId=intent.getStringExtra("productId");
		storeName=intent.getStringExtra("storeName");
		storePic=intent.getStringExtra("storePic");
		// Coin mode shows the price string as given; otherwise it is parsed as a double and
		// formatted through df, so a non-numeric price throws here.
		if (getIntent().getIntExtra("from", -1)==2) {
			tv_price.setText("福币:"+price);
		}else {
			Spannable spannable=new SpannableString("￥"+df.format(Double.valueOf(price)));
			// A ratio of 1.0 on the first character, the currency sign, leaves it at normal size.
			spannable.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_price.setText(spannable);
		}
		tv_percent.setText("已售"+percent+"笔");
		save_shop.setText("库存："+surplus_num);
		out_sum.setText("(限购 ≥"+sum+")");
		// The image path from the Intent is appended to the server base constant.
		imageLoader.displayImage(NetworkConstants.IMG_SERVE + pic,  iv_shop,
				ImageLoaderUtils.createOptions(R.drawable.onloading_img));

		button_close = (Button) findViewById(R.id.button_close);
		button_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirm=(TextView)findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches send the product id, the current quantity text and the passed
				// "cate" extra; only type and status differ, 2 in coin mode and 1 otherwise.
				if (getIntent().getIntExtra("from", -1)==2) {
					startActivity(new Intent(ExchangeShop.this, PayOrder.class)
							.putExtra("id", productId).putExtra("edit", sum_shop.getText().toString().trim()).putExtra("type", 2).putExtra("status", 2)
							.putExtra("cate", getIntent().getStringExtra("cate")));
				}else {
					startActivity(new Intent(ExchangeShop.this, PayOrder.class)
							.putExtra("id", productId).putExtra("edit", sum_shop.getText().toString().trim()).putExtra("type", 1).putExtra("status", 1)
							.putExtra("cate", getIntent().getStringExtra("cate")));
				}
				// This screen closes right after starting PayOrder, so going back from there does
				// not return here.
				finish();
			}
		});
	}
}
