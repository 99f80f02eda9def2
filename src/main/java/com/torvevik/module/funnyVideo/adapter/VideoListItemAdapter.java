/*
 * List adapter for video items. Each row shows the item's content text, a play-count label that is
 * hidden when the count is zero, and a thumbnail loaded through Universal Image Loader. setList
 * replaces the backing list and addList appends to it; both refresh the view. getView reuses rows
 * through a ViewHolder stored as the row's tag.
 */
package com.torvevik.module.funnyVideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.module.funnyVideo.bean.VideoListBean;

import java.util.ArrayList;
import java.util.List;

public class VideoListItemAdapter<T> extends BaseAdapter {

    /**
     * Starts empty. setList may replace it with null, which getCount treats as zero rows.
     */
    public List<VideoListBean> list = new ArrayList<VideoListBean>();
    private Context context;
    /**
     * The same drawable serves as the loading and the failure placeholder; images are cached in
     * memory and on disk.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.onloading_img)
            .showImageOnFail(R.drawable.onloading_img).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer()).build();

    private final int width = YananApplication.getInstance().getDisplayWidth();

    public VideoListItemAdapter(Context c) {
        context = c;
    }

    public void setList(List<VideoListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is current, so after setList it adds to the caller's list object.
     */
    public void addList(List<VideoListBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public VideoListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across setList or addList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        VideoListBean bean = getItem(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.funny_video_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.root_layout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tv_from_search = (TextView) convertView.findViewById(R.id.tv_from_search);
            holder.rl_tv_list = (RelativeLayout) convertView.findViewById(R.id.rl_tv_list);
            holder.image_background = (ImageView) convertView.findViewById(R.id.image_background);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tag the image with this row's item, and reset it to the placeholder so a recycled row
        // does not keep showing the previous item's picture while loading.
        holder.image.setTag(list.get(position));
        holder.image.setImageResource(R.drawable.onloading_img);
        holder.tv_description.setText(bean.getContent());
        // A read count of 0 hides the label; 12 shows it with the text built as "播放" + 12 + "次".
        if (bean.getReadNum() == 0) {
            holder.rl_tv_list.setVisibility(View.GONE);
        } else {
            holder.rl_tv_list.setVisibility(View.VISIBLE);
            holder.tv_from_search.setText("播放"+bean.getReadNum()+"次");
        }
        if (holder.image.getTag() != null && holder.image.getTag().equals(list.get(position))) {
            if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")) {
                ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getPic(), holder.image, options);
            } else {
                ImageLoader.getInstance().displayImage(bean.getPic(), holder.image, options);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        public ImageView image, image_background;
        public TextView tv_description;
        LinearLayout root_layout;
        public TextView tv_from_search;
        RelativeLayout rl_tv_list;
    }


}
