/*
 * Checks whether a phone number is already registered and requests a verification code, both by
 * posting the caller's map as JSON through the common API. Each call retries through
 * RetryWithDelay, is bound to the view via RxUtils, and runs under the shared scheduler
 * transformer. It reports through a RequestCallback built with the caller's dialog and cancel
 * flags. Stream errors reach the view's onError as the Throwable's text.
 */
package com.wellerix.lib_common.common.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.common.contract.RegisterPhoneContract;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPhonePresenter extends RegisterPhoneContract.Presenter{

    private Context context;

    /**
     * Shared by both methods to build the JSON request body.
     */
    private Gson mGson = new Gson();

    public RegisterPhonePresenter(Context context) {
        this.context = context;
    }


    @Override
    public void getPhoneRegist(HashMap<String, Object> map, boolean dialog, boolean cancel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));
        // The retry wraps only the isPhoneRegist call, so each retry sends the same serialized
        // body again.
        ServerUtils.getCommonApi().isPhoneRegist(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(), dialog, cancel) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        // Every response is passed on whatever its code, so the view itself must
                        // read the code to tell a registered number from an unregistered one or
                        // from a server error.
                        getView().getIsRegister(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        getView().onError(t.toString());
                    }
                });
    }


    @Override
    public void getCode(HashMap<String, Object> map, boolean dialog, boolean cancel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mGson.toJson(map));
        ServerUtils.getCommonApi().getCode(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(),dialog,cancel) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (response.getCode() == 200) {
                            getView().getCodeResult(response);
                        } else {
                            // A non-200 code produces only a toast here, while a failed request
                            // goes to the view's onError; the view hears of transport failures but
                            // not of rejected codes.
                            ToastUtils.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        getView().onError(t.toString());
                    }
                });
    }
}
