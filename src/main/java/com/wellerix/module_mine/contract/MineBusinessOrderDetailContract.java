/*
 * MVP contract for a business order detail screen. The presenter loads the detail, updates the
 * order status and starts a rebate payment, each from a parameter map, and answers through the
 * view's matching callbacks. Each request takes two flags, one for a loading indicator and one for
 * errors, and the concrete presenter decides how they are handled.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.OrderDetailModel;
import com.wellerix.lib_common.bean.model.WXModel;

import java.util.HashMap;

/*
 * 商家我的订单的详情
 */
public interface MineBusinessOrderDetailContract {
    interface View extends BaseViewImp {
        void getOrderDetailResult(BaseResponse<OrderDetailModel> model);

        /**
         * A status update returns only a message string, not a full response.
         */
        void getStatusUpdate(String msg);

        void getAliPayResult(BaseResponse<String> baseResponse);
        void getWXPayResult(BaseResponse<WXModel> baseResponse);
    }



    /**
     * Bound to this contract's View through BasePresenter's type parameter.
     */
    abstract class Presenter extends BasePresenter<MineBusinessOrderDetailContract.View> {
        public abstract void getOrderDetail(HashMap<String, Object> map,boolean isshowLoading,boolean isshowError);

        public abstract void orderStatusUpdate(HashMap<String, Object> map,boolean isshowLoading,boolean isshowError);

        /**
         * payType chooses the payment channel, which is answered through either the Alipay or the
         * WeChat result callback.
         */
        public abstract void rebatePay(HashMap<String, Object> map, boolean isshowLoading, boolean isshowError, int payType);
    }
}
