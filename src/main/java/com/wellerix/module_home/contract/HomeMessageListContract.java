/*
 * Pairs the message-list view, which adds nothing to BaseViewImp, with a presenter bound to that
 * view type.
 */
package com.wellerix.module_home.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

public interface HomeMessageListContract {
    interface View extends BaseViewImp {}
    abstract class Presenter extends BasePresenter<View> {}
}
