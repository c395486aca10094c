/*
 * One earnings entry: type code, name, amount and creation time.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 收益明细（assetsdetail）：type 0 收益，1 提现；createTime 为秒级时间戳
 */
public class WalletModel {

    /**
     * These type codes differ from the wallet ledger bean, which uses 2 and 3.
     */
    private int type;
    private String name;
    private double money;
    private long createTime;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public double getMoney() {
        return money;
    }

    public long getCreateTime() {
        return createTime;
    }
}
