/*
 * Parses JSON through one shared Gson, by Class or by generic Type.
 */
package com.torvevik.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 解析工具；空字符串解析为 null
 */
public class GSONUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static <T> T parseJson(Class<T> cls, String json) {
        return gson.fromJson(json, cls);
    }

    /**
     * type 一般是 new TypeToken<List<X>>(){}.getType()
     */
    public static <T> T parseJson(Type type, String json) {
        return gson.fromJson(json, type);
    }
}
