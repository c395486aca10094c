/*
 * Robolectric tests drive LoginActivity through its views against a stub API server that is
 * started fresh for each test and stopped after it. Each test types into fields, taps buttons,
 * then waits for the activity to finish or for a toast. It then checks what was saved in
 * preferences, what the stub's state holds, or which activity was started next. The SMS flow reads
 * back the code the stub recorded instead of using a fixed value. One test completes a profile on
 * RegisterUserInfoActivity through RegisterSteps, then logs in again to see the new data saved.
 */
package com.wellerix.lib_common.common;

import static com.wellerix.testing.UiSteps.pref;
import static com.wellerix.testing.UiSteps.tap;
import static com.wellerix.testing.UiSteps.text;
import static com.wellerix.testing.UiSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.PopupWindow;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.wellerix.lib_common.R;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.lib_common.common.ui.RegisterUserInfoActivity;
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

/** Logging in: by password or SMS code, as user or merchant, by itself with stored credentials. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps sent codes and user rows from one test out of the next;
        // tearDown must stop it.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userLogsInWithPasswordAndIsSavedForHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_edt, "13800000001");
        type(login, R.id.password_edt, "123456");
        tap(login, R.id.button_sign_user);

        // Login is asynchronous, so the test waits for the activity to finish and only then checks
        // the preferences.
        AppTestSupport.waitUntil(login::isFinishing);
        assertEquals("1", pref("user_id"));
        assertEquals("1", pref("user_type"));
        assertEquals("小明", pref("user_nick"));
        assertEquals("110105", pref("user_county"));
        assertEquals("123456", pref("user_password"));
        assertFalse(pref("user_token").isEmpty());
        android.content.Intent home = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(com.wellerix.twelvestreet.HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen receives the user type as an int and the id as a long; a 0 here would
        // mean the extra was missing.
        assertEquals(1, home.getIntExtra("userType", 0));
        assertEquals(1L, home.getLongExtra("userId", 0));
    }

    @Test
    public void merchantLogsInWithSmsCodeAndTheCodeIsNotKeptAsPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_type_phone);
        type(login, R.id.account_edt, "13800000002");
        tap(login, R.id.account_tv_send);
        // sentCode returns null until the stub has recorded a code. Its second argument is 1 in
        // these login tests, 0 in the registration step and 3 in the password reset.
        AppTestSupport.waitUntil(() -> server.state().sentCode("13800000002", 1) != null);
        // Once the code is requested, the send button's label turns into a countdown.
        assertTrue(text(login, R.id.account_tv_send).endsWith("s后重新获取"));

        type(login, R.id.password_edt, server.state().sentCode("13800000002", 1));
        tap(login, R.id.button_sign_business);

        AppTestSupport.waitUntil(login::isFinishing);
        assertEquals("2", pref("user_id"));
        assertEquals("2", pref("user_type"));
        // An SMS login leaves user_password empty rather than storing the one-time code.
        assertEquals("", pref("user_password"));
    }

    @Test
    public void storedCredentialsLogInByThemselves() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).edit()
                .putString("user_name", "13800000002").putString("user_password", "123456").putString("user_type", "2").commit();
        // as WXPayEntryActivity restarts the login after a VIP payment
        Intent relogin = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("isAuto", true).putExtra("autoType", 2).putExtra("isChangeState", false);
        // No fields are typed: building the activity with these extras is enough for it to log in
        // from the stored name, password and type, then finish.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();

        AppTestSupport.waitUntil(login::isFinishing);
        assertEquals("2", pref("user_id"));
    }

    @Test
    public void incompleteProfileIsCompletedAndTheNextLoginGoesHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_edt, "13800000003");
        type(login, R.id.password_edt, "123456");
        tap(login, R.id.button_sign_user);
        // This account's profile is incomplete, so login shows a popup instead of finishing; the
        // test waits for that popup to appear.
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您的用户资料尚未完善，请先完善资料", ((TextView) popup.getContentView().findViewById(R.id.pop_content)).getText().toString());
        assertFalse(login.isFinishing());

        popup.getContentView().findViewById(R.id.pop_bt).performClick();
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(RegisterUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("replenish", false));
        assertEquals(3L, next.getLongExtra("userId", 0));

        // The info screen is built from the started intent, so the replenish and userId extras
        // reach it.
        RegisterUserInfoActivity info = Robolectric.buildActivity(RegisterUserInfoActivity.class, next).setup().get();
        assertEquals("完善用户信息", text(info, R.id.title_tv));
        RegisterSteps.fillUserInfo(info, "阿强", "北京市", "北京市", "海淀区", "中关村大街1号");
        tap(info, R.id.button_submit);
        assertEquals(LoginActivity.class.getName(), AppTestSupport.waitForStartedActivity().getComponent().getClassName());
        // After the submit, the stub's row for user 3 has improveInformation 2, and the repeated
        // login below finishes instead of showing the popup.
        assertEquals(2, server.state().find("users", "userId", 3).get("improveInformation").getAsInt());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.account_edt, "13800000003");
        type(again, R.id.password_edt, "123456");
        tap(again, R.id.button_sign_user);
        AppTestSupport.waitUntil(again::isFinishing);
        assertEquals("阿强", pref("user_nick"));
        assertEquals("110108", pref("user_county"));
        // The address joins the picker's province, city and county with the typed detail: 北京市 +
        // 北京市 + 海淀区 + 中关村大街1号.
        assertEquals("北京市北京市海淀区中关村大街1号", pref("user_address"));
    }

    @Test
    public void fieldsAreCheckedBeforeAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.button_sign_user);
        // These toasts are checked without waiting, because local validation fails before any
        // request is sent.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_edt, "13800000001");
        // Five characters is below the 6 to 16 range the toast names.
        type(login, R.id.password_edt, "12345");
        tap(login, R.id.button_sign_user);
        assertEquals("请输入6~16位的密码", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.login_type_phone);
        // In SMS mode the same field holds the code, which must be 6 long.
        type(login, R.id.password_edt, "123");
        tap(login, R.id.button_sign_user);
        assertEquals("请输入6位的验证码", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.login_type_account);
        // Switching back to password mode restores a masked text input type on the password field.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((TextView) login.findViewById(R.id.password_edt)).getInputType());
        tap(login, R.id.login_type_phone);
        type(login, R.id.account_edt, "1380000000x");
        tap(login, R.id.account_tv_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedAndAPaddedAccountIsRead() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_edt, " 13800000001 ");
        type(login, R.id.password_edt, "1234567");
        tap(login, R.id.button_sign_user);
        // A 7-character password passes the local check, so this refusal comes from the server's
        // answer, not from validation.
        AppTestSupport.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // a merchant's password does not open the same phone's user account, nor a code never sent
        type(login, R.id.account_edt, "13800000002");
        type(login, R.id.password_edt, "123456");
        tap(login, R.id.button_sign_user);
        // The toast text repeats, so the wait uses the toast count; waiting on the text alone
        // would pass at once on the first toast.
        AppTestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.login_type_phone);
        type(login, R.id.password_edt, "000000");
        tap(login, R.id.button_sign_business);
        // No code was requested in this test, so 000000 is refused.
        AppTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // 13800000002 saves user_id 2 when it logs in successfully in the merchant test, so that
        // id must not appear here.
        assertNotEquals("2", pref("user_id"));
    }
}
