package com.wellerix.orders;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import apistub.ApiStubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellerix.lib_common.utils.ClickUtil;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/** Rows and calls the order tests share: a merchant of user 2, the signed-in account, orders made through the stand-in. */
public final class OrderTestData {
    /**
     * User 1 places orders and user 2 owns the merchant; each test class signs in as one of them.
     */
    public static final long USER_ID = 1;
    public static final long MERCHANT_USER_ID = 2;

    private OrderTestData() {}

    /** A merchant owned by user 2 (as issue 4 seeds businessId 1), with a 10% rebate. */
    public static long addMerchant(ApiStubServer server) {
        // nextId keeps the id clear of any merchant the server already holds.
        long businessId = server.state().nextId("merchants", "businessId");
        JsonObject m = new JsonObject();
        m.addProperty("businessId", businessId);
        m.addProperty("userId", MERCHANT_USER_ID);
        m.addProperty("businessName", "老街火锅");
        m.addProperty("businessAddress", "成都市锦江区春熙路1号");
        m.addProperty("managerName", "王老板");
        m.addProperty("businessPhone", 13800000002L);
        m.addProperty("remark", "营业时间 10:00-22:00");
        m.addProperty("businessImg", "");
        // The 10% rebate rate every settlement figure in the tests is computed from.
        m.addProperty("commissionRate", 10);
        m.addProperty("lat", 30.657);
        m.addProperty("lng", 104.081);
        m.addProperty("province", 510000);
        m.addProperty("city", 510100);
        m.addProperty("county", 510104);
        server.state().table("merchants").add(m);
        return businessId;
    }

    /** The stored account, as the login screen keeps it. */
    public static void signIn(long userId, int userType) {
        // commit writes synchronously, so a screen built right after reads the account.
        RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).edit()
                .putString("user_id", String.valueOf(userId))
                .putString("user_type", String.valueOf(userType))
                .putString("user_role", "0")
                .putString("user_name", userType == 2 ? "13800000002" : "13800000001")
                .commit();
    }

    /** An order of user 1 at the merchant, made through the stand-in's orderCreate, arriving in two hours. */
    public static JsonObject createOrder(ApiStubServer server, long businessId, String userName) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("userId", USER_ID);
        body.addProperty("businessId", businessId);
        body.addProperty("phone", 13900000001L);
        body.addProperty("userName", userName);
        body.addProperty("remark", "靠窗两位");
        // Two hours ahead in epoch seconds, so a fresh detail's countdown starts at 01:59:5x.
        body.addProperty("arriveTime", java.time.Instant.now().getEpochSecond() + 7200);
        // data holds the created order, with orderId, orderSn and businessId.
        return post(server, "api/twelve/order/orderCreate", body).getAsJsonObject("data");
    }

    public static JsonObject order(ApiStubServer server, long orderId) {
        return server.state().find("orders", "orderId", orderId);
    }

    /** A call to the stand-in from outside the app (another party: the other side's app, the payment provider). */
    public static JsonObject post(ApiStubServer server, String path, JsonObject body) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // The response is closed once its body is read whole and parsed as a JSON object.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * A tap as a person makes it, more than the app's 1 s fast-click guard after the last one.
     * ClickUtil reads the wall clock (System.currentTimeMillis, which the host does not fake), so
     * the guard's last tap time is moved back instead of waiting a second per tap.
     */
    public static void tap(View view) {
        press(view);
        // Runs what the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap whose consequences wait until the test next idles the main looper. */
    public static void press(View view) {
        try {
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // 2000 ms back, past the 1 s guard, so taps in quick succession all go through.
            last.setLong(null, System.currentTimeMillis() - 2000);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be set, the test fails instead of the tap being silently
            // dropped.
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
