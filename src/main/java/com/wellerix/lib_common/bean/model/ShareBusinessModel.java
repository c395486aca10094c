/*
 * A shop the user recommended: its name, address and the time the recommendation was created.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 我推荐的商家（businessUsers）：推店提交的店铺
 */
public class ShareBusinessModel {

    private String businessName;
    private String address;
    private long createTime;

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
