/*
 * Coupon bean that carries only a title.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 优惠券
 */
public class CouponModel {

    private String title;

    public String getTitle() {
        return title;
    }
}
