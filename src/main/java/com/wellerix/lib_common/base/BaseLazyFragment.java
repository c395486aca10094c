/*
 * Gives fragments the same presenter wiring as the activity base. The context is saved in
 * onAttach. onCreateView inflates the layout, builds and attaches the presenter and view, then
 * passes the root view to init before returning it.
 */
package com.wellerix.lib_common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：mContext 在 createPresenter() 之前就绪，视图创建后调用 init(rootView)
 */
public abstract class BaseLazyFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected Context mContext;
    private P mPresenter;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void init(View rootView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the activity base, the layout id is inflated without a zero check, so getLayoutId
        // must return a real layout.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mPresenter = createPresenter();
        V view = createView();
        if (mPresenter != null && view != null) {
            mPresenter.attachView(view);
        }
        init(rootView);
        return rootView;
    }

    public P getPresenter() {
        return mPresenter;
    }
}
