/*
 * Presenter for the coupon screen; it only keeps the given Context and declares no requests.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.wellerix.module_mine.contract.MineCouponContract;

public class MineCouponPresenter extends MineCouponContract.Presenter {
    private Context context;

    public MineCouponPresenter(Context context) {
        this.context = context;
    }
}
