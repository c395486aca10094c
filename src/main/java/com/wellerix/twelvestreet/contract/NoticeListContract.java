/*
 * Declares the notice list's contract. The view receives error messages as strings. The presenter,
 * bound to that view through BasePresenter, adds no methods of its own.
 */
package com.wellerix.twelvestreet.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

public interface NoticeListContract {
    /**
     * 视图
     */
    interface View extends BaseViewImp {
        /**
         * @describe 全局异常处理
         * <p>
         * .onErrorResumeNext()   当网络数据发生错误时，处理类<p>
         * .doOnError()           拦截处理错误<p>
         */
        void onError(String error);

    }

    /**
     * P层
     */
    abstract class Presenter extends BasePresenter<NoticeListContract.View> {

    }
}
