/*
 * Merchant detail read from JSON: id, name, address, manager, contact number, remark and image.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 商家详情
 */
public class MerchantModel {

    private long businessId;
    private String businessName;
    private String businessAddress;
    private String managerName;
    /**
     * The phone number is a long, so it holds bare digits with no separators or plus sign.
     */
    private long businessPhone;
    private String remark;
    private String businessImg;

    public long getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getManagerName() {
        return managerName;
    }

    public long getBusinessPhone() {
        return businessPhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getBusinessImg() {
        return businessImg;
    }
}
