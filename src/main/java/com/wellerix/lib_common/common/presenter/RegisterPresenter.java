/*
 * Loads the area list and submits registration or profile-completion data for the registration
 * view. getScope makes a call without parameters, while postRegister and postImprove serialize the
 * caller's map with one Gson into a JSON body. All three retry through RetryWithDelay, bind to the
 * view through RxUtils, use the shared scheduler transformer and subscribe a RequestCallback. A
 * body code of 200 goes to the view and any other code only to a toast. A stream error goes to the
 * view's onError as the Throwable's text.
 */
package com.wellerix.lib_common.common.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.ScopeBean;
import com.wellerix.lib_common.common.contract.RegisterContract;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresenter extends RegisterContract.Presenter {

    /**
     * Passed to each RequestCallback this presenter creates.
     */
    private Context context;

    private Gson mGson = new Gson();

    public RegisterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getScope() {
        // The callback flags are fixed at false and true rather than taken from the caller, so
        // every area load uses the same RequestCallback settings.
        ServerUtils.getCommonApi().getArea()
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<ScopeBean>>>(context, RxErrorHandler.getInstance(),false,true) {
                    @Override
                    public void onNext(BaseResponse<List<ScopeBean>> response) {
                        super.onNext(response);
                        if (response.getCode() == 200) {
                            // The list is passed on inside its response wrapper; with code 200
                            // even an empty list reaches getScopeResult, so the view must handle
                            // that case.
                            getView().getScopeResult(response);
                        } else {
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

    @Override
    public void postRegister(HashMap<String, Object> map, boolean dialog, boolean cancel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mGson.toJson(map));
        // Posts to the same register endpoint as LoginPresenter.getRegister, but here a non-200
        // code ends in a toast instead of a view callback.
        ServerUtils.getCommonApi().register(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(),dialog,cancel) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (response.getCode() == 200) {
                            getView().postRegisterResult(response);
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport failures, unlike rejected codes, do reach the view as the
                        // Throwable's text.
                        getView().onError(t.toString());
                    }
                });
    }



    @Override
    public void postImprove(HashMap<String, Object> map, boolean dialog, boolean cancel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mGson.toJson(map));
        // Sends the map to the improve endpoint through the same retry, lifecycle and scheduler
        // steps as postRegister.
        ServerUtils.getCommonApi().improve(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(),dialog,cancel) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (response.getCode() == 200) {
                            // Success is reported through postRegisterResult, the same callback
                            // postRegister uses, so a view that calls both cannot tell from the
                            // callback alone which request finished.
                            getView().postRegisterResult(response);
                        } else {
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
