/*
 * Profile shown on the user's own page: nickname, avatar, gender, address and birthday.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 我的页的用户资料（getUserMsg）；gender 1 为男，birthday 为秒级时间戳，0 表示未填写
 */
public class UserInfoModel {

    private String nickName;
    private String avatar;
    private int gender;
    private String address;
    private long birthday;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A zero birthday means none was entered, so check for zero before formatting it as a date.
     */
    public long getBirthday() {
        return birthday;
    }
}
