/*
 * Callbacks fired when a RecyclerView stops scrolling at its top or its bottom edge.
 */
package com.torvevik.common.widgets.recyclerView;

import android.support.v7.widget.RecyclerView;

public interface OnRecyclerViewScrollLocationListener {
    public void onTopWhenScrollIdle(RecyclerView recyclerView);
    public void onBottomWhenScrollIdle(RecyclerView recyclerView);
}
