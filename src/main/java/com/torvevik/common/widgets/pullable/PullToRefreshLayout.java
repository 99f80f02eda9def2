/*
 * FrameLayout that wraps a Pullable child with two tip TextViews, top and bottom. A vertical drag
 * past the touch slop, in a direction the child allows, is intercepted; the child moves by half
 * the finger travel, and a release past headHeight holds it there and calls the listener.
 * pullDirection and loading carry the gesture state until the caller's refreshFinish or
 * loadmoreFinish clears it.
 */
package com.torvevik.common.widgets.pullable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 包住一个实现了Pullable的子View：在顶部下拉松开后刷新，在底部上拉松开后加载更多。
 * 刷新、加载完成后由调用者调用refreshFinish / loadmoreFinish 收回。
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		/** 下拉刷新 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 上拉加载更多 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** 下拉头部显示或收起时通知 */
	public interface OnReflushListener {
		void isShow(boolean isShow);
	}

	private static final float RADIO = 2.0f;

	private OnRefreshListener mListener;
	private OnReflushListener mReflushListener;
	private TextView refreshView;
	private TextView loadmoreView;
	private int headHeight;
	private int touchSlop;
	private float downY;
	/** 0: 未拉动, 1: 下拉中, -1: 上拉中 */
	private int pullDirection;
	/**
	 * True from a release past the threshold until the matching finish call; touches are ignored
	 * meanwhile.
	 */
	private boolean loading;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50dp rounded to px, e.g. 100 at density 2; it is both the tip height and the release
		// distance.
		headHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
		refreshView = createTip(context, "下拉刷新");
		loadmoreView = createTip(context, "上拉加载更多");
		addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
		addView(loadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.BOTTOM));
	}

	private TextView createTip(Context context, String text) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(Color.DKGRAY);
		tip.setText(text);
		tip.setVisibility(View.INVISIBLE);
		return tip;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setOnReflushListener(OnReflushListener listener) {
		mReflushListener = listener;
	}

	/** 刷新完成，result: 0成功 1失败 */
	public void refreshFinish(int refreshResult) {
		// Ignored unless the header side is pulled or loading, so this call can't reset a footer
		// load.
		if (pullDirection > 0) {
			finish();
		}
	}

	/** 加载完成，result: 0成功 1失败 */
	public void loadmoreFinish(int refreshResult) {
		if (pullDirection < 0) {
			finish();
		}
	}

	private void finish() {
		boolean wasHeader = pullDirection > 0;
		loading = false;
		pullDirection = 0;
		View content = getPullableView();
		if (content != null) {
			content.setTranslationY(0);
		}
		refreshView.setText("下拉刷新");
		loadmoreView.setText("上拉加载更多");
		refreshView.setVisibility(View.INVISIBLE);
		loadmoreView.setVisibility(View.INVISIBLE);
		if (wasHeader && mReflushListener != null) {
			mReflushListener.isShow(false);
		}
	}

	/**
	 * First Pullable child, skipping the two tips; move and startLoading assume one exists, which
	 * startPull checks first.
	 */
	private View getPullableView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Pullable) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// During a load the direction is kept so the matching finish call still recognizes it.
			if (!loading) {
				pullDirection = 0;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// Returning true once a pull starts takes the rest of the gesture from the child and
			// sends it to onTouchEvent.
			return startPull(ev.getY() - downY);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (loading) {
			return false;
		}
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDirection = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullDirection != 0 || startPull(dy)) {
				move(offset(dy));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL is handled like UP: past headHeight of damped travel it starts loading,
			// otherwise the content snaps back.
			if (pullDirection != 0 && Math.abs(offset(dy)) >= headHeight) {
				startLoading();
			} else if (pullDirection != 0) {
				finish();
			}
			return true;
		default:
			return false;
		}
	}

	private boolean startPull(float dy) {
		Pullable pullable = (Pullable) getPullableView();
		if (loading || pullable == null) {
			return false;
		}
		// dy beyond the slop only counts when the child's canPullDown or canPullUp allows that
		// direction.
		if (dy > touchSlop && pullable.canPullDown()) {
			pullDirection = 1;
			if (mReflushListener != null) {
				mReflushListener.isShow(true);
			}
		} else if (dy < -touchSlop && pullable.canPullUp()) {
			pullDirection = -1;
		}
		return pullDirection != 0;
	}

	/** 只沿开始的方向拉动 */
	private float offset(float dy) {
		// Blocks reversing: in a downward pull dy=300 gives 150, while dy=-40 gives 0, so the
		// content stops at rest.
		return (pullDirection > 0 ? Math.max(0, dy) : Math.min(0, dy)) / RADIO;
	}

	private void move(float offset) {
		getPullableView().setTranslationY(offset);
		boolean release = Math.abs(offset) >= headHeight;
		if (pullDirection > 0) {
			refreshView.setVisibility(View.VISIBLE);
			refreshView.setText(release ? "释放立即刷新" : "下拉刷新");
		} else {
			loadmoreView.setVisibility(View.VISIBLE);
			loadmoreView.setText(release ? "释放立即加载" : "上拉加载更多");
		}
	}

	private void startLoading() {
		loading = true;
		// Parks the content exactly one tip height away, leaving the tip fully visible while
		// loading.
		getPullableView().setTranslationY(pullDirection > 0 ? headHeight : -headHeight);
		if (pullDirection > 0) {
			refreshView.setText("正在刷新...");
			if (mListener != null) {
				mListener.onRefresh(this);
			}
		} else {
			loadmoreView.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore(this);
			}
		}
	}
}
