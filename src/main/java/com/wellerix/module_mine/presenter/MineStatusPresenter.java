package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.wellerix.module_mine.contract.MineStatusContract;

/**
 * Presenter for the 状态管理 screen; it makes no requests and only keeps the context.
 */
public class MineStatusPresenter extends MineStatusContract.Presenter {

    private Context context;

    /**
     * Holds the context it is given for the presenter's lifetime; nothing else is set up.
     */
    public MineStatusPresenter(Context context) {
        this.context = context;
    }
}
