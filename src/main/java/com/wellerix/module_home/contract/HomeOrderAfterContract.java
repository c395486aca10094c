/*
 * Pairs an upload view with its presenter: uploadFile takes a map of named okhttp RequestBody
 * parts plus two boolean flags, and the view receives only error strings.
 */
package com.wellerix.module_home.contract;

import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;

import java.util.Map;

import okhttp3.RequestBody;

public interface HomeOrderAfterContract {
    interface View extends BaseViewImp {
        void onError(String error);
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void uploadFile(Map<String, RequestBody> filesMap, boolean isNeed, boolean isRefresh);
    }
}
