/*
 * MVP contract for an order list hosted in a fragment, with the same shape as MineOrderContract.
 * It is a separate type, so this screen binds its own view and presenter to it.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.MineOrderModel;

import java.util.HashMap;
import java.util.List;

public interface MineOrderFragmentContract {
    interface View extends BaseViewImp {
        void getOrderListResult(BaseResponse<List<MineOrderModel>> model);
        void getError(String error);
    }

    abstract class Presenter extends BasePresenter<MineOrderFragmentContract.View> {
        public abstract void getOrderList(HashMap<String, Object> map,boolean isshowLoading,boolean isshowError);
    }
}
