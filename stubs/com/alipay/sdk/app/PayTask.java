// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served). There is no Alipay app
// here, so payV2 answers "user cancelled" (resultStatus 6001, unpaid) unless a test's own call to
// setNextResult (for tests only) has set the next answer. No keys; the order string is not sent anywhere.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer the next payV2 call gives (used once). */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    /**
     * Ignores both arguments and contacts nothing, unlike the Alipay SDK, which starts the
     * payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextResult;
            nextResult = null;
        }
        if (answer == null) {
            answer = new HashMap<>();
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "用户中途取消");
        }
        return new HashMap<>(answer);
    }
}
