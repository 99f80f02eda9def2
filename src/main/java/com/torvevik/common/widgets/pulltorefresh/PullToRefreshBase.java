/*
 * Stacks a subclass-made content view with a header and a footer in one FrameLayout, and decides
 * from touch moves whether a pull has started. A down pull needs the content at its top and an up
 * pull needs it at its bottom, as judged by the subclass. Once a pull starts, the content is
 * shifted by the damped finger distance and the header or footer label follows. On release,
 * pulling past the header height pins the view and calls the listener. Otherwise onRefreshComplete
 * snaps it back. mPullDirection, mInitialY and mRefreshing are shared between the intercept and
 * touch paths.
 */
package com.torvevik.common.widgets.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevik.R;

/**
 * Wraps a refreshable view. Dragging down when the view is at its top, or up when it is at its
 * bottom, moves it by half the finger distance; releasing past the header height starts a refresh
 * and calls the listener, and onRefreshComplete puts the view back.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 只能上拉加载 */
        PULL_FROM_END,
        /** 上下都可以 */
        BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The finger distance is divided by this value. A 100px drag moves the content 50px.
     */
    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Both the header and footer height and the release threshold: 50dp rounded to pixels, so
     * 150px at density 3.
     */
    private int mHeaderHeight;
    /**
     * Moves smaller than this are taken as taps or jitter and never start a pull.
     */
    private int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;

    /** 0: 未拉动, 1: 下拉中, -1: 上拉中 */
    private int mPullDirection;
    /**
     * While true, touches are ignored and no new pull or programmatic refresh can start.
     */
    private boolean mRefreshing;
    /**
     * Set on ACTION_DOWN. Every later dy in the gesture is measured from this Y.
     */
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            // Falls back to PULL_FROM_START when the attribute is absent.
            mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
            a.recycle();
        }

        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        // The content is added first so the header and footer, added after it, draw above it in
        // the FrameLayout.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.BOTTOM));
        // Both bars stay hidden until a pull or refresh shows the matching one.
        mHeaderLayout.setVisibility(View.INVISIBLE);
        mFooterLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from the base constructor, so the override runs before the subclass's own field
     * initialisers.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容是否已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容是否已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 代码触发下拉刷新（模式不允许下拉时触发上拉加载）
     */
    public final void setRefreshing() {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return;
        }
        // PULL_FROM_END has no header, so the footer is used there. BOTH and PULL_FROM_START use
        // the header.
        startRefreshing(mMode.showHeader() ? 1 : -1);
    }

    /**
     * Called both by users when loading ends and internally to cancel a pull that did not reach
     * the threshold.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mPullDirection = 0;
        mRefreshableView.setTranslationY(0);
        mHeaderLayout.reset();
        mFooterLayout.reset();
        mHeaderLayout.setVisibility(View.INVISIBLE);
        mFooterLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The DOWN is recorded here because a child that consumes the gesture keeps it
                // from reaching onTouchEvent.
                mInitialY = event.getY();
                mPullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true steals the gesture from the child, so later moves arrive in
                // onTouchEvent.
                return startPullIfReady(event.getY() - mInitialY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        // dy is relative to the DOWN recorded either here or in onInterceptTouchEvent.
        float dy = event.getY() - mInitialY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until a direction is chosen, moves are consumed but the content stays put.
                if (mPullDirection == 0 && !startPullIfReady(dy)) {
                    return true;
                }
                pullEvent(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold is checked on the damped offset. With a 150px header, a 320px drag
                // gives 160 and refreshes, while 280px gives 140 and snaps back. CANCEL is treated
                // like UP.
                if (mPullDirection != 0 && Math.abs(pullOffset(dy)) >= mHeaderHeight) {
                    startRefreshing(mPullDirection);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    private boolean startPullIfReady(float dy) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        // A pull starts only past the slop and in a direction the mode allows, with the content
        // ready. Down is checked first. Once set, the direction is not re-evaluated, so this keeps
        // returning true.
        if (dy > mTouchSlop && mMode.showHeader() && isReadyForPullStart()) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && mMode.showFooter() && isReadyForPullEnd()) {
            mPullDirection = -1;
        }
        return mPullDirection != 0;
    }

    /** 只沿开始的方向拉动，反向拉回时停在原位 */
    private float pullOffset(float dy) {
        // If the drag is pulling down at 90px, the offset is 45. If the finger goes back above the
        // start, dy of -30 clamps to 0.
        return (mPullDirection > 0 ? Math.max(0, dy) : Math.min(0, dy)) / FRICTION;
    }

    private void pullEvent(float dy) {
        float offset = pullOffset(dy);
        mRefreshableView.setTranslationY(offset);
        LoadingLayout layout = mPullDirection > 0 ? mHeaderLayout : mFooterLayout;
        layout.setVisibility(View.VISIBLE);
        // The label switches to release text once the damped offset reaches the same threshold
        // that ACTION_UP uses.
        if (Math.abs(offset) >= mHeaderHeight) {
            layout.releaseToRefresh();
        } else {
            layout.reset();
        }
    }

    /**
     * The listener is called synchronously. The view stays pinned one header height away, and
     * touches stay ignored, until onRefreshComplete is called.
     */
    private void startRefreshing(int direction) {
        mRefreshing = true;
        mPullDirection = direction;
        LoadingLayout layout = direction > 0 ? mHeaderLayout : mFooterLayout;
        mRefreshableView.setTranslationY(direction > 0 ? mHeaderHeight : -mHeaderHeight);
        layout.setVisibility(View.VISIBLE);
        layout.refreshing();
        if (mOnRefreshListener2 != null) {
            if (direction > 0) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * 头部/底部提示：一行文字，可带图标
     */
    static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final ImageView mImage;
        private final TextView mText;
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel;
        private CharSequence mRefreshingLabel;

        LoadingLayout(Context context, String pull, String release, String refreshing) {
            super(context);
            setGravity(Gravity.CENTER);
            mImage = new ImageView(context);
            // Kept GONE until setLoadingDrawable supplies a drawable, so the text stays centred
            // alone.
            mImage.setVisibility(View.GONE);
            mText = new TextView(context);
            mText.setTextColor(Color.DKGRAY);
            addView(mImage);
            addView(mText);
            setPullLabel(pull);
            setReleaseLabel(release);
            setRefreshingLabel(refreshing);
            // Starts on the pull label, the same text reset shows after a pull falls back below
            // the threshold.
            reset();
        }

        void reset() {
            mText.setText(mPullLabel);
        }

        void releaseToRefresh() {
            mText.setText(mReleaseLabel);
        }

        void refreshing() {
            mText.setText(mRefreshingLabel);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mImage.setImageDrawable(drawable);
            // A null drawable hides the image again.
            mImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mText.setTypeface(tf);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }
    }
}
