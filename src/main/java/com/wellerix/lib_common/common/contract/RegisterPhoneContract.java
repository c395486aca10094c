/*
 * Contract for verification-code login: the presenter requests a code or a phone registration
 * check. The view receives each result as a string BaseResponse, or a message through onError.
 */
package com.wellerix.lib_common.common.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;

import java.util.HashMap;

/**
 *
 * 描述：验证码登录 相关协议
 */

public interface RegisterPhoneContract {
    public abstract class Presenter extends BasePresenter<View> {
        public abstract void getCode(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);
        /**
         * Its result reaches the view through getIsRegister, not through a callback named after
         * this method.
         */
        public abstract void getPhoneRegist(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);
    }

    public interface View extends BaseViewImp {
        void getCodeResult(BaseResponse<String> model);//获取验证码
        void getIsRegister(BaseResponse<String> model);//判断是否注册
        void onError(String message);
    }

}
