/*
 * Checks the rules the network layer applies to every request, using the welcome screen's
 * presenter and activity. Without the base-URL system property the URL is https. A code other than
 * 200 is shown as a toast with the server's message, and the view's result callback is not called.
 * A loopback socket that closes every connection makes the request fail in transport; the retries
 * are timed on the RxJava computation scheduler, which the test replaces with a TestScheduler it
 * advances by hand, and once the retries are exhausted the welcome screen moves on to login.
 */
package com.wellerix.twelvestreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apistub.ApiStubServer;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.AppInfoModel;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.lib_common.net.ServerUtils;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.twelvestreet.contract.WelcomeContract;
import com.wellerix.twelvestreet.presenter.WelcomPresenter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules every request rests on: only 200 is success, and a transport error ends after the retries. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the default schedulers the retry test replaces, so other tests get real timing.
        RxJavaPlugins.reset();
    }

    @Test
    public void withoutTheSettingRequestsGoOverHttps() {
        // Clearing the property makes getBaseUrl fall back to its built-in address.
        System.clearProperty(ServerUtils.BASE_URL_PROPERTY);
        assertTrue(ServerUtils.getBaseUrl().startsWith("https://"));
    }

    @Test
    public void otherCodeThanTwoHundredIsShownWithTheServersMessage() {
        server.register("api/twelve/common/appVersionUp", (body, query) -> {
            // The stub answers this endpoint with code 686 and the given message instead of 200.
            throw new ApiStubServer.ApiError(686, "版本服务维护中");
        });
        final BaseResponse<?>[] answered = new BaseResponse<?>[1];
        WelcomPresenter presenter = new WelcomPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new WelcomeContract.View() {
            @Override
            public void getAppVersionResult(BaseResponse<AppInfoModel> response) {
                answered[0] = response;
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        presenter.getAppVersion();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("版本服务维护中", ShadowToast.getTextOfLatestToast());
        // A non-200 answer must not reach getAppVersionResult, so the array slot stays null.
        assertNull(answered[0]);
    }

    @Test
    public void transportErrorReachesTheViewAfterThreeRetries() throws Exception {
        TestScheduler retryClock = new TestScheduler();
        // Every computation scheduler the app asks for becomes retryClock, so retry delays pass
        // only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> retryClock);
        AtomicInteger attempts = new AtomicInteger();
        // Port 0 picks a free loopback port, with a backlog of 50; closing the socket at the end
        // of the try makes accept throw, which ends the acceptor thread's loop.
        try (ServerSocket broken = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket s = broken.accept();
                        attempts.incrementAndGet();
                        // Each connection is counted and closed at once, so every request the app
                        // sends fails in transport.
                        s.close();
                    }
                } catch (Exception ignored) {
                }
            });
            acceptor.start();
            System.setProperty(ServerUtils.BASE_URL_PROPERTY, "http://127.0.0.1:" + broken.getLocalPort() + "/");

            Robolectric.buildActivity(WelcomeActivity.class).setup();
            Intent[] next = new Intent[1];
            AppTestSupport.waitUntil(() -> {
                // Each poll advances the retry clock by two seconds so the next scheduled retry
                // can fire.
                retryClock.advanceTimeBy(2, TimeUnit.SECONDS);
                next[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            });
            // Four connections are the first attempt plus three retries.
            assertEquals(4, attempts.get());
            assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        }
    }
}
