/*
 * Ties the share page's view to its presenter. Each of the presenter's two request methods takes a
 * parameter map and two flags, and reports back through its own result callback or through
 * getError. BasePresenter is typed to this View, so a presenter reaches these callbacks.
 */
package com.wellerix.twelvestreet.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.ShareCountModel;
import com.wellerix.lib_common.bean.model.ShareDetailModel;

import java.util.HashMap;
import java.util.List;

/*
 * 共享页
 */
public interface MineShareContract {
    /**
     * 视图：共享合计收益、共享明细
     */
    interface View extends BaseViewImp {
        void getShareCountResult(BaseResponse<ShareCountModel> baseResponse);

        void getShareDetailResult(BaseResponse<List<ShareDetailModel>> baseResponse);

        /**
         * Shared failure path for both requests; it receives only a message string.
         */
        void getError(String error);
    }

    /**
     * P层
     */
    abstract class Presenter extends BasePresenter<MineShareContract.View> {

        public abstract void getShareCount(HashMap<String, Object> map, boolean isshowLoading, boolean isshowError);

        public abstract void getShareDetail(HashMap<String, Object> map, boolean isshowLoading, boolean isshowError);
    }
}
