/*
 * Empty MVP contract for the coupon screen: a view and a presenter that declare no methods of
 * their own.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

/**
 * 功能：优惠券contact类
 */

public interface MineCouponContract {

    interface View extends BaseViewImp {

    }

    abstract class Presenter extends BasePresenter<View> {

    }

}
