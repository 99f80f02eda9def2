// Stand-in for the Alibaba media (Wantu) upload SDK: a small working replacement that stores the
// bytes under the app's files dir, at wantu/<options dir>/<options aliases>, and reports the
// stored file's file:// URL to the listener on the main thread.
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
    public void upload(byte[] data, String namespace, UploadOptions options,
                       final UploadListener listener, String token) {
        String requestId = UUID.randomUUID().toString();
        File file = new File(new File(context.getFilesDir(), "wantu/" + options.getDir()), options.getAliases());
        UploadTask.Result result = new UploadTask.Result(null, requestId);
        FailReason failure = null;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            result.url = Uri.fromFile(file).toString();
        } catch (IOException e) {
            failure = new FailReason(e.getMessage());
        }
        final UploadTask task = new UploadTask(result);
        final FailReason reason = failure;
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
