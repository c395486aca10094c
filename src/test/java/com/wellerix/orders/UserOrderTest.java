/*
 * Runs Robolectric tests of the user's side of an order, with user 1 signed in and a merchant
 * seeded in an ApiStubServer that is started before and stopped after each test. The tests cover
 * the path from the merchant page to the order form, filling the form through the time picker
 * dialog, creation and listing, a lost create reply, and the form's validation messages. They also
 * cover the my-orders tabs with the refresh on return, the detail screen's actions, the settled
 * totals, the countdown and the after-sales request. Orders come mostly from
 * OrderTestData.createOrder plus direct status edits in server state, and taps go through
 * OrderTestData.tap, which idles the main looper after each click.
 */
package com.wellerix.orders;

import static com.wellerix.orders.OrderTestData.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.google.gson.JsonObject;
import com.wellerix.module_home.R;
import com.wellerix.module_home.activity.HomeBusinessDetailActivity;
import com.wellerix.module_home.activity.HomeOrderAfterActivity;
import com.wellerix.module_home.activity.HomeOrderDetailActivity;
import com.wellerix.module_home.activity.HomeOrderWriteActivity;
import com.wellerix.module_mine.activity.MineOrderActivity;
import com.wellerix.testing.AppTestSupport;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/** The user's side of an order: my orders, the order detail (confirm arrival, cancel, call, merchant). */
@RunWith(RobolectricTestRunner.class)
public class UserOrderTest {
    private ApiStubServer server;
    private long businessId;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        businessId = OrderTestData.addMerchant(server);
        // User type 1 is the customer. The merchant tests sign in as type 2.
        OrderTestData.signIn(OrderTestData.USER_ID, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * These are the extras the my-orders list passes when it opens a detail, as asserted in the
     * tabs test.
     */
    private static Intent detailIntent(JsonObject order, int state) {
        return new Intent(RuntimeEnvironment.getApplication(), HomeOrderDetailActivity.class)
                .putExtra("stateType", state)
                .putExtra("orderSn", order.get("orderSn").getAsLong())
                .putExtra("orderId", order.get("orderId").getAsLong())
                .putExtra("userId", OrderTestData.USER_ID)
                .putExtra("businessId", order.get("businessId").getAsLong());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Copies every extra of the given intent and points it at the order form, so the extras a
     * caller sends reach the form unchanged.
     */
    private static Intent writeIntent(Intent fromDetail) {
        return new Intent(fromDetail).setClass(RuntimeEnvironment.getApplication(), HomeOrderWriteActivity.class);
    }

    /** Plays the person at the time picker: the given day and hour, then 确定. */
    private static void pickArrival(Calendar when) {
        // The picker is the latest dialog, and its parts are found by position inside the content:
        // child 0 is a bar whose third child is the confirm button, child 1 is the DatePicker and
        // child 2 is the TimePicker. Any change to that layout order breaks this lookup.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        DatePicker date = (DatePicker) content.getChildAt(1);
        TimePicker time = (TimePicker) content.getChildAt(2);
        // The requested day has to fall before the picker's maximum date, or updateDate would not
        // land on it.
        assertTrue(date.getMaxDate() > when.getTimeInMillis());
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        time.setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
        // Minute 0 matches the ":00:00" expected in the shown time and the zeroed minute and
        // second of the stored arrival time.
        time.setCurrentMinute(0);
        ViewGroup bar = (ViewGroup) content.getChildAt(0);
        bar.getChildAt(2).performClick();
        // Idling lets the confirm click's work run, which writes the chosen time into the form.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void merchantDetailShowsTheMerchantAndOpensOrderWriting() {
        // These are the merchant name and id the home list passes. The rest of the page is loaded
        // from the server.
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), HomeBusinessDetailActivity.class)
                .putExtra("businessName", "老街火锅").putExtra("businessId", businessId);
        HomeBusinessDetailActivity merchant = Robolectric.buildActivity(HomeBusinessDetailActivity.class, fromHome).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(merchant).contains("地址：成都市锦江区春熙路1号"));
        assertTrue(AppTestSupport.visibleTexts(merchant).containsAll(java.util.Arrays.asList(
                "老街火锅", "联系人：王老板", "电话：13800000002", "营业时间 10:00-22:00")));

