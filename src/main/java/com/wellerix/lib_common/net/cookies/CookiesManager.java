/*
 * Wipes every key in the preference file that PersistentCookieStore writes. ConstantUtils.init
 * must have run before this is called.
 */
package com.wellerix.lib_common.net.cookies;

import android.content.Context;

import com.wellerix.lib_common.utils.ConstantUtils;

/**
 * 退出登录时清除 Cookies_Prefs 中保存的登录信息与用户资料
 */
public class CookiesManager {

    public static void clearAllCookies() {
        ConstantUtils.getAPPContext().getSharedPreferences(PersistentCookieStore.COOKIE_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
