/*
 * Mutable event payload with an int code and a string message. Until they are set, code is 0 and
 * msg is null.
 */
package com.wellerix.lib_common.utils;

/**
 * EventBus 消息：code 区分事件，msg 附带内容
 */
public class BaseEvent {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
