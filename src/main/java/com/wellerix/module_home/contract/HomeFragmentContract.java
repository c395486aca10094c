/*
 * Declares what the home fragment and its presenter exchange: the presenter fetches the icon
 * category list and two order lists from request maps, and the view receives each list wrapped in
 * BaseResponse. Failures come back on two separate methods, getError for the order list and
 * twelveError for the icon categories, so each part of the screen can fail on its own.
 */
package com.wellerix.module_home.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.OrderModel;
import com.wellerix.lib_common.bean.model.TwelveModel;

import java.util.HashMap;
import java.util.List;

public interface HomeFragmentContract {
    interface View extends BaseViewImp {
        void getOrderListResult(BaseResponse<List<OrderModel>> data);
        void getIconTitleListResult(BaseResponse<List<TwelveModel>> data);
        void getError(String error);
        void twelveError(String error);
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getIconTitleList(boolean mIsShowDiaLog, boolean mIsNeed);
        public abstract void getOrderList(HashMap<String, Object> map, boolean isNeed, boolean isNeedHeader);
        public abstract void getBusinessOrderList(HashMap<String, Object> map, boolean mIsShowDiaLog, boolean mIsNeedHeader);
    }
}
