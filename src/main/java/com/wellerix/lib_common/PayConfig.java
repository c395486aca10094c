/*
 * Extends Application to keep one process-wide pay type, reset to 0 in onCreate and read or
 * replaced through unsynchronised static accessors.
 */
package com.wellerix.lib_common;

import android.app.Application;

public class PayConfig extends Application {

    /**
     * 当前支付类型，启动时为 0
     */
    private static int mPayType;

    @Override
    public void onCreate() {
        mPayType = 0;

        super.onCreate();
    }

    public static int getmPayType() {
        return mPayType;
    }

    public static void setmPayType(int mPayType) {
        PayConfig.mPayType = mPayType;
    }
}
