/*
 * Holds the log tag string shared within this internal package.
 */
package com.torvevik.common.widgets.pulltorefresh.internal;

public class Utils {

	static final String LOG_TAG = "PullToRefresh";

    public static void warnDeprecation(String depreacted, String replacement) {
    }

}
