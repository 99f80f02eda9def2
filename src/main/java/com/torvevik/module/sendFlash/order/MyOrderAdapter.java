/*
 * Fills a list of orders: each row shows a store icon, one inflated row per goods entry, the entry
 * count, the payment text, a status label and up to two action buttons picked by the order's
 * status string. Orders come in through setList or addList and leave through removeItem, and each
 * of these signals notifyDataSetChanged. getView rebuilds a reused row on every call and hands the
 * label and buttons to setStatusView. The click listeners cast the adapter's context to MyOrder
 * and pass it the order id plus a status string, type or row position, so the adapter must be
 * built with a MyOrder as its context.
 */
package com.torvevik.module.sendFlash.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	/**
	 * Stays null until setList or addList runs; getCount treats null as an empty list.
	 */
	private List<MyOrderBean> list;
	private Context context;
	private String orderStatus;
	/**
	 * Two-decimal pattern for goods prices, so "12.5" is shown as 12.50.
	 */
	private final DecimalFormat df;

	public MyOrderAdapter(Context context, String orderStatus) {
		this.orderStatus = orderStatus;
		df = new DecimalFormat("0.00");
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Keeps the caller's list object itself, so removeItem later shrinks that same list.
	 */
	public void setList(List<MyOrderBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends a page of orders. The backing list is created even when the page is null or empty,
	 * but in that case no refresh is signalled.
	 */
	public void addList(List<MyOrderBean> list) {
		if (this.list == null) {
			this.list = new ArrayList<MyOrderBean>();
		}
		if (list == null || list.isEmpty()) {
			return;
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public MyOrderBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and searched with findViewById; a recycled row carries its
		// ViewHolder in its tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_item, null);
			holder = new ViewHolder();
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.count = (TextView) convertView.findViewById(R.id.tv_pcs);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.left = (TextView) convertView.findViewById(R.id.tv_left);
			holder.center = (TextView) convertView.findViewById(R.id.tv_center);
			holder.right = (TextView) convertView.findViewById(R.id.tv_right);
			holder.product = (LinearLayout) convertView
					.findViewById(R.id.ll_product);
			holder.ll_parent = (LinearLayout) convertView
					.findViewById(R.id.ll_parent);
			// The store icon gets a rounded rectangle of radius 5 instead of a circle. This is set
			// once here because it survives recycling.
			holder.store_icon = (CircleImageView) convertView.findViewById(R.id.store_icon);
			holder.store_icon.setIsCircle(false);
			holder.store_icon.setRoundRect(5);

			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			holder.view_line = convertView.findViewById(R.id.view_line);
			holder.iv_order = (ImageView) convertView.findViewById(R.id.iv_order);
			holder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyOrderBean bean = getItem(position);
		// Everything below is set on every call, because a recycled row still holds the previous
		// order's views and state.
		holder.rl_layout.setVisibility(View.VISIBLE);
		// The recycled view's goods rows go first, so an order with an empty detail list shows none.
		holder.product.removeAllViews();
		// The goods rows are built anew for each bind, one inflated order_goods_item per detail
		// entry.
		if( bean.getOrderDetailList().size() != 0 ){
			for (int i = 0; i < bean.getOrderDetailList().size(); i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.order_goods_item, null);

				CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_icon);
				imageView.setIsCircle(false);
				imageView.setRoundRect(5);
				TextView tv_context = (TextView) view
						.findViewById(R.id.tv_content);// 商品名称
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);// 商品价格
				TextView tv_count = (TextView) view
						.findViewById(R.id.tv_count);// 商品数目
				TextView tv_cate = (TextView) view
						.findViewById(R.id.tv_cate);// 种类
				ImageView bottom_line = (ImageView) view.findViewById(R.id.bottom_line) ;
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_product);
				// The divider is hidden only under the last goods row, so a two-entry order shows
				// one divider.
				if (i == bean.getOrderDetailList().size() - 1) {
					bottom_line.setVisibility(View.GONE);
				}else{
					bottom_line.setVisibility(View.VISIBLE);
				}
				MyOrderBean.DetailBean bean2 = (MyOrderBean.DetailBean) bean.getOrderDetailList().get(i);
				ImageLoader.getInstance()
						.displayImage(NetworkConstants.IMG_SERVE + bean2.getImg(), imageView,
								ImageLoaderUtils.createOptions(R.drawable.onloading_img));
				tv_context.setText(bean2.getTitle());
				// RealPay must parse as a double, or parseDouble throws NumberFormatException; "8"
				// is shown as ￥8.00.
				tv_price.setText(
						"￥" + df.format(Double.parseDouble(bean2.getRealPay())));
				tv_count.setText("x" + bean2.getNum());
				// The category line is filled only when the category is non-empty. Otherwise the
				// freshly inflated row keeps its layout default.
				if(bean2.getCategory() != null && bean2.getCategory().length() > 0){
					tv_cate.setText("种类:" + bean2.getCategory());
				}

				holder.product.addView(view);
			}

		}
		// Counts detail entries, not quantities: entries of x3 and x1 give 2.
		holder.count.setText("共" + bean.getOrderDetailList().size() + "件商品   ");
		// A cash-on-delivery order shows that method's text in place of an amount.
		if ("货到付款".equals(bean.getSupportmethod())) {
			holder.price.setText("货到付款");
		} else {
			// The total is appended as received, without the two-decimal format used for goods
			// prices.
			Spannable span = new SpannableString("实付款:￥" + bean.getOrder_sumPrice());
			// Characters 4 to 5 cover the ￥ sign after the four-character label. A scale of 1f
			// keeps it the same size as the rest of the text.
			span.setSpan(new RelativeSizeSpan(1f), 4, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.price.setText(span);
		}

		// Both the store image and the goods images load from IMG_SERVE plus the bean's img path,
		// with a placeholder shown while loading.
		ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getImg(),
				holder.store_icon,
				ImageLoaderUtils.createOptions(R.drawable.onloading_img));
		// 设置布局
		setStatusView(holder.view_line, holder.status, holder.left,
				holder.center, holder.right, bean, position);
		// 设置监听
		holder.ll_parent.setOnClickListener(new DetailOrderListener(bean));
		// The marker image is shown only for type 3 and hidden otherwise, so a reused row does not
		// keep it.
		if( bean.getType() == 3 ){
			holder.iv_order.setVisibility(View.VISIBLE);
		}else{
			holder.iv_order.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * description:设置布局信息
	 */
	@SuppressLint("ResourceAsColor")
	private void setStatusView(View view, TextView status, TextView left,
							   TextView center, TextView right, final MyOrderBean bean,
							   final int position) {

		// Branches on the status strings "1" to "7". Each branch sets the text, background,
		// colour, listener and visibility of the buttons it uses and hides the others, because the
		// same TextViews serve many rows. A status outside these seven matches no branch, so the
		// label and buttons stay as the reused view had them.
		if (bean.getStatus().equals("1")) {//未付款
			status.setText("待付款");
			left.setVisibility(View.GONE);
			// Types 3 and 4 get only a cancel button, in the right slot. Other types get cancel in
			// the center and pay on the right. Both cancel paths pass "5", the value the cancelled
			// branch below handles.
			if( bean.getType() == 3 || bean.getType() == 4 ){
				right.setText("取消订单");
				right.setBackgroundResource(R.drawable.order_button_black);
				right.setTextColor(
						context.getResources().getColor(R.color.text_color_deep_gray));
				right.setOnClickListener(new CancelOrderListener(bean, position,
						"5"));
				center.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
				right.setVisibility(View.VISIBLE);
				right.setEnabled(true);
			}else{
				center.setText("取消订单");
				center.setBackgroundResource(R.drawable.order_button_black);
				center.setTextColor(
						context.getResources().getColor(R.color.text_color_deep_gray));
				center.setOnClickListener(new CancelOrderListener(bean, position,
						"5"));
				center.setVisibility(View.VISIBLE);
				center.setEnabled(true);
				view.setVisibility(View.VISIBLE);

				right.setText("支付");
				right.setVisibility(View.VISIBLE);
				right.setBackgroundResource(R.drawable.order_button_main_color);
				right.setTextColor(context.getResources().getColor(R.color.project_main_color));
				right.setOnClickListener(new PayOrderListener(bean));
			}

		} else if (bean.getStatus().equals("2")) {//待发货

			status.setText("待发货");

			view.setVisibility(View.VISIBLE);
			left.setVisibility(View.GONE);

			center.setVisibility(View.VISIBLE);
			center.setText("查看详情");
			center.setOnClickListener(new DetailOrderListener(bean));
			center.setBackgroundResource(R.drawable.order_button_black);
			center.setTextColor(
					context.getResources().getColor(R.color.text_color_deep_gray));
			center.setEnabled(true);
			// Cash-on-delivery orders ask to cancel with "6", and the others ask for a refund with
			// "7". These match the two review branches at the end of this method.
			if ("货到付款".equals(bean.getSupportmethod())) {
				right.setText("申请取消");
				right.setOnClickListener(new CancelOrderListener(bean, position,
						"6"));
				right.setVisibility(View.VISIBLE);
				right.setBackgroundResource(R.drawable.order_button_black);
				right.setTextColor(
						context.getResources().getColor(R.color.text_color_deep_gray));
				right.setEnabled(true);
			} else {
				right.setText("申请退款");
				right.setOnClickListener(new CancelOrderListener(bean, position,
						"7"));
				right.setVisibility(View.VISIBLE);
				right.setBackgroundResource(R.drawable.order_button_black);
				right.setTextColor(
						context.getResources().getColor(R.color.text_color_deep_gray));
				right.setEnabled(true);

			}
		} else if (bean.getStatus().equals("3")) {//待收货

			status.setText("待收货");

			left.setVisibility(View.GONE);

			view.setVisibility(View.VISIBLE);
			center.setText("查看详情");
			center.setBackgroundResource(R.drawable.order_button_black);
			center.setTextColor(
					context.getResources().getColor(R.color.text_color_deep_gray));
			center.setOnClickListener(new DetailOrderListener(bean));
			center.setVisibility(View.VISIBLE);

			right.setText("确认收货");
			right.setBackgroundResource(R.drawable.order_button_main_color);
			right.setTextColor(context.getResources().getColor(R.color.project_main_color));
			right.setEnabled(true);
			// Confirming receipt passes "4", the value the completed branch handles.
			right.setOnClickListener(new GetGoodOrderListener(bean));
			right.setVisibility(View.VISIBLE);
		} else if (bean.getStatus().equals("4")) {//已完成

			status.setText("已完成");
			left.setVisibility(View.GONE);

			view.setVisibility(View.VISIBLE);
			center.setText("查看详情");
			center.setBackgroundResource(R.drawable.order_button_black);
			center.setTextColor(
					context.getResources().getColor(R.color.text_color_deep_gray));
			center.setOnClickListener(new DetailOrderListener(bean));
			center.setVisibility(View.VISIBLE);

			right.setText("删除订单");
			right.setVisibility(View.VISIBLE);
			right.setBackgroundResource(R.drawable.order_button_black);
			right.setTextColor(
					context.getResources().getColor(R.color.text_color_deep_gray));
			// Delete goes through the two-argument cancelOrder, with the order id and the row
			// position.
			right.setOnClickListener(new DeleteOrderListener(bean, position));
			right.setEnabled(true);
		} else if (bean.getStatus().equals("5")) {//已取消

			status.setText("已取消");
			left.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			center.setText("查看详情");
			center.setBackgroundResource(R.drawable.order_button_black);
			center.setTextColor(
					context.getResources().getColor(R.color.text_color_deep_gray));
			center.setOnClickListener(new DetailOrderListener(bean));
			center.setVisibility(View.VISIBLE);

			right.setText("删除订单");
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(new DeleteOrderListener(bean, position));
			right.setBackgroundResource(R.drawable.order_button_black);
			right.setTextColor(
					context.getResources().getColor(R.color.text_color_deep_gray));
			right.setEnabled(true);
		} else if (bean.getStatus().equals("6")) {//取消订单审核中
			// While an order is under review, the only button is detail, moved to the right slot.
			status.setText("取消订单审核中");
			left.setVisibility(View.GONE);
			center.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			right.setText("查看详情");
			right.setVisibility(View.VISIBLE);
			right.setBackgroundResource(R.drawable.order_button_black);
			right.setTextColor(
					context.getResources().getColor(R.color.text_color_deep_gray));
			right.setEnabled(true);
			right.setOnClickListener(new DetailOrderListener(bean));
		} else if (bean.getStatus().equals("7")) {//申请退款审核中
			status.setText("申请退款审核中");
			left.setVisibility(View.GONE);
			center.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			right.setText("查看详情");
			right.setVisibility(View.VISIBLE);
			right.setBackgroundResource(R.drawable.order_button_black);
			right.setTextColor(
					context.getResources().getColor(R.color.text_color_deep_gray));
			right.setEnabled(true);
			right.setOnClickListener(new DetailOrderListener(bean));

		}
	}

	/**
	 * description:移除条目并刷新列表
	 */
	public void removeItem(int position) {
		// An out-of-range position or a list that was never set throws inside the try. The trace
		// is printed and no refresh is signalled.
		try {
			list.remove(position);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * description:删除订单
	 */
	private class DeleteOrderListener implements View.OnClickListener {
		/**
		 * Holds the bean and row index captured when the row was bound.
		 */
		private MyOrderBean bean;
		private int position;

		public DeleteOrderListener(final MyOrderBean bean, int position) {
			this.bean = bean;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			((MyOrder) context).cancelOrder(bean.getOrderId(), position);
		}
	}

	/**
	 * description:查看异常
	 */
	private class CheckExcepsListener implements View.OnClickListener {
		private MyOrderBean bean;

		public CheckExcepsListener(final MyOrderBean bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * description:查看详情
	 */
	private class DetailOrderListener implements View.OnClickListener {
		/**
		 * Serves both the whole-row click and the detail buttons, passing the order id and type to
		 * MyOrder.
		 */
		private MyOrderBean bean;

		public DetailOrderListener(final MyOrderBean bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			((MyOrder) context).detailOrder(bean.getOrderId(), bean.getType());
		}
	}

	/**
	 * description:确认收货
	 */
	private class GetGoodOrderListener implements View.OnClickListener {
		private MyOrderBean bean;

		public GetGoodOrderListener(final MyOrderBean bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			((MyOrder) context).comfirmDialog(bean.getOrderId(), "4");
		}
	}

	/**
	 * description:去支付
	 */
	private class PayOrderListener implements View.OnClickListener {
		/**
		 * Hands the order's total price, id and type to MyOrder.payOrder.
		 */
		private MyOrderBean bean;

		public PayOrderListener(final MyOrderBean bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			((MyOrder) context).payOrder(bean.getOrder_sumPrice(),
					bean.getOrderId(), bean.getType());
		}
	}

	/**
	 * description:取消订单
	 */
	private class CancelOrderListener implements View.OnClickListener {
		/**
		 * status is the string chosen in setStatusView: "5", "6" or "7".
		 */
		private MyOrderBean bean;
		private String status;
		private int position;

		public CancelOrderListener(final MyOrderBean bean, int position,
								   String status) {
			this.bean = bean;
			this.position = position;
			this.status = status;
		}

		@Override
		public void onClick(View v) {
			((MyOrder) context).cancelOrder(bean.getOrderId(), status, position);
		}
	}

	/**
	 * Lookups cached once per inflated row and stored as its tag, so reuse skips findViewById.
	 */
	private class ViewHolder {
		TextView status, count, price, left, center, right, tv_title;
		ImageView iv_order;
		LinearLayout product, ll_parent, ll_bottom;
		CircleImageView store_icon;
		View view_line,view;
		RelativeLayout rl_layout;


	}
}
