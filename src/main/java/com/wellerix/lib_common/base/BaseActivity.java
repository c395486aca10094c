/*
 * Runs one fixed start-up order for each activity. It sets the layout when getLayoutId is
 * non-zero, creates the presenter and view, and attaches them only if both exist. It then injects
 * ARouter extras and finally calls init.
 */
package com.wellerix.lib_common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 页面基类：设置布局，创建 P 层与视图并关联，注入路由参数后调用 init()
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    private P mPresenter;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        mPresenter = createPresenter();
        V view = createView();
        if (mPresenter != null && view != null) {
            mPresenter.attachView(view);
        }
        // Injection runs after createPresenter and createView, so @Autowired fields are still
        // unset there but ready in init.
        ARouter.getInstance().inject(this);
        init();
    }

    public P getPresenter() {
        return mPresenter;
    }
}
