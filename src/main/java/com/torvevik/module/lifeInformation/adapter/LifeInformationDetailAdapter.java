/*
 * Lists the picture-and-text blocks of one life-information detail, each row an image sized to the
 * screen width with optional text below it. getView binds recycled rows through a ViewHolder and
 * requests each picture as a bitmap from ImageLoader. Once the bitmap arrives, the image view's
 * height is set so the picture keeps its aspect ratio at full width. A URL tag on the image view
 * lets a late callback see that the row was rebound and drop the bitmap. Only the last row shows
 * the bottom section.
 */
package com.torvevik.module.lifeInformation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.module.lifeInformation.bean.AdLifeDetailPicTextBean;

import java.util.List;

/**
 * 生活信息详情适配器
 */
public class LifeInformationDetailAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor; null gives zero rows.
     */
    private List<AdLifeDetailPicTextBean> detailPicTextBeans;
    private Context context;
    private DisplayImageOptions options;
    private int width;
    public LifeInformationDetailAdapter(List<AdLifeDetailPicTextBean> detailPicTextBeans, Context context) {
        this.context = context;
        this.detailPicTextBeans = detailPicTextBeans;
        // No loading or failure image is configured; a picture appears only when onLoadingComplete
        // sets it.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        // Screen width is read once here, and every picture is stretched to it.
        width = YananApplication.getInstance().getDisplayWidth();
    }

    @Override
    public int getCount() {
        return detailPicTextBeans == null ? 0 : detailPicTextBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return detailPicTextBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AdLifeDetailPicTextBean hometownItem = detailPicTextBeans.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.life_information_detail_item, null);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_text);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = viewHolder;
        // Every pic is prefixed with IMG_SERVE; the tag records which URL this row now expects.
        final String url = NetworkConstants.IMG_SERVE + hometownItem.getPic();
        holder.imageView.setTag(url);
        // loadImage hands back a bitmap instead of binding the view, so the sizing below can run
        // before the picture is shown.
        ImageLoader.getInstance().loadImage(url,
                options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // A row recycled and rebound to another URL ignores this result, so a slow
                        // load cannot replace the newer picture.
                        if (!url.equals(holder.imageView.getTag())) {
                            return;
                        }
                        // 求出bitmap的比例
                        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
                        float currentW = width, scale, viewH;
                        scale = currentW / bw;
                        viewH = scale * bh;
                        // 设置imageview大小
                        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                        lp.width = width;
                        lp.height = (int) viewH;
                        holder.imageView.setLayoutParams(lp);
                        // The view already has the bitmap's ratio, so CENTER_CROP fills it and
                        // crops at most the pixel lost to truncation.
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

        // Null or empty content hides the text view; every branch sets visibility so a recycled
        // row never keeps the previous state.
        if (hometownItem.getContent() == null) {
            viewHolder.desc.setVisibility(View.GONE);
        } else {
            if (hometownItem.getContent().length() > 0) {
                viewHolder.desc.setText(hometownItem.getContent());
                viewHolder.desc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.desc.setVisibility(View.GONE);
            }
        }
        // Only the final position shows the bottom section; setting GONE elsewhere undoes it when
        // that row is recycled.
        if (position == detailPicTextBeans.size() - 1) {
            viewHolder.bottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView desc;
        LinearLayout bottom;
    }
}
