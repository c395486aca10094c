/*
 * Payment option built in code: a type code, a local icon resource id and a label.
 */
package com.wellerix.lib_common.bean.model;

/**
 * 支付方式：payType 1 支付宝，2 微信；payImage 为本地资源 id
 */
public class PayTypeModel {

    private int payType;
    private int payImage;
    private String payName;

    /**
     * Arguments are stored unchecked, so the caller supplies a valid type code and resource id.
     */
    public PayTypeModel(int payType, int payImage, String payName) {
        this.payType = payType;
        this.payImage = payImage;
        this.payName = payName;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayImage() {
        return payImage;
    }

    public String getPayName() {
        return payName;
    }
}
