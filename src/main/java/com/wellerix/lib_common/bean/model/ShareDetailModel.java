/*
 * One share income entry with a remark, amount and creation time.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 共享明细（shareDetail）：一条共享收益
 */
public class ShareDetailModel {

    private String remark;
    private double money;
    private long createTime;

    public String getRemark() {
        return remark;
    }

    public double getMoney() {
        return money;
    }

    public long getCreateTime() {
        return createTime;
    }
}
