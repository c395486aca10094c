/*
 * Same countdown as CountDownTimerUtils, but it shows only the seconds followed by "s", so 5 000
 * ms left shows 5s. The view becomes clickable again when the countdown finishes.
 */
package com.wellerix.lib_common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 修改密码/手机号页的验证码倒计时：倒计时中不可点击
 */
public class NewCountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public NewCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }
}
