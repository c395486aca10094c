/*
 * A recommended user's nickname and the time they were recorded.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 我推荐的用户（recommendedUsers）
 */
public class ShareUserModel {

    private String nickName;
    private long createTime;

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
