/*
 * Empty MVP contract for the customer service screen: a view and a presenter that declare no
 * methods of their own.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

/**
 * 功能：客服中心contact类
 */

public interface MineServiceContract {

    interface View extends BaseViewImp {

    }

    abstract class Presenter extends BasePresenter<View> {

    }

}
