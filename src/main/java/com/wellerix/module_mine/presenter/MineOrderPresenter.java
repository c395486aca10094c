/*
 * Posts the caller's map as JSON to the order-list endpoint and passes the MineOrderModel list
 * response to the view on a 200 code. Its request chain and callback handling match
 * MineOrderFragmentPresenter, and the view's getError receives both a failed code and a stream
 * error. The presenter shares only its Context and Gson between calls.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.MineOrderModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineOrderContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineOrderPresenter extends MineOrderContract.Presenter {

    private Context context;
    private Gson mGson = new Gson();

    public MineOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getOrderList(HashMap<String,Object> map,boolean isDialog,boolean cancelable) {
        RequestBody body =null;
        // Gson writes the HashMap's entries as a flat JSON object, and nested maps or lists in it
        // become nested JSON.
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        ServerUtils.getCommonApi()
                .orderlist(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<MineOrderModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<List<MineOrderModel>> listBaseResponse) {
                        // The base callback handles the response first, and then the code decides
                        // which view method is called.
                        super.onNext(listBaseResponse);

                        // A non-200 code sends the server message to the view.
                        if (listBaseResponse.getCode() == 200) {
                            getView().getOrderListResult(listBaseResponse);
                        } else {
                            getView().getError(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike the code branch, this passes the exception's message, which is
                        // null for exceptions thrown without one.
                        getView().getError(e.getMessage());
                    }
                });
    }
}
