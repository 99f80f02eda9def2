// Stand-in for the Alibaba media (Wantu) upload SDK's com.alibaba.sdk.android.media.WantuService,
// which no registry serves. Only what YananApplication calls: a singleton that keeps the context.
package com.alibaba.sdk.android.media;

import android.content.Context;

public class WantuService {
    private static final WantuService instance = new WantuService();
    private Context context;

    public static WantuService getInstance() {
        return instance;
    }

    public static void enableHttpDNS() {
    }

    public void asyncInit(Context context) {
        this.context = context;
    }
}
