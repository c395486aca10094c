/*
 * Sends the two requests behind a code and password-reset screen. Each method turns the caller's
 * map into a JSON body with the shared Gson, posts it through the common API, and subscribes with
 * a RequestCallback built from the stored Context and the caller's dialog flags. Both go through
 * the same retry, lifecycle-binding and scheduler chain, and each passes a 200 response to its own
 * view method.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineModifyContract;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineModifyPresenter extends MineModifyContract.Presenter {

    /**
     * Context handed to every RequestCallback this presenter creates; it is held for the
     * presenter's whole lifetime.
     */
    private Context context;
    private Gson mGson = new Gson();

    public MineModifyPresenter(Context context) {
        this.context = context;
    }

    /**
     * A success for this call is a response code of 200, as for resetPassword; any other code only
     * shows the server message as a toast.
     */
    @Override
    public void getCode(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body =null;
        // The map's entries become the top-level JSON fields, and an empty map still sends the
        // body {}.
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

    // retryWhen resubscribes the whole request as RetryWithDelay directs before an error reaches
    // the callback, so the server may receive the same code request more than once.
    ServerUtils.getCommonApi()
                .getCode(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(),isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<String> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        if (listBaseResponse.getCode() == 200) {
                            getView().getCodeResult(listBaseResponse);
                        } else {
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to the base callback and RxErrorHandler, and the view
                        // gets no call for this request.
                        super.onError(e);
                    }
                });
    }

    /**
     * The body and the chain are the same as in getCode; only the endpoint and the view method
     * that receives a 200 response differ.
     */
    @Override
    public void resetPassword(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body =null;
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        ServerUtils.getCommonApi()
                .resetPassword(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(),isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<String> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        if (listBaseResponse.getCode() == 200) {
                            getView().getResetResult(listBaseResponse);
                        } else {
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
