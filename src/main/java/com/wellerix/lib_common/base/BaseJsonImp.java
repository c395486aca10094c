package com.wellerix.lib_common.base;

import java.util.ArrayList;

/**
 * 解析json数据时，如果需要返回的不是类，而是Array，使用该类
 */

public class BaseJsonImp<T> extends BaseJson<ArrayList<T>> {
}
