/*
 * Sends the cash-out screen's two requests: submit a withdrawal and load the withdrawal record.
 * Each turns its map into a JSON body, binds the stream to the view's lifecycle and uses the
 * shared scheduler transformer. Unlike the other presenters shown, every failure also goes to the
 * view's onError. For a non-200 code that is the server message, and for a thrown error it is the
 * exception message.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.CashRecordModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineCashOutContract;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineCashOutPresenter extends MineCashOutContract.Presenter {
    private Context context;
    private Gson mGson = new Gson();

    public MineCashOutPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void cashOut(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        String json = mGson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // No retryWhen here, unlike cashOutRecord, so a failed withdrawal request is not re-sent
        // automatically.
        ServerUtils.getCommonApi()
                .cashOutMoney(body)
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<String>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getCode() == 200) {
                            // Success carries no data to the view; only the 200 code is checked.
                            getView().onSuccess();
                        } else {
                            // The view gets the message and a toast is also shown, so the view
                            // need not toast it again.
                            getView().onError(baseResponse.getMsg());
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // getMessage() may be null for some exceptions, so onError can receive
                        // null.
                        getView().onError(e.getMessage());
                    }
                });

    }

    @Override
    public void cashOutRecord(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        String json = mGson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // The record request does retry through RetryWithDelay(3, 2) before any error reaches the
        // callback.
        ServerUtils.getCommonApi()
                .cashWithdrawalRecord(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<CashRecordModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<CashRecordModel> cashRecordModelBaseResponse) {
                        super.onNext(cashRecordModelBaseResponse);
                        if (cashRecordModelBaseResponse.getCode() == 200) {
                            // Only the payload is passed on, not the code or message.
                            getView().onRecordResult(cashRecordModelBaseResponse.getData());
                        } else {
                            getView().onError(cashRecordModelBaseResponse.getMsg());
                            ToastUtils.showShort(cashRecordModelBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onError(e.getMessage());
                    }
                });

    }
}
