/*
 * Uploads a map of request-body parts through the shared API and reports failures to the view.
 * Unlike the JSON presenters, this chain composes no retry. It is only bound to the view lifecycle
 * and moved to RxUtils' schedulers. A successful Response<Void> is seen only by RequestCallback,
 * so the view hears from this presenter only when the upload fails.
 */
package com.wellerix.module_home.presenter;

import android.content.Context;

import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_home.contract.HomeOrderAfterContract;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

public class HomeOrderAfterPresenter extends HomeOrderAfterContract.Presenter {

    private Context context;

    public HomeOrderAfterPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void uploadFile(Map<String, RequestBody> requestBodyMap, boolean isDialog, boolean cancelable) {
        // The parts map is sent as given, once (a resent request would file a second one); no
        // JSON body is built here.
        ServerUtils.getCommonApi().uploadFile(requestBodyMap)
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<Response<Void>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {
                    @Override
                    public void onNext(Response<Void> data) {
                        // Success is not forwarded to the view, so no view method signals that the
                        // upload finished.
                        super.onNext(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The exception message is passed on unchanged and may be null.
                        getView().onError(e.getMessage());
                    }
                });
    }
}
