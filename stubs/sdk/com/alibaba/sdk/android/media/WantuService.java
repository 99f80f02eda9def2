// Stand-in for the Alibaba media (Wantu) upload SDK: a small working replacement. With the system
// property wantu.upload.url set (a base URL such as http://127.0.0.1:PORT/) it POSTs the bytes to
// that base + <options dir>/<options aliases> (e.g. resource/community/topic/pic/…/x.jpg) on its own
// thread and reports that URL; without it, it stores the bytes under the app's files dir, at
// wantu/<options dir>/<options aliases>, and reports the stored file's file:// URL. Either way the
// listener hears the result on the main thread.
package com.alibaba.sdk.android.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class WantuService {

    private static final WantuService INSTANCE = new WantuService();

    private volatile Context context;

    private WantuService() {
    }

    public static WantuService getInstance() {
        return INSTANCE;
    }

    /** The stand-in resolves no host names, so there is nothing to switch on. */
    public static void enableHttpDNS() {
    }

    public void asyncInit(Context context) {
        this.context = context.getApplicationContext();
    }

    /** namespace and token are not checked by the stand-in. */
    public void upload(final byte[] data, String namespace, final UploadOptions options,
                       final UploadListener listener, String token) {
        final UploadTask task = new UploadTask(new UploadTask.Result(null, UUID.randomUUID().toString()));
        final String base = System.getProperty("wantu.upload.url");
        if (base == null) {
            File file = new File(new File(context.getFilesDir(), "wantu/" + options.getDir()), options.getAliases());
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                task.getResult().url = Uri.fromFile(file).toString();
                report(task, null, listener);
            } catch (IOException e) {
                report(task, new FailReason(e.getMessage()), listener);
            }
            return;
        }
        final String url = base + (options.getDir() + "/" + options.getAliases()).replaceFirst("^/+", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(data);
                    }
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        report(task, new FailReason("HTTP " + c.getResponseCode()), listener);
                        return;
                    }
                    task.getResult().url = url;
                    report(task, null, listener);
                } catch (IOException e) {
                    report(task, new FailReason(e.getMessage()), listener);
                }
            }
        }).start();
    }

    private static void report(final UploadTask task, final FailReason reason, final UploadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reason == null) {
                    listener.onUploadComplete(task);
                } else {
                    listener.onUploadFailed(task, reason);
                }
            }
        });
    }
}
