/*
 * MVP contract for the personal detail page. It loads the user's assets and profile as two
 * separate requests, each answered by its own view callback wrapped in BaseResponse. Failures
 * reach getError with a message.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.AssetsModel;
import com.wellerix.lib_common.bean.model.UserInfoModel;

import java.util.HashMap;

/*
 * 我的详情
 */
public interface MineContract {
    interface View extends BaseViewImp {
        void getMyAssetsResult(BaseResponse<AssetsModel> baseResponse);
        void getMyDetailInfoResult(BaseResponse<UserInfoModel> baseResponse);

        void getError(String default_error);
    }



    /**
     * Both calls take a parameter map plus flags for loading and error display.
     */
    abstract class Presenter extends BasePresenter<MineContract.View> {

        public abstract void myAssets(HashMap<String, Object> map, boolean isshowLoading, boolean isshowError) ;

        public abstract void myDetailInfo(HashMap<String, Object> map,boolean isshowLoading,boolean isshowError);

    }
}
