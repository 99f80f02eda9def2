/*
 * Supplies a plain ListView as the pullable content and judges readiness from its child views. A
 * pull down is allowed when the first item is fully shown at the top. A pull up is allowed when
 * the last item's bottom lies within the list.
 */
package com.torvevik.common.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with pull down to refresh and pull up to load more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes are not passed on, so the ListView's XML attributes do not apply to it.
        return new ListView(context);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // An empty list counts as being at both ends, so either pull can start.
        if (list.getChildCount() == 0) {
            return true;
        }
        // Position 0 alone is not enough. The first row's top must also not be scrolled above the
        // top padding.
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        // The last item must be laid out, and its bottom must sit at or above the inner bottom
        // edge.
        return list.getLastVisiblePosition() >= list.getCount() - 1
                && list.getChildAt(list.getChildCount() - 1).getBottom()
                <= list.getHeight() - list.getPaddingBottom();
    }
}
