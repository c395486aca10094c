package com.wellerix.module_mine;

import static com.wellerix.module_mine.MineFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apistub.ApiStubServer;
import apistub.MineEndpoints;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellerix.lib_common.PayConfig;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.module_mine.activity.MinePayActivity;
import com.wellerix.module_mine.activity.MineVipActivity;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.twelvestreet.wxapi.WXPayEntryActivity;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Paying the VIP dues: Alipay through the PayTask stand-in, WeChat through the SDK's PayReq. */
@RunWith(RobolectricTestRunner.class)
public class MinePayTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        userRow(server, 1);
        storeUser(1, 1, 0, "小街");
        PayConfig.setmPayType(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MinePayActivity openPay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePayActivity.class).putExtra("userId", 1L).putExtra("userRole", 0);
        return Robolectric.buildActivity(MinePayActivity.class, intent).setup().get();
    }

    @Test
    public void vipPageShowsBenefitsAndBuysThroughThePayScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineVipActivity.class)
                .putExtra("userId", 1L).putExtra("userNickName", "小街").putExtra("userAvatar", "").putExtra("userRole", 0);
        MineVipActivity vip = Robolectric.buildActivity(MineVipActivity.class, intent).setup().get();
        assertEquals("会员", ((TextView) vip.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("立即购买十二街礼包\n¥198/年", ((TextView) vip.findViewById(R.id.button_become_vip)).getText().toString());
        assertEquals(Arrays.asList("会员特价 ", "分享收益 ", "折上优惠 ", "专属客服 "), rows(vip.findViewById(R.id.home_recyclerView_privilege)));

        tap(vip.findViewById(R.id.button_become_vip));
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(MinePayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("userId", 0));
        assertEquals(0, next.getIntExtra("userRole", -1));
    }

    @Test
    public void unpaidAlipayLeavesTheRoleUnchanged() {
        MinePayActivity pay = openPay();
        assertEquals("十二街礼包 ¥198/年", ((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString());
        tap(pay.findViewById(R.id.button_pay));
        AppTestSupport.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.state().rows("vipOrders").get(0);
        assertEquals(198.0, order.get("money").getAsDouble(), 0);
        assertEquals(1, order.get("payType").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("0", prefs().getString("user_role", ""));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void paidAlipaySavesTheRoleAndLogsInAgain() {
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        MinePayActivity pay = openPay();
        tap(pay.findViewById(R.id.button_pay));
        Intent next = AppTestSupport.waitForStartedActivity();
        // the provider confirms the payment to the server, so the re-login reads the VIP role
        MineEndpoints.confirmVipPayment(server, server.state().rows("vipOrders").get(0).get("orderNo").getAsString());
        assertEquals(1, userRow(server, 1).get("roleType").getAsInt());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString("user_role", ""));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAuto", false));
        assertEquals(1, next.getIntExtra("autoType", 0));
        assertEquals(false, next.getBooleanExtra("isChangeState", true));
        assertTrue(pay.isFinishing());
    }

    @Test
    @Config(shadows = WeChatApp.class)
    public void wechatVipPaymentSendsThePrepayAndSuccessLogsInAsVip() {
        MinePayActivity pay = openPay();
        RecyclerView types = pay.findViewById(R.id.pay_recyclerView);
        tapRow(types, "微信支付 ");
        tap(pay.findViewById(R.id.button_pay));
        AppTestSupport.waitUntil(() -> WeChatApp.sent != null);
        assertEquals(1, PayConfig.getmPayType());
        assertEquals(2, server.state().rows("vipOrders").get(0).get("payType").getAsInt());
        assertEquals("stub-appid", WeChatApp.sent.appId);
        assertEquals(server.state().rows("vipOrders").get(0).get("orderNo").getAsString(), WeChatApp.sent.prepayId);
        assertEquals("Sign=WXPay", WeChatApp.sent.packageValue);

        // WeChat answers paid; the provider confirms to the server, the entry screen saves the role and logs in again
        MineEndpoints.confirmVipPayment(server, WeChatApp.sent.prepayId);
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswersPaid()).setup();
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAuto", false));
        assertEquals("1", prefs().getString("user_role", ""));
        assertEquals(1, userRow(server, 1).get("roleType").getAsInt());
        assertEquals(0, PayConfig.getmPayType());
    }

    /** The WeChat app's answer "paid", read by WXPayEntryActivity through the SDK's handleIntent. */
    private static Intent weChatAnswersPaid() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = WeChatApp.sent.prepayId;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        return intent;
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
    }

    /** Plays the WeChat app, absent here: the API the screen gets keeps the request it is sent. */
    @Implements(WXAPIFactory.class)
    public static class WeChatApp {
        static volatile PayReq sent;

        /** The pay screen's API (no app id) keeps what it is sent; the entry screen's is the SDK's own. */
        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId) {
            if (appId != null) {
                return Shadow.directlyOn(WXAPIFactory.class, "createWXAPI",
                        ReflectionHelpers.ClassParameter.from(Context.class, context), ReflectionHelpers.ClassParameter.from(String.class, appId));
            }
            sent = null;
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                if (method.getName().equals("sendReq")) {
                    sent = (PayReq) args[0];
                }
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });
        }
    }
}
