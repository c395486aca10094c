/*
 * Writes login details to the private preference file named by COOKIE_PREFS, which CookiesManager
 * clears as a whole. Each getCookieStore call builds a new store over the application context, so
 * ConstantUtils.init must have run first. Every value is stored as a string, numbers included, so
 * readers must use getString and then parse.
 */
package com.wellerix.lib_common.net.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellerix.lib_common.utils.ConstantUtils;

/**
 * 登录用户信息，存于 SharedPreferences "Cookies_Prefs"，全部以字符串保存
 */
public class PersistentCookieStore {

    public static final String COOKIE_PREFS = "Cookies_Prefs";

    private final SharedPreferences mPrefs;

    private PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    public static PersistentCookieStore getCookieStore() {
        return new PersistentCookieStore(ConstantUtils.getAPPContext());
    }

    /**
     * Overwrites only the account and password keys. Any token or profile keys from an earlier
     * full save stay in place.
     */
    public void saveUserInfo(String account, String password) {
        mPrefs.edit().putString("user_name", account).putString("user_password", password).apply();
    }

    public void saveUserInfo(String account, String password, String token, long userId, int userType, int roleType,
                             String nickName, String avatar, int province, int city, int county, String address) {
        // All twelve keys are written in one editor and applied asynchronously. For example,
        // userId 42 is stored as "42".
        mPrefs.edit()
                .putString("user_name", account)
                .putString("user_password", password)
                .putString("user_token", token)
                .putString("user_id", String.valueOf(userId))
                .putString("user_type", String.valueOf(userType))
                .putString("user_role", String.valueOf(roleType))
                .putString("user_nick", nickName)
                .putString("user_avatar", avatar)
                .putString("user_province", String.valueOf(province))
                .putString("user_city", String.valueOf(city))
                .putString("user_county", String.valueOf(county))
                .putString("user_address", address)
                .apply();
    }

    public void saveRoleInfo(int roleType) {
        mPrefs.edit().putString("user_role", String.valueOf(roleType)).apply();
    }
}
