/*
 * Contract for resetting a password: the presenter requests a verification code or a reset from a
 * parameter map. The view receives each result as a BaseResponse carrying a string.
 */
package com.wellerix.lib_common.common.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;

import java.util.HashMap;

/**
 * 设置密码相关协议
 */

public interface PasswordContract {

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void getCode(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);
        public abstract void resetPassword(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);
    }

    /**
     * Unlike the login and register views, this view declares no onError callback.
     */
    public interface View extends BaseViewImp {
        void getCodeResult(BaseResponse<String> model);//获取验证码
        void getResetResult(BaseResponse<String> model);
    }

}
