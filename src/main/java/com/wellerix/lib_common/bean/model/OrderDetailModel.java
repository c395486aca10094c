/*
 * Full order detail: parties, contact numbers, remark, timing and money, filled by Gson from the
 * order detail reply.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 订单详情：时间为秒级时间戳，countDown 为剩余毫秒数，rebateRule 为返利百分比
 */
public class OrderDetailModel {

    private long orderSn;
    private String businessName;
    private String managerName;
    private long businessPhone;
    private String userName;
    private long userPhone;
    private String remark;
    /**
     * Seconds since the epoch; multiply by 1000 before passing the value to Date.
     */
    private long createTime;
    private long arriveTime;
    /**
     * Unlike the times above, this countdown is in milliseconds.
     */
    private long countDown;
    private double orderMoney;
    /**
     * Whole-number percent: a value of 5 stands for 5 percent.
     */
    private int rebateRule;
    /**
     * Rebate amount as sent by the server; it is not computed from orderMoney here.
     */
    private double rebateMoney;

    public long getOrderSn() {
        return orderSn;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getManagerName() {
        return managerName;
    }

    public long getBusinessPhone() {
        return businessPhone;
    }

    public String getUserName() {
        return userName;
    }

    public long getUserPhone() {
        return userPhone;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public long getCountDown() {
        return countDown;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getRebateRule() {
        return rebateRule;
    }

    public double getRebateMoney() {
        return rebateMoney;
    }
}
