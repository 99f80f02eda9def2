/*
 * Base view holder for RecyclerView rows that forwards clicks on an optional root_layout to an
 * OnRecyclerViewListener, reporting the row's stored position. A subclass assigns root_layout and
 * supplies the listener through getOnRecyclerViewListener. setPosition is called on each bind and
 * refreshes both the position and the listener, so a listener given earlier through
 * setOnRecyclerViewListener is replaced at that point.
 */
package com.torvevik.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    /***
     * 最外层根布局，如果存在，将默认绑定点击事件处理
     */
    public ViewGroup root_layout;

    /**
     * 绑定数据集中的位置下标
     */
    public int position;

    public BaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Stays null until setPosition or setOnRecyclerViewListener runs, and the click handlers do
     * nothing while it is null.
     */
    private BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;

    /***
     * 设置下标
     * @param position
     */
    public void setPosition(int position){
        this.position = position;
        onRecyclerViewListener=getOnRecyclerViewListener();
        if(root_layout != null) {
            root_layout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        if(onRecyclerViewListener != null){
            onRecyclerViewListener.onItemClick(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(onRecyclerViewListener != null){
           return onRecyclerViewListener.onItemLongClick(position);
        }

        // Returning false tells Android the long press was not consumed.
        return false;
    }

    public void setOnRecyclerViewListener(BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
        if(root_layout != null) {
            root_layout.setOnClickListener(this);
        }

    }

    public abstract BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener();
}
