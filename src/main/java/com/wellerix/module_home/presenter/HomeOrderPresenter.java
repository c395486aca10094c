/*
 * Creates an order from a parameter map and reports the result to the view. The map becomes a JSON
 * body. The call is bound to the view lifecycle, moved to RxUtils' schedulers and subscribed with
 * a RequestCallback that carries the context and dialog flags. A 200 code hands the full response
 * to getOrderResult. A rejection with any other code, or a thrown error, goes to the view's
 * onError.
 */
package com.wellerix.module_home.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.MineOrderModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_home.contract.HomeOrderContract;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeOrderPresenter extends HomeOrderContract.Presenter {

    private Gson mGson = new Gson();
    private Context context;

    public HomeOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void createOrder(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        // Order parameters are sent as a JSON body, once: a create that reached the server before
        // its reply was lost would make a second order if it were sent again.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));
        // Unlike the list and detail presenters, this chain has no retryWhen.
        ServerUtils.getCommonApi().orderCreate(body)
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<MineOrderModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<MineOrderModel> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getCode() == 200) {
                            getView().getOrderResult(baseResponse);
                        } else {
                            // A server rejection both notifies the view and shows the same text as
                            // a toast, so a view that also displays it would show it twice.
                            getView().onError(baseResponse.getMsg());
                            ToastUtils.showShort(baseResponse.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport failures reach the view without the toast that server
                        // rejections get.
                        getView().onError(e.getMessage());
                    }
                });
    }


}
