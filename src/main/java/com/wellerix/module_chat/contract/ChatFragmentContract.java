/*
 * Empty view and presenter types that tie this screen to the base MVP classes without adding any
 * methods.
 */
package com.wellerix.module_chat.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

/**
 * 会话列表：视图与 P 层类型，MessageListFragment 不创建 P 层
 */
public interface ChatFragmentContract {

    interface View extends BaseViewImp {

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
