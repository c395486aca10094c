/*
 * Runs the wallet withdrawal screen. init reads the user id and type from the cookie preferences,
 * shows the balance and account passed in by the router, and at once asks the presenter for the
 * withdrawal record summary. A submit tap goes through validate and then cashOut, which sends the
 * amount and account to the presenter. The presenter answers through onSuccess, onError or
 * onRecordResult. allMoney is both the displayed balance and the ceiling used in validation.
 */
package com.wellerix.module_mine.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.bean.model.CashRecordModel;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.contract.MineCashOutContract;
import com.wellerix.module_mine.presenter.MineCashOutPresenter;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 我的钱包提现页：余额、提现账号、提现金额，提现记录汇总
 */
@Route(path = "/mine/MineCashOutActivity")
public class MineCashOutActivity extends BaseActivity<MineCashOutContract.View, MineCashOutContract.Presenter> implements MineCashOutContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv, cash_balance_tv, cash_record_tv;
    private EditText cash_account_edt, cash_money_edt;
    private Button button_submit;

    /**
     * Filled by the ARouter injector from the "allMoney" extra. A null or empty value is shown as
     * 0.0 and validated as 0.
     */
    @Autowired
    String allMoney;
    @Autowired
    String withDrawAccount;

    private long userId;
    private int userType;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_cashout;
    }

    @Override
    public MineCashOutContract.Presenter createPresenter() {
        return new MineCashOutPresenter(this);
    }

    @Override
    public MineCashOutContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        SharedPreferences sharedPreferences = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        // Both values are stored as strings. Missing keys fall back to 0 for the id and 1 for the
        // type, and parsing throws on a stored non-numeric value.
        userId = Long.parseLong(sharedPreferences.getString("user_id", "0"));
        userType = Integer.parseInt(sharedPreferences.getString("user_type", "1"));
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        cash_balance_tv = (TextView) findViewById(R.id.cash_balance_tv);
        cash_record_tv = (TextView) findViewById(R.id.cash_record_tv);
        cash_account_edt = (EditText) findViewById(R.id.cash_account_edt);
        cash_money_edt = (EditText) findViewById(R.id.cash_money_edt);
        button_submit = (Button) findViewById(R.id.button_submit);

        title_tv.setText(getResources().getString(R.string.mine_cash_title));
        chock_tv_right.setVisibility(View.GONE);
        // The balance string is shown as passed, not reformatted.
        cash_balance_tv.setText("￥" + (TextUtils.isEmpty(allMoney) ? "0.0" : allMoney));
        cash_account_edt.setText(withDrawAccount);
        rl_back_left.setOnClickListener(this);
        button_submit.setOnClickListener(this);
        // The record summary is requested on every init and fills cash_record_tv through
        // onRecordResult.
        getCashRecord();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.button_submit) {
                if (validate()) {
                    cashOut();
                }
            }
        }
    }

    /**
     * 金额不能为空、不能为 0、不能超过余额；账号不能为空
     */
    private boolean validate() {
        String money = cash_money_edt.getText().toString().trim();
        BigDecimal amount;
        try {
            // BigDecimal parses the trimmed text exactly, so an empty field or text like "1,000"
            // throws NumberFormatException and is reported as a missing amount. "12.50" parses to
            // 12.50 with no rounding.
            amount = new BigDecimal(money);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入提现金额");
            return false;
        }
        // Zero and negative amounts, such as "0.00" or "-5", get the same prompt as an empty
        // field.
        if (amount.signum() <= 0) {
            ToastUtils.showShort("请输入提现金额");
            return false;
        }
        // compareTo ignores scale. With allMoney "100.0", an amount of "100" passes and "100.01"
        // is rejected.
        if (amount.compareTo(new BigDecimal(TextUtils.isEmpty(allMoney) ? "0" : allMoney)) > 0) {
            ToastUtils.showShort("提现金额超出余额");
            return false;
        }
        // The account is checked last, so an invalid amount is reported first even when the
        // account is also empty.
        if (TextUtils.isEmpty(cash_account_edt.getText().toString().trim())) {
            ToastUtils.showShort("请输入提现账号");
            return false;
        }
        return true;
    }

    /**
     * 提现
     */
    private void cashOut() {
        // The money sent is the raw trimmed text that validate accepted, not the parsed
        // BigDecimal, so its formatting (for example "12.50") reaches the presenter unchanged.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("userType", userType);
        hashMap.put("money", cash_money_edt.getText().toString().trim());
        hashMap.put("withDrawAccount", cash_account_edt.getText().toString().trim());
        getPresenter().cashOut(hashMap, true, true);
    }

    /**
     * 提现记录
     */
    private void getCashRecord() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        getPresenter().cashOutRecord(hashMap, false, true);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShort("提现申请已提交");
        finish();
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onRecordResult(CashRecordModel cashRecordModel) {
        // The count and total are shown as the model returns them; for example, 3 and 250.0 give a
        // line reading 3 withdrawals totalling ¥250.0.
        cash_record_tv.setText("已提现" + cashRecordModel.getCashCount() + "笔，共￥" + cashRecordModel.getCashTotal());
    }
}
