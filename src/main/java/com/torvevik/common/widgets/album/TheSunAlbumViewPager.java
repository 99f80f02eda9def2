/*
 * AlbumViewPager variant whose own LocalViewPagerAdapter, hiding the parent's same-named class,
 * pages through server-relative path strings.
 */
package com.torvevik.common.widgets.album;

import android.content.Context;
import android.util.AttributeSet;

import com.torvevik.common.data.mode.NetworkConstants;

import java.util.List;

/**
 * 晒单/评价的大图浏览：图片是服务器上的相对地址
 */
public class TheSunAlbumViewPager extends AlbumViewPager {

    public TheSunAlbumViewPager(Context context) {
        super(context);
    }

    public TheSunAlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 服务器图片，地址前加NetworkConstants.IMG_SERVE
     */
    public class LocalViewPagerAdapter extends PicPagerAdapter {
        private final List<String> paths;

        public LocalViewPagerAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        protected String getUri(int position) {
            // Plain concatenation with no separator added, so each path must fit directly after
            // IMG_SERVE.
            return NetworkConstants.IMG_SERVE + paths.get(position);
        }
    }
}
