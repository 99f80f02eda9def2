/*
 * Starts the system installer on an APK file, passed as a URI from FileUtils.
 */
package com.torvevik.common.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * 设备相关操作
 */
public class TDevice {

    /**
     * 打开系统安装界面安装 apk
     */
    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUriForFile(context, file), "application/vnd.android.package-archive");
        // NEW_TASK allows a non-activity context; the read grant lets the installer open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
