/*
 * Copies an image from an http(s) URL or a local path into a target file, then asks the media
 * scanner to index the copy.
 */
package com.torvevik.common.widgets.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 图片保存
 */
public class ImageUtils {

    /**
     * 把图片（网络地址或本地路径）保存到targetPath，并通知媒体库
     */
    public static void saveImageToSD(Context context, String targetPath, String sourcePath, String imageName) throws IOException {
        File target = new File(targetPath);
        target.getParentFile().mkdirs();
        // Any path starting with "http", https included, is opened as a URL stream; everything
        // else is read as a file path.
        InputStream in = sourcePath.startsWith("http") ? new URL(sourcePath).openStream() : new FileInputStream(sourcePath);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A part-written file would later count as saved.
            target.delete();
            // The IOException still reaches the caller once the partial file is deleted.
            throw e;
        } finally {
            in.close();
            out.close();
        }
        // Reached only after the copy loop finishes, so the scanner is never told about a failed
        // copy.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
    }
}
