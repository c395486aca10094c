/*
 * Shows the signed-in person's avatar, identity type and role, and offers a button that switches
 * to the other identity. The values come from fields injected from the launch Intent. init builds
 * the whole screen once from userAvatar, userRole and userType. onClick either closes the screen
 * or starts login again as the other type and then closes this screen.
 */
package com.wellerix.module_mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.ShapeImageView;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.contract.MineStatusContract;
import com.wellerix.module_mine.presenter.MineStatusPresenter;

/**
 * 状态管理：显示当前身份，切换为用户（1）或商家（2）后以新身份自动登录
 */
@Route(path = "/mine/MineStatusActivity")
public class MineStatusActivity extends BaseActivity<MineStatusContract.View, MineStatusContract.Presenter> implements MineStatusContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv, status_type_tv, status_role_tv;
    private ShapeImageView status_user_head;
    private Button button_change;

    /**
     * Filled from the Intent extra of the same name; null when that extra is absent.
     */
    @Autowired
    String userAvatar;
    /**
     * Role code: 1 and 2 select their own labels, and any other value shows the general label.
     */
    @Autowired
    int userRole;
    /**
     * Identity code: 2 means merchant, and every other value is treated as user when the labels
     * and the switch target are chosen.
     */
    @Autowired
    int userType;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_status;
    }

    @Override
    public MineStatusContract.Presenter createPresenter() {
        return new MineStatusPresenter(this);
    }

    @Override
    public MineStatusContract.View createView() {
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
        status_user_head = (ShapeImageView) findViewById(R.id.status_user_head);
        status_type_tv = (TextView) findViewById(R.id.status_type_tv);
        status_role_tv = (TextView) findViewById(R.id.status_role_tv);
        button_change = (Button) findViewById(R.id.button_change);
        title_tv.setText(getResources().getString(R.string.mine_status_title));
        chock_tv_right.setVisibility(View.GONE);
        rl_back_left.setOnClickListener(this);
        button_change.setOnClickListener(this);

        // Placeholder, fallback and error all use the default avatar, so a null userAvatar
        // (fallback) or a failed load (error) still shows an image. RESOURCE caches only the
        // decoded result on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_user_image)
                .fallback(R.mipmap.default_user_image)
                .error(R.mipmap.default_user_image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this).load(userAvatar).apply(options).into(status_user_head);
        status_type_tv.setText(getResources().getString(userType == 2 ? R.string.mine_setting_business : R.string.mine_setting_user));
        if (userRole == 1) {
            status_role_tv.setText(getResources().getString(R.string.mine_status_plus));
        } else if (userRole == 2) {
            status_role_tv.setText(getResources().getString(R.string.mine_status_manager));
        } else {
            status_role_tv.setText(getResources().getString(R.string.mine_status_general));
        }
        // 按钮写的是另一种身份
        button_change.setText(getResources().getString(userType == 2 ? R.string.mine_status_user : R.string.mine_status_business));
    }

    @Override
    public void onClick(View v) {
        // Both actions run only when ClickUtil.isNotFastClick() returns true; otherwise the click
        // does nothing.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.button_change) {
                //以另一种身份自动登录
                Intent intent_login = new Intent();
                intent_login.setClass(this, LoginActivity.class);
                // If a LoginActivity is already in the task, the activities above it are cleared,
                // so the switch goes back to that instance.
                intent_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent_login.putExtra("isAuto", true);
                // The target identity is the opposite of the current one: userType 2 gives
                // autoType 1, and 1, 0 or any other value gives 2. This matches the button label
                // chosen in init.
                intent_login.putExtra("autoType", userType == 2 ? 1 : 2);
                intent_login.putExtra("isChangeState", true);
                startActivity(intent_login);
                // Closing this screen keeps it out of the back stack after the identity switch.
                finish();
            }
        }
    }
}
