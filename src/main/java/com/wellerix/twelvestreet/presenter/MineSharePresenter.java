/*
 * Fetches the share page's earnings total and its detail list for MineShareContract.View. Both
 * methods follow the same path: Gson turns the map into a JSON request body, and the common API
 * posts it. The call then goes through RetryWithDelay, is bound to the view's lifecycle, moves
 * onto RxUtils' schedulers and ends in a RequestCallback built with the two flags. A response with
 * code 200 goes to the matching result callback; any other code, or a stream error, goes to
 * getError.
 */
package com.wellerix.twelvestreet.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.ShareCountModel;
import com.wellerix.lib_common.bean.model.ShareDetailModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.twelvestreet.contract.MineShareContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Loads the share page's earnings in sum and their detail list.
 */
public class MineSharePresenter extends MineShareContract.Presenter {

    private Context context;
    private Gson mGson = new Gson();

    public MineSharePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getShareCount(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        ServerUtils.getCommonApi()
                .shareCount(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<ShareCountModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<ShareCountModel> baseResponse) {
                        // super.onNext runs first, so RequestCallback's own handling comes before
                        // the code check.
                        super.onNext(baseResponse);
                        if (baseResponse.getCode() == 200) {
                            getView().getShareCountResult(baseResponse);
                        } else {
                            // A non-200 code reaches the view as an error and is also shown as a
                            // toast with the server's msg.
                            getView().getError(baseResponse.getMsg());
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stream errors reach the view only through the throwable's message, after
                        // RequestCallback has handled them; no toast is shown here.
                        getView().getError(e.getMessage());
                    }
                });
    }

    @Override
    public void getShareDetail(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        // Same chain as getShareCount; only the endpoint and the list-typed response differ.
        ServerUtils.getCommonApi()
                .shareDetail(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<ShareDetailModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<List<ShareDetailModel>> listBaseResponse) {
                        super.onNext(listBaseResponse);
                        if (listBaseResponse.getCode() == 200) {
                            getView().getShareDetailResult(listBaseResponse);
                        } else {
                            getView().getError(listBaseResponse.getMsg());
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().getError(e.getMessage());
                    }
                });
    }
}
