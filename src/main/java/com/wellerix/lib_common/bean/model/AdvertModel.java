/*
 * Home advert slot built in code; image is a local drawable resource id and the only value read
 * back here.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 首页广告位：本地图片资源
 */
public class AdvertModel {
    private int id;
    private String title;
    private String subtitle;
    private int image;

    public AdvertModel(int id, String title, String subtitle, int image) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
