/*
 * Runs one form with four fields: the account phone, an SMS check code, and a new value typed
 * twice. init uses type to pick titles, labels and hints. The code button sends the phone to the
 * presenter's getCode and starts a countdown on that button. The confirm button runs validate,
 * which stops at the first failing field. The presenter's reply comes back through getResetResult,
 * which closes the screen.
 */
package com.wellerix.module_mine.activity;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.AppConfig;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ComUtil;
import com.wellerix.lib_common.utils.NewCountDownTimerUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.contract.MineModifyContract;
import com.wellerix.module_mine.presenter.MineModifyPresenter;

import java.util.HashMap;

/**
 * Routed screen for two flows chosen by the injected type: 0 changes the account phone number, any
 * other value resets the password. Only the password flow sends the reset request: the API has no
 * phone change.
 */
@Route(path = "/mine/MineModifyActivity")
public class MineModifyActivity extends BaseActivity<MineModifyContract.View, MineModifyContract.Presenter>
        implements MineModifyContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;
    /**
     * modify_account_ed holds the phone that both requests send; modify_reset_ed and
     * modify_confirm_ed hold the new value twice, a phone or a password depending on type.
     */
    private EditText modify_account_ed;
    private EditText modify_check_ed;
    private EditText modify_reset_ed;
    private EditText modify_confirm_ed;
    private TextView modify_identity_bt;
    private TextView modify_reset_tv;
    private TextView modify_confirm_tv;
    private Button button_confirm;

    @Override
    public void onClick(View v) {
        // Every branch sits behind ClickUtil.isNotFastClick, so when it returns false the tap does
        // nothing, the back button included.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.modify_identity_bt) {
                // The trimmed phone must pass ComUtil.isNumeric before a code is requested;
                // otherwise only a reminder toast shows and no countdown starts.
                if (ComUtil.isNumeric(modify_account_ed.getText().toString().trim())) {
                    getIdentifyCode();
                } else {
                    ToastUtils.showShort(getResources().getString(com.wellerix.lib_common.R.string.app_remind_phone));
                }
            } else if (v.getId() == R.id.button_confirm) {
                // The reset request is only sent after every field passes validation, and never
                // in the phone flow, whose new phone it would store as the password.
                if (validate()) {
                    if (type == 0)
                        ToastUtils.showShort("近期开放");
                    else
                        resetPassword();
                }
            }
        }
    }

    /**
     * Fields are checked in screen order: phone, check code, new value, confirmation. The first
     * failure shows a single toast and returns false. The last three toasts word themselves by
     * type.
     */
    private boolean validate() {
        boolean valid = true;

        String phone = modify_account_ed.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(MineModifyActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        String checkCode = modify_check_ed.getText().toString().trim();

        if (TextUtils.isEmpty(checkCode)) {
            Toast.makeText(MineModifyActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return false;
        }

        String reset = modify_reset_ed.getText().toString().trim();
        if (TextUtils.isEmpty(reset)) {
            Toast.makeText(MineModifyActivity.this, type == 0 ? "请输入重新设置的手机号" : "请输入重新设置的密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        String confirm = modify_confirm_ed.getText().toString().trim();
        if (TextUtils.isEmpty(confirm)) {
            Toast.makeText(MineModifyActivity.this, type == 0 ? "请再次输入新手机号" : "请再次输入登录密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Both values were trimmed above, so "abc1 " and "abc1" match, while "Abc1" and "abc1" do
        // not: the comparison is exact and case-sensitive.
        if (!reset.equals(confirm)) {
            Toast.makeText(MineModifyActivity.this, type == 0 ? "两次输入新手机号不一致" : "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return valid;
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_modify;
    }

    @Override
    public MineModifyContract.Presenter createPresenter() {
        return new MineModifyPresenter(this);
    }

    @Override
    public MineModifyContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        // The status bar is set up before views are bound; this does not depend on type.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        modify_account_ed = (EditText) findViewById(R.id.modify_account_ed);
        modify_identity_bt = (TextView) findViewById(R.id.modify_identity_bt);
        modify_check_ed = (EditText) findViewById(R.id.modify_check_ed);
        modify_reset_ed = (EditText) findViewById(R.id.modify_reset_ed);
        modify_confirm_ed = (EditText) findViewById(R.id.modify_confirm_ed);
        modify_reset_tv = (TextView) findViewById(R.id.modify_reset_tv);
        modify_confirm_tv = (TextView) findViewById(R.id.modify_confirm_tv);
        button_confirm = (Button) findViewById(R.id.button_confirm);
        rl_back_left.setOnClickListener(this);
        modify_identity_bt.setOnClickListener(this);
        button_confirm.setOnClickListener(this);
        chock_tv_right.setVisibility(View.GONE);
        // Every label and hint below is chosen by type: 0 takes the phone strings, any other value
        // the password strings. If injection has not run yet, type is still 0.
        title_tv.setText(getResources().getString(type == 0 ? R.string.mine_setting_revise_account : R.string.mine_setting_revise));
        modify_reset_tv.setText(getResources().getString(type == 0 ? R.string.mine_new_phone : R.string.mine_reset_password));
        modify_confirm_tv.setText(getResources().getString(type == 0 ? R.string.mine_confirm_phone : R.string.mine_confirm_password));
        modify_reset_ed.setHint(getResources().getString(type == 0 ? R.string.mine_new_phone_hint : R.string.mine_reset_password_hint));
        modify_confirm_ed.setHint(getResources().getString(type == 0 ? R.string.mine_confirm_phone_hint : R.string.mine_confirm_password_hint));
        // Both new-value fields mask their input in either flow, so the new phone number is hidden
        // too.
        modify_reset_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
        modify_confirm_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * These three fields are filled by the generated injector from the intent extras of the same
     * names.
     */
    @Autowired
    int type;
    @Autowired
    long userId;
    @Autowired
    int userType;

    /**
     * Sends the trimmed phone, AppConfig.IDENTIFY_USER_RESET as businessType, plus the injected
     * userId and userType.
     */
    public void getIdentifyCode() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", modify_account_ed.getText().toString().trim());
        hashMap.put("businessType", AppConfig.IDENTIFY_USER_RESET);
        hashMap.put("userId", userId);
        hashMap.put("userType", userType);
        getPresenter().getCode(hashMap, false, true);
        // The countdown starts as soon as the request is handed to the presenter, before any
        // reply. It runs 60000 ms in 1000 ms steps, that is 60 one-second ticks on
        // modify_identity_bt. Each call builds a new timer.
        NewCountDownTimerUtils mCountDownTimerUtils = new NewCountDownTimerUtils(modify_identity_bt, 60000, 1000);
        mCountDownTimerUtils.start();
    }

    /**
     * The check code and the new password are sent trimmed, as validation checked them.
     */
    public void resetPassword() {
        // Unlike getIdentifyCode, this map carries no userId and no businessType.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", modify_account_ed.getText().toString().trim());
        hashMap.put("checkCode", modify_check_ed.getText().toString().trim());
        hashMap.put("password", modify_reset_ed.getText().toString().trim());
        hashMap.put("userType", userType);
        getPresenter().resetPassword(hashMap, true, true);
    }

    /**
     * A code reply is not read; the countdown already started when the request went out.
     */
    @Override
    public void getCodeResult(BaseResponse<String> data) {

    }

    /**
     * data is not inspected: reaching this callback shows the success toast and closes the screen.
     */
    @Override
    public void getResetResult(BaseResponse<String> data) {
        ToastUtils.showShort("密码修改成功");
        finish();
    }
}
