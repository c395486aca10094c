/*
 * Latest release info: a numeric versionCode for comparison and a display name.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 最新版本信息
 */
public class AppInfoModel {

    private int versionCode;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
