/*
 * Presenter that only stores the Context it is given; any other behavior comes from the contract's
 * Presenter base class.
 */
package com.wellerix.twelvestreet.presenter;

import android.content.Context;

import com.wellerix.twelvestreet.contract.BrowserImageContract;

public class BrowserImagePresenter extends BrowserImageContract.Presenter {

    Context context;

    public BrowserImagePresenter(Context context) {
        this.context = context;
    }
}
