/*
 * Requests role-upgrade data and passes it to the view. Unlike the other presenters here, it hands
 * the map straight to the API instead of building a JSON body, and it treats code 0, not 200, as
 * success.
 */
package com.wellerix.module_mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.RoleUpgradeBean;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.lib_common.net.callback.RequestCallback;
import com.wellerix.lib_common.net.callback.RxErrorHandler;
import com.wellerix.lib_common.utils.RetryWithDelay;
import com.wellerix.lib_common.utils.RxUtils;
import com.wellerix.module_mine.contract.MineVipContract;

import java.util.HashMap;

public class MineVipPresenter  extends MineVipContract.Presenter {

    private Context context;

    public MineVipPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getRoleUpgrade(HashMap<String, Object> map, boolean isDialog, boolean cancelable) {


        // The map goes to getRoleUpgrade as it is, with no Gson step; how it is encoded depends on
        // that API method.
        ServerUtils.getCommonApi()
                .getRoleUpgrade(map)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.bindToLifecycle(getView()))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<RoleUpgradeBean>>(context, RxErrorHandler.getInstance(), isDialog, cancelable) {

                    @Override
                    public void onNext(BaseResponse<RoleUpgradeBean> listBaseResponse) {
                        super.onNext(listBaseResponse);

                        // Success here is code 0, so a response with code 200 takes the toast
                        // branch.
                        if (listBaseResponse.getCode() == 0) {
                            getView().getUpgradeResult(listBaseResponse);
                        } else {
                            ToastUtils.showShort(listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors stop at the base callback, and no view method is called.
                        super.onError(e);
                    }
                });
    }
}
