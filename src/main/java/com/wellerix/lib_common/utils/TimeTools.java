/*
 * Converts milliseconds to zero-padded HH:mm:ss. For example, 3 725 000 ms gives 01:02:05, and
 * hours above 99 simply widen the field.
 */
package com.wellerix.lib_common.utils;

import java.util.Locale;

public class TimeTools {

    /**
     * 倒计时毫秒数转 HH:mm:ss
     */
    public static String getCountTimeByLong(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
