/*
 * Sends the caller's parameter map as a JSON body to the wallet-detail endpoint and reports back
 * to the bound view. A response with code 200 goes to getAssetsDetailResult. Any other code is
 * shown as a toast and passed to getError, and so is the text of a transport error. The request
 * retries through RetryWithDelay, is tied to the view's lifecycle and runs on the schedulers
 * RxUtils supplies.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.UserWalletDetailModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineWalletContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Loads the user's wallet detail list.
 */
public class MineWalletPresenter extends MineWalletContract.Presenter {
    private Context context;
    private Gson mGson = new Gson();

    public MineWalletPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取用户钱包明细
     * @param map
     * @param isDialog
     * @param cancelable
     */
    @Override
    public void getAssetsDetail(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        // Gson turns the map into a JSON object; for example, a map holding userId 5 becomes
        // {"userId":5}.
        String json = mGson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ServerUtils.getCommonApi()
                .userDetailes(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<UserWalletDetailModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<List<UserWalletDetailModel>> listBaseResponse) {
                        // super.onNext runs before the code check, so RequestCallback's own
                        // handling always happens, even when the code is not 200.
                        super.onNext(listBaseResponse);
                        if (listBaseResponse.getCode() == 200) {
                            getView().getAssetsDetailResult(listBaseResponse);
                        } else {
                            ToastUtils.showShort(listBaseResponse.getMsg());
                            getView().getError(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view receives the exception's toString text, which is the class name
                        // followed by the message.
                        getView().getError(e.toString());
                    }
                });
    }
}
