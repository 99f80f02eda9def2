/*
 * Holds only the ImageCache interface, which gets and stores bitmaps by URL string.
 */
package com.torvevik.common.data.volley.toolbox;

import android.graphics.Bitmap;

/**
 * 图片加载相关；目前只用到其中的图片缓存接口
 */
public class ImageLoader {

    /**
     * 图片缓存接口（内存缓存或磁盘缓存）
     */
    public interface ImageCache {
        public Bitmap getBitmap(String url);

        public void putBitmap(String url, Bitmap bitmap);
    }
}
