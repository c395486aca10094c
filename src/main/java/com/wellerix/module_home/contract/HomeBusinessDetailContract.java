/*
 * Pairs the merchant-detail view with its presenter: getMerchantDetial sends a request map with
 * two boolean flags, and the view receives the merchant as a BaseResponse of MerchantModel.
 */
package com.wellerix.module_home.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.MerchantModel;

import java.util.HashMap;

public interface HomeBusinessDetailContract {
    interface View extends BaseViewImp {
        void getMerchantResult(BaseResponse<MerchantModel> data);
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getMerchantDetial(HashMap<String,Object>map , boolean mIsShowDiaLog,boolean mIsNeedHeader);
    }
}
