/*
 * Reports the active connection as one of three int codes from ConnectivityManager.
 */
package com.torvevik.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetState {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * 当前网络：0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that exists but isn't connected yet, both count as NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Every connected non-WiFi type counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
