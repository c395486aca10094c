/*
 * Holds the Sina, WeChat and QQ share keys and a WeChat user-info value as interface constants
 * that are shared by name.
 */
package com.wellerix.twelvestreet.constant;

public interface ConstantValueThreeParty {
    /*--------------分享------------*/
    String SINA_KEY="YOUR_SINA_APP_KEY";
    String WECHAT_KEY = "YOUR_WECHAT_APP_ID";
    String QQ_KEY = "YOUR_QQ_APP_ID";

    /*-----------微信获取个人信息-----------*/
    String WECHAT_USER_INFO = "11111";
}
