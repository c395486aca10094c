/*
 * Keeps the view handed to attachView and returns it from getView; it is null until attached.
 */
package com.wellerix.lib_common.base;

/**
 * P层基类：持有视图，由 BaseActivity / BaseLazyFragment 关联
 */
public abstract class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }
}
