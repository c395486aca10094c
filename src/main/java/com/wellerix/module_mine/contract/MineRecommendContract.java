/*
 * MVP contract for recommending a shop. The presenter loads the list of business scopes with no
 * parameters and submits a recommendation from a map. The view gets the scope list, the string
 * response to the submission, or an error message.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.ScopeBean;

import java.util.HashMap;
import java.util.List;

/*
 * 店铺推荐
 */
public interface MineRecommendContract {
    interface View extends BaseViewImp {

        void getScopeResult(BaseResponse<List<ScopeBean>> baseResponse);
        void pushBusinessResult(BaseResponse<String> baseResponse);
        void onError(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getScope();
        public abstract void pushBusiness(HashMap<String, Object> map, boolean isshowLoading, boolean isshowError);
    }
}
