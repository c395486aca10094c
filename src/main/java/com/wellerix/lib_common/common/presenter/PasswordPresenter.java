/*
 * Requests a verification code and resets a password, posting the caller's map as JSON through the
 * common API. Both methods share one pipeline: a Gson body, retryWhen with RetryWithDelay,
 * lifecycle binding to the view, the shared scheduler transformer, then a RequestCallback given
 * the dialog and cancel flags. On body code 200 the view gets getCodeResult or getResetResult.
 * Otherwise the server message is shown as a short toast, and a stream error is left to
 * RequestCallback alone.
 */
package com.wellerix.lib_common.common.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.common.contract.PasswordContract;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PasswordPresenter  extends PasswordContract.Presenter{

    /**
     * Passed to each RequestCallback this presenter creates.
     */
    private Context context;

    private Gson mGson = new Gson();

    public PasswordPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getCode(HashMap<String, Object> map , boolean dialog , boolean cancel) {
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
                            // Unlike the login flow, a non-200 code never reaches the view; the
                            // user sees only a toast of the server message, so the view gets no
                            // callback in that case.
                            ToastUtils.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the base handling runs, so the view gets no callback when the
                        // request fails after retries.
                        super.onError(t);
                    }
                });
    }

    @Override
    public void resetPassword(HashMap<String, Object> map , boolean dialog , boolean cancel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mGson.toJson(map));
        ServerUtils.getCommonApi().resetPassword(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(),dialog,cancel) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (response.getCode() == 200) {
                            // Success for a reset rests on body code 200 alone, and the response
                            // is handed to the view unchanged.
                            getView().getResetResult(response);
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // As with getCode, a failed reset is handled by RequestCallback only.
                        super.onError(t);
                    }
                });
    }

}
