/*
 * Shows a vertical list of address names with offset blank rows above and below. The view is sized
 * to show offset rows on each side of a centre row. Scrolling derives selectedIndex from the
 * scroll position and recolours the centre row. On finger-up it smooth-scrolls to align that row
 * exactly.
 */
package com.torvevik.common.widgets.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvevik.module.sendFlash.bean.AddressListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区滚轮：一列地区名（getAddress），上下各留offset个空行，中间一行为选中项，松手后对齐到最近的一项
 */
public class AddressWheelView extends ScrollView {

	private LinearLayout views;
	private List<AddressListBean> items = new ArrayList<>();
	/**
	 * setItems reads this value to add blank rows, so setOffset must come before setItems to take
	 * effect.
	 */
	private int offset = 1;
	private int itemHeight;
	private int selectedIndex;

	public AddressWheelView(Context context) {
		super(context);
		init(context);
	}

	public AddressWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	/** 选中项上下各显示的行数 */
	public void setOffset(int offset) {
		this.offset = offset;
		requestLayout();
	}

	public void setItems(List<AddressListBean> list) {
		// A null list becomes empty, so later size checks need no null test.
		items = list == null ? new ArrayList<AddressListBean>() : list;
		views.removeAllViews();
		// The blank rows let the first and last real items scroll into the centre row.
		for (int i = 0; i < offset; i++) {
			views.addView(createItem(""));
		}
		for (AddressListBean bean : items) {
			views.addView(createItem(bean.getAddress()));
		}
		for (int i = 0; i < offset; i++) {
			views.addView(createItem(""));
		}
		refreshItemColor();
	}

	private TextView createItem(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setText(text);
		return tv;
	}

	public void setSeletion(final int position) {
		selectedIndex = position;
		refreshItemColor();
		// Posting runs the scroll after layout, when the content has its height.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, position * itemHeight);
			}
		});
	}

	/** 当前选中的地区，没有数据时为null */
	public AddressListBean getSeletedItem() {
		if (selectedIndex < 0 || selectedIndex >= items.size()) {
			return null;
		}
		return items.get(selectedIndex);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is exact for 2·offset+1 rows. With offset 1 and 40dp rows, that is 120dp.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Rounding picks the nearest row. With 120px rows, t=170 gives 1.42, or row 1, and t=190
		// gives 1.58, or row 2.
		int index = Math.round((float) t / itemHeight);
		// With no items, the clamp yields 0, and getSeletedItem still returns null because 0 is
		// not below size 0.
		selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
		refreshItemColor();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// Snaps only on ACTION_UP. super has already handled the event, so any fling it starts
			// is replaced by this scroll.
			smoothScrollTo(0, selectedIndex * itemHeight);
		}
		return handled;
	}

	private void refreshItemColor() {
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(
					i == selectedIndex + offset ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
		}
	}
}
