/*
 * MVP contract for the membership page. The presenter requests a role upgrade from a parameter
 * map, and the view receives the result as a RoleUpgradeBean.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.RoleUpgradeBean;

import java.util.HashMap;

/*
 * 我的会员
 */
public interface MineVipContract {
    interface View extends BaseViewImp {
        void getUpgradeResult(BaseResponse<RoleUpgradeBean> baseResponse);
    }

    abstract class Presenter extends BasePresenter<MineVipContract.View> {
        public abstract void getRoleUpgrade(HashMap<String, Object> map, boolean isShowDialog, boolean isFinishActivity);
    }
}
