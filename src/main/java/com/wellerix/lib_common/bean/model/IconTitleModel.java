/*
 * Grid cell data pairing a local icon resource id with a title, both fixed at construction.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 图标 + 标题的格子，icon 为本地资源 id
 */
public class IconTitleModel {

    private int icon;
    private String title;

    public IconTitleModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
