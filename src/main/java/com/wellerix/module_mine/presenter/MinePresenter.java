/*
 * Requests asset data and user details from the common API. Each call posts the caller's map as a
 * JSON body through the same retry, lifecycle and threading chain. A 200 code passes the typed
 * response to the view. The two methods differ in how much of a failure the view is told about.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.AssetsModel;
import com.wellerix.lib_common.bean.model.UserInfoModel;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineContract;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MinePresenter extends MineContract.Presenter {

    private Context context;
    private Gson mGson = new Gson();

    public MinePresenter(Context context){
        this.context = context;
    }

    @Override
    public void myAssets(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body =null;
        // An empty map still sends {} as the body.
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        ServerUtils.getCommonApi()
                .myAssets(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<AssetsModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<AssetsModel> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        if (listBaseResponse.getCode() == 200) {
                            getView().getMyAssetsResult(listBaseResponse);
                        } else {
                            // A non-200 code here produces both a toast and a getError call with
                            // the same message.
                            ToastUtils.showShort(listBaseResponse.getMsg());
                            getView().getError(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // e.toString() gives the exception's class name plus any message, so
                        // getError never receives null here, unlike the getMessage() calls in the
                        // order presenters.
                        getView().getError(e.toString());
                    }
                });
    }

    /**
     * Each call builds its own body and subscription, so myAssets and myDetailInfo can be issued
     * independently and in either order.
     */
    @Override
    public void myDetailInfo(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {
        RequestBody body =null;
        body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(map));

        ServerUtils.getCommonApi()
                .getUserMsg(body)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<UserInfoModel>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<UserInfoModel> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        if (listBaseResponse.getCode() == 200) {
                            getView().getMyDetailInfoResult(listBaseResponse);
                        } else {
                            // A non-200 code only shows a toast, and the view gets no call for it.
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors stop at the base callback and RxErrorHandler, and no view
                        // method is called.
                        super.onError(e);
                    }
                });
    }
}
