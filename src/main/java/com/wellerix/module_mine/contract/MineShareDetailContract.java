/*
 * MVP contract for share details, with two lists: shared businesses and shared users. Each list is
 * fetched by its own presenter method from a parameter map and returned to its own view callback.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.ShareBusinessModel;
import com.wellerix.lib_common.bean.model.ShareUserModel;

import java.util.HashMap;
import java.util.List;

/*
 * 分享详情
 */
public interface MineShareDetailContract {

    interface View extends BaseViewImp {
        void getShareBusinessListResult(BaseResponse<List<ShareBusinessModel>> model);
        void getShareUserListResult(BaseResponse<List<ShareUserModel>> baseResponse);

        void getError(String error);
    }


    /**
     * Either request can report its failure through getError, so that callback does not say which
     * list failed.
     */
    abstract class Presenter extends BasePresenter<MineShareDetailContract.View> {
        public abstract void getShareBusinessList(HashMap<String, Object> map, boolean isshowLoading, boolean isshowError);

        public abstract void getShareUserList(HashMap<String, Object> map, boolean isshowLoading, boolean isshowError);
    }
}
