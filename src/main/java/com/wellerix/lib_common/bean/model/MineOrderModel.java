/*
 * One order row with ids, status, countdown and the contact details of both merchant and user.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 订单列表中的一条订单，countDown 为剩余毫秒数
 */
public class MineOrderModel {

    private long orderId;
    private long orderSn;
    /**
     * Status is a server-defined int; no mapping is done here.
     */
    private int status;
    /**
     * Remaining milliseconds, so 90000 means 1 minute 30 seconds left.
     */
    private long countDown;
    private long businessId;
    private String businessName;
    private long businessPhone;
    private String businessAddress;
    private String userName;
    private long userPhone;

    public long getOrderId() {
        return orderId;
    }

    public long getOrderSn() {
        return orderSn;
    }

    public int getStatus() {
        return status;
    }

    public long getCountDown() {
        return countDown;
    }

    public long getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public long getBusinessPhone() {
        return businessPhone;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getUserName() {
        return userName;
    }

    public long getUserPhone() {
        return userPhone;
    }
}
