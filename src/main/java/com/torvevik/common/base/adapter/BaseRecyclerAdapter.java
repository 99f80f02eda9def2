/*
 * Abstract RecyclerView adapter that leaves creating, binding and counting rows to subclasses and
 * only stores one item click listener. The listener field is public, so other code can read it
 * directly, and the setter simply replaces it.
 */
package com.torvevik.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {


    public OnRecyclerViewListener onRecyclerViewListener;

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public abstract int getItemCount();

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


    public interface OnRecyclerViewListener{
        void onItemClick(int position);
        boolean onItemLongClick(int position);
    }
}
