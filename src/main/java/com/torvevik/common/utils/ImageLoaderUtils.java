/*
 * Builds Universal Image Loader display options for image views and reads bitmaps back from the
 * loader's memory cache. Every option builder decodes to RGB_565 and caches on disk. They differ
 * in scale type, placeholder images, memory caching and the displayer that shapes the bitmap. The
 * getMemoryCache overloads turn a side length or a width and height into an ImageSize and look up
 * the key the library builds from the URI and that size.
 */
package com.torvevik.common.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 获取自定义的DisplayImageOptions，用于图片加载
 */
public class ImageLoaderUtils {

    // 获取通用的DisplayImageOptions，采用IN_SAMPLE_POWER_OF_2缩放模式
    public static DisplayImageOptions createOptions(int imgLoading) {
        // One drawable serves as the loading, empty-URI and failure image. RGB_565 uses two bytes
        // per pixel instead of four, so a 1000x800 image takes about 1.6 MB rather than 3.2 MB.
        // IN_SAMPLE_POWER_OF_2 decodes at a power-of-two subsample such as 1/2 or 1/4.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imgLoading)
                .showImageForEmptyUri(imgLoading)
                .showImageOnFail(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
    }

    // 获取使用指定displayer的DisplayImageOptions，采用IN_SAMPLE_POWER_OF_2缩放模式，不缓存内存
    public static DisplayImageOptions createOptions(int imgLoading, BitmapDisplayer bitmapDisplayer) {
        // Memory caching is not set here, so the builder's default applies. There is no empty-URI
        // or failure image, and the caller's displayer decides how the bitmap is drawn.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .displayer(bitmapDisplayer)
                .build();
    }

    // 获得默认的DisplayImageOptions，展示带圆角的图片
    public static DisplayImageOptions createOptions(int imgLoading, int roundPixels) {
       // RoundedBitmapDisplayer clips the corners to the given radius, so 8 gives 8-pixel rounded
       // corners.
       return new DisplayImageOptions.Builder()
               .bitmapConfig(Bitmap.Config.RGB_565)
               .showImageOnLoading(imgLoading)
               .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
               .cacheInMemory(false)
               .displayer(new RoundedBitmapDisplayer(roundPixels))
               .cacheOnDisk(true)
               .build();
    }

    public static DisplayImageOptions createRGBOptions(int imgLoading) {
        // EXACTLY_STRETCHED scales the bitmap to the target size, enlarging it if needed, instead
        // of power-of-two subsampling.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions createOptions() {
        // No placeholder or displayer is set, so the library defaults apply to loading, empty and
        // failed images.
        return new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions createCircleWithBorderOptions(int imgLoading, int borderColor, int borderWidth) {
        // CircleBitmapDisplayer crops the bitmap to a circle and draws a border of borderWidth
        // pixels in borderColor.
        return new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(false)
                .displayer(new CircleBitmapDisplayer(borderColor, borderWidth))
                .cacheOnDisk(true)
                .build();
    }

    public static void showSampleRoundImg(ImageView imageView, String imgUrl, int cornerRadiusPixels, ImageLoadingListener imageLoadingListener) {
    }

    //获得已被缓存的图片，可在UIL里通过添加imageLoader.getMemoryCache().clear()清楚缓存
    public  static Bitmap getMemoryCache(String uri, ImageSize imageSize){
        // The key combines the URI with the size, so the lookup finds only a bitmap cached at that
        // same size. Any other size misses.
        String memoryCacheKey = MemoryCacheUtils.generateKey(uri, imageSize);
        Bitmap bmp = ImageLoader.getInstance().getMemoryCache().get(memoryCacheKey);
        return bmp;
    }

    public  static Bitmap getMemoryCache(String uri, int imageSize){
        // A single side length gives a square size, so 120 becomes 120x120.
        ImageSize iSize = new ImageSize(imageSize, imageSize);
        return getMemoryCache(uri, iSize);
    }

    public static Bitmap getMemoryCache(String uri, int width, int height ){
        ImageSize iSize = new ImageSize(width, height);
        return getMemoryCache(uri, iSize);
    }


    /**
     * Unlike the other builders, this one enables memory caching, so showing the same URI and size
     * again can skip decoding. considerExifParams rotates images by their EXIF orientation.
     */
    public static DisplayImageOptions createAdapterOpinions(int imgLoading) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
