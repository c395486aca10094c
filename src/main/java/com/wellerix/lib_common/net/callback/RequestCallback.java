/*
 * RxJava Observer that ties a loading dialog and an error toast to one request. The dialog opens
 * in onSubscribe and is closed by whichever of onNext, onError or onComplete comes first.
 */
package com.wellerix.lib_common.net.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：isShowDialog 时请求期间显示加载框，isShowError 时把异常交给 RxErrorHandler 提示
 */
public class RequestCallback<T> implements Observer<T> {

    private final Context mContext;
    private final RxErrorHandler mErrorHandler;
    private final boolean isShowDialog;
    private final boolean isShowError;
    private ProgressDialog mDialog;

    public RequestCallback(Context context, RxErrorHandler errorHandler, boolean isShowDialog, boolean isShowError) {
        this.mContext = context;
        this.mErrorHandler = errorHandler;
        this.isShowDialog = isShowDialog;
        this.isShowError = isShowError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog appears only for an Activity that is not finishing, because a ProgressDialog
        // needs a live window. Any other context gets no dialog.
        if (isShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = ProgressDialog.show(mContext, null, "加载中...");
        }
    }

    @Override
    public void onNext(T t) {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        if (isShowError && mErrorHandler != null) {
            mErrorHandler.handleError(e);
        }
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared so that later terminal events find null and do nothing.
        mDialog = null;
    }
}
