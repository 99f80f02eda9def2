/*
 * Helpers for loading local photos smaller: stretching to a fixed size, power-of-two sampled
 * decoding, JPEG byte compression handed to the upload SDK's BitmapUtils, and EXIF rotation
 * lookup. getimage goes through decodeSampled, which reads the bounds first and then decodes once
 * at the chosen sample size.
 */
package com.torvevik.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.torvevik.common.widgets.album.LocalImageHelper;

/**
 * 图片压缩工具
 */
public class BitmapUtil {

    /**
     * 把图片缩放到给定宽高
     */
    public static Bitmap comp(Bitmap image, int width, int height) {
        // Zero or negative sizes give null instead of letting createScaledBitmap throw; the bitmap
        // is stretched to exactly width by height, ignoring aspect ratio.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * 读取本地图片，按 480x800 取样缩小
     */
    public static Bitmap getimage(String srcPath) {
        return decodeSampled(srcPath, 480, 800);
    }

    /**
     * 读取本地图片，按给定宽高取样缩小后以 JPEG 压缩，返回字节（同图片上传 SDK 的 BitmapUtils）
     */
    public static byte[] getSmallBitmapBytes(String filePath, int width, int height, int quality) {
        return BitmapUtils.getSmallBitmapBytes(filePath, width, height, quality);
    }

    /**
     * 读取图片的 EXIF 旋转角度（0/90/180/270），读不到时为 0
     */
    public static int getBitmapDegree(LocalImageHelper.LocalFile file) {
        try {
            // Every other EXIF value, flipped orientations included, maps to 0, and an unreadable
            // file lands in the catch and also gives 0.
            switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static Bitmap decodeSampled(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles the sample while the next halving still covers both targets; e.g. 2000x3000
        // against 480x800 stops at 2 because 3000/4 = 750 < 800, decoding 1000x1500.
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
