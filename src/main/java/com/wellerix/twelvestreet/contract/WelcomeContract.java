/*
 * Declares the welcome screen's contract. The presenter's getAppVersion asks for the newest app
 * information. The view gets the answer as a BaseResponse wrapping AppInfoModel through
 * getAppVersionResult. Failures arrive as a Throwable through onError.
 */
package com.wellerix.twelvestreet.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.AppInfoModel;

public interface WelcomeContract {

    /**
     * 视图
     */
    interface View extends BaseViewImp {
        /**
         * @describe 获取最新信息
         */
        void getAppVersionResult(BaseResponse<AppInfoModel> appInfoBaseResponse);

        /**
         * @describe 全局异常处理
         * <p>
         * .onErrorResumeNext()   当网络数据发生错误时，处理类<p>
         * .doOnError()           拦截处理错误<p>
         */
        void onError(Throwable throwable);
    }

    /**
     * P层
     */
    abstract class Presenter extends BasePresenter<WelcomeContract.View> {

        /**
         * 获取App最新信息
         */
        public abstract void getAppVersion();

    }
}
