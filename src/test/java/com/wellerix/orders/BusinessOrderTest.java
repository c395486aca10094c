/*
 * Runs Robolectric tests of the merchant's side of an order. setUp seeds a merchant for user 2,
 * signs that user in and resets PayConfig's pay type to 0. Orders come from the server's
 * orderCreate, and some have their status edited straight in the server state. Detail screens
 * opened through openDetail are recorded so that tearDown can destroy them. A payment runs in
 * three steps: the pay button is tapped, providerConfirms posts the notification once the order
 * has a new payTradeNo, and the app's own result then settles or fails the order. That result
 * comes either from PayTask.setNextResult or from a built WXPayEntryActivity.
 */
package com.wellerix.orders;

import static com.wellerix.orders.OrderTestData.press;
import static com.wellerix.orders.OrderTestData.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.wellerix.lib_common.PayConfig;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.activity.MineBusinessOrderDetailActivity;
import com.wellerix.module_mine.fragment.MineOrderFragment;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.testing.WeChatApp;
import com.wellerix.twelvestreet.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The merchant's side: the orders tab, accepting, confirming the arrival and paying the rebate (Alipay, WeChat). */
@RunWith(RobolectricTestRunner.class)
public class BusinessOrderTest {
    private ApiStubServer server;
    private long businessId;
    /**
     * Holds the controller of the most recently opened detail, so a test can destroy it before
     * opening another.
     */
    private ActivityController<MineBusinessOrderDetailActivity> screen;
    /**
     * Holds every detail controller opened in the test, so tearDown can destroy the ones still
     * alive.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        businessId = OrderTestData.addMerchant(server);
        OrderTestData.signIn(OrderTestData.MERCHANT_USER_ID, 2);
        // The WeChat test waits for this value to become 2 after tapping pay, and expects it back
        // at 0 once the result arrives.
        PayConfig.setmPayType(0);
    }

    @After
    public void tearDown() {
        // the order screens stay subscribed to EventBus, which outlives a test, until destroyed
        for (ActivityController<?> s : screens) {
            // A screen already destroyed inside a test is not driven through pause, stop and
            // destroy a second time.
            if (!s.get().isDestroyed()) {
                s.pause().stop().destroy();
            }
        }
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the merchant's detail for the given order and state. The order number appearing in
     * order_code marks that the screen has loaded the order from the server.
     */
    private MineBusinessOrderDetailActivity openDetail(JsonObject order, int state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineBusinessOrderDetailActivity.class)
                .putExtra("stateType", state)
                .putExtra("userId", OrderTestData.MERCHANT_USER_ID)
                .putExtra("orderId", order.get("orderId").getAsLong())
                .putExtra("orderSn", order.get("orderSn").getAsLong());
        screen = Robolectric.buildActivity(MineBusinessOrderDetailActivity.class, intent).setup();
        screens.add(screen);
        MineBusinessOrderDetailActivity detail = screen.get();
        AppTestSupport.waitUntil(() -> text(detail, R.id.order_code).equals(order.get("orderSn").getAsString()));
        return detail;
    }

    /** An order the user has made and the merchant has seen arrive: waiting for settlement. */
    private JsonObject arrivedOrder() throws Exception {
        // A new order starts at status 1. Its server row is then set to status 3 with an arrival
        // time of now, which skips the accept and arrival taps.
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        JsonObject row = OrderTestData.order(server, order.get("orderId").getAsLong());
        row.addProperty("status", 3);
        row.addProperty("arrivedTime", java.time.Instant.now().getEpochSecond());
        return order;
    }

    /**
     * Returns "" when no payment has been requested yet, so the first comparison in
     * providerConfirms works without a prior trade number.
     */
    private String tradeNo(JsonObject order) {
        JsonObject row = OrderTestData.order(server, order.get("orderId").getAsLong());
        return row.has("payTradeNo") ? row.get("payTradeNo").getAsString() : "";
    }

    /** The payment provider confirms the app's newest payment (made after the trade number "before") to the server, as its notification would. */
    private void providerConfirms(JsonObject order, String before, int payType, String amount) throws Exception {
        // This waits until the app has requested a new payment for the order. The notice then
        // carries that newest trade number along with the given pay type and amount, and the
        // server is expected to answer with state 200.
        waitForServer(() -> !tradeNo(order).equals(before));
        JsonObject notice = new JsonObject();
        notice.addProperty("outTradeNo", tradeNo(order));
        notice.addProperty("payType", payType);
        notice.addProperty("totalAmount", amount);
        assertEquals(200, OrderTestData.post(server, "api/twelve/pay/payNotify", notice).get("state").getAsInt());
    }

    /** Waits on the server's side only, leaving the app's main looper alone. */
    private static void waitForServer(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times at 20 ms each, about 10 s. The final assertTrue turns a timeout
        // into a failure instead of letting the test continue.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void ordersTabListsTheUsersNewOrderByStateAndOpensItsDetail() throws Exception {
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        // A plain FragmentActivity hosts the fragment alone. commitNow attaches it synchronously
        // before the wait starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineOrderFragment()).commitNow();
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(host).contains("张三"));
        assertTrue(AppTestSupport.visibleTexts(host).contains("消费电话：13900000001"));
        assertTrue(AppTestSupport.visibleTexts(host).contains(order.get("orderSn").getAsString()));

        ViewGroup tabs = host.findViewById(R.id.mine_order_commonTabLayout);
        // No order is settled, so this tab is expected to show the empty view.
        tap(tabs.getChildAt(3)); // 已结算
        AppTestSupport.waitUntil(() -> host.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        tap(tabs.getChildAt(0)); // 待接单
        RecyclerView rows = host.findViewById(R.id.mine_order_recyclerView);
        // Back on tab 0, the test waits until the list is visible and holds exactly the one order.
        AppTestSupport.waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getItemCount() == 1);
        // A manual measure and layout pass makes the RecyclerView create its row views, so that
        // getChildAt(0) has a row to tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        tap(rows.getChildAt(0));
        Intent opened = AppTestSupport.waitForStartedActivity();
        assertEquals(MineBusinessOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // stateType 1 is what the list passes for an order waiting to be accepted.
        assertEquals(1, opened.getIntExtra("stateType", 0));
        assertEquals(OrderTestData.MERCHANT_USER_ID, opened.getLongExtra("userId", 0));
        assertEquals(order.get("orderId").getAsLong(), opened.getLongExtra("orderId", 0));
        assertEquals(order.get("orderSn").getAsLong(), opened.getLongExtra("orderSn", 0));
    }

    @Test
    public void acceptConfirmArrivalThenAlipayUnpaidStaysAndPaidSettles() throws Exception {
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        long orderId = order.get("orderId").getAsLong();
        MineBusinessOrderDetailActivity detail = openDetail(order, 1);
        assertEquals("等待商家接单", text(detail, R.id.order_state_title));
        assertEquals("消费人：张三", text(detail, R.id.order_people_tv));
        assertEquals("接单", text(detail, R.id.button_right));

        // The same right button is pressed twice. The first press accepts the order (status 2),
        // and the second confirms the arrival (status 3), which shows the settlement panel with
        // the merchant's 10% rate.
        tap(detail.findViewById(R.id.button_right));
        AppTestSupport.waitUntil(() -> "商家已接单".equals(text(detail, R.id.order_state_title)));
        assertEquals(2, OrderTestData.order(server, orderId).get("status").getAsInt());
        tap(detail.findViewById(R.id.button_right));
        AppTestSupport.waitUntil(() -> "待结算".equals(text(detail, R.id.order_state_title)));
        assertEquals(3, OrderTestData.order(server, orderId).get("status").getAsInt());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.business_order_settlement_ll).getVisibility());
        assertEquals("10%", text(detail, R.id.business_order_rebateScale));

        ((EditText) detail.findViewById(R.id.business_order_spend)).setText("200");
        // The rebate is 200 × 10% = 20, shown with two decimals.
        assertEquals("20.00", text(detail, R.id.business_order_rebate));

        // the Alipay app is absent: PayTask answers unpaid, nothing is settled
        tap(detail.findViewById(R.id.pay_button_ali));
        // A PayTask without a preset result answers unpaid. The order stays at status 3.
        AppTestSupport.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, OrderTestData.order(server, orderId).get("status").getAsInt());
        assertEquals("待结算", text(detail, R.id.order_state_title));

        // paid in the Alipay app: the provider notifies the server before the app hears 9000
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        // The first attempt may already have set a trade number, so it is captured here to tell
        // the new payment apart from the old one.
        String before = tradeNo(order);
        // press does not idle the main looper. The app's 9000 result is therefore handled only
        // after providerConfirms has notified the server, which keeps the provider's notification
        // first.
        press(detail.findViewById(R.id.pay_button_ali));
        providerConfirms(order, before, 1, "20.00");
        AppTestSupport.waitUntil(() -> "已结算".equals(text(detail, R.id.order_state_title)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 200.0 at 10 gives 20.0, and the three figures are joined by double tabs.
        assertEquals("消费总金额：200.0\t\t结算比例：10\t\t结算金额：20.0", text(detail, R.id.order_state_tv));
        assertEquals(5, OrderTestData.order(server, orderId).get("status").getAsInt());
        // Settling is expected to leave two wallet records in the server state.
        assertEquals(2, server.state().rows("walletRecords").size());
    }

    @Test
    public void weChatPaymentSettlesOnSuccessAndReportsAFailure() throws Exception {
        JsonObject order = arrivedOrder();
        MineBusinessOrderDetailActivity detail = openDetail(order, 3);
        ((EditText) detail.findViewById(R.id.business_order_spend)).setText("100");
        tap(detail.findViewById(R.id.pay_button_wx));
        // The test waits for the pay type 2 that tapping the WeChat button sets. It then notifies
        // the server with before = "", since this order has had no payment, and an amount of 100 ×
        // 10% = 10.00.
        AppTestSupport.waitUntil(() -> PayConfig.getmPayType() == 2);
        providerConfirms(order, "", 2, "10.00");

        // The entry activity is built with an ERR_OK answer, as the WeChat app would deliver it.
        // That result settles the detail screen and resets the pay type.
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.answers(BaseResp.ErrCode.ERR_OK, "wx")).setup();
        AppTestSupport.waitUntil(() -> "已结算".equals(text(detail, R.id.order_state_title)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PayConfig.getmPayType());
        // The first detail is destroyed before the second order, so only one detail screen is
        // subscribed when the cancel result arrives.
        screen.pause().stop().destroy();

        JsonObject second = arrivedOrder();
        MineBusinessOrderDetailActivity other = openDetail(second, 3);
        ((EditText) other.findViewById(R.id.business_order_spend)).setText("50");
        tap(other.findViewById(R.id.pay_button_wx));
        AppTestSupport.waitUntil(() -> PayConfig.getmPayType() == 2);

        // The cancel result is expected to add two toasts, the latest being the failure message,
        // and to leave the order at status 3.
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.answers(BaseResp.ErrCode.ERR_USER_CANCEL, "wx")).setup();
        AppTestSupport.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PayConfig.getmPayType());
        assertEquals("待结算", text(other, R.id.order_state_title));
        assertEquals(3, OrderTestData.order(server, second.get("orderId").getAsLong()).get("status").getAsInt());
    }

    @Test
    public void settlingRulesEmptySpendAndAlipayFailure() throws Exception {
        MineBusinessOrderDetailActivity detail = openDetail(arrivedOrder(), 3);
        EditText spend = detail.findViewById(R.id.business_order_spend);
        // 33.35 × 10% = 3.335, which is expected to display as 3.34.
        spend.setText("33.35");
        assertEquals("3.34", text(detail, R.id.business_order_rebate));
        // An empty spend displays 0.00, yet paying with it is refused with the empty-spend
        // message. A lone "." is refused with a different message.
        spend.setText("");
        assertEquals("0.00", text(detail, R.id.business_order_rebate));
        tap(detail.findViewById(R.id.pay_button_ali));
        assertEquals("消费总数不能为空", ShadowToast.getTextOfLatestToast());
        spend.setText(".");
        tap(detail.findViewById(R.id.pay_button_ali));
        assertEquals("请输入正确的消费总数", ShadowToast.getTextOfLatestToast());

        spend.setText("80");
        // A resultStatus of 4000 is expected to end in the failure toast, with the order still
        // waiting for settlement.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "4000"));
        tap(detail.findViewById(R.id.pay_button_ali));
        AppTestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待结算", text(detail, R.id.order_state_title));
    }
}
