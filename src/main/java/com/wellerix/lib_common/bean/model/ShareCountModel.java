/*
 * Share earnings summary: total income plus counts of recommended users and merchants.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 共享合计收益（shareCount）：共享收益合计与推荐的用户、商家数
 */
public class ShareCountModel {

    private double income;
    private int userNum;
    private int businessNum;

    public double getIncome() {
        return income;
    }

    public int getUserNum() {
        return userNum;
    }

    public int getBusinessNum() {
        return businessNum;
    }
}
