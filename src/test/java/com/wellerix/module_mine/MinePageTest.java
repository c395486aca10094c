/*
 * Tests the mine tab fragment against user, wallet and shop rows seeded on the server before the
 * tab opens. Each test seeds rows, stores the matching login with storeUser, and hosts
 * MineNewFragment with openMineTab. It then waits until the values loaded over the network appear
 * before asserting the labels, the function grid's size for the user type, and the activities its
 * entries start.
 */
package com.wellerix.module_mine;

import static com.wellerix.module_mine.MineFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.google.gson.JsonObject;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.module_mine.activity.MineCashOutActivity;
import com.wellerix.module_mine.activity.MineFinanceActivity;
import com.wellerix.module_mine.activity.MineIncomeActivity;
import com.wellerix.module_mine.fragment.MineNewFragment;
import com.wellerix.testing.AppTestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab: profile and wallet figures from the stand-in, the function grid by user type. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View openMineTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineNewFragment fragment = new MineNewFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null when returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void userSeesProfileAndAssetsThenCashesOutFromTheGrid() {
        JsonObject user = userRow(server, 1);
        user.addProperty("nickName", "小街");
        user.addProperty("gender", 2);
        user.addProperty("address", "北京市朝阳区");
        // convertToLong gives milliseconds; dividing by 1000 stores seconds like the other times.
        user.addProperty("birthday", DateUtils.convertToLong("19950612", "yyyyMMdd") / 1000);
        // Two records make the totals: 30.0 today plus 12.5 three days earlier (3 * 86400 seconds)
        // gives 42.5 overall, while today's income counts only the 30.0.
        walletRecord(server, 1, "rebate_income", 30.0, 1001, now(), "返利收益");
        walletRecord(server, 1, "rebate_income", 12.5, 1002, now() - 3 * 86400, "返利收益");
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", 1);
        shop.addProperty("userId", 1);
        shop.addProperty("businessName", "街角咖啡");
        // This one shop tied to userId 1 gives the recommend_business count of "1" below; with no
        // recommended users, recommend_user reads "0".
        server.state().table("recommendedShops").add(shop);
        storeUser(1, 1, 0, "小街");

        View root = openMineTab();
        // Balance and age load separately, so the wait needs both; a 1995 birthday falls in "90后".
        AppTestSupport.waitUntil(() -> text(root, R.id.mine_user_all_remainder_num).equals("￥42.5")
                && text(root, R.id.mine_user_age).equals("90后"));
        assertEquals("小街", text(root, R.id.mine_user_name));
        assertEquals("北京市朝阳区", text(root, R.id.mine_user_address));
        assertEquals("普通会员", text(root, R.id.mine_user_vip));
        assertEquals("切换为商家", text(root, R.id.button_change));
        assertEquals(R.mipmap.icon_sex_woman, shadowOf(((ImageView) root.findViewById(R.id.mine_user_sex_image)).getDrawable()).getCreatedFromResId());
        // Today's income uses the narrow yen sign and the totals use the full-width one, exactly
        // as shown.
        assertEquals("¥30.0", text(root, R.id.mine_user_today_income_num));
        assertEquals("￥42.5", text(root, R.id.mine_user_all_income_num));
        assertEquals("1", text(root, R.id.recommend_business));
        assertEquals("0", text(root, R.id.recommend_user));

        RecyclerView grid = root.findViewById(R.id.mine_gridView);
        // A type-1 user gets 9 grid entries; the merchant test below sees 8.
        assertEquals(9, grid.getAdapter().getItemCount());
        tapRow(grid, "提现 ");
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(MineCashOutActivity.class.getName(), next.getComponent().getClassName());
        // The cash-out screen receives the total as the string "42.5".
        assertEquals("42.5", next.getStringExtra("allMoney"));

        // today's income leads to the income list with the income count
        tap(root.findViewById(R.id.mine_user_today_income_num));
        next = AppTestSupport.waitForStartedActivity();
        assertEquals(MineIncomeActivity.class.getName(), next.getComponent().getClassName());
        // incomeNum counts the income records, here the two seeded.
        assertEquals(2, next.getIntExtra("incomeNum", 0));
    }

    @Test
    public void merchantGridHasNoCashOutAndItsAccountIsTheFinanceCentre() {
        // userRow gives userId 2 userType 2, and storeUser matches it with role 1, which shows as
        // "PLUS会员".
        JsonObject user = userRow(server, 2);
        user.addProperty("birthday", DateUtils.convertToLong("20030101", "yyyyMMdd") / 1000);
        storeUser(2, 2, 1, "店主");

        View root = openMineTab();
        // A 2003 birthday falls in "00后"; waiting on it means the profile has loaded.
        AppTestSupport.waitUntil(() -> text(root, R.id.mine_user_age).equals("00后"));
        assertEquals("PLUS会员", text(root, R.id.mine_user_vip));
        assertEquals("切换为用户", text(root, R.id.button_change));
        RecyclerView grid = root.findViewById(R.id.mine_gridView);
        List<String> titles = rows(grid);
        assertEquals(8, grid.getAdapter().getItemCount());
        // Titles come from rows, so the cash-out entry would read "提现 " with its trailing space.
        assertFalse(titles.contains("提现 "));

        tapRow(grid, "账户 ");
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(MineFinanceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noBirthdayHidesTheAgeGroup() {
        JsonObject user = userRow(server, 1);
        user.addProperty("nickName", "小街");
        // A birthday of 0 counts as none. The stored nick is empty, so the name can only come from
        // the server row, and waiting on it marks the load as done.
        user.addProperty("birthday", 0);
        storeUser(1, 1, 0, "");
        View root = openMineTab();
        AppTestSupport.waitUntil(() -> text(root, R.id.mine_user_name).equals("小街"));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.mine_user_age).getVisibility());
        // Only the currency sign is checked here.
        assertTrue(text(root, R.id.mine_user_all_remainder_num).startsWith("￥"));
    }
}
