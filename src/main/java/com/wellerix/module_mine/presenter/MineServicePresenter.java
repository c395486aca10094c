package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.wellerix.module_mine.contract.MineServiceContract;

/**
 * Presenter for the 客服中心 screen; it makes no requests and only keeps the context.
 */
public class MineServicePresenter extends MineServiceContract.Presenter {

    private Context context;

    /**
     * Holds the context it is given for the presenter's lifetime; nothing else is set up here.
     */
    public MineServicePresenter(Context context) {
        this.context = context;
    }
}
