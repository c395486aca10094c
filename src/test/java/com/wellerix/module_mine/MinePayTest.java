/*
 * Tests buying the VIP package: MineVipActivity leads to MinePayActivity, which creates a
 * vipOrders row on the server and pays through Alipay's PayTask or the WeChat SDK. On a paid
 * result the client saves user_role and starts LoginActivity for an automatic re-login. The
 * server's roleType changes only once providerNotifies posts the payment notification, so tests
 * call it after the client side has finished. setUp resets PayConfig's static pay type, and the
 * WeChat test checks it across the round trip.
 */
package com.wellerix.module_mine;

import static com.wellerix.module_mine.MineFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.wellerix.lib_common.PayConfig;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.module_mine.activity.MinePayActivity;
import com.wellerix.module_mine.activity.MineVipActivity;
import com.wellerix.orders.OrderTestData;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.testing.WeChatApp;
import com.wellerix.twelvestreet.wxapi.WXPayEntryActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying the VIP dues: Alipay through the PayTask stand-in, WeChat through the SDK handing the PayReq to the WeChat app. */
@RunWith(RobolectricTestRunner.class)
public class MinePayTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Makes sure user 1 exists on the server before the client logs in as it with role 0.
        userRow(server, 1);
        storeUser(1, 1, 0, "小街");
        // PayConfig holds the pay type statically, so it is reset here; the WeChat test expects 1
        // while waiting for WeChat and 0 after.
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
        // Each privilege cell reads as its label plus one space from rowTexts.
        assertEquals(Arrays.asList("会员特价 ", "分享收益 ", "折上优惠 ", "专属客服 "), rows(vip.findViewById(R.id.home_recyclerView_privilege)));

        tap(vip.findViewById(R.id.button_become_vip));
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(MinePayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("userId", 0));
        // The role passed on is the one the VIP screen was opened with.
        assertEquals(0, next.getIntExtra("userRole", -1));
    }

    @Test
    public void unpaidAlipayLeavesTheRoleUnchanged() {
        MinePayActivity pay = openPay();
        assertEquals("十二街礼包 ¥198/年", ((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString());
        tap(pay.findViewById(R.id.button_pay));
        // With no result queued through PayTask.setNextResult, the payment ends in the cancel
        // toast asserted here.
        AppTestSupport.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.state().rows("vipOrders").get(0);
        assertEquals(198.0, order.get("money").getAsDouble(), 0);
        assertEquals(1, order.get("payType").getAsInt());
        // The order exists before payment: ¥198, payType 1 for Alipay, and status 0 since it was
        // never paid.
        assertEquals(0, order.get("status").getAsInt());
        // After a cancel, neither the stored role nor the started activities change.
        assertEquals("0", prefs().getString("user_role", ""));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void paidAlipaySavesTheRoleAndLogsInAgain() throws Exception {
        // Queues the result the next PayTask call returns; with it the screen reports success, as
        // asserted below.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        MinePayActivity pay = openPay();
        tap(pay.findViewById(R.id.button_pay));
        // LoginActivity is started before the server knows of the payment, so the stored role "1"
        // asserted below is saved by the client.
        Intent next = AppTestSupport.waitForStartedActivity();
        // the provider confirms the payment to the server, so the re-login reads the VIP role
        providerNotifies(1);
        assertEquals(1, userRow(server, 1).get("roleType").getAsInt());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString("user_role", ""));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAuto", false));
        // autoType 1 and isChangeState false come with the re-login after payment;
        // MineSettingsTest's identity switch asserts autoType 2 and true instead.
        assertEquals(1, next.getIntExtra("autoType", 0));
        assertEquals(false, next.getBooleanExtra("isChangeState", true));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatVipPaymentIsHandedToWeChatAndSuccessLogsInAsVip() throws Exception {
        // Installs the WeChat app for the test so the SDK has an app to hand the request to.
        WeChatApp.install();
        MinePayActivity pay = openPay();
        RecyclerView types = pay.findViewById(R.id.pay_recyclerView);
        // Choosing the WeChat row selects that pay type before the pay button is tapped.
        tapRow(types, "微信支付 ");
        tap(pay.findViewById(R.id.button_pay));
        // the SDK accepts the request and hands it to WeChat's pay entry
        Intent handed = AppTestSupport.waitForStartedActivity();
        // The request goes to the WeChat package's own pay entry component, not back into this
        // app.
        assertEquals("com.tencent.mm/com.tencent.mm.plugin.base.stub.WXPayEntryActivity", handed.getComponent().flattenToString());
        JsonObject order = server.state().rows("vipOrders").get(0);
        assertEquals(2, order.get("payType").getAsInt());
        assertEquals("YOUR_WX_APP_ID", handed.getStringExtra("_wxapi_payreq_appid"));
        String prepayId = handed.getStringExtra("_wxapi_payreq_prepayid");
        // The prepay id equals "wx" plus the order's orderNo; the same id is handed back in
        // WeChat's answer below.
        assertEquals("wx" + order.get("orderNo").getAsString(), prepayId);
        // Pay type 1 stays set while the WeChat payment is pending.
        assertEquals(1, PayConfig.getmPayType());

        // WeChat answers paid; the provider notifies the server, the entry screen saves the role and logs in again
        providerNotifies(2);
        // The answer is delivered by building WXPayEntryActivity with WeChat's response intent
        // carrying ERR_OK and the prepay id.
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.answers(BaseResp.ErrCode.ERR_OK, prepayId)).setup();
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAuto", false));
        assertEquals("1", prefs().getString("user_role", ""));
        assertEquals(1, userRow(server, 1).get("roleType").getAsInt());
        // Handling the answer sets the pay type back to 0.
        assertEquals(0, PayConfig.getmPayType());
    }

    /** The payment provider's notification of the VIP order (¥198) to the server. */
    private void providerNotifies(int payType) throws Exception {
        JsonObject notice = new JsonObject();
        // The notice refers to the first row of vipOrders, the order the test created, through its
        // orderNo as outTradeNo.
        notice.addProperty("outTradeNo", server.state().rows("vipOrders").get(0).get("orderNo").getAsString());
        notice.addProperty("payType", payType);
        // The amount is sent as a two-decimal string matching the ¥198 order.
        notice.addProperty("totalAmount", "198.00");
        // state 200 confirms the server accepted the notice; the roleType checks after it depend
        // on this.
        assertEquals(200, OrderTestData.post(server, "api/twelve/pay/payNotify", notice).get("state").getAsInt());
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
    }
}
