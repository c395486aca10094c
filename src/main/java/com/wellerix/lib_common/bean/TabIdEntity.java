/*
 * Text-only tab entry for a tab layout. The title is the tab label, and both icon getters return
 * 0, meaning no icon resource.
 */
package com.wellerix.lib_common.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 带 id 的文字标签
 */
public class TabIdEntity implements CustomTabEntity {

    private String title;
    private int id;

    public TabIdEntity(String title, int id) {
        this.title = title;
        this.id = id;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
