/*
 * Formats second-based timestamps as China-locale text and parses text back. The parse result is
 * in milliseconds, not seconds.
 */
package com.wellerix.lib_common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换：服务器时间戳以秒为单位
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 秒级时间戳转日期，pattern 为空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStampToDate(long timeStamp, String pattern) {
        // Seconds are multiplied by 1000 for Date, so 60 becomes 60 000 ms. A new formatter is
        // built on each call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA).format(new Date(timeStamp * 1000));
    }

    /**
     * 秒级时间戳转 yyyy-MM-dd HH:mm
     */
    public static String convertToString(long timeStamp) {
        return timeStampToDate(timeStamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * 日期转毫秒时间戳，解析失败为 0
     */
    public static long convertToLong(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
