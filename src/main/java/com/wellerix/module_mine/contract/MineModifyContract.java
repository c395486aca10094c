/*
 * MVP contract for changing a password. The presenter requests a verification code and resets the
 * password, each from a parameter map, and the view gets a string response for each of the two
 * requests.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;

import java.util.HashMap;

/*
 * 修改密码
 */
public interface MineModifyContract {
    interface View extends BaseViewImp {
        void getCodeResult(BaseResponse<String> baseResponse);
        void getResetResult(BaseResponse<String> baseResponse);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getCode(HashMap<String, Object> map,boolean isshowLoading,boolean isshowError);

        public abstract void resetPassword(HashMap<String, Object> map,boolean isshowLoading,boolean isshowError);
    }
}
