/*
 * Runs Robolectric tests of the share page and of the recommended users and shops lists against an
 * ApiStubServer. setUp starts the server and seeds user 1 and one recommended shop owned by that
 * user, and tearDown stops the server. Each test builds its activity, polls with waitUntil until
 * the server's answer has filled a list or shown the empty view, and then checks the rendered
 * texts.
 */
package com.wellerix.module_mine;

import static com.wellerix.module_mine.MineFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.google.gson.JsonObject;
import com.wellerix.module_mine.activity.MineShareDetailActivity;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.twelvestreet.MineShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share page and the lists of recommended users and shops. */
@RunWith(RobolectricTestRunner.class)
public class MineShareTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to exist before the seeding calls, because userRow and the tables are
        // reached through its state.
        server = AppTestSupport.startServer();
        userRow(server, 1);
        storeUser(1, 1, 0, "小街");
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", 1);
        shop.addProperty("userId", 1);
        shop.addProperty("businessName", "街角咖啡");
        shop.addProperty("address", "朝阳区建国路1号");
        shop.addProperty("createTime", now());
        // This is the single recommended shop. The share page is expected to count it as one
        // recommended merchant, and tab 1 of the detail list is expected to show it as its only
        // row.
        server.state().table("recommendedShops").add(shop);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharePageShowsTheShareEarningsAndTheirDetail() {
        // The share income is added before the activity is built, so the first load already sees
        // it as the ￥5.0 total and the "+5.0" row.
        walletRecord(server, 1, "share_income", 5.0, 0, now(), "分享收益");
        MineShareActivity page = Robolectric.buildActivity(MineShareActivity.class).setup().get();
        RecyclerView list = page.findViewById(com.wellerix.twelvestreet.R.id.share_recyclerView);
        // The list fills asynchronously from the server's reply, so asserting before it has one
        // row would read default texts.
        AppTestSupport.waitUntil(() -> rows(list).size() == 1);
        assertEquals("￥5.0", ((TextView) page.findViewById(com.wellerix.twelvestreet.R.id.share_income_tv)).getText().toString());
        assertEquals("推荐用户：0", ((TextView) page.findViewById(com.wellerix.twelvestreet.R.id.share_user_num)).getText().toString());
        assertEquals("推荐商家：1", ((TextView) page.findViewById(com.wellerix.twelvestreet.R.id.share_business_num)).getText().toString());
        assertTrue(rows(list).get(0).startsWith("分享收益 +5.0 "));
    }

    private MineShareDetailActivity openList(int tab) {
        // userId 1 is the seeded user. The tab extra picks the list: 1 gives the shops and 0 gives
        // the users.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineShareDetailActivity.class).putExtra("userId", 1L).putExtra("tab", tab);
        return Robolectric.buildActivity(MineShareDetailActivity.class, intent).setup().get();
    }

    @Test
    public void recommendedShopsAreListedAndNoUsersYet() {
        MineShareDetailActivity shops = openList(1);
        RecyclerView list = shops.findViewById(R.id.mine_share_recyclerView);
        AppTestSupport.waitUntil(() -> rows(list).size() == 1);
        assertEquals("我推荐的商家", ((TextView) shops.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(rows(list).get(0).startsWith("街角咖啡 朝阳区建国路1号 "));

        MineShareDetailActivity users = openList(0);
        TextView empty = users.findViewById(R.id.empty_tv);
        // No recommended user is seeded. The test therefore waits on the empty view instead of a
        // row count, because a count of zero already holds before the load finishes.
        AppTestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("我推荐的用户", ((TextView) users.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("暂无推荐", empty.getText().toString());
    }
}
