/*
 * MVP contract for the wallet. The presenter fetches asset details, and the view gets them as
 * UserWalletDetailModel items or an error message. This model differs from the WalletModel list
 * that the income contract returns.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.UserWalletDetailModel;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：我的钱包contact
 */

public interface MineWalletContract {

    interface View extends BaseViewImp {

        void getAssetsDetailResult(BaseResponse<List<UserWalletDetailModel>> baseResponse);
        void getError(String default_error);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getAssetsDetail(HashMap<String, Object> map, boolean isShowDialog, boolean isFinishActivity);
    }

}
