/*
 * Accepts a click only if at least 1000 ms have passed since the last accepted one. The timestamp
 * is static, so all callers share a single throttle.
 */
package com.wellerix.lib_common.utils;

/**
 * 防止快速重复点击
 */
public class ClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isNotFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = currentClickTime - lastClickTime >= MIN_DELAY_TIME;
        if (flag) {
            lastClickTime = currentClickTime;
        }
        return flag;
    }
}
