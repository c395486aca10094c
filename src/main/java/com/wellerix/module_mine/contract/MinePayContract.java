/*
 * MVP contract for the payment screen, which has a single postPay request. The two view callbacks
 * carry different payloads: a string for Alipay and a WXModel for WeChat.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.WXModel;

import java.util.HashMap;

/*
 * 支付
 */
public interface MinePayContract {
    interface View extends BaseViewImp {

        void getAliPayResult(BaseResponse<String> baseResponse);
        void getWXPayResult(BaseResponse<WXModel> baseResponse);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * payType picks the payment channel, and with it which result callback is used.
         */
        public abstract void postPay(HashMap<String, Object> map, boolean isshowLoading, boolean isshowError, int payType);
    }
}
