/*
 * Runs Robolectric tests of the wallet, cash-out, income and merchant finance screens. They work
 * from wallet records in an ApiStubServer seeded with user 1, who has a 30.0 rebate income and a
 * 10.0 withdrawal. Screens are started through start() with the extras a caller would pass. Each
 * test waits for lists loaded from the server and then checks row prefixes and signed amounts. The
 * cash-out tests check toasts and the withdrawals table, and the last test binds the two adapters
 * directly to check a recycled row.
 */
package com.wellerix.module_mine;

import static com.wellerix.module_mine.MineFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellerix.lib_common.bean.model.UserWalletDetailModel;
import com.wellerix.lib_common.bean.model.WalletModel;
import com.wellerix.module_mine.activity.MineCashOutActivity;
import com.wellerix.module_mine.activity.MineFinanceActivity;
import com.wellerix.module_mine.activity.MineIncomeActivity;
import com.wellerix.module_mine.activity.MineWalletActivity;
import com.wellerix.module_mine.adapter.MineMoneyDetailAdapter;
import com.wellerix.module_mine.adapter.MineWalletAdapter;
import com.wellerix.testing.AppTestSupport;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet, cash out, income and a merchant's finance, all figured from the stand-in's wallet records. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        userRow(server, 1);
        storeUser(1, 1, 0, "小街");
        // This rebate is 60 s older than the withdrawal. The wallet test expects the newer
        // withdrawal in row 0 and this record in row 1.
        walletRecord(server, 1, "rebate_income", 30.0, 1001, now() - 60, "返利收益");
        walletRecord(server, 1, "withdraw", 10.0, 0, now(), "提现至alipay");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T start(Class<T> type, Intent extras) {
        // setClass points an extras-only intent at the requested activity, and setup() drives it
        // through create, start and resume.
        return Robolectric.buildActivity(type, extras.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void walletListsDetailsByTabAndHandsTheBalanceToCashOut() {
        MineWalletActivity wallet = start(MineWalletActivity.class, new Intent()
                .putExtra("balanceNum", 20.0).putExtra("userId", 1L).putExtra("userType", 1).putExtra("withDrawAccount", "alipay"));
        RecyclerView list = wallet.findViewById(R.id.mine_wallet_recyclerView);
        // The first tab lists both seeded records. Switching to the second tab leaves only the
        // +30.0 income.
        AppTestSupport.waitUntil(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).startsWith("提现 "));
        assertTrue(rows(list).get(0).contains("-10.0"));
        assertTrue(rows(list).get(1).startsWith("返利收益 "));
        assertTrue(rows(list).get(1).contains("+30.0"));

        tap(((android.view.ViewGroup) wallet.findViewById(R.id.mine_wallet_commonTabLayout)).getChildAt(1));
        AppTestSupport.waitUntil(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("+30.0"));

        // The balanceNum double 20.0 is expected to reach cash-out as the string "20.0" under
        // allMoney, together with the withdrawal account.
        tap(wallet.findViewById(R.id.button_submit));
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(MineCashOutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20.0", next.getStringExtra("allMoney"));
        assertEquals("alipay", next.getStringExtra("withDrawAccount"));
    }

    /**
     * Opens cash-out with the given balance string, types the amount and submits. The empty and
     * over-balance cases are asserted right after the tap, with no waiting, while a refusal by the
     * server needs waitUntil.
     */
    private MineCashOutActivity cashOut(String allMoney, String amount) {
        MineCashOutActivity screen = start(MineCashOutActivity.class, new Intent().putExtra("allMoney", allMoney).putExtra("withDrawAccount", "alipay"));
        ((EditText) screen.findViewById(R.id.cash_money_edt)).setText(amount);
        tap(screen.findViewById(R.id.button_submit));
        return screen;
    }

    @Test
    public void cashOutWithinTheBalanceMovesItIntoAWithdrawal() {
        // 15 out of 20.0 is accepted. The screen finishes, and one withdrawals row of 15.0 to the
        // account is stored.
        MineCashOutActivity screen = cashOut("20.0", "15");
        AppTestSupport.waitUntil(screen::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject withdrawal = server.state().rows("withdrawals").get(0);
        assertEquals(15.0, withdrawal.get("money").getAsDouble(), 0);
        assertEquals("alipay", withdrawal.get("withDrawAccount").getAsString());

        // the records summary on the next visit, and the balance left: 30 - 10 - 15
        MineCashOutActivity again = start(MineCashOutActivity.class, new Intent().putExtra("allMoney", "5.0"));
        TextView record = again.findViewById(R.id.cash_record_tv);
        // The records summary loads asynchronously, so the test waits for any text before
        // comparing it.
        AppTestSupport.waitUntil(() -> record.getText().length() > 0);
        assertEquals("已提现1笔，共￥15.0", record.getText().toString());
        again.finish();
        // 5.01 is one cent over the 5.0 left, so it is refused.
        cashOut("5.0", "5.01");
        assertEquals("提现金额超出余额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountsAboveTheBalanceOrEmptyAreRefused() {
        cashOut("20.0", "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        cashOut("20.0", "20.5");
        assertEquals("提现金额超出余额", ShadowToast.getTextOfLatestToast());
        // a balance shown from before a withdrawal elsewhere: the stand-in refuses what is no longer there
        MineCashOutActivity stale = cashOut("50.0", "30");
        // The screen's balance of 50.0 passes the local check, and the refusal comes from the
        // server later. The same message was already the latest toast after the 20.5 case, so the
        // test also waits for a third toast to tell this refusal apart.
        AppTestSupport.waitUntil(() -> "提现金额超出余额".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 3);
        assertTrue(!stale.isFinishing());
        // None of the three attempts stored a withdrawal.
        assertEquals(Collections.emptyList(), server.state().rows("withdrawals"));
    }

    @Test
    public void incomeListsTheIncomesWithTheirCount() {
        // incomeNum 1 is expected back verbatim in the counter. The list is expected to show only
        // the rebate income and not the withdrawal.
        MineIncomeActivity income = start(MineIncomeActivity.class, new Intent().putExtra("userId", 1L).putExtra("userType", 1).putExtra("incomeNum", 1));
        RecyclerView list = income.findViewById(R.id.mine_income_recyclerView);
        AppTestSupport.waitUntil(() -> rows(list).size() == 1);
        assertEquals("1", ((TextView) income.findViewById(R.id.mine_income_num)).getText().toString());
        assertTrue(rows(list).get(0).startsWith("返利收益 "));
        assertTrue(rows(list).get(0).contains("+30.0"));
    }

    @Test
    public void merchantFinanceShowsTheSettledOrdersAndTheRebatesPaid() {
        // Order 2001 has an order total of 200.0 and a rebate of 30.0. The finance list is
        // expected to show it under its order number as +200.0.
        JsonObject order = new JsonObject();
        order.addProperty("orderSn", 2001);
        order.addProperty("orderMoney", 200.0);
        order.addProperty("rebateMoney", 30.0);
        server.state().table("orders").add(order);
        // This rebate payment belongs to merchant user 2 and is tied to order 2001. The second tab
        // of the finance screen is expected to show it as -30.0.
        walletRecord(server, 2, "rebate_pay", 30.0, 2001, now(), "返利支付");
        storeUser(2, 2, 0, "店主");

        // The summary figures come from these extras and not from the server.
        MineFinanceActivity finance = start(MineFinanceActivity.class, new Intent().putExtra("userId", 2L).putExtra("userType", 2)
                .putExtra("incomeToday", 200.0).putExtra("incomeAll", 200.0).putExtra("outToday", 30.0).putExtra("outAll", 30.0));
        RecyclerView list = finance.findViewById(R.id.mine_wallet_recyclerView);
        AppTestSupport.waitUntil(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("订单号：2001 "));
        assertTrue(rows(list).get(0).contains("+200.0"));
        assertEquals("总收益：200.0", ((TextView) finance.findViewById(R.id.mine_finance_all_income)).getText().toString());
        assertEquals(Arrays.asList("200.0", "30.0"), Arrays.asList(
                ((TextView) finance.findViewById(R.id.mine_finance_today_income_num)).getText().toString(),
                ((TextView) finance.findViewById(R.id.mine_finance_today_pay_num)).getText().toString()));

        tap(((android.view.ViewGroup) finance.findViewById(R.id.mine_wallet_commonTabLayout)).getChildAt(1));
        // After the tab switch the list reloads, so the test polls until the first row shows the
        // payment.
        AppTestSupport.waitUntil(() -> rows(list).get(0).contains("-30.0"));
    }

    /** One row view bound to the first record, then recycled for the second. */
    private static TextView[] rebound(BaseQuickAdapter<?, BaseViewHolder> adapter) {
        // The parent is a bare FrameLayout and the view type is 0. Binding positions 0 and 1 into
        // the same holder mimics RecyclerView reuse, so any view state set for the first record
        // and not reset for the second remains in the returned views.
        BaseViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        return new TextView[]{row.getView(R.id.mine_item_num), row.getView(R.id.mine_item_yuan)};
    }

    @Test
    public void aRowRecycledFromACountShowsTheNextRecordsAmount() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // A freshly inflated row gives the default size and colour of the unit text to compare
        // against.
        TextView plain = android.view.LayoutInflater.from(app).inflate(R.layout.mine_item_wallet, null).findViewById(R.id.mine_item_yuan);
        // In each pair the first record has a different type from the second: 2 then 0 for
        // MineWalletAdapter, and 0 then 2 for MineMoneyDetailAdapter. Each second record is 5.
        for (TextView[] row : Arrays.asList(
                rebound(new MineWalletAdapter(app, R.layout.mine_item_wallet, Arrays.asList(
                        gson.fromJson("{type:2,money:3}", WalletModel.class), gson.fromJson("{type:0,money:5}", WalletModel.class)))),
                rebound(new MineMoneyDetailAdapter(app, R.layout.mine_item_wallet, Arrays.asList(
                        gson.fromJson("{type:0,money:3}", UserWalletDetailModel.class), gson.fromJson("{type:2,money:5}", UserWalletDetailModel.class)))))) {
            // The second record is type 0 in one adapter and type 2 in the other, and both are
            // expected to read "+5.0", visible and with a plain "元".
            assertEquals("+5.0", row[0].getText().toString());
            assertEquals(android.view.View.VISIBLE, row[0].getVisibility());
            assertEquals("元", row[1].getText().toString());
            assertEquals(plain.getTextSize(), row[1].getTextSize(), 0);
            assertEquals(plain.getCurrentTextColor(), row[1].getCurrentTextColor());
        }
    }
}
