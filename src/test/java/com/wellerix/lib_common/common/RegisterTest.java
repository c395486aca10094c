/*
 * Robolectric tests cover account creation and password reset against a stub API server that is
 * set up fresh for each test. openFromLogin taps a link on a fresh LoginActivity, checks which
 * activity was requested and builds that activity from the same intent, so its extras carry
 * across. The flows use RegisterSteps for the phone step and the profile form. They are checked in
 * the stub's stored rows, in preferences after a later login, or in toasts for refused input. The
 * last test swaps in a blocking handler for the service list to show that each merchant screen
 * loads its own.
 */
package com.wellerix.lib_common.common;

import static com.wellerix.testing.UiSteps.pref;
import static com.wellerix.testing.UiSteps.tap;
import static com.wellerix.testing.UiSteps.text;
import static com.wellerix.testing.UiSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import apistub.ApiStubServer;
import com.google.gson.JsonObject;
import com.wellerix.lib_common.R;
import com.wellerix.lib_common.common.ui.ForgetPassWordActivity;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.lib_common.common.ui.RegisterBusinessActivity;
import com.wellerix.lib_common.common.ui.RegisterPhoneActivity;
import com.wellerix.lib_common.common.ui.RegisterUserInfoActivity;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.testing.UiSteps;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering a user or a merchant from the login screen, and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fails the test at once if the link starts a different screen than expected.
     */
    private Activity openFromLogin(int link, Class<? extends Activity> screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, link);
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void userRegistersByPhoneThenLogsIn() throws Exception {
        Activity phone = openFromLogin(R.id.function_register, RegisterPhoneActivity.class);
        // The phone step requests a code, reads it back from the stub and registers with password
        // abc12345, which the login below reuses.
        RegisterSteps.phoneStep(phone, server, "13900000001", R.id.button_register_user);
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(RegisterUserInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(RegisterUserInfoActivity.class, next).setup().get();
        RegisterSteps.fillUserInfo(info, "小红", "浙江省", "杭州市", "西湖区", "北山街1号");
        tap(info, R.id.gender_woman);
        // The date picker was given month 5, which DatePicker counts from 0, so the field shows
        // June.
        assertEquals("1995-06-12", text(info, R.id.birthday_edt));
        // Region parts are joined with hyphens in this field but run together in the saved
        // address.
        assertEquals("浙江省-杭州市-西湖区", text(info, R.id.location_edt));
        tap(info, R.id.button_submit);
        assertEquals(LoginActivity.class.getName(), AppTestSupport.waitForStartedActivity().getComponent().getClassName());
        JsonObject user = server.state().find("users", "phone", "13900000001");
        // Tapping gender_woman is stored as 2.
        assertEquals(2, user.get("gender").getAsInt());
        // The birthday is sent as whole seconds: midnight of 1995-06-12 in the default time zone,
        // in milliseconds, divided by 1000.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse("1995-06-12").getTime() / 1000, user.get("birthday").getAsLong());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_edt, "13900000001");
        type(login, R.id.password_edt, "abc12345");
        tap(login, R.id.button_sign_user);
        AppTestSupport.waitUntil(login::isFinishing);
        assertEquals("小红", pref("user_nick"));
        assertEquals("330100", pref("user_city"));
        // Same join as in the login test: 浙江省 + 杭州市 + 西湖区 + 北山街1号.
        assertEquals("浙江省杭州市西湖区北山街1号", pref("user_address"));
    }

    @Test
    public void merchantRegistersWithPickersLicencePhotoAndLocation() throws Exception {
        // Location permissions and a last known GPS fix are set before the screen opens, so
        // tapping the locate icon can fill the address detail.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5410);
        here.setLongitude(113.9350);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity phone = openFromLogin(R.id.function_register, RegisterPhoneActivity.class);
        RegisterSteps.phoneStep(phone, server, "13900000002", R.id.button_register_business);
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(RegisterBusinessActivity.class.getName(), next.getComponent().getClassName());

        Activity shop = Robolectric.buildActivity(RegisterBusinessActivity.class, next).setup().get();
        assertEquals("商家注册", text(shop, R.id.title_tv));
        type(shop, R.id.business_name_edt, "南山茶馆");
        type(shop, R.id.contacts_edt, "李四");
        type(shop, R.id.contacts_phone_edt, "075586000000");
        // The region is picked in three levels; the county and address checked at the end come
        // from this choice.
        UiSteps.choose(UiSteps.tapUntilDialog(shop, R.id.location_edt), "广东省", "深圳市", "南山区");
        tap(shop, R.id.location_detail_iv);
        // The detail text is filled asynchronously after the tap, so the test waits until it is
        // non-empty.
        AppTestSupport.waitUntil(() -> !text(shop, R.id.location_detail_edt).isEmpty());
        assertEquals("深南大道深圳湾公园附近", text(shop, R.id.location_detail_edt));
        // a category without children is the scope itself
        UiSteps.choose(UiSteps.tapUntilDialog(shop, R.id.scope_edt), "其他");
        // Choosing 12% is stored as the integer 12 in commissionRate.
        UiSteps.choose(UiSteps.tapForDialog(shop, R.id.commission_scale_edt), "12%");
        type(shop, R.id.business_license_code_edt, "91440300MA5F000000");

        tap(shop, R.id.business_license_select);
        // The licence button starts an ACTION_GET_CONTENT request for a result, and the test
        // answers it with a file Uri.
        ShadowActivity.IntentForResult gallery = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // a photo of the device's gallery (the host has no such file: the preview stays empty)
        File photo = new File("/sdcard/DCIM/Camera/licence.jpg");
        // Passing the recorded intent lets Robolectric route the result to that request.
        shadowOf(shop).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        tap(shop, R.id.button_submit);
        assertEquals(LoginActivity.class.getName(), AppTestSupport.waitForStartedActivity().getComponent().getClassName());
        JsonObject merchant = server.state().find("users", "phone", "13900000002");
        assertEquals(2, merchant.get("userType").getAsInt());
        assertEquals(440305, merchant.get("county").getAsInt());
        // The saved address again joins province, city and county with the located detail text.
        assertEquals("广东省深圳市南山区深南大道深圳湾公园附近", merchant.get("address").getAsString());
        assertEquals(4, merchant.get("serviceId").getAsLong());
        assertEquals(12, merchant.get("commissionRate").getAsInt());
        // The stored licence value is the plain path of the chosen file.
        assertEquals(photo.getPath(), merchant.get("businessLicenseImg").getAsString());
    }

    @Test
    public void merchantResetsAForgottenPassword() {
        // the last account on this device was the merchant's
        RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).edit()
                .putString("user_name", "13800000002").putString("user_type", "2").commit();
        Activity forget = openFromLogin(R.id.function_forget_password, ForgetPassWordActivity.class);
        type(forget, R.id.phone_edt, "13800000002");
        tap(forget, R.id.accept_identify);
        // Waits for the stub to record the reset code, which is then typed back in.
        AppTestSupport.waitUntil(() -> server.state().sentCode("13800000002", 3) != null);
        type(forget, R.id.identify_edt, server.state().sentCode("13800000002", 3));
        type(forget, R.id.password_edt, "654321");
        type(forget, R.id.password_too_edt, "654321");
        tap(forget, R.id.button_submit);

        // The screen finishing and the success toast both mark the reset; the stub's row for user
        // 2 then holds the new password.
        AppTestSupport.waitUntil(forget::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.state().find("users", "userId", 2).get("password").getAsString());
    }

    @Test
    public void registeredPhoneAndUnfinishedFormsAreRefused() {
        // Built without an intent; the checks below run in order, each fixed before the next one
        // is reached.
        Activity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        type(phone, R.id.phone_edt, "13800000001");
        type(phone, R.id.identify_edt, "123456");
        type(phone, R.id.password_edt, "abc12345");
        type(phone, R.id.password_too_edt, "abc12346");
        // The confirmation differs in its last character, so the mismatch toast comes first.
        tap(phone, R.id.button_register_user);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.password_too_edt, "abc12345");
        tap(phone, R.id.button_register_user);
        // With matching passwords, the next check is the unticked agreement box.
        assertEquals("请阅读并勾选《用户注册协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // Tapping the agreement text shows a dialog, which is closed before going on.
        tap(phone, R.id.explain_tv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        tap(phone, R.id.explain_select);
        tap(phone, R.id.button_register_user);
        // 13800000001 is an existing account in the stub, so the server's answer refuses it and no
        // next screen is started.
        AppTestSupport.waitUntil(() -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity info = Robolectric.buildActivity(RegisterUserInfoActivity.class).setup().get();
        type(info, R.id.nick_name_edt, "小红");
        tap(info, R.id.button_submit);
        // A nickname alone is not enough; the birthday is checked next, before any request.
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondMerchantScreenWaitsForItsOwnScopes() {
        Activity first = Robolectric.buildActivity(RegisterBusinessActivity.class).setup().get();
        // The first screen loads the service list normally; its picker opens and is closed.
        UiSteps.tapUntilDialog(first, R.id.scope_edt).dismiss();
        first.finish();

        // the scopes come late for the second screen: its picker waits for them
        CountDownLatch answer = new CountDownLatch(1);
        // From here on, each request for the service list blocks until the latch opens, then
        // returns the stub's services table.
        server.register("api/twelve/common/getBusinessService", (body, query) -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return server.state().table("services");
        });
        Activity second = Robolectric.buildActivity(RegisterBusinessActivity.class).setup().get();
        // tapForDialog gives null while this screen's list is still pending; had it reused the
        // first screen's scopes, a picker would open here.
        assertNull(UiSteps.tapForDialog(second, R.id.scope_edt));
        answer.countDown();
        // Releasing the latch lets the list arrive; the two-level choice then shows as parent and
        // child joined by a hyphen.
        UiSteps.choose(UiSteps.tapUntilDialog(second, R.id.scope_edt), "丽人", "美甲");
        assertEquals("丽人-美甲", text(second, R.id.scope_edt));
    }
}
