// Stand-in for the Alibaba IM (OpenIM) SDK: entry point; one IM kit per user id.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();
    private static volatile Context context;

    public static void init(Application application, String appKey) {
        context = application.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = KITS.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId);
            KITS.put(userId, kit);
        }
        return kit;
    }
}
