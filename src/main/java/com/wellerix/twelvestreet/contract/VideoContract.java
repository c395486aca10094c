/*
 * Pairs an empty view interface with an abstract presenter typed to it. Neither adds members.
 */
package com.wellerix.twelvestreet.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

public interface VideoContract {

    interface View extends BaseViewImp {

    }
    abstract class Presenter extends BasePresenter<View> {

    }
}
