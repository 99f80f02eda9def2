/*
 * Locates and creates the app's folder on external storage and wraps files in FileProvider content
 * URIs for other apps.
 */
package com.torvevik.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件目录相关工具
 */
public class FileUtils {

    /**
     * Authority of the FileProvider declared in AndroidManifest.xml.
     */
    private static final String AUTHORITY = "com.torvevik.fileprovider";

    /**
     * 应用在外部存储上的目录
     */
    public static String getFileDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "torvevik";
    }

    /**
     * 建好应用目录
     */
    public static void init() {
        // mkdirs also creates missing parents and does nothing when the folder already exists.
        new File(getFileDir()).mkdirs();
    }

    /**
     * 给其他应用（相机、裁剪）用的content://地址
     */
    public static Uri getUriForFile(Context context, File file) {
        // The file must lie under a path the provider declares, otherwise FileProvider throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public static boolean checkFileExist(String path) {
        return new File(path).exists();
    }
}
