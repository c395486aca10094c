/*
 * Tests MineModifyActivity's SMS-code flow against the server's seeded user with PHONE, which
 * setUp stores as the logged-in user. open starts the screen with a type extra: 1 for the password
 * title, 0 in the last test. fill drives one submission: request a code, wait until the server has
 * recorded it for businessType 2, type it with the two new values, and confirm. Assertions read
 * the user row fetched in setUp and compare its password with "123456".
 */
package com.wellerix.module_mine;

import static com.wellerix.module_mine.MineFixtures.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.google.gson.JsonObject;
import com.wellerix.module_mine.activity.MineModifyActivity;
import com.wellerix.testing.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the password with an SMS code (businessType 2) through resetPassword. */
@RunWith(RobolectricTestRunner.class)
public class MineModifyTest {
    private static final String PHONE = "13800000001";
    private ApiStubServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        user = server.state().find("users", "phone", PHONE);
        storeUser(user.get("userId").getAsLong(), 1, 0, "小明");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MineModifyActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineModifyActivity.class)
                .putExtra("type", type).putExtra("userId", user.get("userId").getAsLong()).putExtra("userType", 1);
        return Robolectric.buildActivity(MineModifyActivity.class, intent).setup().get();
    }

    private static void type(MineModifyActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks for the code and types it with the new value twice. */
    private void fill(MineModifyActivity screen, String value, String again) {
        type(screen, R.id.modify_account_ed, PHONE);
        tap(screen.findViewById(R.id.modify_identity_bt));
        // The code is sent asynchronously, so it is typed only once sentCode returns non-null.
        AppTestSupport.waitUntil(() -> server.state().sentCode(PHONE, 2) != null);
        type(screen, R.id.modify_check_ed, server.state().sentCode(PHONE, 2));
        type(screen, R.id.modify_reset_ed, value);
        type(screen, R.id.modify_confirm_ed, again);
        tap(screen.findViewById(R.id.button_confirm));
    }

    @Test
    public void passwordIsChangedWithTheSmsCode() {
        MineModifyActivity screen = open(1);
        assertEquals("修改密码", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        fill(screen, "654321", "654321");
        AppTestSupport.waitUntil(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The row fetched in setUp reflects the server's update, so no second lookup is needed.
        assertEquals("654321", user.get("password").getAsString());
        // the code request's success shows nothing
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void mismatchesAndWrongCodesAreRefused() {
        MineModifyActivity password = open(1);
        fill(password, "654321", "654322");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Picks a code certain to differ from the one sent: "111111" when the sent code is
        // "000000", else "000000". The confirm field is corrected too, so only the code is wrong.
        type(password, R.id.modify_check_ed, "000000".equals(server.state().sentCode(PHONE, 2)) ? "111111" : "000000");
        type(password, R.id.modify_confirm_ed, "654321");
        tap(password.findViewById(R.id.button_confirm));
        // The code is checked on the server, so the test waits for its error toast instead of
        // asserting at once.
        AppTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", user.get("password").getAsString());
    }

    @Test
    public void phoneFlowSendsNoPasswordReset() {
        // Type 0 fills the same fields, yet the password must remain "123456".
        fill(open(0), "13900001111", "13900001111");
        assertEquals("近期开放", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", user.get("password").getAsString());
    }
}
