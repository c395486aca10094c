/*
 * Application entry point: in onCreate it records itself as the process-wide instance and starts
 * the shared libraries.
 */
package com.wellerix.twelvestreet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.wellerix.lib_common.PayConfig;
import com.wellerix.lib_common.utils.ConstantUtils;

import cn.jpush.im.android.api.JMessageClient;

public class MyApplication extends PayConfig {

    private static MyApplication sInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // PayConfig's onCreate runs before this instance is published or any library is started.
        super.onCreate();
        sInstance = this;
        ConstantUtils.init(this);
        Utils.init(this);
        ARouter.init(this);
        JMessageClient.init(this);
    }
}
