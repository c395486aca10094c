/*
 * Signs a user in either with account and password or with phone and SMS code, as user type 1 or
 * 2, and can sign in automatically as soon as the screen opens. init loads the saved user_name and
 * user_password from PersistentCookieStore.COOKIE_PREFS and reads isAuto, autoType and
 * isChangeState from the intent extras. It then prefills the fields and may call signIn(true)
 * straight away. Click handlers set isUser, isAccount and isAuto before validate and signIn, and
 * getLoginResult reads those same flags again to pick the userType it saves and forwards. A
 * response whose improveInformation is 2 leads to the home route; any other value opens a popup
 * that leads to a user or business info route. Separately, a press outside the focused EditText
 * hides the soft keyboard.
 */
package com.wellerix.lib_common.common.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.wellerix.lib_common.bean.model.UserModel;
import com.wellerix.lib_common.common.contract.LoginContract;
import com.wellerix.lib_common.common.presenter.LoginPresenter;
import com.wellerix.lib_common.net.cookies.PersistentCookieStore;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ComUtil;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.utils.CountDownTimerUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;

import java.util.HashMap;

@Route(path = ConstantArouter.PATH_COMMON_LOGINACTIVITY)
public class LoginActivity extends BaseActivity<LoginContract.View, LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {
    EditText accountEdt;
    ImageView accountIv;
    TextView accountTv;
    TextView accountTvSend;
    Button buttonSignBusiness;
    Button buttonSignUser;
    RelativeLayout chockTv;
    TextView functionForgetPassword;
    TextView functionRegister;
    RelativeLayout loginLayout;
    TextView loginTypeAccount;
    TextView loginTypePhone;
    EditText passwordEdt;
    ImageView passwordIv;
    TextView passwordTv;
    RelativeLayout rlBack;
    TextView titleTv;
    /**
     * True selects password login, false SMS-code login; it switches validation limits, request
     * fields, input mode and whether a password is saved.
     */
    private boolean isAccount = true;
    /**
     * Chooses userType 1 when true and 2 when false, but only for a sign-in started by one of the
     * two buttons.
     */
    private boolean isUser = true;
    /**
     * userType used for an automatic sign-in when isChangeState is set; taken from the autoType
     * extra, default 1.
     */
    private int autoType = 1;
    /**
     * Once either sign-in button or either login-type tab is tapped this is false, so later
     * results take userType from isUser rather than from autoType or storage.
     */
    private boolean isAuto = false;
    private boolean isChangeState = false;
    /**
     * Filled from the login response and later passed to the info route opened from the popup.
     */
    private long userId;
    private String userName;
    private String userPassword;
    private int userType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public LoginContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        this.userId = 0;
        this.userType = 1;
        // Both stored strings default to "", which is what the emptiness checks below and in
        // onClick test against.
        this.userName = ConstantUtils.getAPPContext().getSharedPreferences(PersistentCookieStore.COOKIE_PREFS, Context.MODE_PRIVATE).getString("user_name", "");
        this.userPassword = ConstantUtils.getAPPContext().getSharedPreferences(PersistentCookieStore.COOKIE_PREFS, Context.MODE_PRIVATE).getString("user_password", "");
        this.loginLayout = (RelativeLayout) findViewById(R.id.layout_login);
        this.rlBack = (RelativeLayout) findViewById(R.id.rl_back_left);
        this.titleTv = (TextView) findViewById(R.id.title_tv);
        this.chockTv = (RelativeLayout) findViewById(R.id.chock_tv_right);
        this.loginTypeAccount = (TextView) findViewById(R.id.login_type_account);
        this.loginTypePhone = (TextView) findViewById(R.id.login_type_phone);
        this.accountIv = (ImageView) findViewById(R.id.account_iv);
        this.accountTv = (TextView) findViewById(R.id.account_tv);
        this.accountEdt = (EditText) findViewById(R.id.account_edt);
        this.accountTvSend = (TextView) findViewById(R.id.account_tv_send);
        this.passwordIv = (ImageView) findViewById(R.id.password_iv);
        this.passwordTv = (TextView) findViewById(R.id.password_tv);
        this.passwordEdt = (EditText) findViewById(R.id.password_edt);
        this.buttonSignUser = (Button) findViewById(R.id.button_sign_user);
        this.buttonSignBusiness = (Button) findViewById(R.id.button_sign_business);
        this.functionForgetPassword = (TextView) findViewById(R.id.function_forget_password);
        this.functionRegister = (TextView) findViewById(R.id.function_register);
        this.rlBack.setVisibility(View.GONE);
        this.chockTv.setVisibility(View.GONE);
        this.chockTv.setOnClickListener(this);
        this.loginTypeAccount.setOnClickListener(this);
        this.loginTypePhone.setOnClickListener(this);
        this.buttonSignUser.setOnClickListener(this);
        this.buttonSignBusiness.setOnClickListener(this);
        this.functionForgetPassword.setOnClickListener(this);
        this.functionRegister.setOnClickListener(this);
        this.accountTvSend.setOnClickListener(this);
        this.titleTv.setText(getResources().getString(R.string.login_title));
        this.passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Extras are read only when present. Without any extras isAuto keeps its false default,
        // but with extras lacking the isAuto key it becomes true.
        if (getIntent().getExtras() != null) {
            this.isAuto = getIntent().getExtras().getBoolean("isAuto", true);
            this.autoType = getIntent().getIntExtra("autoType", 1);
            this.isChangeState = getIntent().getExtras().getBoolean("isChangeState", false);
        }
        this.accountEdt.setText(this.userName);
        this.accountEdt.setSelection(this.userName.length());
        // Automatic sign-in happens only when both saved strings are non-empty and isAuto is set;
        // signIn(true) is called without validate.
        if (!"".equals(this.userName) && !"".equals(this.userPassword)) {
            this.passwordEdt.setText(this.userPassword);
            this.passwordEdt.setSelection(this.userPassword.length());
            if (this.isAuto) {
                signIn(true);
            }
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void getLoginResult(BaseResponse<UserModel> baseResponse) {
        // Note the order: userType is decided here before it is saved or passed to the home route
        // or the popup. Worked cases: auto sign-in with isChangeState and autoType 2 gives 2; auto
        // sign-in without it parses the stored user_type, default "1"; a manual sign-in gives 1
        // for the user button and 2 for the business button.
        this.userId = baseResponse.getData().getUserId();
        if (this.isAuto) {
            if (this.isChangeState) {
                this.userType = this.autoType;
            } else {
                this.userType = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences(PersistentCookieStore.COOKIE_PREFS, Context.MODE_PRIVATE).getString("user_type", "1"));
            }
        } else {
            this.userType = this.isUser ? 1 : 2;
        }
        if (baseResponse.getData().getImproveInformation() == 2) {
            // Full user info is saved only on this path; the typed password is stored only in
            // account mode, and an empty string is stored after SMS-code login.
            PersistentCookieStore.getCookieStore().saveUserInfo(this.accountEdt.getText().toString().trim(), this.isAccount ? this.passwordEdt.getText().toString().trim() : "", baseResponse.getData().getToken(), baseResponse.getData().getUserId(), this.userType, baseResponse.getData().getRoleType(), baseResponse.getData().getNickName(), baseResponse.getData().getAvatar(), baseResponse.getData().getProvince(), baseResponse.getData().getCity(), baseResponse.getData().getCounty(), baseResponse.getData().getAddress());
            // The home route receives roleType and userId from the response and the userType
            // chosen above, and this screen then closes.
            ARouter.getInstance().build(ConstantArouter.PATH_APP_HOMEACTIVITY).withInt("roleType", baseResponse.getData().getRoleType()).withInt("userType", this.userType).withLong("userId", baseResponse.getData().getUserId()).navigation();
            finish();
            return;
        }
        // Profile not complete yet: ask the user to fill it in
        showPopwindow(this.loginLayout, this.userType == 1);
    }

