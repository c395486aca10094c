/*
 * Holds app-wide constants: the server base URL, cache directory paths built from the application
 * context, and integer codes that tag which flow a verification code is requested for.
 */
package com.wellerix.lib_common;

import com.wellerix.lib_common.utils.ConstantUtils;

public class AppConfig {

    public static final String BASE_URL = "https://203.0.113.10:8086/";

    /**
     * Computed once when the class loads, so getAPPContext() must already return a non-null
     * context or class initialisation fails.
     */
    public static final String PATH_DATA = ConstantUtils.getAPPContext().getCacheDir().getAbsolutePath() + "/data";
    public static final String PATH_CACHE = PATH_DATA + "/Cache";

    /**
     * 验证码的类型是注册
      */
    public static final int IDENTIFY_USER_REGISTER = 0;

    /**
     * 验证码的类型是登录
     */
    public static final int IDENTIFY_USER_LOGIN = 1;

    /**
     * 验证码的类型是修改
     */
    public static final int IDENTIFY_USER_RESET = 2;

    /**
     * 验证码的类型是忘记
     */
    public static final int IDENTIFY_USER_FORGET = 3;
}
