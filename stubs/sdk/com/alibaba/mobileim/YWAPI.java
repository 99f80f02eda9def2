// Stand-in for the Alibaba OpenIM (YunWang) SDK entry point com.alibaba.mobileim.YWAPI, which no
// registry serves. Only what YananApplication calls: init records the app key.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
    private static String appKey;

    public static void init(Application application, String key) {
        appKey = key;
    }
}
