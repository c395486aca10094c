package com.wellerix.lib_common.bean.model;

/**
 * 我推荐的用户（recommendedUsers）
 */
public class ShareUserModel {

    private long userId;
    private String nickName;
    private long createTime;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
