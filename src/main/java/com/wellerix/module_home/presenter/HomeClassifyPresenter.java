/*
 * Fetches a merchant list from a JSON-encoded parameter map and reports the outcome to the view.
 * The request is retried, bound to the view lifecycle and switched to RxUtils' schedulers before
 * RequestCallback subscribes. A 200 code passes the whole BaseResponse to getOrderListResult. A
 * non-200 code or a thrown error both end in getError, so the view handles failures through one
 * method.
 */
package com.wellerix.module_home.presenter;

import android.content.Context;

import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.OrderModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_home.contract.HomeClassifyOrderContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeClassifyPresenter extends HomeClassifyOrderContract.Presenter {

    private Gson mGson = new Gson();
    private Context context;

    public HomeClassifyPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getOrderList(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        // The merchantList endpoint's reply is typed here as a list of OrderModel, and the view
        // receives it in that form.
        ServerUtils.getCommonApi().merchantList(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<OrderModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<List<OrderModel>> baseResponse) {
                        super.onNext(baseResponse);

                        if (baseResponse.getCode() == 200) {
                            getView().getOrderListResult(baseResponse);
                        } else {
                            // For any non-200 code the server's getMsg text is dropped and this
                            // fixed message is sent in its place.
                            getView().getError("暂无商家！");
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first and the raw exception message follows;
                        // getMessage can be null for some exceptions.
                        getView().getError(e.getMessage());
                    }
                });
    }

}
