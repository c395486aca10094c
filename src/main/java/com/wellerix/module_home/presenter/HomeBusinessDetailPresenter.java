/*
 * Serialises a parameter map to a JSON body, asks the shared API for merchant detail and hands a
 * successful reply to the view. Before subscribing, the call is wrapped in RetryWithDelay, bound
 * to the view's lifecycle and moved onto the schedulers from RxUtils. The RequestCallback gets the
 * context and both dialog flags. A 200 code passes the whole BaseResponse to getMerchantResult,
 * and any other code shows the server's message as a toast instead.
 */
package com.wellerix.module_home.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.MerchantModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_home.contract.HomeBusinessDetailContract;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeBusinessDetailPresenter extends HomeBusinessDetailContract.Presenter {

    /**
     * Reused to turn each request map into the JSON string for the body.
     */
    private Gson mGson = new Gson();
    private Context context;

    public HomeBusinessDetailPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void getMerchantDetial(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        // retryWhen is applied to the API Observable before the lifecycle and scheduler
        // transforms, so each retry resubscribes and sends the same body again.
        ServerUtils.getCommonApi().getMerchantDetial(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<MerchantModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<MerchantModel> baseResponse) {
                        super.onNext(baseResponse);

                        if (baseResponse.getCode() == 200) {
                            getView().getMerchantResult(baseResponse);
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Failures stop at RequestCallback, and the view gets no error call from
                        // this presenter.
                        super.onError(e);

                    }

                });
    }
}
