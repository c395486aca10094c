package com.wellerix.twelvestreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.testing.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start as the host runs it: the Application from the manifest, the launcher asking the
 * API stand-in for the latest version, then the login screen. Also the README's start command: it
 * prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and a freshly initialised ARouter; tearDown stops the
        // server.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherChecksVersionThenOpensLogin() {
        // Robolectric builds the Application class named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start and resume. The version answer arrives on another thread, so
        // the next activity is awaited, not read at once.
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent next = AppTestSupport.waitForStartedActivity();
        // the stand-in's version (2) is newer than the manifest's versionCode (1)
        assertEquals("发现新版本 1.1.0", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent WelcomeActivity started, extras included.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(com.wellerix.lib_common.R.id.title_tv)).getText().toString());
        // Printed so that running the start command shows the screen reached and what it displays.
        System.out.println("Screen reached: " + login.getClass().getName());
        System.out.println("Visible texts: " + AppTestSupport.visibleTexts(login));
    }
}
