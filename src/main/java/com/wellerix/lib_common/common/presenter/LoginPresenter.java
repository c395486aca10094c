/*
 * Sends login, registration and verification-code requests as JSON and routes each outcome to the
 * login view. Each method serializes the caller's map with one shared Gson and posts it through
 * the common API. The call retries on error through RetryWithDelay, is bound to the view via
 * RxUtils, runs under the shared scheduler transformer, and reports to a RequestCallback. A body
 * code of 200 goes to the matching view result method. Any other code sends the server message to
 * onError, and a stream error sends the Throwable's text there.
 */
package com.wellerix.lib_common.common.presenter;

import android.content.Context;

import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.UserModel;
import com.wellerix.lib_common.common.contract.LoginContract;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends LoginContract.Presenter {

    /**
     * Given to every RequestCallback, which is built anew for each request.
     */
    private Context context;

    /**
     * Reused by all three methods to turn the request map into the JSON body; Gson leaves out
     * entries whose value is null, so a map of phone=123 and code=null is sent as {"phone":123},
     * and an empty map is sent as {}.
     */
    private Gson mGson = new Gson();

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getLogin(HashMap<String, Object> map, boolean dialog, boolean cancel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mGson.toJson(map));
        // retryWhen sits before the compose steps, so a retry re-subscribes the login call itself;
        // only when RetryWithDelay gives up does the error reach onError below. The dialog and
        // cancel flags go unchanged to RequestCallback.
        ServerUtils.getCommonApi().login(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<UserModel>>(context, RxErrorHandler.getInstance(),dialog,cancel) {
                    @Override
                    public void onNext(BaseResponse<UserModel> response) {
                        // The base callback runs first, then the body code decides the outcome:
                        // only 200 counts as success, so a response carrying, say, 401 reaches the
                        // view through onError with the server's message even though the HTTP call
                        // itself completed.
                        super.onNext(response);
                        if (response.getCode() == 200) {
                            getView().getLoginResult(response);
                        } else {
                            getView().onError(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The view receives Throwable.toString(), which is the exception class
                        // name followed by its message.
                        getView().onError(t.toString());
                    }
                });
    }

    @Override
    public void getRegister(HashMap<String, Object> map, boolean dialog, boolean cancel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mGson.toJson(map));
        // Same pipeline as getLogin but against the register endpoint, with a String payload
        // handed to getRegisterResult on code 200.
        ServerUtils.getCommonApi().register(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(),dialog,cancel) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (response.getCode() == 200) {
                            getView().getRegisterResult(response);
                        } else {
                            getView().onError(response.getMsg());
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
    public void getCode(HashMap<String, Object> map, boolean dialog, boolean cancel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mGson.toJson(map));
        // The view learns of success through getCodeResult, and of a non-200 code or a failed
        // stream through onError.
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
                            getView().onError(response.getMsg());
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
