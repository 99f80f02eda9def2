/*
 * Pairs a public and an internal setter for attaching an empty view.
 */
package com.torvevik.common.widgets.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
