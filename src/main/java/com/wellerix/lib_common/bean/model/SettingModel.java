/*
 * Settings row whose three values are fixed at construction and only read back.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 设置项：id 决定跳转，标题与右侧说明（空串为无说明）
 */
public class SettingModel {

    private int settingId;
    private String settingTitle;
    /**
     * Pass an empty string, not null, for a row without a note, since the empty string is the
     * no-note marker.
     */
    private String settingDescribe;

    public SettingModel(int settingId, String settingTitle, String settingDescribe) {
        this.settingId = settingId;
        this.settingTitle = settingTitle;
        this.settingDescribe = settingDescribe;
    }

    public int getSettingId() {
        return settingId;
    }

    public String getSettingTitle() {
        return settingTitle;
    }

    public String getSettingDescribe() {
        return settingDescribe;
    }
}
