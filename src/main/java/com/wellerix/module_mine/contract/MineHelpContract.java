/*
 * Empty MVP contract for the help screen, pairing a view and a presenter that declare no methods.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

/*
 * 帮助
 */
public interface MineHelpContract {
    interface View extends BaseViewImp {

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
