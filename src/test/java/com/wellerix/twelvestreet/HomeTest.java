/*
 * Drives the home screen through Robolectric against a local API stub. Each test starts the stub,
 * grants location and internet permissions and writes a stored user into "Cookies_Prefs". Most
 * tests also set a last known GPS fix, then build HomeActivity, or a bare host holding one of the
 * home fragments, and poll until the expected merchant names are among the visible texts. The
 * helpers lay the window out on a 1080 by 4000 surface and find views by exact text to click them.
 * Each click first advances the shadow clock by two seconds. Screens started for a result or by a
 * tap are built by hand from the captured intent, and their results are handed back with
 * receiveResult.
 */
package com.wellerix.twelvestreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellerix.module_home.R;
import com.wellerix.module_home.activity.HomeAddressActivity;
import com.wellerix.module_home.activity.HomeClassifyBusinessActivity;
import com.wellerix.module_home.fragment.HomeDarkFragment;
import com.wellerix.module_home.fragment.HomeNewFragment;
import com.wellerix.lib_common.common.ui.RegisterBusinessActivity;
import com.wellerix.module_mine.fragment.MineOrderFragment;
import com.wellerix.orders.OrderTestData;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.testing.UiSteps;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen as login leaves it (stored user + /app/HomeActivity extras): its tabs, the home
 * page's merchants for the device's place, category tabs and icons, the city picker, notices.
 * The device stands in Chengdu's Wuhou district (the geocoder's place 510107).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Created fresh in setUp and stopped in tearDown; tests change what the app receives by
     * editing the tables reached through state().
     */
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        // The stub must be running before any activity is built, because building one already
        // sends requests.
        server = AppTestSupport.startServer();
        // Both location permissions are granted by default;
        // locationGrantedAtTheFirstStartFindsThePlace denies them again to reach the permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.INTERNET);
        // Default user is type 1 with city 510100 and county 510104; tests without placeDevice
        // show that this stored county is what gets listed (蜀香火锅).
        storeUser("1", "510100", "510104");
        // ClickUtil keeps the last click time in a static, which outlives an earlier test's clock
        java.lang.reflect.Field lastClick = com.wellerix.lib_common.utils.ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the target passed to setLong is null; zero puts any earlier
        // click far enough back that this test's first click is not ignored.
        lastClick.setLong(null, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The same value goes into user_id and user_type, so user "2" is both id 2 and type 2;
     * commit() writes synchronously, so the values are stored before the next activity is built.
     */
    private static void storeUser(String userType, String city, String county) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).edit()
                .putString("user_id", userType).putString("user_type", userType).putString("user_role", "0")
                .putString("user_city", city).putString("user_county", county).commit();
    }

    /**
     * Only the GPS provider is enabled and given a last known fix; 30.6463, 104.0479 is the fix
     * most tests use, which the stub resolves to the Wuhou county named in the class comment.
     */
    private static void placeDevice(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Mirrors the extras login passes on: roleType 0, userType, and the same number again as a
     * long userId; setup() runs create, start and resume before the activity is returned.
     */
    private static Activity startHome(int userType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("roleType", 0).putExtra("userType", userType).putExtra("userId", (long) userType);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The texts on screen once laid out on a tall window (lists draw only the rows that fit). */
    private static List<String> screen(Activity activity) {
        // Idling first runs what is queued on the main thread, so texts set by answered requests
        // are in place before the measure.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the full 1080 by 4000 size whatever the layout asks for, so lists
        // lay out more rows than a phone screen would hold.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return AppTestSupport.visibleTexts(activity);
    }

    /**
     * Depth-first, parent before children, so matches come in hierarchy order; only TextViews
     * whose whole text equals the query and that are currently shown are collected, which skips
     * hidden fragments and tabs.
     */
    private static void byText(View view, String text, List<View> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                byText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Clicks the first (or last) view showing the text inside the given view. */
    private static void click(Activity activity, int within, String text, boolean last) {
        // Laying out first makes sure the rows to search exist.
        screen(activity);
        // Two seconds between clicks keeps each click apart in time from the one before it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        List<View> found = new java.util.ArrayList<>();
        byText(activity.findViewById(within), text, found);
        // With no match, get throws IndexOutOfBoundsException and the test fails at the click;
        // last takes the final match, for names that appear more than once in the view.
        found.get(last ? found.size() - 1 : 0).performClick();
    }

    private static void click(Activity activity, int within, String text) {
        click(activity, within, text, false);
    }

    /**
     * Returns the startActivityForResult request so a test can read its extras and later hand the
     * picker's result back with that same intent.
     */
    private static ShadowActivity.IntentForResult openPicker(Activity home) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        home.findViewById(R.id.address_left).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /**
     * Always starts as user type 1; each poll lays the screen out again before checking for the
     * name.
     */
    private static Activity homeShowing(String merchant) {
        final Activity home = startHome(1);
        AppTestSupport.waitUntil(() -> screen(home).contains(merchant));
        return home;
    }

    /**
     * The device fix in Wuhou lists the Wuhou merchants and not 蜀香火锅, which only the stored county
     * lists; a type 1 user gets three bottom tabs, without 订单.
     */
    @Test
    public void homePageListsTheMerchantsOfTheDevicesCounty() {
        placeDevice(30.6463, 104.0479);
        Activity home = homeShowing("武侯烧烤");
        List<String> texts = screen(home);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "消息", "我的")) && !texts.contains("订单"));
        assertTrue(texts.contains("成都市"));
        assertTrue(texts.contains("武侯美甲"));
        assertFalse(texts.contains("蜀香火锅"));
        // The whole text list is the failure message, so a differently formatted distance shows
        // what was actually drawn.
        assertTrue(texts.toString(), texts.contains("距我0.03km"));
        // The four category tabs come from the stub's categories table.
        assertTrue(texts.containsAll(java.util.Arrays.asList("美食", "休闲娱乐", "丽人", "生活服务")));
    }

    @Test
    public void aMerchantRegisteredInTheAppIsListedInItsCountyAndGetsItsOrders() throws Exception {
        placeDevice(30.6463, 104.0479);
        // Keeps the code for this phone in stub state so the identifyCode extra passed below is
        // accepted.
        server.state().keepCode("13900000009", 0, "246810");
        Intent register = new Intent(RuntimeEnvironment.getApplication(), RegisterBusinessActivity.class)
                .putExtra("phone", "13900000009").putExtra("password", "abc12345").putExtra("identifyCode", "246810");
        Activity shop = Robolectric.buildActivity(RegisterBusinessActivity.class, register).setup().get();
        UiSteps.type(shop, R.id.business_name_edt, "武侯茶馆");
        UiSteps.type(shop, R.id.contacts_edt, "李四");
        UiSteps.type(shop, R.id.contacts_phone_edt, "13900000009");
        // Province, city and county are chosen in that order in the dialog; the county must be
        // Wuhou for the shop to appear under the device's fix.
        UiSteps.choose(UiSteps.tapUntilDialog(shop, R.id.location_edt), "四川省", "成都市", "武侯区");
        UiSteps.type(shop, R.id.location_detail_edt, "武侯祠大街1号");
        UiSteps.choose(UiSteps.tapUntilDialog(shop, R.id.scope_edt), "美食", "烧烤");
        UiSteps.choose(UiSteps.tapForDialog(shop, R.id.commission_scale_edt), "12%");
        UiSteps.type(shop, R.id.business_license_code_edt, "91510107MA6C000000");
        UiSteps.tap(shop, R.id.button_submit);
        // Another activity is started only once submission has gone through, so waiting for it
        // orders the home check after the merchant exists.
        AppTestSupport.waitForStartedActivity();
        homeShowing("武侯茶馆");

        // an order made at the new shop shows in its merchant's orders tab
        long userId = server.state().find("users", "phone", "13900000009").get("userId").getAsLong();
        OrderTestData.createOrder(server, server.state().find("merchants", "userId", userId).get("businessId").getAsLong(), "张三");
        // Signs in as the new user with type 2, the same type startHome(2) uses for a merchant.
        OrderTestData.signIn(userId, 2);
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when the wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineOrderFragment()).commitNow();
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(host).contains("张三"));
    }

    @Test
    public void merchantsOrderCellOnTheMinePageShowsTheOrdersTab() {
        placeDevice(30.6463, 104.0479);
        // The stored user_type is set to match the userType extra of 2 passed below.
        storeUser("2", "510100", "510104");
        android.support.v4.app.FragmentActivity merchant = (android.support.v4.app.FragmentActivity) startHome(2);
        assertTrue(screen(merchant).containsAll(java.util.Arrays.asList("首页", "消息", "订单", "我的")));
        click(merchant, R.id.home_tab, "我的");
        screen(merchant);
        List<View> cell = new java.util.ArrayList<>();
        // The search is limited to the grid so the 订单 text of the bottom tab bar is not matched.
        byText(merchant.findViewById(R.id.mine_gridView), "订单", cell);
        View row = cell.get(0);
        // Climbs from the matched text to the row that is the RecyclerView's direct child; the
        // click is performed on that row.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.performClick();
        // Idling runs the fragment transaction the click queued before the fragments are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment home = null, orders = null;
        for (android.support.v4.app.Fragment f : merchant.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.wellerix.module_home.fragment.HomeNewFragment) home = f;
            if (f instanceof com.wellerix.module_mine.fragment.MineOrderFragment) orders = f;
        }
        // If either fragment type is missing from the manager, its variable stays null and this
        // line throws.
        assertTrue(orders.isVisible() && home.isHidden());
    }

    @Test
    public void categoryTabFiltersTheList() {
        placeDevice(30.6463, 104.0479);
        Activity home = homeShowing("武侯烧烤");
        click(home, R.id.home_classify_tab, "丽人");
        AppTestSupport.waitUntil(() -> !screen(home).contains("武侯烧烤"));
        assertTrue(screen(home).contains("武侯美甲"));
    }

    @Test
    public void pickedCountyReloadsTheList() {
        placeDevice(30.6463, 104.0479);
        Activity home = homeShowing("武侯烧烤");
        ShadowActivity.IntentForResult request = openPicker(home);
        // The picker is asked for with the located county, 510107, not the stored 510104.
        assertEquals(510107, request.intent.getIntExtra("code", 0));

        Activity picker = Robolectric.buildActivity(HomeAddressActivity.class, request.intent).setup().get();
        // The city name appears more than once in the picker, so the last match is clicked;
        // choosing a county then finishes the picker.
        click(picker, R.id.indexableLayout, "杭州市", true);
        click(picker, R.id.indexableLayout, "西湖区");
        assertTrue(picker.isFinishing());
        // The picker was built apart from home, so its result code and intent are handed to home
        // together with the original request.
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        AppTestSupport.waitUntil(() -> screen(home).contains("西湖发艺"));
        assertTrue(screen(home).contains("西湖区"));
        assertFalse(screen(home).contains("武侯烧烤"));
    }

    @Test
    public void pickerSearchReturnsACityCode() {
        placeDevice(30.6463, 104.0479);
        Activity home = homeShowing("武侯烧烤");
        ShadowActivity.IntentForResult request = openPicker(home);
        Activity picker = Robolectric.buildActivity(HomeAddressActivity.class, request.intent).setup().get();

        ((android.support.v7.widget.SearchView) picker.findViewById(R.id.searchview)).setQuery("hang", false);
        android.widget.ListView results = picker.findViewById(R.id.search_list);
        // Laying the picker out first runs the filtering the query queued, so the list's
        // visibility and count are current.
        screen(picker);
        assertTrue(results.isShown());
        assertEquals(1, results.getCount());
        assertEquals("杭州市", results.getItemAtPosition(0));
        // A null view and position 0 pick the first result through the list's item-click listener.
        results.performItemClick(null, 0, 0);
        assertEquals(330100, shadowOf(picker).getResultIntent().getIntExtra("addressCode", 0));
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // a city code asks for the whole city (county 0)
        AppTestSupport.waitUntil(() -> screen(home).contains("西湖发艺"));
    }

    @Test
    public void categoryIconOpensItsMerchantsOneTabPerChild() {
        placeDevice(30.6463, 104.0479);
        Activity home = homeShowing("武侯烧烤");
        // The first child of the ViewPager is taken as the grid holding the first page of icons.
        GridView icons = (GridView) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager)).getChildAt(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        icons.performItemClick(null, 0, 0);
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(HomeClassifyBusinessActivity.class.getName(), next.getComponent().getClassName());

        Activity classify = Robolectric.buildActivity(HomeClassifyBusinessActivity.class, next).setup().get();
        // 火锅 (the first child) has no merchant in Wuhou
        AppTestSupport.waitUntil(() -> screen(classify).contains("暂无商家！"));
        assertTrue(screen(classify).containsAll(java.util.Arrays.asList("美食", "火锅", "烧烤")));
        click(classify, R.id.home_classify_tab, "烧烤");
        AppTestSupport.waitUntil(() -> screen(classify).contains("武侯烧烤"));
        // a refresh reloads the selected tab's child
        com.google.gson.JsonObject opened = server.state().find("merchants", "businessId", 2).deepCopy();
        opened.addProperty("businessId", server.state().nextId("merchants", "businessId"));
        opened.addProperty("businessName", "新开烧烤");
        server.state().table("merchants").add(opened);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) classify.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        AppTestSupport.waitUntil(() -> screen(classify).contains("新开烧烤"));
    }

    @Test
    public void messageIconOpensTheEmptyNoticeList() {
        placeDevice(30.6463, 104.0479);
        Activity home = homeShowing("武侯烧烤");
        // Clears the starts queued while home was set up, so the next started activity is the one
        // the message icon starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        home.findViewById(R.id.message_right).performClick();
        Intent next = AppTestSupport.waitForStartedActivity();
        // The notice list opens with its title and the empty-list text 暂无消息.
        assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());

        Activity notices = Robolectric.buildActivity(NoticeListActivity.class, next).setup().get();
        assertTrue(screen(notices).containsAll(java.util.Arrays.asList("消息通知", "暂无消息")));
    }

    @Test
    public void withoutADeviceLocationTheStoredPlaceIsListed() {
        Activity home = homeShowing("蜀香火锅");
        assertTrue(screen(home).contains("距我未知km"));
    }

    @Test
    public void locationGrantedAtTheFirstStartFindsThePlace() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Denying both location permissions before home starts makes home request them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Activity home = homeShowing("蜀香火锅");
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // the device's position can be read once the user grants it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        placeDevice(30.6463, 104.0479);
        // An int array created by new is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so
        // every requested permission is reported as granted.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppTestSupport.waitUntil(() -> screen(home).contains("武侯烧烤"));
    }

    @Test
    public void aPlaceWithoutAreaCodeKeepsTheStoredPlaceAndThePickerUnlocated() {
        // Adds a stub place at latitude 1.0 and longitude 1.0 whose city, street, adcode and
        // sematic_description are all set empty, so the place found for that fix carries no area
        // code.
        JsonObject nowhere = new JsonObject();
        for (String field : new String[]{"city", "street", "adcode", "sematic_description"}) {
            nowhere.addProperty(field, "");
        }
        nowhere.addProperty("lat", 1.0);
        nowhere.addProperty("lng", 1.0);
        server.state().table("places").add(nowhere);
        placeDevice(1.0, 1.0);
        // With no usable code from the fix, home keeps the stored county and lists 蜀香火锅.
        homeShowing("蜀香火锅");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeAddressActivity.class).putExtra("current", "成都市");
        Activity picker = Robolectric.buildActivity(HomeAddressActivity.class, open).setup().get();
        // Three seconds of main-looper time let the picker's delayed work run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // back returns the shown place once the lookup has answered
        AppTestSupport.waitUntil(() -> {
            // The tap sits inside the polled condition, so it is repeated on every poll until one
            // of them finishes the picker.
            UiSteps.tap(picker, R.id.rl_back_left);
            return picker.isFinishing();
        });
        assertEquals("成都市", shadowOf(picker).getResultIntent().getStringExtra("addressName"));
        // The located entry of the picker still shows 定位中... because the lookup gave no place.
        assertTrue(screen(picker).contains("定位中..."));
    }

    @Test
    public void pickerIgnoresTheUnlocatedEntryAndItsLookupEndsWithTheScreen() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider disabled, the picker's location entry stays 定位中....
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeAddressActivity.class).putExtra("code", 510104);
        ActivityController<HomeAddressActivity> picker = Robolectric.buildActivity(HomeAddressActivity.class, open).setup();
        click(picker.get(), R.id.indexableLayout, "定位中...");
        // Tapping the unlocated entry must neither return a place nor finish the picker.
        assertFalse(picker.get().isFinishing());
        // Destroying the picker before the looper runs three seconds checks that the pending
        // lookup ends with the screen instead of showing a toast later.
        picker.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryWithoutChildrenOpensTheWholeCategory() {
        placeDevice(30.6463, 104.0479);
        // Gson's JsonObject.add replaces an existing member, so category 3's childList becomes
        // empty.
        server.state().find("categories", "servcieId", 3).add("childList", new JsonArray());
        Activity home = homeShowing("武侯烧烤");
        GridView icons = (GridView) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager)).getChildAt(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Position 2 is the third icon; with no children, the category screen lists the whole
        // category, which holds 武侯美甲.
        icons.performItemClick(null, 2, 2);
        Intent next = AppTestSupport.waitForStartedActivity();

        Activity classify = Robolectric.buildActivity(HomeClassifyBusinessActivity.class, next).setup().get();
        AppTestSupport.waitUntil(() -> screen(classify).contains("武侯美甲"));
    }

    /** The other home page (HomeDarkFragment): a failed lookup, a childless category, no categories at all. */
    @Test
    public void darkHomeListsTheStoredPlaceOpensAChildlessCategoryAndBearsNoCategories() {
        // Empties category 3's children before the fragment loads, as in
        // categoryWithoutChildrenOpensTheWholeCategory.
        server.state().find("categories", "servcieId", 3).add("childList", new JsonArray());
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeDarkFragment()).commitNow();
        // No fix is set, so the stored county's merchant 蜀香火锅 is waited for along with the
        // category area module_ll.
        AppTestSupport.waitUntil(() -> screen(host).contains("蜀香火锅") && host.findViewById(R.id.module_ll).isShown());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) host.findViewById(R.id.smartRefreshLayout_home)).autoRefresh();
        GridView icons = (GridView) ((android.support.v4.view.ViewPager) host.findViewById(R.id.viewPager)).getChildAt(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        icons.performItemClick(null, 2, 2);
        // The third icon's childless category is opened by its serviceId, 3, passed as a long
        // extra.
        assertEquals(3, AppTestSupport.waitForStartedActivity().getLongExtra("serviceId", 0));

        // Removes every category row, so the next fragment gets an empty category list.
        for (JsonObject category : server.state().rows("categories")) {
            server.state().table("categories").remove(category);
        }
        // a crash in an answer's callback reaches the main thread's handler
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        // The lambda stores into a one-element array because it can only capture effectively final
        // locals.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // A fresh fragment replaces the old one so the category request is sent again against the
        // emptied table.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeDarkFragment()).commitNow();
        AppTestSupport.waitUntil(() -> host.findViewById(R.id.module_ll).isShown());
        // The previous handler is restored before the assertion, so a failure here leaves this
        // thread's handler as it was.
        Thread.currentThread().setUncaughtExceptionHandler(before);
        assertEquals(null, crash[0]);
    }
}
