/*
 * Lets a user set a new password after proving control of a phone number with an SMS code. init
 * binds the views and makes this activity the click listener for back, the code-request text and
 * submit, and onClick dispatches by view id. Requesting a code sends the phone through the
 * presenter's getCode and starts a countdown on the request view. Submitting runs validate first,
 * then sends phone, code, new password and a stored user type to the presenter's resetPassword. Of
 * the presenter callbacks, getCodeResult does nothing and getResetResult toasts and closes the
 * screen.
 */
package com.wellerix.lib_common.common.ui;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.AppConfig;
import com.wellerix.lib_common.ConstantArouter;
import com.wellerix.lib_common.R;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.common.contract.PasswordContract;
import com.wellerix.lib_common.common.presenter.PasswordPresenter;
import com.wellerix.lib_common.net.cookies.PersistentCookieStore;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ComUtil;
import com.wellerix.lib_common.utils.CountDownTimerUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;

import java.util.HashMap;

@Route(path = ConstantArouter.PATH_COMMON_FORGERACTIVITY)
public class ForgetPassWordActivity extends BaseActivity<PasswordContract.View, PasswordContract.Presenter> implements PasswordContract.View, View.OnClickListener {
    TextView acceptIdentify;
    Button buttonSubmit;
    RelativeLayout chockTv;
    EditText identifyEdt;
    EditText passwordEdt;
    EditText passwordTooEdt;
    EditText phoneEdt;
    RelativeLayout rlBack;
    TextView titleTv;

    @Override
    public void onClick(View view) {
        // Every click is dropped unless ClickUtil.isNotFastClick returns true, so no branch below
        // runs for a rejected tap.
        if (ClickUtil.isNotFastClick()) {
            if (view.getId() == R.id.button_submit) {
                if (validate()) {
                    resetPassword();
                }
            } else if (view.getId() == R.id.rl_back_left) {
                finish();
            } else if (view.getId() == R.id.accept_identify) {
                // A code is requested only when the trimmed phone text passes ComUtil.isNumeric;
                // otherwise a reminder string is toasted and neither the request nor the countdown
                // starts.
                if (ComUtil.isNumeric(this.phoneEdt.getText().toString().trim())) {
                    getIdentifyCode();
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.app_remind_phone));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public PasswordContract.Presenter createPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    public PasswordContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Every view field is assigned here from the layout given by getLayoutId, so onClick,
        // validate and the request builders rely on init having run first.
        this.rlBack = (RelativeLayout) findViewById(R.id.rl_back_left);
        this.titleTv = (TextView) findViewById(R.id.title_tv);
        this.chockTv = (RelativeLayout) findViewById(R.id.chock_tv_right);
        this.phoneEdt = (EditText) findViewById(R.id.phone_edt);
        this.acceptIdentify = (TextView) findViewById(R.id.accept_identify);
        this.identifyEdt = (EditText) findViewById(R.id.identify_edt);
        this.passwordEdt = (EditText) findViewById(R.id.password_edt);
        this.passwordTooEdt = (EditText) findViewById(R.id.password_too_edt);
        this.buttonSubmit = (Button) findViewById(R.id.button_submit);
        this.titleTv.setText(getResources().getString(R.string.forget_title));
        // The right-hand title-bar area is hidden on this screen and gets no listener.
        this.chockTv.setVisibility(View.GONE);
        this.rlBack.setOnClickListener(this);
        this.acceptIdentify.setOnClickListener(this);
        this.buttonSubmit.setOnClickListener(this);
        this.passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.passwordTooEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * The code response is ignored; the countdown was already started when the request went out.
     */
    @Override
    public void getCodeResult(BaseResponse<String> baseResponse) {
    }

    /**
     * The response body is not read: any call here shows the success toast and closes the
     * activity.
     */
    @Override
    public void getResetResult(BaseResponse<String> baseResponse) {
        ToastUtils.showShort("重置密码成功");
        finish();
    }

    /**
     * Checks phone, code, new password and repeat in that order, stopping at the first empty field
     * with its own toast. Both passwords are compared after trimming, so "abc123" and " abc123 "
     * pass, while "abc123" and "abc124" get the mismatch toast and false.
     */
    private boolean validate() {
        String phoneStr = this.phoneEdt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        String identifyStr = this.identifyEdt.getText().toString().trim();
        if (TextUtils.isEmpty(identifyStr)) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        String passwordStr = this.passwordEdt.getText().toString().trim();
        if (TextUtils.isEmpty(passwordStr)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        String passwordTooStr = this.passwordTooEdt.getText().toString().trim();
        if (TextUtils.isEmpty(passwordTooStr)) {
            Toast.makeText(this, "请再次输入新的密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (passwordStr.equals(passwordTooStr)) {
            return true;
        } else {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void getIdentifyCode() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", this.phoneEdt.getText().toString().trim());
        // The phone goes in as a trimmed String, with the forget-password business type and a
        // fixed userType of 1.
        paramsMap.put("businessType", AppConfig.IDENTIFY_USER_FORGET);
        paramsMap.put("userType", 1);
        getPresenter().getCode(paramsMap, true, true);
        // The countdown is attached to the same text view that was tapped and starts as soon as
        // the request is issued, without waiting for a reply.
        new CountDownTimerUtils(this.acceptIdentify, 60000, 1000).start();
    }

    public void resetPassword() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", this.phoneEdt.getText().toString().trim());
        paramsMap.put("checkCode", this.identifyEdt.getText().toString());
        paramsMap.put("password", this.passwordEdt.getText().toString().trim());
        // userType comes from the user_type string in the PersistentCookieStore.COOKIE_PREFS
        // preferences, read as "1" when absent and converted with Integer.valueOf; checkCode is
        // sent untrimmed while phone and password are trimmed.
        paramsMap.put("userType", Integer.valueOf(getSharedPreferences(PersistentCookieStore.COOKIE_PREFS, MODE_PRIVATE).getString("user_type", "1")));
        getPresenter().resetPassword(paramsMap, true, true);
    }
}
