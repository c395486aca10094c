/*
 * Sends the order-detail screen's network calls: fetch detail, update status, and start a
 * settlement payment. Each method turns its map into a JSON body, calls the common API and applies
 * RetryWithDelay through retryWhen. Each also binds the stream to the view's lifecycle and applies
 * the shared scheduler transformer. A RequestCallback receives the response and forwards it to the
 * view only when the response code is 200; any other code shows the server message as a toast.
 * Transport errors only reach the base callback, so the view gets no call for them.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.OrderDetailModel;
import com.wellerix.lib_common.bean.model.WXModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineBusinessOrderDetailContract;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineBusinessOrderDetailPresenter extends MineBusinessOrderDetailContract.Presenter {
    private Context context;
    /**
     * One Gson instance, reused by all three requests to serialise the parameter maps.
     */
    private Gson mGson = new Gson();

    public MineBusinessOrderDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取订单详情
     *
     * @param map
     */
    @Override
    public void getOrderDetail(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        // The map's keys and value types become the JSON object, so the caller controls the
        // request fields.
        String json = mGson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // retryWhen sits before the lifecycle and scheduler transformers, so retries follow
        // RetryWithDelay(3, 2) and happen inside the bound stream, before the callback sees an
        // error.
        ServerUtils.getCommonApi()
                .userOrderdetail(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<OrderDetailModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<OrderDetailModel> baseResponse) {
                        super.onNext(baseResponse);
                        // Only code 200 reaches the view. Every other code shows the server message.
                        if (baseResponse.getCode() == 200) {
                            getView().getOrderDetailResult(baseResponse);
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }

                    // Only the base handler runs on failure, so the detail view is not told the
                    // request failed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * 订单状态
     *
     * @param map
     */
    @Override
    public void orderStatusUpdate(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        // Same chain as getOrderDetail, but against the order update endpoint.
        String json = mGson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ServerUtils.getCommonApi()
                .orderUpdate(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getCode() == 200) {
                            // On success the view receives only the server message, not a payload.
                            getView().getStatusUpdate(baseResponse.getMsg());
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * 线上结算支付方式  微信 or 支付宝
     * @param map
     * @param payType
     */
    @Override
    public void rebatePay(HashMap<String, Object> map, boolean isDialog, boolean cancelable, int payType) {
        // The same JSON body serves both payment branches; only the endpoint and the response type
        // differ.
        String json = mGson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // payType 1 calls rebatePay and hands the String response to getAliPayResult.
        if (payType == 1) {//支付宝
            ServerUtils.getCommonApi()
                    .rebatePay(body)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getCode() == 200) {
                                getView().getAliPayResult(baseResponse);
                            } else {
                                ToastUtils.showShort(baseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else if (payType == 2) {//微信
            ServerUtils.getCommonApi()
                    .rebateWXPay(body)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new RequestCallback<BaseResponse<WXModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                        @Override
                        public void onNext(BaseResponse<WXModel> wxModelBaseResponse) {
                            super.onNext(wxModelBaseResponse);
                            if (wxModelBaseResponse.getCode() == 200) {
                                getView().getWXPayResult(wxModelBaseResponse);
                            } else {
                                ToastUtils.showShort(wxModelBaseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
