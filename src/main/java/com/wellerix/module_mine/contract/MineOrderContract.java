/*
 * MVP contract for the order list. The presenter loads a list of MineOrderModel from a parameter
 * map, the model that MineOrderAdapter binds, and the view gets the response or an error string.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.MineOrderModel;

import java.util.HashMap;
import java.util.List;

public interface MineOrderContract {
    interface View extends BaseViewImp {

        void getOrderListResult(BaseResponse<List<MineOrderModel>> baseResponse);
        void getError(String error);
    }

    abstract class Presenter extends BasePresenter<MineOrderContract.View> {
        public abstract void getOrderList(HashMap<String, Object> map,boolean isshowLoading,boolean isshowError);
    }
}
