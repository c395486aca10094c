package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.wellerix.module_mine.contract.MineHelpContract;

/**
 * Presenter for the 帮助 screen; it makes no requests and only keeps the context.
 */
public class MineHelpPresenter extends MineHelpContract.Presenter {

    private Context context;

    /**
     * Holds the context it is given for the presenter's lifetime; nothing else is set up.
     */
    public MineHelpPresenter(Context context) {
        this.context = context;
    }
}
