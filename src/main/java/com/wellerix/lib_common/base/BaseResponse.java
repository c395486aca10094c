/*
 * Read-only response wrapper: getCode returns state, getMsg returns message and getData returns
 * the typed payload.
 */
package com.wellerix.lib_common.base;

public class BaseResponse<T> {

    private int state;
    private String message;
    private T data;

    public String getMsg() {
        return message;
    }

    public int getCode() {
        return state;
    }

    public T getData() {
        return data;
    }

}
