/*
 * Stores the given Context and adds no methods; any behavior comes from the contract's Presenter
 * base.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.wellerix.module_mine.contract.MineSettingContract;

public class MineSettingPresenter extends MineSettingContract.Presenter {

    private Context context;

    public MineSettingPresenter(Context context) {
        this.context = context;
    }
}
