/*
 * Starts a payment by posting the caller's map as JSON to one of two endpoints chosen by payType.
 * Value 1 calls postAliPay and expects a string payload, and value 2 calls postWXPay and expects a
 * WXModel. Each path passes a 200 response to its own view method and shows the server message as
 * a toast otherwise. Both use the same retry, lifecycle and scheduler chain.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.WXModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MinePayContract;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MinePayPresenter extends MinePayContract.Presenter {

    private Context context;
    private Gson mGson = new Gson();

    public MinePayPresenter(Context context) {
        this.context = context;
    }

    /**
     * Only payType values 1 and 2 are handled. Any other value sends nothing and makes no view
     * call, although the JSON body has already been built.
     */
    @Override
    public void postPay(HashMap<String, Object> map, boolean isDialog, boolean cancelable, int payType) {
        RequestBody body = null;
        // The body is built once, before the branch, and the same JSON goes to whichever endpoint
        // payType selects.
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));
        if (payType == 1) {
            ServerUtils.getCommonApi()
                    .postAliPay(body)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                        @Override
                        public void onNext(BaseResponse<String> listBaseResponse) {
                            super.onNext(listBaseResponse);

                            // For payType 1, only a 200 code passes the string payload on to
                            // getAliPayResult.
                            if (listBaseResponse.getCode() == 200) {
                                getView().getAliPayResult(listBaseResponse);
                            } else {
                                ToastUtils.showShort(listBaseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parse errors stop at the base callback, and the view is
                            // not told that the payment request failed.
                            super.onError(e);
                        }
                    });
        } else if (payType == 2) {
            ServerUtils.getCommonApi()
                    .postWXPay(body)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new RequestCallback<BaseResponse<WXModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                        @Override
                        public void onNext(BaseResponse<WXModel> listBaseResponse) {
                            super.onNext(listBaseResponse);

                            if (listBaseResponse.getCode() == 200) {
                                // The WXModel payload reaches getWXPayResult only on a 200 code.
                                getView().getWXPayResult(listBaseResponse);
                            } else {
                                ToastUtils.showShort(listBaseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // As in the other branch, stream errors are not passed on to the view.
                            super.onError(e);
                        }
                    });
        }
    }
}
