/*
 * Pairs a login presenter with its view. The presenter issues register, login and
 * verification-code requests built from a parameter map, and the view receives each result as a
 * BaseResponse, or a message through onError.
 */
package com.wellerix.lib_common.common.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.UserModel;

import java.util.HashMap;

/**
 * 描述： 登录相关协议
 */

public interface LoginContract {
    public abstract class Presenter extends BasePresenter<View> {
        /**
         * Each request takes the parameter map plus the isShowDialog and isShowError flags. These
         * methods are abstract, so the concrete presenter decides how the flags are applied.
         */
        public abstract void getRegister(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);
        public abstract void getLogin(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);
        public abstract void getCode(HashMap<String, Object> map, boolean isShowDialog, boolean isShowError);
    }

    public interface View extends BaseViewImp {
        void getRegisterResult(BaseResponse<String> model);
        void getLoginResult(BaseResponse<UserModel> model);//登陆
        void getCodeResult(BaseResponse<String> model);//获取验证码
        void onError(String message);
    }

}
