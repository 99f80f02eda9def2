/*
 * Keeps one non-cancelable progress dialog in a static field, closing any earlier one before
 * showing the next.
 */
package com.torvevik.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class ProgressDialogUtil {

    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        showWaiting(context, "加载中...");
    }

    public static void showWaiting(Context context, String message) {
        dismiss(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Not cancelable, so the back key can't close it; only dismiss does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared so a second dismiss does nothing.
            dialog = null;
        }
    }
}
