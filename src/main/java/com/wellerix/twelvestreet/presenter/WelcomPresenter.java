/*
 * Asks the server for the app's version info and hands the outcome to the welcome view.
 * getAppVersion builds one Rx chain: the request goes through RetryWithDelay, is tied to the
 * view's lifecycle, is moved onto RxUtils' schedulers and is consumed by a RequestCallback. A
 * response with code 200 goes to the view's getAppVersionResult, and any other code only shows the
 * server's message as a short toast. Failures run the callback's own error handling first and then
 * reach the view's onError.
 */
package com.wellerix.twelvestreet.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.AppInfoModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.twelvestreet.contract.WelcomeContract;

public class WelcomPresenter extends WelcomeContract.Presenter {
    private Context context;

    public WelcomPresenter(Context context) {
        this.context = context;
    }


    //检查更新
    @Override
    public void getAppVersion() {
        // getView() is read while the chain is built, so a view must be attached before this
        // method is called.
        ServerUtils.getCommonApi().appVersionUp()
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<AppInfoModel>>(context, RxErrorHandler.getInstance(), false, true) {
            @Override
            public void onNext(BaseResponse<AppInfoModel> baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse.getCode() == 200) {
                    getView().getAppVersionResult(baseResponse);
                } else {
                    ToastUtils.showShort(baseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onError(e);
            }
        });
    }

}
