/*
 * Loads the merchant finance detail list through one request. It sends the map as a JSON body to
 * businessDetailes with RetryWithDelay, lifecycle binding and the shared scheduler transformer. A
 * 200 response goes whole to getAssetsDetailResult. A non-200 code both toasts the message and
 * passes it to getError, and a thrown error also reaches getError.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.BusinessFinanceModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineFinanceContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineFinancePrensenter extends MineFinanceContract.Presenter {
    private Context context;
    private Gson mGson = new Gson();

    public MineFinancePrensenter(Context context) {
        this.context = context;
    }

    /**
     * 获取商家财务明细
     * @param map
     * @param isDialog
     * @param cancelable
     */
    @Override
    public void getAssetsDetail(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        String json = mGson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ServerUtils.getCommonApi()
                .businessDetailes(requestBody)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<List<BusinessFinanceModel>>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(BaseResponse<List<BusinessFinanceModel>> listMineBaseResponse) {
                        super.onNext(listMineBaseResponse);
                        if (listMineBaseResponse.getCode() == 200) {
                            getView().getAssetsDetailResult(listMineBaseResponse);
                        } else {
                            ToastUtils.showShort(listMineBaseResponse.getMsg());
                            // The view gets the message as well as the toast, so it can show an
                            // error state.
                            getView().getError(listMineBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Passes e.toString(), which includes the exception class name, not
                        // getMessage() as the cash-out presenter does.
                        getView().getError(e.toString());
                    }
                });

    }
}
