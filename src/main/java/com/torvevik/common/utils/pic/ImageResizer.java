package com.torvevik.common.utils.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Holds the thumbnail size and the placeholder bitmap shown while an image loads.
 */
public class ImageResizer {

    private final Context mContext;
    private int mImageWidth;
    private int mImageHeight;
    private Bitmap mLoadingBitmap;

    /**
     * @param imageSize width and height of a thumbnail, in px
     */
    public ImageResizer(Context context, int imageSize) {
        // Thumbnails are square: width and height both take imageSize.
        mContext = context;
        mImageWidth = imageSize;
        mImageHeight = imageSize;
    }

    public void setLoadingImage(int resId) {
        // Decoded at the resource's full size and kept for this object's lifetime; null if the
        // resource cannot be decoded.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    }
}
