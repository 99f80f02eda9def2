/*
 * Subclass of the SystemBarTint manager under this package that only passes the Activity through.
 */
package com.torvevik.common.widgets;

import android.app.Activity;

/**
 * 状态栏着色（readystatesoftware SystemBarTint）
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
