/*
 * Stores the Context passed at construction and adds no request methods to the contract's
 * Presenter type.
 */
package com.wellerix.module_home.presenter;

import android.content.Context;

import com.wellerix.module_home.contract.HomeAddressContract;

public class HomeAddressPresenter extends HomeAddressContract.Presenter {

    private Context context;

    public HomeAddressPresenter(Context context) {
        this.context = context;
    }

}
