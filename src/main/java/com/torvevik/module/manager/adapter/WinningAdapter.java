/*
 * Shows each prize number from the list given at construction in a text cell of a RecyclerView.
 * The list is kept by reference, and getItemCount follows its current size, so a caller that
 * changes it must notify the adapter. Clicks go through the listener held by BaseRecyclerAdapter.
 */
package com.torvevik.module.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.adapter.BaseHolder;
import com.torvevik.common.base.adapter.BaseRecyclerAdapter;
import com.torvevik.module.manager.bean.UnitaryDetailPrizeNumListBean;

import java.util.List;

public class WinningAdapter extends BaseRecyclerAdapter {

    /**
     * Shared with the caller. A null list makes getItemCount throw.
     */
    private List<UnitaryDetailPrizeNumListBean> hometownItems;
    private Context context;

    public WinningAdapter(List<UnitaryDetailPrizeNumListBean> hometownItems, Context context) {
        super();
        this.context = context;
        this.hometownItems = hometownItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so width and height are set explicitly below.
        View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unitary_winning_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        return new HomeHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HomeHolder homeViewHolder = (HomeHolder) viewHolder;
        // Stores the position on the holder so a click can be matched to its prize number.
        homeViewHolder.setPosition(i);
        homeViewHolder.home_grid_item_name.setText(hometownItems.get(i).getPrizeNum());
    }

    @Override
    public int getItemCount() {
        return hometownItems.size();

    }

    /**
     * root_layout, a BaseHolder field, is filled in from the inflated layout here.
     */
    private class HomeHolder extends BaseHolder {

        private TextView home_grid_item_name;

        public HomeHolder(View itemView) {
            super(itemView);
            home_grid_item_name = (TextView) itemView
                    .findViewById(R.id.home_grid_item_name);
            root_layout = (RelativeLayout) itemView
                    .findViewById(R.id.root_layout);
        }


        @Override
        public OnRecyclerViewListener getOnRecyclerViewListener() {
            // Returns the adapter's listener, so cell clicks reach whoever registered on this
            // adapter.
            return onRecyclerViewListener;
        }

    }


}
