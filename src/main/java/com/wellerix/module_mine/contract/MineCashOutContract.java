/*
 * MVP contract for withdrawing earnings: the presenter submits a cash-out and fetches the
 * withdrawal record. The view gets onSuccess, onError with a message, or the record model.
 */
package com.wellerix.module_mine.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.model.CashRecordModel;

import java.util.HashMap;

/*
 * 收益提现
 */
public interface MineCashOutContract {
    interface View extends BaseViewImp {
        void onSuccess();
        void onError(String error);
        void onRecordResult(CashRecordModel cashRecordModel);

    }

    abstract class Presenter extends BasePresenter<MineCashOutContract.View> {
        /**
         * The flags here are named isShowDialog and isFinishActivity.
         */
        public abstract void cashOut(HashMap<String, Object> map,boolean isShowDialog,boolean isFinishActivity);
        public abstract void cashOutRecord(HashMap<String, Object> paramsList,boolean isShowDialog, boolean isFinishActivity);
    }
}
