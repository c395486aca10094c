/*
 * Holds the application context in a static field. getAPPContext returns null until init has been
 * called.
 */
package com.wellerix.lib_common.utils;

import android.content.Context;

/**
 * 全局 Application 上下文，由 Application 启动时设置
 */
public class ConstantUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getAPPContext() {
        return sContext;
    }
}
