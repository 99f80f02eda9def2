/*
 * Holds a shared, mutable URL string and resolves string resources through the application
 * instance.
 */
package com.torvevik.common.base;

public class AppConfig {
    public static String murl = "";

    public static String getString(int id) {
        return YananApplication.getInstance().getResources().getString(id);
    }
}
