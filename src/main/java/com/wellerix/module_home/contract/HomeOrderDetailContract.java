/*
 * Pairs an order-detail view with its presenter, which offers three calls on a request map with
 * two boolean flags each: fetch the detail, update the status and cancel. The view receives the
 * detail as an OrderDetailModel response and a plain message string through getStatusUpdate.
 */
package com.wellerix.module_home.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.OrderDetailModel;

import java.util.HashMap;

public interface HomeOrderDetailContract {
    interface View extends BaseViewImp {
        void getOrderDetailResult(BaseResponse<OrderDetailModel> data);
        void getStatusUpdate(String msg);
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getOrderDetail(HashMap<String, Object> map, boolean mIsShowDiaLog, boolean mIsNeedHeader);
        public abstract void orderStatusUpdate(HashMap<String, Object> map, boolean mIsShowDiaLog, boolean mIsNeedHeader);
        public abstract void orderCancel(HashMap<String, Object> map, boolean mIsShowDiaLog, boolean mIsNeedHeader);
    }
}
