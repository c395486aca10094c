/*
 * Wraps three order calls, for detail, status update and cancel, and builds each one the same way.
 * The map is serialised to JSON, sent through the shared API, retried with RetryWithDelay, bound
 * to the view lifecycle and switched to RxUtils' schedulers. On a 200 code the detail call passes
 * the whole response to getOrderDetailResult. Update and cancel both pass only the message to
 * getStatusUpdate. Any other code shows the same fixed toast, and transport errors are left to
 * RequestCallback with no view call.
 */
package com.wellerix.module_home.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.OrderDetailModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_home.contract.HomeOrderDetailContract;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeOrderDetailPresenter extends HomeOrderDetailContract.Presenter {

    /**
     * Shared by all three methods to build their JSON bodies.
     */
    private Gson mGson = new Gson();
    private Context context;

    public HomeOrderDetailPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void getOrderDetail(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));
        // The retry wraps only the API call, so a retried attempt resends this exact body.
        ServerUtils.getCommonApi().userOrderdetail(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<OrderDetailModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<OrderDetailModel> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getCode() == 200) {
                            getView().getOrderDetailResult(baseResponse);
                        } else {
                            // The toast text is the same whatever code or message the server
                            // returned, so the server's own explanation never reaches the user
                            // here.
                            ToastUtils.showShort("请求超时，请稍后再试");
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        // The view is not notified; only RequestCallback's base handling runs on
                        // failure.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void orderStatusUpdate(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));
        // Composed with the same RetryWithDelay as the detail fetch, so a failed attempt resends
        // the identical update body.
        ServerUtils.getCommonApi().orderUpdate(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getCode() == 200) {
                            // Only the message is forwarded, and the String data carried by the
                            // response is not read.
                            getView().getStatusUpdate(baseResponse.getMsg());
                        } else {
                            ToastUtils.showShort("请求超时，请稍后再试");
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void orderCancel(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));
        // Cancel uses the same retry and reports success through getStatusUpdate too, so from that
        // callback alone the view cannot tell a cancel from a status update.
        ServerUtils.getCommonApi().orderCancel(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getCode() == 200) {
                            getView().getStatusUpdate(baseResponse.getMsg());
                        } else {
                            // Same fixed toast as the other two calls, not the server's message.
                            ToastUtils.showShort("请求超时，请稍后再试");
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


}
