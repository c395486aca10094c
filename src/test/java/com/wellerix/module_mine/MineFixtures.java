/*
 * Shared helpers for the mine tests seed the login preferences and ApiStubServer tables, then
 * drive Robolectric screens and read them back. Client-side seeding goes through storeUser,
 * server-side through userRow and walletRecord. tap and tapRow click views after resetting the
 * click throttle, and rows and tapRow both flatten each list row to its visible text with
 * rowTexts. Every click or list read idles the main looper so posted work has run first.
 */
package com.wellerix.module_mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** Stored users, stand-in rows and taps shared by the mine tests. */
final class MineFixtures {
    private MineFixtures() {}

    /** The logged-in user as LoginActivity stores it. */
    static void storeUser(long userId, int userType, int userRole, String nick) {
        // commit writes synchronously, so the values are in place before a screen built next reads
        // them. user_name joins a fixed prefix with the id, so userId 1 gives "13800000001".
        RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).edit()
                .putString("user_name", "1380000000" + userId).putString("user_password", "123456")
                .putString("user_id", String.valueOf(userId)).putString("user_type", String.valueOf(userType))
                .putString("user_role", String.valueOf(userRole)).putString("user_nick", nick)
                .putString("user_avatar", "").commit();
    }

    /** The stand-in's row of a user (the seeded one when there is one). */
    static JsonObject userRow(ApiStubServer server, long userId) {
        JsonObject row = server.state().find("users", "userId", userId);
        // A missing row is built with defaults and added to the users table as this same object,
        // so later addProperty calls on the returned row show up on the server. Only userId 2 gets
        // userType 2, and userId 1 gets phone 13900000001.
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("phone", String.valueOf(13900000000L + userId));
            row.addProperty("password", "123456");
            row.addProperty("userType", userId == 2 ? 2 : 1);
            row.addProperty("improveInformation", 2);
            row.addProperty("roleType", 0);
            server.state().table("users").add(row);
        }
        return row;
    }

    static void walletRecord(ApiStubServer server, long userId, String kind, double money, long orderSn, long createTime, String remark) {
        JsonObject r = new JsonObject();
        // nextId hands out the recordId. userType is 2 only for the "rebate_pay" kind and 1 for
        // every other kind.
        r.addProperty("recordId", server.state().nextId("walletRecords", "recordId"));
        r.addProperty("userId", userId);
        r.addProperty("userType", "rebate_pay".equals(kind) ? 2 : 1);
        r.addProperty("kind", kind);
        r.addProperty("money", money);
        r.addProperty("orderSn", orderSn);
        r.addProperty("createTime", createTime);
        r.addProperty("remark", remark);
        server.state().table("walletRecords").add(r);
    }

    static long now() {
        // Returns seconds rather than milliseconds, the unit the tests also use for birthdays and
        // record times.
        return System.currentTimeMillis() / 1000;
    }

    /** ClickUtil lets one tap through per second: each tap here comes as a fresh one. */
    static void tap(View view) {
        try {
            // lastClickTime is a static field, hence the null target of setLong; setting it to 0
            // makes the previous tap look long past. A missing or inaccessible field fails the
            // test as an AssertionError.
            java.lang.reflect.Field last = com.wellerix.lib_common.utils.ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs whatever the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row showing the text. */
    static void tapRow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only the children currently laid out are searched, and the first one whose text contains
        // the given text is tapped. If none match, the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowTexts(list.getChildAt(i)).contains(text)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts of every row of a list, one string per row. */
    static java.util.List<String> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(rowTexts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String rowTexts(View view) {
        // Views that are INVISIBLE or GONE add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof TextView) {
            // Each TextView adds its text plus one space, depth first. A row with a single label
            // "提现" therefore reads "提现 ", and one with a label and an empty TextView reads "修改密码
            // ".
            s.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
