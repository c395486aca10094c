/*
 * Helpers for Robolectric tests that talk to the stub API server and wait on asynchronous results.
 * startServer starts the server, publishes its base URL as a system property and resets ARouter
 * for this test. waitUntil drives the main looper until a condition holds or 15 seconds pass.
 * waitForStartedActivity builds on it to catch the next started activity. visibleTexts walks the
 * view tree to read what the screen shows.
 */
package com.wellerix.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiStubServer;
import com.wellerix.lib_common.net.ServerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Starts the API stand-in on a free port, points the app at it, and waits on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {}

    public static ApiStubServer startServer() throws IOException {
        // Port 0 lets the server pick any free port, so parallel or repeated runs do not collide.
        ApiStubServer server = ApiStubServer.start(0);
        System.setProperty(ServerUtils.BASE_URL_PROPERTY, server.baseUrl());
        // ARouter is reset after the URL property is set, so routes bind to this test's
        // Application.
        ARouterReset.initForThisTest();
        return server;
    }

    /** Idles the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        try {
            while (System.nanoTime() < end) {
                // Idling first runs callbacks posted from network threads before the condition is
                // checked; the 10 ms sleep then gives those threads time to post more.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Exceptions from the condition or from an interrupted sleep become assertion
            // failures.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    public static Intent waitForStartedActivity() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the non-null value is kept in the array
        // from the same call that found it.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The visible texts of an activity's screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint: an empty EditText with hint "Phone" contributes "Phone", and
            // once typed into it contributes its text.
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
