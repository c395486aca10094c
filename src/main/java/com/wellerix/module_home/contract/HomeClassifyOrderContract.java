/*
 * Pairs an order-list view with its presenter: getOrderList takes a request map and two boolean
 * flags, and the view gets either the OrderModel list in a BaseResponse or an error string.
 */
package com.wellerix.module_home.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.OrderModel;

import java.util.HashMap;
import java.util.List;

public interface HomeClassifyOrderContract {
    interface View extends BaseViewImp {
        void getOrderListResult(BaseResponse<List<OrderModel>> data);
        void getError(String error);
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getOrderList(HashMap<String, Object> map, boolean mIsShowDiaLog, boolean mIsNeedHeader);
    }
}
