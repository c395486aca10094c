/*
 * Presenter that only stores the Context it is given; everything else comes from the contract's
 * base class.
 */
package com.wellerix.twelvestreet.presenter;

import android.content.Context;

import com.wellerix.twelvestreet.contract.VideoContract;

public class VideoPresenter extends VideoContract.Presenter {

    Context context;

    public VideoPresenter(Context context) {
        this.context = context;
    }
}
