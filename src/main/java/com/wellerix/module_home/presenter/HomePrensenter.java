/*
 * Loads the home screen's data through three requests: a business order list, an icon-and-title
 * list and a merchant list. Each chain is built the same way, with RetryWithDelay, lifecycle
 * binding and a scheduler switch, and then subscribes with a RequestCallback that carries the
 * context and dialog flags. Both list calls send success to getOrderListResult and failures to
 * getError. The icon list has its own pair, getIconTitleListResult and twelveError, so its
 * failures are reported apart from the lists'.
 */
package com.wellerix.module_home.presenter;

import android.content.Context;

import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.OrderModel;
import com.wellerix.lib_common.bean.model.TwelveModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_home.contract.HomeFragmentContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePrensenter extends HomeFragmentContract.Presenter {

    /**
     * Serialises the map for the two calls that take parameters, since getIconTitleList sends no
     * body.
     */
    private Gson mGson = new Gson();
    private Context context;

    public HomePrensenter(Context context) {
        this.context = context;
    }

    @Override
    public void getBusinessOrderList(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        // getHomeOrder's reply goes to the same getOrderListResult as getOrderList below, so the
        // view cannot tell from the callback which request answered.
        ServerUtils.getCommonApi().getHomeOrder(body)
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
                            // Unlike getOrderList, this path passes the server's own message on to
                            // the view.
                            getView().getError(baseResponse.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().getError(e.getMessage());
                    }
                });
    }

    @Override
    public void getIconTitleList(boolean isDialog, boolean cancelable) {

        // Takes no parameters, so no request body is built and mGson is not used.
        ServerUtils.getCommonApi().getHomeIconTitle()
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<TwelveModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<List<TwelveModel>> baseResponse) {
                        super.onNext(baseResponse);

                        if(baseResponse.getCode()==200){
                            getView().getIconTitleListResult(baseResponse);
                        }else {
                            // Failures of this request go to twelveError rather than getError,
                            // keeping them separate from the list errors.
                            getView().twelveError(baseResponse.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().twelveError(e.getMessage());
                    }

                });
    }

    @Override
    public void getOrderList(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        // Same endpoint, types and handling as HomeClassifyPresenter.getOrderList.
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
                            // For any non-200 code the server's text is replaced with a fixed
                            // message.
                            getView().getError("暂无商家！");
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // getMessage can be null for some exceptions, and the view then receives
                        // null.
                        getView().getError(e.getMessage());
                    }
                });
    }
}
