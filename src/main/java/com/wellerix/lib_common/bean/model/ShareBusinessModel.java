package com.wellerix.lib_common.bean.model;

/**
 * 我推荐的商家（businessUsers）：推店提交的店铺
 */
public class ShareBusinessModel {

    private long shopId;
    private String businessName;
    private String address;
    private long createTime;

    public long getShopId() {
        return shopId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }
}
