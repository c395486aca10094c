/*
 * Pairs an order-creation view with its presenter: createOrder sends a request map with two
 * boolean flags, and the view receives a BaseResponse of MineOrderModel or an error message.
 */
package com.wellerix.module_home.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.MineOrderModel;

import java.util.HashMap;

public interface HomeOrderContract {
    interface View extends BaseViewImp {
        void getOrderResult(BaseResponse<MineOrderModel> data);
        void onError(String msg);
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void createOrder(HashMap<String, Object> map, boolean mIsShowDiaLog, boolean mIsNeedHeader);
    }
}
