/*
 * A GET request that decodes the response bytes into a Bitmap on the worker thread and hands it to
 * the listener on the delivery thread. Decoding runs twice. A bounds-only pass reads the image
 * size, then a power-of-two sample size is chosen from maxWidth and maxHeight, and the real decode
 * uses it with the given config.
 */
package com.torvevik.common.data.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvevik.common.data.volley.NetworkResponse;
import com.torvevik.common.data.volley.ParseError;
import com.torvevik.common.data.volley.Request;
import com.torvevik.common.data.volley.Response;

import java.io.IOException;

/**
 * 图片请求：把响应解码为 Bitmap，按 maxWidth/maxHeight 取样缩小（0 表示不限制）
 * A canned request for getting an image at a given URL and calling back with a decoded Bitmap.
 */
public class ImageRequest extends Request<Bitmap> {
    private final Response.Listener<Bitmap> mListener;
    private final Bitmap.Config mDecodeConfig;
    private final int mMaxWidth;
    private final int mMaxHeight;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mListener = listener;
        mDecodeConfig = decodeConfig;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Doubles the sample size while halving again would still meet either limit, and a limit
        // of 0 is ignored. Example: 4000 wide with max 1000: 4000/2 = 2000 and 4000/4 = 1000 pass,
        // 4000/8 = 500 fails, so sampleSize is 4 and the bitmap is about 1000 wide.
        while ((mMaxWidth > 0 && options.outWidth / (sampleSize * 2) >= mMaxWidth)
                || (mMaxHeight > 0 && options.outHeight / (sampleSize * 2) >= mMaxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = mDecodeConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // decodeByteArray returns null for data it cannot decode, and that becomes a ParseError
        // delivered to the error listener.
        if (bitmap == null) {
            return Response.error(new ParseError(new IOException("图片解码失败")));
        }
        return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        mListener.onResponse(response);
    }
}
