/*
 * User data returned by login, including the session token, role, province, city and county codes,
 * and address.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 登录返回的用户信息；improveInformation 为 2 时资料已完善
 */
public class UserModel {

    private long userId;
    /**
     * Any value other than 2 means the profile is not yet complete.
     */
    private int improveInformation;
    private String token;
    /**
     * roleType is an int whose values are set by the server.
     */
    private int roleType;
    private String nickName;
    private String avatar;
    private int province;
    private int city;
    private int county;
    private String address;

    public long getUserId() {
        return userId;
    }

    public int getImproveInformation() {
        return improveInformation;
    }

    public String getToken() {
        return token;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }
}
