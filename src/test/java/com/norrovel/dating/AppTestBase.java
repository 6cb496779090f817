/*
 * Each test gets a fresh StubServer, its URL stored under RestClient's server-URL key, and user 1
 * signed in; the server stops after the test. Tests drive the app with waitFor, which runs the
 * main looper until a condition holds, and read the UI with findText and screen.
 */
package com.norrovel.dating;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port, points the app at it and signs in a seed user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Counts tests in this process, so each one moves the shadow clock forward by a larger number
     * of days.
     */
    private static int testsStarted;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Statics such as the last click time outlive a test: each test starts a day later.
        ShadowSystemClock.advanceBy(Duration.ofDays(++testsStarted));
        // Port 0 asks for any free port, which is read back through getPort.
        server = StubServer.start(0);
        App.getInstance().getPreferences().edit()
                .putString(RestClient.KEY_SERVER_URL, "http://localhost:" + server.getPort() + "/").apply();
        // User 1 is the default; a test can call signIn again for another user.
        signIn("1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void signIn(String userId) {
        App.setCurrentUser(user(userId));
    }

    /** The seed user as the server hands it to the signed-in user 1. */
    protected UserProfileItemBean user(String userId) {
        // Builds the JSON the server would send to user 1 at this server's base URL, then parses
        // it into the app's bean.
        StubServer.Request request = new StubServer.Request();
        request.base = "http://localhost:" + server.getPort() + "/";
        request.uid = "1";
        return new Gson().fromJson(server.userJson(request, server.user(userId)), UserProfileItemBean.class);
    }

    public static void waitFor(BooleanSupplier condition) {
        // Real time, not the shadow clock, limits the wait to 10 seconds; each round moves the
        // looper 20 ms of shadow time, then sleeps 20 ms of real time so background calls can
        // finish.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            LockSupport.parkNanos(20000000);
        } while (!condition.getAsBoolean());
    }

    public static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view matches; findViewsWithText matches text
        // containing the string, ignoring case.
        return found.get(0);
    }

    public static String screen(View view) {
        StringBuilder sb = new StringBuilder();
        // Only VISIBLE counts, so INVISIBLE and GONE views and their whole subtrees are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each non-empty text becomes one line, depth-first in layout order, so tests can match
        // neighbouring texts as one string.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
