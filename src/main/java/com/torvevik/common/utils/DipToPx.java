/*
 * Converts dp to pixels by screen density.
 */
package com.torvevik.common.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DipToPx {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 3dp at density 1.5 is 4.5, giving 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
