/*
 * MVP contract for the main fragment's logout. getLogout takes no parameter map, and the view
 * receives an untyped BaseResponse.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;

/**
 * 功能：我的contact
 */

public interface MineMainFragmentCon {

    interface View extends BaseViewImp {
        void getLogoutResult(BaseResponse baseResponse);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getLogout(boolean isShowDialog, boolean isFinishActivity);
    }

}
