/*
 * Binds the share-target grid of a share popup, one icon and label per cell. Whether
 * Constants.SHARE_WX_APP_ID has any characters decides both the item count and which set of arrays
 * is read: the four-entry arrays or the two-entry "1" arrays. isAuth then picks between the two
 * icon arrays of that set. Clicks reach the listener held by BaseRecyclerAdapter through
 * HomeHolder.getOnRecyclerViewListener.
 */
package com.torvevik.module.manager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.adapter.BaseHolder;
import com.torvevik.common.base.adapter.BaseRecyclerAdapter;

/**
 * 适配器、分享弹窗
 */
public class SharesAdapter extends BaseRecyclerAdapter {
    /**
     * Read on every bind to choose home_res over home_res_no. A caller that changes it must notify
     * the adapter before the change shows.
     */
    public boolean isAuth = false;

    /**
     * root_layout is a BaseHolder field; it is filled in here from the inflated share_item layout.
     */
    private class HomeHolder extends BaseHolder {

        private ImageView home_grid_item_image;
        private TextView home_grid_item_name;

        public HomeHolder(View itemView) {
            super(itemView);
            home_grid_item_image = (ImageView) itemView.findViewById(R.id.home_grid_item_image);
            home_grid_item_name = (TextView) itemView.findViewById(R.id.home_grid_item_name);
            root_layout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
        }

        @Override
        public OnRecyclerViewListener getOnRecyclerViewListener() {
            // Hands the adapter's listener to the base holder, so item clicks go to whoever
            // registered on this adapter.
            return onRecyclerViewListener;
        }
    }

    /**
     * Parallel arrays read by adapter position. In four-entry mode, home_name.length sets the item
     * count, so both icon arrays must be at least as long and in the same order.
     */
    public int[] home_name = new int[]{R.string.qq_friend, R.string.qq_space,
            R.string.wx_friend, R.string.friend_circles};

    public int[] home_res = new int[]{R.drawable.share_qq_friend, R.drawable.share_qq_space,
            R.drawable.share_wx_friend, R.drawable.share_friend_circles};

    public int[] home_res_no = new int[]{R.drawable.share_qq_friend, R.drawable.share_qq_space,
            R.drawable.share_wx_friend, R.drawable.share_friend_circles};

    /**
     * Two-entry variants used when the app id constant is empty. getItemCount then returns 2, so
     * positions 0 and 1 are the only ones bound.
     */
    public int[] home_name1 = new int[]{R.string.qq_friend, R.string.qq_space};

    public int[] home_res1 = new int[]{R.drawable.share_qq_friend, R.drawable.share_qq_space};

    public int[] home_res_no1 = new int[]{R.drawable.share_qq_friend, R.drawable.share_qq_space};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without a parent, so layout params are set by hand: full width,
        // height wrapping content.
        View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_item,
                null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        return new HomeHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            System.out.println("0321-----?>>>>>" + Constants.SHARE_WX_APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must test the same condition as getItemCount. Otherwise positions 2 and 3 from the
        // four-entry count would index past the two-entry arrays.
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            HomeHolder homeViewHolder = (HomeHolder) viewHolder;
            if (isAuth) {
                homeViewHolder.home_grid_item_image.setBackgroundResource(home_res[i]);
            } else {
                homeViewHolder.home_grid_item_image.setBackgroundResource(home_res_no[i]);
            }
            // Stores the position on the holder so a click can be matched to its entry.
            homeViewHolder.setPosition(i);
            homeViewHolder.home_grid_item_name.setText(home_name[i]);
        } else {
            HomeHolder homeViewHolder = (HomeHolder) viewHolder;
            if (isAuth) {
                homeViewHolder.home_grid_item_image.setBackgroundResource(home_res1[i]);
            } else {
                homeViewHolder.home_grid_item_image.setBackgroundResource(home_res_no1[i]);
            }
            homeViewHolder.setPosition(i);
            homeViewHolder.home_grid_item_name.setText(home_name1[i]);
        }
    }

    @Override
    public int getItemCount() {
        try {
            System.out.println("0321-----?>>>>>" + Constants.SHARE_WX_APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with a non-empty app id this returns 4; otherwise it returns 2.
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            return home_name.length;
        } else {
            return home_name1.length;
        }

    }
}
