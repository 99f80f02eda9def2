/*
 * Blank test: trim strips tabs, newlines and spaces before the length check.
 */
package com.torvevik.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
