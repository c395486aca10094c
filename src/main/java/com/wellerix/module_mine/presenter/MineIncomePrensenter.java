/*
 * Loads the user's asset detail list through one request. It sends the map as a JSON body to
 * myAssetsDetail with RetryWithDelay, lifecycle binding and the shared scheduler transformer. Only
 * a 200 response reaches the view, through getAssetsDetailResult. Other codes only show a toast,
 * and thrown errors stop in the base callback.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.WalletModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineIncomeContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineIncomePrensenter extends MineIncomeContract.Presenter {
    private Context context;
    private Gson mGson = new Gson();

    public MineIncomePrensenter(Context context) {
        this.context = context;
    }
    @Override
    public void getAssetsDetail(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        String json = mGson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ServerUtils.getCommonApi()
                .myAssetsDetail(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<WalletModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<List<WalletModel>> listMineBaseResponse) {
                        super.onNext(listMineBaseResponse);
                        if (listMineBaseResponse.getCode() == 200) {
                            getView().getAssetsDetailResult(listMineBaseResponse);
                        } else {
                            // No view callback on a non-200 code, so the screen is not told to
                            // leave a loading or empty state.
                            ToastUtils.showShort(listMineBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base RequestCallback; the view receives nothing.
                        super.onError(e);
                    }
                });

    }
}
