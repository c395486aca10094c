/*
 * Supports two calls. getScope loads a list of ScopeBean from the getArea endpoint with no request
 * body. pushBusiness posts the caller's map as JSON to the pushBusiness endpoint. A 200 code goes
 * to the matching view method, and any other code shows the server message as a toast. Stream
 * errors from either call also reach the view's onError as text.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.ScopeBean;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineRecommendContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineRecommendPresenter extends MineRecommendContract.Presenter {

    private Context context;
    /**
     * Only pushBusiness uses this Gson instance, since getScope sends no body.
     */
    private Gson mGson = new Gson();

    public MineRecommendPresenter(Context context) {
        this.context = context;
    }

    /**
     * The callback gets the constants false and true in the positions where the other calls pass
     * isDialog and cancelable, so these two flags cannot be chosen per call for this load.
     */
    @Override
    public void getScope() {

        ServerUtils.getCommonApi()
                .getArea()
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<ScopeBean>>>(context, RxErrorHandler.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<List<ScopeBean>> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        if (listBaseResponse.getCode() == 200) {
                            getView().getScopeResult(listBaseResponse);
                        } else {
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // toString() gives the exception class name plus message, so onError never
                        // receives null.
                        getView().onError(e.toString());
                    }
                });
    }

    @Override
    public void pushBusiness(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body =null;
        // The map is sent unchanged, and an empty map gives the body {}.
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));
        // This chain has no retryWhen, so a failed push is reported once and the request is not
        // resubscribed.
        ServerUtils.getCommonApi()
                .pushBusiness(body)
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<String> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        if (listBaseResponse.getCode() == 200) {
                            getView().pushBusinessResult(listBaseResponse);
                        } else {
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onError(e.toString());
                    }
                });
    }
}
