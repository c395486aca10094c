/*
 * Countdown that locks a TextView and shows the remaining whole seconds on each tick. When it
 * ends, it restores the retry text and makes the view clickable again.
 */
package com.wellerix.lib_common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：倒计时中不可点击
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59 500 ms left is shown as 59s.
        mTextView.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }
}
