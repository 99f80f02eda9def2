/*
 * Displays up to five local photos as square Glide-loaded thumbnails, three per row, in a
 * RecyclerView. The backing list photoList is public and is also returned by getList, so callers
 * and this adapter share one mutable list. addPhoto() appends an empty LocalFile. addPhoto(file)
 * inserts before the last entry, so an empty entry added first stays at the end as photos are
 * added. Each change is followed by RecyclerView notifications so that rows re-bind with their new
 * positions.
 */
package com.torvevik.module.manager.pic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.base.adapter.BaseHolder;
import com.torvevik.common.base.adapter.BaseRecyclerAdapter;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.album.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    private static final int column = 4;
    /**
     * Entries past the fifth stay in the list but are not shown, because getItemCount caps at
     * five.
     */
    public List<LocalImageHelper.LocalFile> photoList = new ArrayList<>();
    ImageLoader imageloader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public PicAdapter(Context context) {
        this.mContext = context;
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    public List<LocalImageHelper.LocalFile> getList() {
        return photoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.unitary_update_the_sun_pic_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder photoHolder = (PhotoHolder) holder;
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) photoHolder.add_advert_phote_image.getLayoutParams();
        // The side length is a third of the screen width after 60dp of spacing. For example, a
        // 1080px screen at density 3 gives (1080 - 180) / 3 = 300px, and the height is set equal
        // to make a square.
        layout.width = (YananApplication.getInstance().getDisplayWidth() - DipToPx.dip2px(mContext, 60)) / 3;
        layout.height = layout.width;
        // Every third position (2, 5, ...) ends a row and gets no right margin.
        if (position % 3 != 2) {
            layout.rightMargin = DipToPx.dip2px(mContext, 10);
        }
        if ((position + 0) != photoList.size() / 3) {
            layout.bottomMargin = DipToPx.dip2px(mContext, 10);
        }
        photoHolder.add_advert_phote_image.setLayoutParams(layout);
        Glide.with(mContext).load(photoList.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoHolder.add_advert_phote_image);
        photoHolder.setPosition(position);
        photoHolder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    @Override
    public int getItemCount() {
        return photoList.size() <= 5 ? photoList.size(): 5;
    }

    public void addPhoto() {
        int offset = photoList.size();
        photoList.add(new LocalImageHelper.LocalFile());
        notifyItemInserted(offset);
        // Re-binds from the insert point on, since the positions handed to holders through
        // setPosition shift.
        notifyItemRangeChanged(offset, getItemCount());
    }

    public void addPhoto(LocalImageHelper.LocalFile picFiles) {
        // Requires a non-empty list: offset is the last index, so the new file goes just before
        // the current last entry. With [A, X] it lands at index 1, giving [A, new, X]. On an empty
        // list the index is -1 and add throws.
        int offset = photoList.size() - 1;
        photoList.add(offset, picFiles);
        if (photoList.size() <= 5) {
            notifyItemInserted(offset);
            notifyItemRangeChanged(offset, getItemCount());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Throws if i is outside photoList. After the removal, entries after i shift down by one and
     * every row is refreshed.
     */
    public void removePhoto(int i) {
        photoList.remove(i);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i, getItemCount());
        notifyDataSetChanged();
    }

    private class PhotoHolder extends BaseHolder {

        private ImageView add_advert_phote_image;

        public PhotoHolder(View view) {
            super(view);
            add_advert_phote_image = (ImageView) view.findViewById(R.id.add_advert_phote_image);
            root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
        }

        @Override
        public BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener() {
            return null;
        }

    }
}
