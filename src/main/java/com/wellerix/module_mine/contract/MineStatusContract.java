/*
 * Empty MVP contract for the status screen, pairing a view and a presenter that declare no
 * methods.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

/*
 * 状态管理
 */
public interface MineStatusContract {
    interface View extends BaseViewImp {

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
