/*
 * Tests MineSettingActivity's rows, logout, the MineStatusActivity identity switch, the help and
 * service screens, and a PLUS member's view of MineVipActivity. setUp stores user 1 as type 1 with
 * role 1, and each screen is built with extras matching that login. Most checks tap through
 * MineFixtures, then assert on the intent from AppTestSupport.waitForStartedActivity or on the
 * latest toast.
 */
package com.wellerix.module_mine;

import static com.wellerix.module_mine.MineFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.module_mine.activity.MineHelpActivity;
import com.wellerix.module_mine.activity.MineModifyActivity;
import com.wellerix.module_mine.activity.MineServiceActivity;
import com.wellerix.module_mine.activity.MineSettingActivity;
import com.wellerix.module_mine.activity.MineStatusActivity;
import com.wellerix.module_mine.activity.MineVipActivity;
import com.wellerix.testing.AppTestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings and the screens it and the mine page lead to: modify, identity switch, help, service, VIP. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        storeUser(1, 1, 1, "小街");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MineSettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineSettingActivity.class)
                .putExtra("userType", 1).putExtra("userRole", 1).putExtra("userId", 1L).putExtra("userAvatar", "").putExtra("userNickName", "小街");
        return Robolectric.buildActivity(MineSettingActivity.class, intent).setup().get();
    }

    @Test
    public void eachSettingsRowOpensItsFlow() {
        RecyclerView rows = openSettings().findViewById(R.id.mine_setting_recyclerView);
        // Each TextView in a row adds its text and one space. The first two rows have an empty
        // second TextView, hence two spaces, while the identity row shows the current type.
        assertEquals(Arrays.asList("修改密码  ", "帮助中心  ", "身份切换 用户 "), rows(rows));

        // The settings screen stays in place, so its rows are tapped one after another and each
        // started intent is taken in turn.
        tapRow(rows, "修改密码  ");
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(MineModifyActivity.class.getName(), next.getComponent().getClassName());
        // The modify screen is opened with type 1, the value MineModifyTest uses for the password
        // title.
        assertEquals(1, next.getIntExtra("type", -1));
        tapRow(rows, "帮助中心  ");
        assertEquals(MineHelpActivity.class.getName(), AppTestSupport.waitForStartedActivity().getComponent().getClassName());
        tapRow(rows, "身份切换 用户 ");
        next = AppTestSupport.waitForStartedActivity();
        assertEquals(MineStatusActivity.class.getName(), next.getComponent().getClassName());
        // The current role and type are passed on to the switch screen.
        assertEquals(1, next.getIntExtra("userRole", 0));
        assertEquals(1, next.getIntExtra("userType", 0));
    }

    @Test
    public void logoutClearsTheStoredUserAndOpensLogin() {
        MineSettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.button_logout));
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly these two, so login starts a new task with the old one
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Logout empties Cookies_Prefs entirely, not just the user keys.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void identitySwitchLogsInAgainAsTheOtherType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineStatusActivity.class)
                .putExtra("userAvatar", "").putExtra("userRole", 1).putExtra("userType", 1);
        MineStatusActivity status = Robolectric.buildActivity(MineStatusActivity.class, intent).setup().get();
        // Type 1 shows as 用户 and role 1 as PLUS会员.
        assertEquals("用户", ((TextView) status.findViewById(R.id.status_type_tv)).getText().toString());
        assertEquals("PLUS会员", ((TextView) status.findViewById(R.id.status_role_tv)).getText().toString());
        TextView change = status.findViewById(R.id.button_change);
        assertEquals("切换为商家", change.getText().toString());
        tap(change);
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAuto", false));
        // autoType 2 is the type other than the current 1, and isChangeState true marks this
        // re-login as a switch.
        assertEquals(2, next.getIntExtra("autoType", 0));
        assertTrue(next.getBooleanExtra("isChangeState", false));
    }

    @Test
    public void helpAndServiceAreTitledScreensWithBack() {
        for (Class<? extends android.app.Activity> type : Arrays.asList(MineHelpActivity.class, MineServiceActivity.class)) {
            android.app.Activity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userId", 1L)).setup().get();
            // Both screens share title_tv and rl_back_left, so one loop checks each of them.
            assertEquals(type == MineHelpActivity.class ? "帮助" : "客服", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
            tap(screen.findViewById(R.id.rl_back_left));
            // tap idles the main looper, so finishing shows at once.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void plusMemberSeesTheHelpGridWhoseSearchIsNotOpenYet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineVipActivity.class)
                .putExtra("userId", 1L).putExtra("userNickName", "小街").putExtra("userAvatar", "").putExtra("userRole", 1);
        MineVipActivity vip = Robolectric.buildActivity(MineVipActivity.class, intent).setup().get();
        // Role 1 hides the buy button, which the role-0 VIP screen in MinePayTest shows.
        assertEquals(android.view.View.GONE, vip.findViewById(R.id.button_become_vip).getVisibility());
        assertEquals("小街", ((TextView) vip.findViewById(R.id.mine_user_name)).getText().toString());
        tapRow(vip.findViewById(R.id.home_recyclerView_help), "封号查询 ");
        // This help entry only shows the 近期开放 toast.
        assertEquals("近期开放", ShadowToast.getTextOfLatestToast());
    }
}
