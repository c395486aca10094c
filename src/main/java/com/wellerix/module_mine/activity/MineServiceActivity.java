/*
 * Shows the customer service screen as a bare title bar. init sets up the translucent status bar,
 * puts the service title in place, hides the right-hand action and wires the back area to finish.
 * Apart from creating the presenter, it makes no presenter calls.
 */
package com.wellerix.module_mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.contract.MineServiceContract;
import com.wellerix.module_mine.presenter.MineServicePresenter;

/**
 * 客服页：标题栏与返回
 */
@Route(path = "/mine/MineServiceActivity")
public class MineServiceActivity extends BaseActivity<MineServiceContract.View, MineServiceContract.Presenter> implements MineServiceContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv;

    @Override
    public int getLayoutId() {
        // Uses the same generic title layout as the help screen; the title string set in init is
        // the only difference.
        return R.layout.mine_activity_title;
    }

    @Override
    public MineServiceContract.Presenter createPresenter() {
        return new MineServicePresenter(this);
    }

    @Override
    public MineServiceContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        title_tv.setText(getResources().getString(R.string.mine_service_title));
        chock_tv_right.setVisibility(View.GONE);
        rl_back_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so no other id reaches here.
        if (v.getId() == R.id.rl_back_left) {
            finish();
        }
    }
}
