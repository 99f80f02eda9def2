/*
 * Builds today's month-day string with a Chinese weekday name appended.
 */
package com.torvevik.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 今天的日期和星期
 */
public class DateString {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * For example "12月13日 星期五".
     */
    public static String StringData() {
        Calendar calendar = Calendar.getInstance();
        String date = new SimpleDateFormat("M月d日", Locale.CHINA).format(calendar.getTime());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK from
        // 星期日 to 星期六.
        return date + " " + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
