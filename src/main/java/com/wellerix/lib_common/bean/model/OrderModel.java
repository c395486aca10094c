/*
 * A merchant row for home and category lists, with name, address, image, commission rate and
 * coordinates.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 首页/分类商家列表的一项（商家）
 */
public class OrderModel {
    private long businessId;
    private String businessName;
    private String businessAddress;
    private String businessImg;
    /**
     * The commission rate arrives as text, so it is shown as given rather than formatted as a
     * number.
     */
    private String commissionRate;
    private double lat;
    private double lng;

    public long getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getBusinessImg() {
        return businessImg;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
