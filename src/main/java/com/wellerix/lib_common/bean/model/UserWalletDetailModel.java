/*
 * One wallet ledger entry: a type code, amount, remark and creation time.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 用户钱包明细（userDetailes）：type 2 收入，3 提现；createTime 为秒级时间戳
 */
public class UserWalletDetailModel {

    private int type;
    /**
     * No sign is applied to the amount here, so type alone separates income from withdrawal.
     */
    private double money;
    private String remark;
    private long createTime;

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }
}
