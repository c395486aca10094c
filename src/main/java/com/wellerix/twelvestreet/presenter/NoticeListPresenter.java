/*
 * Presenter that keeps the given Context and a Gson instance created with each presenter object;
 * other behavior comes from the contract's base class.
 */
package com.wellerix.twelvestreet.presenter;

import android.content.Context;

import com.wellerix.twelvestreet.contract.NoticeListContract;
import com.google.gson.Gson;

public class NoticeListPresenter extends NoticeListContract.Presenter {

    private Context context;

    public NoticeListPresenter(Context context) {
        this.context = context;
    }

    private Gson
            mGson = new Gson();


}
