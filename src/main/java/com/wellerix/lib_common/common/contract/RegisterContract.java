/*
 * Contract for registration: the presenter loads scope options, posts a registration and posts an
 * improve request. The view receives the scopes as a list of ScopeBean and the registration result
 * as a string response.
 */
package com.wellerix.lib_common.common.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.ScopeBean;

import java.util.HashMap;
import java.util.List;

/**
 * 描述： 注册相关协议
 */

public interface RegisterContract {
    public abstract class Presenter extends BasePresenter<View> {
        /**
         * Takes no parameter map or flags, unlike the two post methods.
         */
        public abstract void getScope();
        public abstract void postRegister(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);

        /**
         * View declares no callback specific to this request.
         */
        public abstract void postImprove(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);
    }

    public interface View extends BaseViewImp {
        void getScopeResult(BaseResponse<List<ScopeBean>> model);

        void postRegisterResult(BaseResponse<String> model);

        void onError(String message);
    }

}
