/*
 * Shows product rows with a square picture, title, price and sales count, in one of two modes
 * chosen by the from value passed to the constructor. The constructor fixes the picture side from
 * the screen width once. setList replaces the data and addList appends to it; both trigger a
 * redraw. getView reuses rows through a tag-held holder and formats the price as a whole-number
 * amount when from is 2, or as a two-decimal amount otherwise.
 */
package com.torvevik.module.sendFlash.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.module.sendFlash.bean.ProductsBean;

import java.text.DecimalFormat;
import java.util.List;

public class PresellAdapter extends BaseAdapter {
	private List<ProductsBean> listbean;
	private DisplayImageOptions options;
	private DecimalFormat df;

	/**
	 * Display width minus 5 dp of margin, in pixels; each picture's side is half of this.
	 */
	private int width = 0;

	/** 2 为兑换商城 */
	private int from;

	private Context context;;

	public PresellAdapter(Context context, int from) {
		this.context = context;
		this.from = from;
		df = new DecimalFormat("0.00");
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		// Example: on a 1080 px screen where dip2px gives 15 px for 5 dp, this yields 1065, so
		// pictures are 532 px square after integer division.
		width = (YananApplication.getInstance().getDisplayWidth() - DipToPx
				.dip2px(YananApplication.getInstance()
						.getApplicationContext(), 5.0F));
	}

	/**
	 * 刷新
	 */
	public void setList(List<ProductsBean> list) {
		this.listbean = list;
		this.notifyDataSetChanged();
	}

	/**
	 * 加载
	 */
	public void addList(List<ProductsBean> list) {
		// Requires setList to have supplied a non-null list that supports addAll.
		this.listbean.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listbean == null ? 0 : listbean.size();
	}

	@Override
	public Object getItem(int position) {
		return listbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HometownHolder holder;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		if (convertView == null) {
			holder = new HometownHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.presell_item, null);
			holder.tv_sales = (TextView) convertView
					.findViewById(R.id.tv_sales);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.iv_price_img = (TextView) convertView
					.findViewById(R.id.iv_price_img);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);

			// 图片设为正方形，边长为半个可用宽度
			ViewGroup.MarginLayoutParams mLayoutParams9 = new ViewGroup.MarginLayoutParams(
					holder.iv_img.getLayoutParams());
			// Done only when a row is first inflated, since recycled rows already carry the square
			// layout params.
			android.widget.RelativeLayout.LayoutParams mParams9 = new RelativeLayout.LayoutParams(
					mLayoutParams9);
			mParams9.width = width / 2;
			mParams9.height = mParams9.width;
			holder.iv_img.setLayoutParams(mParams9);
			convertView.setTag(holder);
		} else {
			holder = (HometownHolder) convertView.getTag();
		}

		ProductsBean productsBean = listbean.get(position);
		if(!productsBean.getPic().startsWith("http://") && !productsBean.getPic().startsWith("https://")){
			ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE+productsBean.getPic(), holder.iv_img,
					ImageLoaderUtils.createOptions(R.drawable.onloading_img));
			
		}else{
			ImageLoader.getInstance().displayImage(productsBean.getPic(), holder.iv_img,
					ImageLoaderUtils.createOptions(R.drawable.onloading_img));
			
		}

		// 价格
		holder.tv_price.setText("");
		// In both modes the price is shown only when getPrice is not the empty string and
		// pref_price is non-empty. The number shown always comes from pref_price, and clearing
		// tv_price first keeps a recycled row from showing a stale price when these checks fail.
		if (from == 2) {
			if (!"".equals(productsBean.getPrice())) {
				if (productsBean.getPref_price().length() > 0) {
					// Integer.parseInt throws NumberFormatException for values like "12.5", so in
					// this mode pref_price must be a whole number such as "120".
					String content = String
							.valueOf(Integer.parseInt(productsBean
									.getPref_price()));
					Spannable WordtoSpan = new SpannableString("福币" + content);
					WordtoSpan.setSpan(new RelativeSizeSpan(1), 0, 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_price.setText(WordtoSpan);
				}
			}
			holder.iv_price_img.setText("兑换商城");
			// Both the label and the sales text differ per mode; in the other mode the sale count
			// is wrapped in a prefix and a suffix.
			holder.tv_sales.setText("已兑换" + productsBean.getSale_num());
		} else {
			if (!"".equals(productsBean.getPrice())) {
				if (productsBean.getPref_price().length() > 0) {
					// The "0.00" pattern always gives two decimals, so "12.5" becomes "12.50" and
					// "3" becomes "3.00".
					String content = df.format(Double.valueOf(productsBean
							.getPref_price()));
					Spannable WordtoSpan = new SpannableString("￥" + content);
					WordtoSpan.setSpan(new RelativeSizeSpan(1), 0, 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_price.setText(WordtoSpan);
				}
			}
			holder.iv_price_img.setText("货到付款");
			holder.tv_sales.setText("已售" + productsBean.getSale_num() + "笔");
		}
		// 标题
		holder.tv_title.setText(productsBean.getTitle());

		return convertView;
	}

	private class HometownHolder {

		ImageView iv_img;

		TextView tv_title;

		TextView iv_price_img;

		TextView tv_price;

		TextView tv_sales;

	}

}
