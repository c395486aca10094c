package com.wellerix.lib_common.bean.model;

/**
 * 提现记录汇总（cashWithdrawalRerord）：提现笔数、累计提现金额、最近一次提现的时间（秒）
 */
public class CashRecordModel {

    private int cashCount;
    private double cashTotal;
    private long lastTime;

    public int getCashCount() {
        return cashCount;
    }

    public double getCashTotal() {
        return cashTotal;
    }

    public long getLastTime() {
        return lastTime;
    }
}
