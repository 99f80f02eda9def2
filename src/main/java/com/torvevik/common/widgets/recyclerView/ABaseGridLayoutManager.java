/*
 * Registers a scroll listener on a RecyclerView and, each time scrolling stops, reports a top
 * and/or bottom edge through the callback. The checks call this manager's own find methods, so it
 * must be the layout manager of that same RecyclerView.
 */
package com.torvevik.common.widgets.recyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * GridLayoutManager that reports, when a scroll comes to rest, whether the list is at its top or
 * its bottom.
 */
public class ABaseGridLayoutManager extends GridLayoutManager {

    public ABaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setOnRecyclerViewScrollListener(RecyclerView recyclerView,
                                                final OnRecyclerViewScrollLocationListener listener) {
        // Each call adds another listener, so calling it twice reports each edge twice.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
                    return;
                }
                // Only fully visible items count. When everything fits on screen, both callbacks
                // fire on the same idle.
                if (findFirstCompletelyVisibleItemPosition() == 0) {
                    listener.onTopWhenScrollIdle(recyclerView);
                }
                // With no items, both sides equal -1 (NO_POSITION and 0 - 1), so only the bottom
                // callback fires.
                if (findLastCompletelyVisibleItemPosition() == getItemCount() - 1) {
                    listener.onBottomWhenScrollIdle(recyclerView);
                }
            }
        });
    }
}