        tap(merchant.findViewById(R.id.business_order_button));
        Intent write = AppTestSupport.waitForStartedActivity();
        assertEquals(HomeOrderWriteActivity.class.getName(), write.getComponent().getClassName());
        // The intent the merchant page started is retargeted and launched, as the system would
        // launch it.
        HomeOrderWriteActivity screen = Robolectric.buildActivity(HomeOrderWriteActivity.class, writeIntent(write)).setup().get();
        assertEquals("老街火锅\n营业时间 10:00-22:00", text(screen, R.id.order_business_info));
        assertEquals("王老板", text(screen, R.id.order_business_contract));
        assertEquals("13800000002", text(screen, R.id.order_business_contract_phone));
        assertEquals("成都市锦江区春熙路1号", text(screen, R.id.order_business_address));
    }

    /** The order form filled in, arriving a day after the given time (moved to it). */
    private HomeOrderWriteActivity writtenOrder(Calendar tomorrow) {
        // These are the extras the merchant page would send to the form.
        Intent fromDetail = new Intent().putExtra("businessId", businessId).putExtra("businessAddress", "成都市锦江区春熙路1号")
                .putExtra("businessName", "老街火锅").putExtra("managerName", "王老板").putExtra("phone", 13800000002L)
                .putExtra("remark", "营业时间 10:00-22:00");
        HomeOrderWriteActivity screen = Robolectric.buildActivity(HomeOrderWriteActivity.class, writeIntent(fromDetail)).setup().get();
        ((EditText) screen.findViewById(R.id.order_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.order_phone)).setText("13900000001");
        ((EditText) screen.findViewById(R.id.order_remark)).setText("靠窗两位");
        tap(screen.findViewById(R.id.order_time_rl));
        // This moves the caller's own Calendar to the next day, so the caller's later checks refer
        // to the same day as the pick.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickArrival(tomorrow);
        return screen;
    }

    @Test
    public void writtenOrderIsCreatedAndListedInMyOrders() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.HOUR_OF_DAY, 18);
        HomeOrderWriteActivity screen = writtenOrder(tomorrow);
        // The form shows the date as yyyy/MM/dd followed by the hour, with minutes and seconds at
        // zero.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(tomorrow.getTime()) + " 18:00:00", text(screen, R.id.order_time));

        tap(screen.findViewById(R.id.order_button));
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(MineOrderActivity.class.getName(), next.getComponent().getClassName());
        // Submitting opens my orders and finishes the form.
        assertTrue(screen.isFinishing());
        JsonObject stored = server.state().rows("orders").get(0);
        assertEquals(1, stored.get("status").getAsInt());
        assertEquals(OrderTestData.USER_ID, stored.get("userId").getAsLong());
        assertEquals(13900000001L, stored.get("userPhone").getAsLong());
        // The picker set minute 0, and the stored arrival time is in epoch seconds. The time is
        // therefore zeroed to the minute and the milliseconds are dropped by the division.
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        assertEquals(tomorrow.getTimeInMillis() / 1000, stored.get("arriveTime").getAsLong());

        // Opening my orders with the exact intent the form started checks that the new order is
        // listed as pending acceptance.
        MineOrderActivity list = Robolectric.buildActivity(MineOrderActivity.class, next).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(list).contains(stored.get("orderSn").getAsString()));
        assertTrue(AppTestSupport.visibleTexts(list).contains("待接单"));
    }

    @Test
    public void anOrderWhoseReplyIsLostIsNotSentAgain() {
        // The one-element array lets the override and the lambda share the captured endpoint. A
        // second ApiStubServer is built over the same state only so that its overridden register
        // keeps the endpoint whose path ends in orderCreate, and nothing is registered by it.
        ApiStubServer.Endpoint[] create = new ApiStubServer.Endpoint[1];
        new ApiStubServer(server.state()) {
            @Override
            public void register(String path, Endpoint endpoint) {
                create[0] = path.endsWith("orderCreate") ? endpoint : create[0];
            }
        };
        // the order is made, then the connection drops before the reply (NaN is no JSON number)
        server.register("api/twelve/order/orderCreate", (body, query) -> {
            // The order is created through the captured endpoint, so a row is stored before the
            // reply fails.
            create[0].handle(body, query);
            return Double.NaN;
        });
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.HOUR_OF_DAY, 18);
        View submit = writtenOrder(tomorrow).findViewById(R.id.order_button);
        tap(submit);
        // Once the submit button is clickable again, exactly one order exists, meaning the failed
        // reply did not lead to a second create.
        AppTestSupport.waitUntil(submit::isClickable);
        assertEquals(1, server.state().rows("orders").size());
    }

    @Test
    public void orderWritingRefusesEachMissingOrMalformedField() {
        // Only the merchant id and name are given, which is enough for the form to open.
        Intent fromDetail = new Intent().putExtra("businessId", businessId).putExtra("businessName", "老街火锅");
        HomeOrderWriteActivity screen = Robolectric.buildActivity(HomeOrderWriteActivity.class, writeIntent(fromDetail)).setup().get();
        View submit = screen.findViewById(R.id.order_button);
        // Each submit reveals the next missing or malformed field in this order: name, phone,
        // phone format, remark and arrival time. Each field is filled in turn before the next tap.
        tap(submit);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.order_name)).setText("张三");
        tap(submit);
        assertEquals("消费电话不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.order_phone)).setText("139-0000");
        tap(submit);
        assertEquals("请输入正确的消费电话", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.order_phone)).setText("13900000001");
        tap(submit);
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.order_remark)).setText("靠窗两位");
        tap(submit);
        assertEquals("到店时间不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server.
        assertEquals(0, server.state().rows("orders").size());
    }

    @Test
    public void myOrdersTabsListByStateAndARowOpensItsDetailThenRefreshesOnReturn() throws Exception {
        JsonObject waiting = OrderTestData.createOrder(server, businessId, "张三");
        JsonObject cancelled = OrderTestData.createOrder(server, businessId, "李四");
        // The second order is moved straight to status 4, the cancelled state, in server state.
        OrderTestData.order(server, cancelled.get("orderId").getAsLong()).addProperty("status", 4);

        MineOrderActivity list = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        RecyclerView rows = list.findViewById(com.wellerix.module_mine.R.id.mine_order_recyclerView);
        // The default tab is expected to hold only the pending order.
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.visibleTexts(list).contains(waiting.get("orderSn").getAsString()));
        assertTrue(AppTestSupport.visibleTexts(list).contains("老街火锅"));

        View tabs = list.findViewById(com.wellerix.module_mine.R.id.mine_order_commonTabLayout);
        tap(((android.view.ViewGroup) tabs).getChildAt(2)); // 已取消
        // On the cancelled tab only the cancelled order is listed, and it carries its state label.
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(list).contains(cancelled.get("orderSn").getAsString()));
        assertFalse(AppTestSupport.visibleTexts(list).contains(waiting.get("orderSn").getAsString()));
        assertTrue(AppTestSupport.visibleTexts(list).contains("已取消"));

        tap(((android.view.ViewGroup) tabs).getChildAt(0)); // 待完成
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(list).contains(waiting.get("orderSn").getAsString()));
        // The layout pass gives the list real row views, so the first row can be tapped.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        tap(rows.getChildAt(0));
        // The detail is started for a result, which the test later feeds back through
        // receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(HomeOrderDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1, opened.intent.getIntExtra("stateType", 0));
        assertEquals(waiting.get("orderId").getAsLong(), opened.intent.getLongExtra("orderId", 0));
        assertEquals(waiting.get("orderSn").getAsLong(), opened.intent.getLongExtra("orderSn", 0));
        assertEquals(OrderTestData.USER_ID, opened.intent.getLongExtra("userId", 0));
        assertEquals(businessId, opened.intent.getLongExtra("businessId", 0));

        // the order is cancelled meanwhile; coming back from the detail reloads 待完成
        OrderTestData.order(server, waiting.get("orderId").getAsLong()).addProperty("status", 4);
        // Even a RESULT_CANCELED return is expected to reload the tab. The order now has status 4,
        // so the reloaded tab shows the empty view.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.waitUntil(() -> list.findViewById(com.wellerix.module_mine.R.id.empty_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailOfAnAcceptedOrderConfirmsTheArrival() throws Exception {
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        // Status 2 means the merchant has accepted the order, which is where the user can confirm
        // arrival.
        OrderTestData.order(server, order.get("orderId").getAsLong()).addProperty("status", 2);

        HomeOrderDetailActivity detail = Robolectric.buildActivity(HomeOrderDetailActivity.class, detailIntent(order, 2)).setup().get();
        AppTestSupport.waitUntil(() -> text(detail, R.id.order_code).equals(order.get("orderSn").getAsString()));
        assertEquals("商家已接单", text(detail, R.id.order_state_title));
        assertEquals("老街火锅", text(detail, R.id.order_businessName));
        assertEquals("王老板", text(detail, R.id.order_businessContract));
        assertEquals("13800000002", text(detail, R.id.order_businessContractPhone));
        assertEquals("靠窗两位", text(detail, R.id.order_remarks));
        // The order was created two hours ahead, so the countdown is expected to read a few
        // seconds short of 02:00:00 or just at it.
        assertTrue(text(detail, R.id.order_state_content_tv).matches("0[12]:[0-5][0-9]:[0-5][0-9]"));

        // Confirming the arrival is expected to move the order to status 3 and hide the action
        // buttons.
        tap(detail.findViewById(R.id.button_right));
        AppTestSupport.waitUntil(() -> "等待商家结算".equals(text(detail, R.id.order_state_title)));
        assertEquals(3, OrderTestData.order(server, order.get("orderId").getAsLong()).get("status").getAsInt());
        assertEquals(View.GONE, detail.findViewById(R.id.button_ll).getVisibility());
    }

    @Test
    public void detailCancelsWithAReasonAndShowsTheCancelledOrder() throws Exception {
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        HomeOrderDetailActivity detail = Robolectric.buildActivity(HomeOrderDetailActivity.class, detailIntent(order, 1)).setup().get();
        AppTestSupport.waitUntil(() -> "等待商家接单".equals(text(detail, R.id.order_state_title)));
        // While the order waits for acceptance, only the cancel button on the left is offered.
        assertEquals(View.GONE, detail.findViewById(R.id.button_right).getVisibility());

        // The left button opens a popup for the cancel reason. The typed reason is sent with the
        // cancel and stored on the order as cancelReason.
        tap(detail.findViewById(R.id.button_left));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.order_pop_edit)).setText("临时有事");
        tap(popup.getContentView().findViewById(R.id.order_pop_button));

        AppTestSupport.waitUntil(() -> "订单已取消".equals(text(detail, R.id.order_state_title)));
        JsonObject stored = OrderTestData.order(server, order.get("orderId").getAsLong());
        assertEquals(4, stored.get("status").getAsInt());
        assertEquals("临时有事", stored.get("cancelReason").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.button_ll).getVisibility());
    }

    @Test
    public void detailCallsTheMerchantThroughTheDialerAndOpensTheMerchant() throws Exception {
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        HomeOrderDetailActivity detail = Robolectric.buildActivity(HomeOrderDetailActivity.class, detailIntent(order, 1)).setup().get();
        AppTestSupport.waitUntil(() -> "13800000002".equals(text(detail, R.id.order_businessContractPhone)));

        // Calling first shows a confirmation dialog. Only its positive button leads to an
        // ACTION_DIAL intent with a tel: URI, which opens the dialer without placing a call.
        tap(detail.findViewById(R.id.order_call_business));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, which starts the dialer.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getData().toString());

        // Tapping the merchant block is expected to open the merchant page with the order's
        // merchant id and name.
        tap(detail.findViewById(R.id.order_businessInfoLl));
        Intent merchant = AppTestSupport.waitForStartedActivity();
        assertEquals(HomeBusinessDetailActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals(businessId, merchant.getLongExtra("businessId", 0));
        assertEquals("老街火锅", merchant.getStringExtra("businessName"));
    }

    @Test
    public void settledOrderShowsItsTotals() throws Exception {
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        JsonObject row = OrderTestData.order(server, order.get("orderId").getAsLong());
        // The settled totals are set straight on the row. The 10% shown comes from the merchant's
        // commissionRate.
        row.addProperty("status", 5);
        row.addProperty("orderMoney", 200.0);
        row.addProperty("rebateMoney", 20.0);
        HomeOrderDetailActivity detail = Robolectric.buildActivity(HomeOrderDetailActivity.class, detailIntent(order, 5)).setup().get();
        AppTestSupport.waitUntil(() -> "订单已完成".equals(text(detail, R.id.order_state_title)));
        assertEquals("总消费：200.0\t获利比例：10%\t利：20.0", text(detail, R.id.order_state_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.button_right).getVisibility());
    }

    @Test
    public void countdownTicksStopsWithTheScreenAndAnOverdueOrderSaysSo() throws Exception {
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        ActivityController<HomeOrderDetailActivity> screen = Robolectric.buildActivity(HomeOrderDetailActivity.class, detailIntent(order, 1)).setup();
        HomeOrderDetailActivity detail = screen.get();
        // The arrival is two hours after creation, so the first ticks read 01:59:5x.
        AppTestSupport.waitUntil(() -> text(detail, R.id.order_state_content_tv).startsWith("01:59:5"));
        // Advancing the looper clock by 60 s has to lower the display by one minute, which shows
        // that the countdown runs as tasks on the main looper.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(60));
        assertTrue(text(detail, R.id.order_state_content_tv).startsWith("01:58:5"));
        // 90061000 ms is 25 h, 1 min and 1 s. Hours are not wrapped at 24.
        assertEquals("25:01:01", HomeOrderDetailActivity.formatTime(90061000L));
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // A next scheduled time of zero means no task is left on the main looper, so destroying
        // the screen stopped the countdown.
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());

        JsonObject late = OrderTestData.createOrder(server, businessId, "李四");
        // An arrival time 60 s in the past is expected to replace the countdown with the overdue
        // text.
        OrderTestData.order(server, late.get("orderId").getAsLong()).addProperty("arriveTime", java.time.Instant.now().getEpochSecond() - 60);
        HomeOrderDetailActivity overdue = Robolectric.buildActivity(HomeOrderDetailActivity.class, detailIntent(late, 1)).setup().get();
        AppTestSupport.waitUntil(() -> "已逾期".equals(text(overdue, R.id.order_state_content_tv)));
    }

    @Test
    public void afterSalesRequestIsSentWithTheOrdersIds() throws Exception {
        JsonObject order = OrderTestData.createOrder(server, businessId, "张三");
        // Status 5 is the settled state that the after-sales request follows.
        OrderTestData.order(server, order.get("orderId").getAsLong()).addProperty("status", 5);
        Intent fromDetail = new Intent(RuntimeEnvironment.getApplication(), HomeOrderAfterActivity.class)
                .putExtra("userId", OrderTestData.USER_ID).putExtra("orderId", order.get("orderId").getAsLong());
        HomeOrderAfterActivity after = Robolectric.buildActivity(HomeOrderAfterActivity.class, fromDetail).setup().get();
        ((EditText) after.findViewById(R.id.order_pop_edit)).setText("菜品有问题");
        // On this screen order_call_business is the after-sales submit button. It is expected to
        // store one afterSales row with the typed text as orderAfterText.
        tap(after.findViewById(R.id.order_call_business));
        AppTestSupport.waitUntil(() -> server.state().rows("afterSales").size() == 1);
        assertEquals("菜品有问题", server.state().rows("afterSales").get(0).get("orderAfterText").getAsString());
    }
}
