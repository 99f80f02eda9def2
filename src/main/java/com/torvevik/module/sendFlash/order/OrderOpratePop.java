/*
 * Shows a full-screen popup menu of order filters over the window of the anchor view given to the
 * constructor. Each filter entry closes the popup and opens MyOrder with an orderStatus extra from
 * "1" to "5". The all-orders entry and the cancel entry only close it. Call showAsDropDown after
 * construction to display it.
 */
package com.torvevik.module.sendFlash.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.torvevik.R;

public class OrderOpratePop implements View.OnClickListener {
	private LayoutInflater inflater;
	private Context context;
	private PopupWindow popupWindow;
	private View v;

	public OrderOpratePop(final Context context, View v) {
		this.v = v;
		inflater = LayoutInflater.from(context);
		this.context = context;
		View view = inflater.inflate(R.layout.order_oprate_pop, null);
		initViews(view);
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// A background drawable, together with outside-touchable and focusable, lets a touch
		// outside the content or the back key close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
	}

	/**
	 * 显示popupWindow
	 */
	public void showAsDropDown() {
		// Placed centred in the window that holds v, with no offset.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	/**
	 * 查找视图并设置监听
	 */
	private void initViews(View view) {
		view.findViewById(R.id.ll_all_order).setOnClickListener(this);
		view.findViewById(R.id.ll_to_pay).setOnClickListener(this);
		view.findViewById(R.id.ll_wait_get).setOnClickListener(this);
		view.findViewById(R.id.ll_have_finish).setOnClickListener(this);
		view.findViewById(R.id.ll_have_cancel).setOnClickListener(this);
		view.findViewById(R.id.select_cancel).setOnClickListener(this);
		view.findViewById(R.id.ll_send_goods).setOnClickListener(this);
	}

	public void dismiss(){
		popupWindow.dismiss();
	}

	@Override
	public void onClick(final View v) {
		// Dismissed before the switch, so every entry closes the popup. The extras "1" to "5" are
		// the same status strings MyOrderAdapter branches on.
		dismiss();
		switch (v.getId()) {
			case R.id.ll_all_order:
				popupWindow.dismiss();
				break;
			case R.id.ll_to_pay:
				context.startActivity(new Intent(context, MyOrder.class).putExtra("orderStatus", "1"));
				break;
			case R.id.ll_send_goods:
				context.startActivity(new Intent(context, MyOrder.class).putExtra("orderStatus", "2"));
				break;
			case R.id.ll_wait_get:
				context.startActivity(new Intent(context, MyOrder.class).putExtra("orderStatus", "3"));
				break;
			case R.id.ll_have_finish:
				context.startActivity(new Intent(context, MyOrder.class).putExtra("orderStatus", "4"));
				break;
			case R.id.ll_have_cancel:
				context.startActivity(new Intent(context, MyOrder.class).putExtra("orderStatus", "5"));
				break;
			case R.id.select_cancel:
				popupWindow.dismiss();
				break;
		}
	}
}
