/*
 * Runs a phone-number registration screen: the user enters a phone number, requests a verification
 * code, types a password twice and ticks the agreement box, then picks a user or business register
 * button. Each button runs validate(), stores its kind in type and asks the presenter whether the
 * number can register; getIsRegister later reads that same type to route to the user or business
 * follow-up page, passing the entered phone, code and password. Presenter failures arrive in
 * onError as toasts. Touches outside the focused text field close the soft keyboard.
 */
package com.wellerix.lib_common.common.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.AppConfig;
import com.wellerix.lib_common.ConstantArouter;
import com.wellerix.lib_common.R;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.common.contract.RegisterPhoneContract;
import com.wellerix.lib_common.common.presenter.RegisterPhonePresenter;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ComUtil;
import com.wellerix.lib_common.utils.CountDownTimerUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;

import java.util.HashMap;

/**
 * 类描述：注册
 */
@Route(path = ConstantArouter.PATH_COMMON_REGISTERPHONEACTIVITY)
public class RegisterPhoneActivity extends BaseActivity<RegisterPhoneContract.View, RegisterPhoneContract.Presenter> implements RegisterPhoneContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * View references are only assigned in init(), so they are null until the base class calls it.
     */
    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv, accept_identify, explain_tv;
    private EditText phone_edt, identify_edt, password_edt, password_too_edt;
    private CheckBox explain_select;
    private Button button_register_user, button_register_business;
    /**
     * Mirrors the agreement checkbox through its change listener; validate() refuses to register
     * while it is false.
     */
    private boolean isRead = false;
    /**
     * Set by the button handler just before the registration check and read again in
     * getIsRegister, so the response is routed by the button last pressed: 1 means user, 2 means
     * business.
     */
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    @Override
    public RegisterPhoneContract.Presenter createPresenter() {
        return new RegisterPhonePresenter(this);
    }

    @Override
    public RegisterPhoneContract.View createView() {
        return this;
    }


    @Override
    public void init() {
        // Status bar setup runs before the views are looked up; the views are used only
        // afterwards.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        phone_edt = (EditText) findViewById(R.id.phone_edt);
        accept_identify = (TextView) findViewById(R.id.accept_identify);
        identify_edt = (EditText) findViewById(R.id.identify_edt);
        password_edt = (EditText) findViewById(R.id.password_edt);
        password_too_edt = (EditText) findViewById(R.id.password_too_edt);
        explain_select = (CheckBox) findViewById(R.id.explain_select);
        explain_tv = (TextView) findViewById(R.id.explain_tv);
        button_register_user = (Button) findViewById(R.id.button_register_user);
        button_register_business = (Button) findViewById(R.id.button_register_business);

        title_tv.setText(getResources().getString(R.string.register_title));
        chock_tv_right.setVisibility(View.GONE);
        rl_back_left.setOnClickListener(this);
        accept_identify.setOnClickListener(this);
        button_register_user.setOnClickListener(this);
        button_register_business.setOnClickListener(this);
        explain_select.setOnClickListener(this);
        explain_tv.setOnClickListener(this);

        password_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        password_too_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // explain_select also has a click listener, but onClick has no branch for its id; only
        // this change listener updates isRead.
        explain_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRead = isChecked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch runs only when ClickUtil.isNotFastClick() returns true, so quick repeated
        // taps are dropped.
        if (ClickUtil.isNotFastClick()) {

            if (v.getId() == R.id.rl_back_left) {
                finish();

            } else if (v.getId() == R.id.accept_identify) {
                String telNumber = phone_edt.getText().toString().trim();
                // The code request is sent only when ComUtil.isNumeric accepts the trimmed phone
                // text; otherwise a reminder toast is shown.
                if (ComUtil.isNumeric(telNumber)) {
                    getIdentifyCode();
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.app_remind_phone));
                }

            } else if (v.getId() == R.id.explain_tv) {
                showDialog();

            } else if (v.getId() == R.id.button_register_business) {
                // type is written only after validate() passes, so a failed check keeps the
                // earlier value.
                if (validate()) {
                    type = 2;
                    getPhoneRegist(type);
                }

            } else if (v.getId() == R.id.button_register_user) {
                if (validate()) {
                    type = 1;
                    getPhoneRegist(type);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Checks in a fixed order and stops at the first failure with its own toast: phone, code,
     * password, password length, repeated password, match, agreement. For example, "abc" as the
     * password passes the empty check but fails the 6 to 16 length rule.
     */
    private boolean validate() {
        String phoneStr = phone_edt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        String identifyStr = identify_edt.getText().toString().trim();
        if (TextUtils.isEmpty(identifyStr)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }

        String passwordStr = password_edt.getText().toString().trim();
        if (TextUtils.isEmpty(passwordStr)) {
            Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Reads the same field as passwordStr, so the length rule of 6 to 16 applies to the
        // trimmed password.
        String inputPassword = password_edt.getText().toString().trim();
        if (inputPassword.length() < 6 || inputPassword.length() > 16) {
            Toast.makeText(this, "请输入6~16位的密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        String inputPassword2 = password_too_edt.getText().toString().trim();
        if (TextUtils.isEmpty(inputPassword2)) {
            Toast.makeText(this, "请再次输入登录密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Both sides are trimmed, so " abc123" and "abc123" count as equal.
        if (!passwordStr.equals(inputPassword2)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isRead) {
            Toast.makeText(this, "请阅读并勾选《用户注册协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void getCodeResult(BaseResponse<String> data) {

    }

    @Override
    public void onError(String ex) {
        ToastUtils.showShort(ex);
    }

    @Override
    public void getIsRegister(BaseResponse<String> data) {
        // 200 moves on to the next page, 686 shows a fixed toast, and any other code shows the
        // server's own message.
        if (data.getCode() == 200) {
            // The user or business page is chosen by type; identifyCode, phone and password are
            // read again from the fields at response time, with replenish false, userId 0 and
            // userType 0.
            ARouter.getInstance().build(type == 1 ? ConstantArouter.PATH_COMMON_REGISTERUSERINFOACTIVITY : ConstantArouter.PATH_COMMON_REGISTERBUSINESSACTIVITY).withString("identifyCode", identify_edt.getText().toString().trim())
                    .withString("phone", phone_edt.getText().toString().trim())
                    .withString("password", password_edt.getText().toString().trim())
                    .withBoolean("replenish", false)
                    .withLong("userId", 0)
                    .withInt("userType", 0)
                    .navigation();
        } else if (data.getCode() == 686) {
            ToastUtils.showShort("手机号已注册");
        } else {
            ToastUtils.showShort(data.getMsg());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Unchecking fires the change listener, which sets isRead to false, so the agreement must
        // be ticked again each time the screen is shown again.
        explain_select.setChecked(false);
    }

    /**
     * 判斷是否已經注冊過此號碼
     */
    public void getPhoneRegist(int type) {
        // The request carries the phone as a trimmed string and the button's type value.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("phone", phone_edt.getText().toString().trim());
        requestParams.put("type", type);
        getPresenter().getPhoneRegist(requestParams, true, true);
    }

    /**
     * 獲取註冊驗證碼
     */
    public void getIdentifyCode() {
        HashMap<String, Object> requestParams = new HashMap<>();
        // Unlike the registration check, the phone is sent here as a Long parsed from the trimmed
        // text.
        requestParams.put("phone", Long.valueOf(phone_edt.getText().toString().trim()));
        requestParams.put("businessType", AppConfig.IDENTIFY_USER_REGISTER);
        requestParams.put("userType", 1);
        getPresenter().getCode(requestParams, true, true);
        // A new countdown on the code button is started right after the request is issued, running
        // 60000 ms in 1000 ms steps.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(accept_identify, 60000, 1000);
        mCountDownTimerUtils.start();
    }

    /**
     * 跳轉隱私政策
     */
    public void showDialog() {
        //    用户注册协议
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The agreement page is shown in a WebView inside the dialog, with a plain WebViewClient
        // set before loading.
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_agreement, null);
        final WebView webView = (WebView) dialogLayout.findViewById(R.id.web_user_guide);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://www.app.example/license.html");
        builder.setView(dialogLayout);
        // A null listener means the confirm button only closes the dialog.
        builder.setPositiveButton(R.string.mine_confirm, null);
        builder.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event is always passed on
        // afterwards, so child views still get it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判定是否需要隐藏
     */
    private boolean isHideInput(View v, MotionEvent ev) {

        // Returns true only when the focused view is an EditText and the touch lies outside its
        // rectangle. Example: a field at left 40, top 300, width 600, height 120 gives right 640
        // and bottom 420; a tap at (100, 350) returns false, a tap at (100, 500) returns true.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside and hides
            // the keyboard.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(View view) {
        // When the service lookup returns null, nothing is hidden.
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
