/*
 * Declares the chat screen's view/presenter contract. The view reports errors as strings and hands
 * out an RxPermissions instance. The presenter is typed to this view through BasePresenter and
 * declares two permission requests: a general one and a camera one.
 */
package com.wellerix.twelvestreet.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;
import com.tbruyelle.rxpermissions.RxPermissions;

public interface ChatContract {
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
        RxPermissions getRxPermissions();
    }

    /**
     * P层
     */
    abstract class Presenter extends BasePresenter<ChatContract.View> {

        /**
         * 检查权限
         */
        public abstract void   requestPermiss();
        /**
         * 摄像权限
         */
        public abstract void   requestCemeraPermiss();

    }
}
