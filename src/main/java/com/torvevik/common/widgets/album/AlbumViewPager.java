/*
 * ViewPager that builds one full-screen MatrixImageView per page and loads it with the shared
 * ImageLoader. PicPagerAdapter holds the page mechanics and leaves getUri and getCount to
 * subclasses; LocalViewPagerAdapter feeds it LocalFile entries. Both adapters are inner,
 * non-static classes, so they are created from a pager instance, e.g. pager.new
 * LocalViewPagerAdapter(list).
 */
package com.torvevik.common.widgets.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 大图浏览：每页一张图。所在的Activity实现了MatrixImageView.OnSingleTapListener时，单击图片会通知它。
 */
public class AlbumViewPager extends ViewPager {

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每页一张图，图片地址由getUri给出
     */
    protected abstract class PicPagerAdapter extends PagerAdapter {

        protected abstract String getUri(int position);

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The hosting Context gets single-tap callbacks only if it implements the listener;
            // otherwise taps do nothing.
            if (getContext() instanceof MatrixImageView.OnSingleTapListener) {
                imageView.setOnSingleTapListener((MatrixImageView.OnSingleTapListener) getContext());
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is returned at once; ImageLoader fills it in when the image is ready.
            ImageLoader.getInstance().displayImage(getUri(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison
            // suffices.
            return view == object;
        }

        /** 删除图片后notifyDataSetChanged要重建各页 */
        @Override
        public int getItemPosition(Object object) {
            // Costs a reload of every page on each change, not only the removed one.
            return POSITION_NONE;
        }
    }

    /**
     * 本地图片
     */
    public class LocalViewPagerAdapter extends PicPagerAdapter {
        private final List<LocalImageHelper.LocalFile> paths;

        public LocalViewPagerAdapter(List<LocalImageHelper.LocalFile> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        protected String getUri(int position) {
            LocalImageHelper.LocalFile file = paths.get(position);
            if (file.getOriginalUri() != null) {
                return file.getOriginalUri();
            }
            return "file://" + file.getPath();
        }
    }
}
