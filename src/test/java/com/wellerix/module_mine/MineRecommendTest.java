/*
 * Tests the 推店 form of MineRecommendActivity, which sends a recommended shop to the server's
 * recommendedShops table under the logged-in user 1. setUp stores the login, grants the location
 * permissions and sets a last known GPS fix, and open types the shop's own fields. Each test then
 * picks region, scope and commission through UiSteps dialogs or by typing, submits, waits for the
 * screen to finish, and checks the kept row.
 */
package com.wellerix.module_mine;

import static com.wellerix.module_mine.MineFixtures.storeUser;
import static com.wellerix.testing.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import apistub.ApiStubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellerix.module_mine.activity.MineRecommendActivity;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.testing.UiSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 推店: a shop recommended with region, scope, commission and location, kept with the recommending user. */
@RunWith(RobolectricTestRunner.class)
public class MineRecommendTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        storeUser(1, 1, 0, "小明");
        // Both location permissions are granted up front, so reading the position raises no
        // runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5410);
        here.setLongitude(113.9350);
        here.setTime(System.currentTimeMillis());
        // The first test's location detail button fills its field while this fix at 22.5410,
        // 113.9350 is the last known GPS location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen with the shop's own fields typed. */
    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineRecommendActivity.class).putExtra("userType", 1).putExtra("userId", 1L);
        Activity shop = Robolectric.buildActivity(MineRecommendActivity.class, intent).setup().get();
        type(shop, R.id.business_name_edt, "街角咖啡");
        type(shop, R.id.contacts_edt, "张三");
        type(shop, R.id.register_phone_edt, "13900000088");
        type(shop, R.id.contacts_phone_edt, "075586000001");
        type(shop, R.id.business_license_code_edt, "91440300MA5F000001");
        type(shop, R.id.brief_edt, "手冲咖啡");
        type(shop, R.id.remark_edt, "周一休息");
        return shop;
    }

    @Test
    public void recommendedShopIsKeptWithTheRecommendingUser() {
        // a scope without sub-scopes ahead of the others keeps each scope's own sub-scopes
        JsonObject noChildren = new JsonObject();
        // Service 9 has no childList and is placed at the head of the list.
        noChildren.addProperty("serviceId", 9);
        noChildren.addProperty("serviceName", "便民");
        JsonArray services = server.state().table("services");
        JsonArray reordered = new JsonArray();
        reordered.add(noChildren);
        reordered.addAll(services);
        // The table is emptied and refilled in place rather than replaced, so the server keeps
        // reading the same array, which now starts with the childless scope.
        while (services.size() > 0) {
            services.remove(0);
        }
        services.addAll(reordered);

        Activity shop = open();
        // The region is chosen in three levels: province, city, district.
        UiSteps.choose(UiSteps.tapUntilDialog(shop, R.id.location_edt), "广东省", "深圳市", "南山区");
        tap(shop, R.id.location_detail_iv);
        // The detail address arrives asynchronously after the tap.
        AppTestSupport.waitUntil(() -> !text(shop, R.id.location_detail_edt).isEmpty());
        assertEquals("深南大道深圳湾公园附近", text(shop, R.id.location_detail_edt));
        UiSteps.choose(UiSteps.tapUntilDialog(shop, R.id.scope_edt), "休闲娱乐", "电影");
        assertEquals("休闲娱乐-电影", text(shop, R.id.scope_edt));
        // The commission is picked as "12%" but stored as "12", as asserted below.
        UiSteps.choose(UiSteps.tapForDialog(shop, R.id.commission_scale_edt), "12%");
        tap(shop, R.id.button_submit);

        AppTestSupport.waitUntil(shop::isFinishing);
        assertEquals("推店成功", ShadowToast.getTextOfLatestToast());
        JsonObject kept = server.state().rows("recommendedShops").get(0);
        assertEquals(1, kept.get("userId").getAsLong());
        assertEquals("街角咖啡", kept.get("businessName").getAsString());
        // The address is the region names followed by the detail text.
        assertEquals("广东省深圳市南山区深南大道深圳湾公园附近", kept.get("address").getAsString());
        assertEquals("12", kept.get("commissionRate").getAsString());
        // serviceId must be the childId of the chosen scope's second sub-scope (index 1), so the
        // childless scope placed ahead did not shift the lookup.
        JsonObject film = server.state().find("services", "serviceName", "休闲娱乐").getAsJsonArray("childList").get(1).getAsJsonObject();
        assertEquals(film.get("childId").getAsString(), kept.get("serviceId").getAsString());
        // county holds the chosen district's code.
        assertEquals("440305", kept.get("county").getAsString());
    }

    @Test
    public void noRegionAndAScopeWithoutSubScopesAreSentAsChosen() {
        Activity shop = open();
        // With no region chosen, the address is only this typed text.
        type(shop, R.id.location_detail_edt, "科技园");
        UiSteps.choose(UiSteps.tapUntilDialog(shop, R.id.scope_edt), "其他");
        tap(shop, R.id.button_submit);
        AppTestSupport.waitUntil(shop::isFinishing);
        JsonObject kept = server.state().rows("recommendedShops").get(0);
        assertEquals("科技园", kept.get("address").getAsString());
        // A scope without sub-scopes is sent with its own id, here "4".
        assertEquals("4", kept.get("serviceId").getAsString());
    }
}
