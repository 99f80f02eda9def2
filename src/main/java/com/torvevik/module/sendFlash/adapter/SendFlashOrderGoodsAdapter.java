/*
 * Binds the products of one store order to list rows: the store picture and name, each product's
 * picture, title, quantity and unit price, a row total, and an optional category label.
 * setDataList must be given an order before the list asks for rows, because the count and items
 * come from that order's product list. getView reuses row views through a holder. The status given
 * at construction picks the pricing style: 2 shows whole "福币" amounts and the order total, and any
 * other value shows yuan with two decimals and price times quantity.
 */
package com.torvevik.module.sendFlash.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.module.sendFlash.bean.CartShopDetailsBean;
import com.torvevik.module.sendFlash.bean.OrderStoreProductBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 闪送订单详情的商品适配器
 */
public class SendFlashOrderGoodsAdapter extends BaseAdapter {
  /**
   * Universal Image Loader options for product pictures: the same drawable shows while loading and
   * on failure, and results are cached in memory and on disk.
   */
  private final DisplayImageOptions options;
  private Context context;
  private OrderStoreProductBean bean;
  /**
   * df gives two decimals for yuan amounts, and df1 gives whole numbers for 福币 amounts.
   */
  private final DecimalFormat df;
  private final DecimalFormat df1;
  /**
   * status chooses the pricing style in getView; cate is a comma-separated string whose n-th entry
   * labels the n-th product row.
   */
  private int status;
  private String cate;
  /**
   * Scratch values that each non-status-2 getView call overwrites while it computes the row total.
   */
  private int num;
  private double price;
  String[] arrayStr = new String[]{};
  List<String> list = new ArrayList<>();
  public SendFlashOrderGoodsAdapter(Context context, int status,String cate) {
    this.context = context;
    options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.onloading_img)
        .showImageOnFail(R.drawable.onloading_img)
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
        .displayer(new SimpleBitmapDisplayer()).build();
    df = new DecimalFormat("0.00");
    df1 = new DecimalFormat("0");
    this.status = status;
    this.cate = cate;
  }

  /**
   * Keeps the order and redraws the list, since getCount and every row read from it.
   */
  public void setDataList(OrderStoreProductBean bean) {
    this.bean = bean;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return bean.getProductList().size();
  }

  @Override
  public CartShopDetailsBean getItem(final int position) {
    return bean.getProductList().get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    MyAddressHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.send_flash_order_goods_item, null);
      holder = new MyAddressHolder();
      holder.shopImg = (ImageView) convertView
          .findViewById(R.id.iv_shop_img);
      holder.shopTitle = (TextView) convertView
          .findViewById(R.id.tv_shop_title);
      holder.goodsPic = (CircleImageView) convertView
          .findViewById(R.id.img_icon);
      // Draws the product picture as a rectangle with rounded corners rather than a circle.
      holder.goodsPic.setIsCircle(false);
      holder.goodsPic.setRoundRect(5);
      holder.title = (TextView) convertView.findViewById(R.id.tv_title);
      holder.price = (TextView) convertView.findViewById(R.id.tv_price);
      holder.count = (TextView) convertView.findViewById(R.id.tv_count);
      holder.postage = (TextView) convertView
          .findViewById(R.id.tv_postage);
      holder.shopNum = (TextView) convertView.findViewById(R.id.tv_shop_num);
      holder.shopPrice = (TextView) convertView.findViewById(R.id.tv_shop_price);
      holder.cate = (TextView) convertView.findViewById(R.id.tv_cate);
      convertView.setTag(holder);
    } else {
      holder = (MyAddressHolder) convertView.getTag();
    }

    ImageLoader.getInstance().displayImage(
        NetworkConstants.IMG_SERVE
            + bean.getProductList().get(position).getPic(),
        holder.goodsPic, options);
    holder.title.setText(bean.getProductList().get(position).getTitle());
    holder.count.setText("x" + bean.getProductList().get(position).getNum());
    // Every row shows the same store picture and name, taken from the order rather than from the
    // product.
    Glide.with(context).load(NetworkConstants.IMG_SERVE + bean.getStorePic()).placeholder(R.drawable.default_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(
        holder.shopImg);
    holder.shopTitle.setText(bean.getStoreName());
    // df1's pattern "0" rounds half to even, so 12.5 shows as "福币12" and 13.5 as "福币14". In this
    // branch the row total is the whole order price, not this product's.
    if (status == 2) {
      Spannable span = new SpannableString(
          "福币" + df1.format(bean.getProductList().get(position).getPref_price()));
      // The span covers only the first character of the text.
      span.setSpan(new RelativeSizeSpan(1.0f), 0, 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.price.setText(span);
      Spannable span1 = new SpannableString(
          "福币" + df1.format(bean.getOrderPrice()));
      span1.setSpan(new RelativeSizeSpan(1.0f), 0, 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.shopPrice.setText(span1);
    } else {
      Spannable span = new SpannableString(
          "￥" + df.format(bean.getProductList().get(position).getPref_price()));
      span.setSpan(new RelativeSizeSpan(1.0f), 0, 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.price.setText(span);
      // Quantity arrives as a string, and Integer.parseInt throws NumberFormatException if it is
      // not a whole number. Example: a unit price of 12.5 and quantity "3" show "￥12.50" and a row
      // total of "￥37.50".
      num = Integer.parseInt(bean.getProductList().get(position).getNum());
       price = bean.getProductList().get(position).getPref_price();
      Spannable span1 = new SpannableString(
          "￥" + df.format(price * num));
      span1.setSpan(new RelativeSizeSpan(1.0f), 0, 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.shopPrice.setText(span1);
    }
    holder.shopNum.setText("共" + bean.getProductList().get(position).getNum()
        + "件   合计：");
    // The string is split again on every call and entry n is shown for row n, so cate needs at
    // least as many entries as there are products.
    if (cate!=null&&cate.length()>0){
      arrayStr = cate.split(",");
      list = Arrays.asList(arrayStr);
      holder.cate.setText("种类:" + list.get(position));
    }
    return convertView;
  }

  /**
   * Caches a row's child views so getView avoids repeated findViewById lookups.
   */
  class MyAddressHolder {
    TextView title, count, shopNum, postage, price, shopPrice, cate,shopTitle;
    CircleImageView goodsPic;
    ImageView shopImg;
  }
}
