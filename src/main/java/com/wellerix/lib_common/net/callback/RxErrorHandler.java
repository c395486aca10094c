/*
 * Shared singleton that turns any request error into a short toast. It shows the network message
 * for an IOException and a generic message for anything else.
 */
package com.wellerix.lib_common.net.callback;

import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;

/**
 * 全局请求异常处理：把异常转成给用户看的提示
 */
public class RxErrorHandler {

    private static final RxErrorHandler INSTANCE = new RxErrorHandler();

    public static RxErrorHandler getInstance() {
        return INSTANCE;
    }

    public void handleError(Throwable throwable) {
        ToastUtils.showShort(throwable instanceof IOException ? "网络连接失败，请稍后重试" : "请求失败，请稍后重试");
    }
}
