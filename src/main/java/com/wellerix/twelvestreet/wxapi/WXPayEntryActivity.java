/*
 * Receives the WeChat SDK's payment result and turns it into app actions. Both onCreate and
 * onNewIntent pass the incoming intent to the SDK, which calls onResp. Only pay responses are
 * handled, and what happens depends on PayConfig's pay type. Type 1 on success shows a toast,
 * saves role info, posts a code-1 event and opens LoginActivity for auto-login. Other types on
 * success post a pay_success event. On failure a toast is shown, and type 2 also gets a pay_fail
 * event. The pay type is then reset to 0 and the activity finishes.
 */
package com.wellerix.twelvestreet.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.wellerix.lib_common.PayConfig;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.lib_common.net.cookies.PersistentCookieStore;
import com.wellerix.lib_common.utils.BaseEvent;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.twelvestreet.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    public static String mNotiActivityTag = "order_pay_noti";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent() calls return this new one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types leave the activity open and PayConfig unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is the SDK's success code; any other value, including a user cancel, takes
            // the failure branch.
            if (resp.errCode == 0) {
                if (PayConfig.getmPayType() == 1) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
                    PersistentCookieStore.getCookieStore().saveRoleInfo(1);
                    sendMsg(1);
                    // The login screen is asked to log in automatically, with the user type parsed
                    // from "user_type" in Cookies_Prefs, defaulting to "1".
                    Intent intent_login = new Intent();
                    intent_login.setClass(WXPayEntryActivity.this, LoginActivity.class);
                    // With CLEAR_TOP, an existing LoginActivity in the task is reused and the
                    // activities above it are closed.
                    intent_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //自动登录
                    intent_login.putExtra("isAuto", true);
                    //设置自动登录的用户类型
                    intent_login.putExtra("autoType", Integer.valueOf(ConstantUtils.getAPPContext()
                            .getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_type", "1")));
                    intent_login.putExtra("isChangeState", false);
                    startActivity(intent_login);
                } else {
                    // Pay types other than 1 are told about success through an event with code 0
                    // and message "pay_success".
                    BaseEvent
                            baseEvent = new BaseEvent();
                    baseEvent.setCode(0);
                    baseEvent.setMsg("pay_success");
                    EventBus.getDefault().post(baseEvent);
                }
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                // Only pay type 2 gets a failure event, with code -1 and message "pay_fail".
                if (PayConfig.getmPayType() == 2) {
                    BaseEvent
                            baseEvent = new BaseEvent();
                    baseEvent.setCode(-1);
                    baseEvent.setMsg("pay_fail");
                    EventBus.getDefault().post(baseEvent);
                }
            }
            // Resetting to 0 means a later response with no new setmPayType call is handled as
            // neither type 1 nor type 2.
            PayConfig.setmPayType(0);
            finish();
        }
    }

    /**
     * Posts an event carrying only a code, with no message set.
     */
    private void sendMsg(int code) {
        BaseEvent
                baseEvent = new BaseEvent();
        baseEvent.setCode(code);
        EventBus.getDefault().post(baseEvent);
    }
}
