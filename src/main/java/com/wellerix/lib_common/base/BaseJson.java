/*
 * Serializable response envelope; isSuccess holds only when state equals 200.
 */
package com.wellerix.lib_common.base;

import java.io.Serializable;

public class BaseJson<T> implements Serializable {
    public int state;
    public String message;
    public T data;

    public boolean isSuccess() {
        return state == 200;
    }
}
