package com.wellerix.lib_common.common;

import static com.wellerix.testing.UiSteps.tap;
import static com.wellerix.testing.UiSteps.type;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;

import apistub.ApiStubServer;
import com.wellerix.lib_common.R;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.testing.UiSteps;

/** Steps shared by the account tests: the phone step of registration and the user profile form. */
final class RegisterSteps {
    /**
     * Holds only static steps; never instantiated.
     */
    private RegisterSteps() {}

    /** On RegisterPhoneActivity: gets the code, fills the form, ticks the agreement, taps a register button. */
    static void phoneStep(Activity screen, ApiStubServer server, String phone, int registerButton) {
        type(screen, R.id.phone_edt, phone);
        tap(screen, R.id.accept_identify);
        // The code the stub recorded for this phone is the one typed in.
        AppTestSupport.waitUntil(() -> server.state().sentCode(phone, 0) != null);
        type(screen, R.id.identify_edt, server.state().sentCode(phone, 0));
        type(screen, R.id.password_edt, "abc12345");
        type(screen, R.id.password_too_edt, "abc12345");
        // The agreement must be ticked or registration stops at a toast.
        tap(screen, R.id.explain_select);
        tap(screen, registerButton);
    }

    /** On RegisterUserInfoActivity: nickname, birthday 1995-06-12, region from the picker, address. */
    static void fillUserInfo(Activity info, String nick, String province, String city, String county, String address) {
        type(info, R.id.nick_name_edt, nick);
        Dialog birthday = UiSteps.tapForDialog(info, R.id.birthday_edt);
        // DatePicker months count from zero: 5 is June, giving 1995-06-12.
        UiSteps.find(birthday.getWindow().getDecorView(), DatePicker.class).updateDate(1995, 5, 12);
        UiSteps.clickText(birthday.getWindow().getDecorView(), "确定");
        // Province, city and county are chosen in that order, one level each.
        UiSteps.choose(UiSteps.tapForDialog(info, R.id.location_edt), province, city, county);
        type(info, R.id.location_detail_edt, address);
    }
}
