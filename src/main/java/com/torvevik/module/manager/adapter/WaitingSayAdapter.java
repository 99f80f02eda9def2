/*
 * Binds the orders waiting for evaluation for a ListView. Each row gets one freshly inflated
 * product sub-view, prices formatted to two decimals, images loaded through Universal Image
 * Loader, and a "评价" button. That button starts Evaluate with the order's title, raw price,
 * product id, order id and image. The list stays null until setList or addList, and getCount
 * treats null as zero rows.
 */
package com.torvevik.module.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.module.manager.Evaluate;
import com.torvevik.module.manager.bean.WaitEvaluateListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WaitingSayAdapter extends BaseAdapter {
    /**
     * Always two decimals: "12.5" becomes "12.50" and "3" becomes "3.00".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    private List<WaitEvaluateListBean> list;
    private Context context;

    public WaitingSayAdapter(Context context) {
        this.context = context;
    }

    public void setList(final List<WaitEvaluateListBean> list) {
        // Keeps the caller's reference; WaitingSay passes its allListBeans here, so later changes
        // to that list show after the next notify.
        this.list = list;
        WaitingSayAdapter.this.notifyDataSetChanged();
    }

    public void addList(final List<WaitEvaluateListBean> list) {
        // Creates the backing list lazily, but returns without notifying when the input is null or
        // empty.
        if (this.list == null) {
            this.list = new ArrayList<WaitEvaluateListBean>();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    public WaitEvaluateListBean getItem(int position) {
        // No null check. Callers must stay below getCount, which is 0 while the list is null.
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            // Views are looked up once per inflated row and cached in the tag. The icon's corner
            // settings are applied only then.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item, null);
            viewHolder = new ViewHolder();
            viewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.count = (TextView) convertView.findViewById(R.id.tv_pcs);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.left = (TextView) convertView.findViewById(R.id.tv_left);
            viewHolder.center = (TextView) convertView.findViewById(R.id.tv_center);
            viewHolder.right = (TextView) convertView.findViewById(R.id.tv_right);
            viewHolder.product = (LinearLayout) convertView.findViewById(R.id.ll_product);
            viewHolder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            viewHolder.store_icon = (CircleImageView) convertView.findViewById(R.id.store_icon);
            viewHolder.store_icon.setIsCircle(false);
            viewHolder.store_icon.setRoundRect(5f);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final WaitEvaluateListBean bean = getItem(position);
        // Clearing first keeps a recycled row from piling up product views. Each bind inflates
        // exactly one new product view.
        viewHolder.product.removeAllViews();
        View productView = LayoutInflater.from(context).inflate(R.layout.wait_say_product_item, null);
        LinearLayout ll_item = (LinearLayout) productView.findViewById(R.id.ll_product);
        CircleImageView img_icon = (CircleImageView) productView.findViewById(R.id.img_icon);
        img_icon.setIsCircle(false);
        img_icon.setRoundRect(5.0f);
        TextView tv_context = (TextView) productView.findViewById(R.id.tv_content);
        TextView tv_price = (TextView) productView.findViewById(R.id.tv_price);
        TextView tv_count = (TextView) productView.findViewById(R.id.tv_count);
        final ImageView bottom_line = (ImageView) productView.findViewById(R.id.bottom_line);
        // Same element as bean above, read a second time from the list.
        WaitEvaluateListBean listBean = list.get(position);
        ImageLoader.getInstance().displayImage(
                NetworkConstants.IMG_SERVE + listBean.getImg(), img_icon,
                ImageLoaderUtils.createOptions(R.drawable.onloading_img));
        tv_context.setText(listBean.getTitle());
        // A realPay that is not a number makes parseDouble throw, which fails the whole row.
        tv_price.setText("￥" + df.format(Double.parseDouble(listBean.getRealPay())));
        tv_count.setText("x" + listBean.getNum());
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.product.addView(productView);
        // Replaced by the listener set in setStatusView further down this method.
        viewHolder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.count.setText("共" + bean.getNum() + "件商品   ");
        // "实付款:￥" is five characters, so the span [4, 5) covers only "￥". A scale of 1.0 leaves
        // its size unchanged, as in "实付款:￥25.00".
        Spannable span = new SpannableString("实付款:￥" + df.format(Double.parseDouble(bean.getRealPay())));
        span.setSpan(new RelativeSizeSpan(1.0f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.price.setText(span);
        ImageLoader.getInstance().displayImage(
                NetworkConstants.IMG_SERVE + bean.getImg(), viewHolder.store_icon,
                ImageLoaderUtils.createOptions(R.drawable.onloading_img));
        // Runs on every bind, so the button state and its listener always match the order bound to
        // this row.
        setStatusView(viewHolder.status, viewHolder.left, viewHolder.center, viewHolder.right, bean, position);
        return convertView;
    }

    private void setStatusView(final TextView status, final TextView left, final TextView center, final TextView right, final WaitEvaluateListBean bean, int pos) {
        status.setText("待评价");
        // Only the right button is used. The other two are hidden on each bind, since recycled
        // rows may have shown them.
        left.setVisibility(View.GONE);
        center.setVisibility(View.GONE);
        right.setText("评价");
        right.setBackgroundResource(R.drawable.order_button_main_color);
        right.setTextColor(context.getResources().getColor(R.color.project_main_color));
        // Re-enabled on every bind, because a recycled view may carry an earlier disabled state.
        right.setEnabled(true);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(context, Evaluate.class);
                intents.putExtra("title", bean.getTitle());
                // Passes the raw realPay string, not the two-decimal text shown in the row.
                intents.putExtra("price", bean.getRealPay());
                intents.putExtra("productId", bean.getProductId());
                intents.putExtra("orderId", bean.getId());
                intents.putExtra("pic", bean.getImg());
                context.startActivity(intents);
            }
        });
    }

    private class ViewHolder {
        TextView status, count, price, left, center, right, tv_title;
        LinearLayout product, ll_parent;
        CircleImageView store_icon;
    }
}
