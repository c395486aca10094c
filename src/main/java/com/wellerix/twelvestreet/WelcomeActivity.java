/*
 * Checks the server's app version on start, then always goes on to the login screen. A newer
 * version only triggers a toast, and a failed check goes straight to login.
 */
package com.wellerix.twelvestreet;

import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.ConstantArouter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.AppInfoModel;
import com.wellerix.twelvestreet.contract.WelcomeContract;
import com.wellerix.twelvestreet.presenter.WelcomPresenter;

@Route(path = ConstantArouter.PATH_APP_WELCOMEACTIVITY)
public class WelcomeActivity extends BaseActivity<WelcomeContract.View, WelcomeContract.Presenter> implements WelcomeContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public WelcomeContract.Presenter createPresenter() {
        return new WelcomPresenter(this);
    }

    @Override
    public WelcomeContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        getPresenter().getAppVersion();
    }

    @Override
    public void getAppVersionResult(BaseResponse<AppInfoModel> appInfoBaseResponse) {
        AppInfoModel appInfo = appInfoBaseResponse.getData();
        // A version counts as newer only when its versionCode is strictly greater than the
        // installed one; a null data object skips the notice.
        if (appInfo != null && appInfo.getVersionCode() > getVersionCode()) {
            ToastUtils.showShort("发现新版本 " + appInfo.getVersionName());
        }
        toLogin();
    }

    @Override
    public void onError(Throwable throwable) {
        toLogin();
    }

    private int getVersionCode() {
        try {
            // versionCode is the integer build number the installed package declares.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, 0 is used, so any server version above 0 counts as
            // newer.
            return 0;
        }
    }

    private void toLogin() {
        ARouter.getInstance().build(ConstantArouter.PATH_COMMON_LOGINACTIVITY).navigation();
        // finish removes the welcome screen, so pressing back from login does not return to it.
        finish();
    }
}
