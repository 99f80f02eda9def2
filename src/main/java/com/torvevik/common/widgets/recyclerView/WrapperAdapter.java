/*
 * Lets a wrapping adapter hand back the RecyclerView adapter it wraps.
 */
package com.torvevik.common.widgets.recyclerView;

import android.support.v7.widget.RecyclerView;

public interface WrapperAdapter {
    public RecyclerView.Adapter getWrappedAdapter();
}
