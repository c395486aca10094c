/*
 * Keeps only the resultStatus entry of a raw result map. A null map leaves the field null, so
 * getResultStatus then returns null.
 */
package com.wellerix.module_mine.bean;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus 为 9000 表示支付成功
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
