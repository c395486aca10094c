/*
 * Message-list screen under the base activity's view/presenter contract. Each override returns 0
 * or null or has an empty body, so it supplies no layout, presenter, view, setup or click handling
 * of its own.
 */
package com.wellerix.module_home.activity;

import android.view.View;

import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.module_home.contract.HomeMessageListContract;

public class HomeMessageListActivity extends BaseActivity<HomeMessageListContract.View, HomeMessageListContract.Presenter> implements HomeMessageListContract.View,View.OnClickListener{
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public HomeMessageListContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public HomeMessageListContract.View createView() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {

    }
}
