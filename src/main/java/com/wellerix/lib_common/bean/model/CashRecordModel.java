/*
 * Withdrawal summary: the count of withdrawals and their total amount.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 提现记录汇总（cashWithdrawalRerord）：提现笔数、累计提现金额
 */
public class CashRecordModel {

    private int cashCount;
    private double cashTotal;

    public int getCashCount() {
        return cashCount;
    }

    public double getCashTotal() {
        return cashTotal;
    }
}
