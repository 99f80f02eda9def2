/*
 * Builds a RequestQueue from a BasicNetwork and an ExecutorDelivery whose Handler is tied to the
 * main Looper, so anything the delivery posts runs on the UI thread.
 */
package com.torvevik.common.data.volley.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvevik.common.data.volley.ExecutorDelivery;
import com.torvevik.common.data.volley.RequestQueue;

public class Volley {

    /**
     * 创建请求队列：请求在工作线程中执行，结果在主线程中回调
     */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(new BasicNetwork(),
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }
}
