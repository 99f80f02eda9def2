/*
 * True whenever NetState sees a connected network of any type.
 */
package com.torvevik.common.utils;

import android.content.Context;

/**
 * 网络是否可用，见 NetState
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetState.getNetState(context) != NetState.NONE;
    }
}
