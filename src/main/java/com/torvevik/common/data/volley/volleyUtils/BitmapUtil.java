/*
 * Turns a Bitmap into PNG-encoded bytes for the disk image cache.
 */
package com.torvevik.common.data.volley.volleyUtils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 磁盘图片缓存用的 Bitmap 转换
 */
public class BitmapUtil {

    /**
     * Bitmap 编码为 PNG 字节
     */
    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
