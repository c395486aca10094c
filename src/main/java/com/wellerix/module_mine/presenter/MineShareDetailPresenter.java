/*
 * Loads two lists from separate endpoints, ShareUserModel and ShareBusinessModel, by posting the
 * caller's map as JSON. Both methods follow one pattern. A 200 code passes the list response to
 * its own view method, a non-200 code calls getError and also shows a toast, and a stream error
 * calls getError with the exception message. The calls share only the Context and Gson fields, and
 * each result goes to a distinct view method.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.ShareBusinessModel;
import com.wellerix.lib_common.bean.model.ShareUserModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineShareDetailContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineShareDetailPresenter extends MineShareDetailContract.Presenter {

    private Context context;
    private Gson mGson = new Gson();

    public MineShareDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getShareUserList(HashMap<String,Object> map,boolean isDialog,boolean cancelable) {
        RequestBody body =null;
        // The map is serialized unchanged, and an empty map gives the body {}.
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        // retryWhen resubscribes to the request as RetryWithDelay directs, so a failure may be
        // retried before onError runs.
        ServerUtils.getCommonApi()
                .shareUserList(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<ShareUserModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<List<ShareUserModel>> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        if (listBaseResponse.getCode() == 200) {
                            getView().getShareUserListResult(listBaseResponse);
                        } else {
                            // The view gets the message through getError, which runs before the
                            // toast call, and the user also sees it as a toast.
                            getView().getError(listBaseResponse.getMsg());
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // getMessage() is null for exceptions built without a message, so getError
                        // may receive null.
                        getView().getError(e.getMessage());
                    }
                });
    }

    /**
     * This matches getShareUserList except for the endpoint, the element type ShareBusinessModel
     * and the success method getShareBusinessListResult.
     */
    @Override
    public void getShareBusinessList(HashMap<String,Object> map,boolean isDialog,boolean cancelable) {
        RequestBody body =null;
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        ServerUtils.getCommonApi()
                .shareBusinessList(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<ShareBusinessModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<List<ShareBusinessModel>> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        if (listBaseResponse.getCode() == 200) {
                            getView().getShareBusinessListResult(listBaseResponse);
                        } else {
                            getView().getError(listBaseResponse.getMsg());
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This branch behaves as it does in getShareUserList, so the view's
                        // getError may again receive null.
                        getView().getError(e.getMessage());
                    }
                });
    }
}
