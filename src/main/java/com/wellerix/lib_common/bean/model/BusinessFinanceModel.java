/*
 * One settled order in a merchant's finance list: order number, amount spent, rebate paid and
 * creation time, all filled from JSON.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 商家财务明细（userDetailes, userType 2）：结算订单的消费金额与支付的返利
 */
public class BusinessFinanceModel {

    private long orderSn;
    private double orderMoney;
    private double rebatePay;
    private long createTime;

    public long getOrderSn() {
        return orderSn;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public double getRebatePay() {
        return rebatePay;
    }

    public long getCreateTime() {
        return createTime;
    }
}