    /**
     * Registration results are not handled on this screen.
     */
    @Override
    public void getRegisterResult(BaseResponse<String> baseResponse) {
    }

    /**
     * The code response is ignored; the countdown already started when the code was requested.
     */
    @Override
    public void getCodeResult(BaseResponse<String> baseResponse) {
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isNotFastClick()) {
            // The two sign-in buttons differ only in the isUser value they set before validating.
            if (view.getId() == R.id.button_sign_user) {
                this.isUser = true;
                this.isAuto = false;
                if (validate()) {
                    signIn(false);
                }
            } else if (view.getId() == R.id.button_sign_business) {
                this.isUser = false;
                this.isAuto = false;
                if (validate()) {
                    signIn(false);
                }
            } else if (view.getId() == R.id.function_forget_password) {
                ARouter.getInstance().build(ConstantArouter.PATH_COMMON_FORGERACTIVITY).navigation();
            } else if (view.getId() == R.id.function_register) {
                ARouter.getInstance().build(ConstantArouter.PATH_COMMON_REGISTERPHONEACTIVITY).navigation();
            } else if (view.getId() == R.id.login_type_account) {
                // Switching back to account mode restores the saved password, if any, into the
                // field before the tab styling is applied.
                this.isAccount = true;
                this.isAuto = false;
                if (!"".equals(this.userPassword)) {
                    this.passwordEdt.setText(this.userPassword);
                }
                signTypeModel(this.isAccount);
            } else if (view.getId() == R.id.login_type_phone) {
                this.isAccount = false;
                this.isAuto = false;
                // The field is cleared because in phone mode it holds the 6-digit SMS code instead
                // of a password.
                this.passwordEdt.setText("");
                signTypeModel(this.isAccount);
            } else if (view.getId() == R.id.account_tv_send) {
                // A code is requested only for a numeric account value; otherwise a reminder is
                // toasted and nothing is sent.
                if (ComUtil.isNumeric(this.accountEdt.getText().toString().trim())) {
                    getIdentifyCode();
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.app_remind_phone));
                }
            }
        }
    }

    /**
     * Phone is sent as a Long parsed from the trimmed account text. An auto sign-in always uses
     * method 0 with an empty checkCode and takes userType from autoType or the stored user_type. A
     * manual sign-in derives method, checkCode and userType from isAccount and isUser. In code
     * mode the code is sent both as password and as checkCode, since both come from passwordEdt.
     */
    private void signIn(boolean isAutoLogin) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", Long.valueOf(this.accountEdt.getText().toString().trim()));
        paramsMap.put("password", this.passwordEdt.getText().toString().trim());
        if (isAutoLogin) {
            paramsMap.put("loginMethod", 0);
            paramsMap.put("checkCode", "");
            if (this.isChangeState) {
                paramsMap.put("userType", this.autoType);
            } else {
                paramsMap.put("userType", Integer.valueOf(ConstantUtils.getAPPContext().getSharedPreferences(PersistentCookieStore.COOKIE_PREFS, Context.MODE_PRIVATE).getString("user_type", "1")));
            }
        } else {
            // 0 = password login, 1 = SMS code login
            paramsMap.put("loginMethod", this.isAccount ? 0 : 1);
            paramsMap.put("checkCode", this.isAccount ? "" : this.passwordEdt.getText().toString());
            paramsMap.put("userType", this.isUser ? 1 : 2);
        }
        getPresenter().getLogin(paramsMap, true, true);
        // This runs right after the request is handed to the presenter, before any response, so
        // the account and account-mode password are passed to saveUserInfo whatever the login
        // outcome.
        PersistentCookieStore.getCookieStore().saveUserInfo(this.accountEdt.getText().toString().trim(), this.isAccount ? this.passwordEdt.getText().toString().trim() : "");
    }

    /**
     * Configures the shared password field for one of the two modes. Account mode shows masked
     * text input capped at 16 characters and hides the send-code view. Phone mode shows visible
     * numeric input capped at 6 digits. The two tabs swap their backgrounds and text colours.
     */
    private void signTypeModel(boolean accountModel) {
        this.passwordIv.setVisibility(accountModel ? View.VISIBLE : View.INVISIBLE);
        this.accountTvSend.setVisibility(accountModel ? View.INVISIBLE : View.VISIBLE);
        this.accountEdt.setHint(getResources().getString(accountModel ? R.string.login_account_hint1 : R.string.login_account_hint2));
        this.passwordTv.setText(getResources().getString(accountModel ? R.string.login_password : R.string.login_identify));
        this.passwordEdt.setHint(getResources().getString(accountModel ? R.string.login_password_hint : R.string.login_identify_hint));
        this.passwordEdt.setTransformationMethod(accountModel ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        this.passwordEdt.setInputType(accountModel ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any earlier filter, so toggling modes swaps the cap between 16 and 6
        // instead of stacking both.
        this.passwordEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(accountModel ? 16 : 6)});
        this.loginTypeAccount.setBackground(getResources().getDrawable(accountModel ? R.drawable.button_account_click : R.drawable.button_account_unclick));
        this.loginTypeAccount.setTextColor(getResources().getColor(accountModel ? R.color.common_white : R.color.black));
        this.loginTypePhone.setBackground(getResources().getDrawable(accountModel ? R.drawable.button_phone_unclick : R.drawable.button_phone_click));
        this.loginTypePhone.setTextColor(getResources().getColor(accountModel ? R.color.black : R.color.common_white));
    }

    /**
     * Rejects an empty account, then an empty second field, then a bad length. For example,
     * "12345" fails in account mode because 6 to 16 characters are required, and fails in code
     * mode because exactly 6 digits are required.
     */
    private boolean validate() {
        String phoneStr = this.accountEdt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String passwordStr = this.passwordEdt.getText().toString().trim();
        if (TextUtils.isEmpty(passwordStr)) {
            Toast.makeText(this, this.isAccount ? "密码不能为空" : "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String passwordStrNew = this.passwordEdt.getText().toString().trim();
        if (this.isAccount) {
            if (passwordStrNew.length() < 6 || passwordStrNew.length() > 16) {
                Toast.makeText(this, "请输入6~16位的密码", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (passwordStrNew.length() != 6) {
            Toast.makeText(this, "请输入6位的验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void getIdentifyCode() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Unlike the forget-password request, the phone is sent as a Long. The request uses the
        // login business type and a fixed userType of 1.
        paramsMap.put("phone", Long.valueOf(this.accountEdt.getText().toString().trim()));
        paramsMap.put("businessType", AppConfig.IDENTIFY_USER_LOGIN);
        paramsMap.put("userType", 1);
        getPresenter().getCode(paramsMap, true, true);
        // The countdown runs on the send-code view and starts when the request is issued.
        new CountDownTimerUtils(this.accountTvSend, 60000, 1000).start();
    }

    /**
     * Opens a full-screen, focusable popup over parent with a translucent black ARGB backdrop of
     * alpha 0xB0. isUserModel only selects the button and message strings, for user or business
     * wording.
     */
    public void showPopwindow(View parent, boolean isUserModel) {
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_user_info, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        TextView popBt = (TextView) popupView.findViewById(R.id.pop_bt);
        TextView popContent = (TextView) popupView.findViewById(R.id.pop_content);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_close);
        if (isUserModel) {
            popBt.setText(getResources().getString(R.string.login_write_user));
            popContent.setText(getResources().getString(R.string.login_info_user));
        } else {
            popBt.setText(getResources().getString(R.string.login_write_business));
            popContent.setText(getResources().getString(R.string.login_info_business));
        }
        popBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is picked from userType at tap time, which getLoginResult also used to
                // compute isUserModel. The target gets empty identifyCode, replenish true, the
                // typed phone and password, userId and userType.
                String targetActivity = LoginActivity.this.userType == 1 ? ConstantArouter.PATH_COMMON_REGISTERUSERINFOACTIVITY : ConstantArouter.PATH_COMMON_REGISTERBUSINESSACTIVITY;
                ARouter.getInstance().build(targetActivity).withString("identifyCode", "").withString("phone", LoginActivity.this.accountEdt.getText().toString().trim()).withString("password", LoginActivity.this.passwordEdt.getText().toString().trim()).withBoolean("replenish", true).withLong("userId", LoginActivity.this.userId).withInt("userType", LoginActivity.this.userType).navigation();
                // The popup closes after navigation starts, but the login activity itself is not
                // finished here.
                popupWindow.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The dismiss listener only prints a log line to standard output.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected, and the event always continues to super so the touched
        // view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, event)) {
                hideSoftInput(view);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds,
     * with edges counted as outside. For an EditText at (40, 300) sized 600 by 80, a touch at (50,
     * 350) returns false and one at (50, 400) returns true, since 400 is at least 380.
     */
    private boolean isHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            if (event.getX() <= left || event.getX() >= v.getWidth() + left || event.getY() <= l[1] || event.getY() >= l[1] + v.getHeight()) {
                return true;
            }
            return false;
        }
        return false;
    }

    private void hideSoftInput(View view) {
        // When no InputMethodManager is returned nothing is hidden; otherwise the request uses
        // HIDE_NOT_ALWAYS on the focused view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
