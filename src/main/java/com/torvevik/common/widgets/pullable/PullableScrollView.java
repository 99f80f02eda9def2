/*
 * Exposes whether the scroll view is at its top or bottom, so a pull gesture can start there, and
 * passes every scroll change on to one optional listener together with this view.
 */
package com.torvevik.common.widgets.pullable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉、上拉的ScrollView：滚到顶部可下拉，滚到底部可上拉，并把滚动位置告诉监听器
 */
public class PullableScrollView extends ScrollView implements Pullable {

	public interface OnScrollChangedListener {
		void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
	}

	private OnScrollChangedListener mOnScrollChangedListener;

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener is optional. Scrolling still works when none is set.
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	public boolean canPullDown() {
		// A pull down is allowed only at exactly scroll offset 0.
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		// With no child there is nothing to scroll, so a pull up is always allowed.
		if (getChildCount() == 0) {
			return true;
		}
		// This is the bottom when the scroll reaches the child's height minus the view's height.
		// For a 1000px child in a 400px view, that means scrollY of 600 or more.
		return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
