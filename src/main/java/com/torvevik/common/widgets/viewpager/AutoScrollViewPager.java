/*
 * Drives page turns from a main-thread Handler: startAutoScroll posts one delayed message, each
 * handled message turns a page with scrollOnce and posts the next, and stopAutoScroll clears the
 * flag and the pending message. Touches can pause and resume that loop. At construction,
 * ViewPager's private scroller is swapped by reflection for one that stretches animation time by a
 * factor.
 */
package com.torvevik.common.widgets.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that turns its pages by itself every interval ms, left or right, optionally starting
 * again at the other end, and pausing while touched.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private static final int SCROLL_WHAT = 0;

    /**
     * Delay in ms between turns; a new value applies from the next scheduled message, not to the
     * one already pending.
     */
    private long interval = 1500;
    /**
     * Any value other than LEFT moves right.
     */
    private int direction = RIGHT;
    private boolean isCycle = true;
    private boolean stopScrollWhenTouch = true;
    /**
     * Sets whether the jump from one end to the other is animated; ordinary one-page steps are
     * always animated.
     */
    private boolean isBorderAnimation = true;
    private boolean isAutoScroll = false;
    /**
     * True only while a touch has paused a running loop, so lifting the finger restarts just that
     * case.
     */
    private boolean isStopByTouch = false;
    private DurationScroller scroller;

    // Bound to the main looper: callers may start the scrolling from a worker thread.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Checking isAutoScroll as well means a stopped pager never reschedules itself.
            if (msg.what == SCROLL_WHAT && isAutoScroll) {
                scrollOnce();
                sendScrollMessage(interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        // Runs after the ViewPager constructor, which has already created the scroller that gets
        // replaced here.
        setViewPagerScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps at most one scroll message queued, so repeated start calls do not
        // speed up the turns.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /** 翻一页；到头时按isCycle回到另一端 */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int totalCount = adapter == null ? 0 : adapter.getCount();
        // With no adapter or only one page there is nothing to turn to.
        if (totalCount <= 1) {
            return;
        }
        int currentItem = getCurrentItem();
        int nextItem = direction == LEFT ? currentItem - 1 : currentItem + 1;
        // Example with 3 pages, moving right from page 2: nextItem is 3, which equals totalCount,
        // so with isCycle it jumps to page 0 and otherwise stays on 2. Moving left from page 0
        // gives -1 and wraps to page 2.
        if (nextItem < 0) {
            if (isCycle) {
                setCurrentItem(totalCount - 1, isBorderAnimation);
            }
        } else if (nextItem == totalCount) {
            if (isCycle) {
                setCurrentItem(0, isBorderAnimation);
            }
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only a down press during a running loop pauses it; a pager the caller already
            // stopped stays stopped after the touch.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        // The event is always passed on, so swiping still works while the loop is paused.
        return super.dispatchTouchEvent(ev);
    }

    /** ViewPager的翻页动画时长由它的私有mScroller决定，换成可放大时长的Scroller */
    private void setViewPagerScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // Reusing ViewPager's own interpolator keeps the easing and changes only the duration.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // If either field is not found, scroller stays null, the stock scroller remains, and
            // the duration factor has no effect.
            e.printStackTrace();
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        this.isBorderAnimation = isBorderAnimation;
    }

    /** 翻页动画时长的倍数 */
    public void setAutoScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            // Affects every scroll that runs through the replaced scroller, including settling
            // after a swipe.
            scroller.factor = scrollFactor;
        }
    }

    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: a 300 ms request with factor 2.5 becomes 750 ms; the int cast drops any
            // fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
