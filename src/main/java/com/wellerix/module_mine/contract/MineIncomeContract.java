/*
 * MVP contract for the earnings list. The presenter fetches asset details with a parameter map,
 * and the view gets the rows as WalletModel items, the model that MineWalletAdapter renders.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.WalletModel;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：我的收益contact
 */

public interface MineIncomeContract {
    interface View extends BaseViewImp {
        void  getAssetsDetailResult(BaseResponse<List<WalletModel>> baseResponse);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getAssetsDetail(HashMap<String, Object> map, boolean isShowDialog, boolean isFinishActivity);
    }
}
