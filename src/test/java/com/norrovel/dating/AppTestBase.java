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
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port, points the app at it and signs in a seed user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int testsStarted;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The clock starts again each test while statics, such as the last click time, stay: each
        // test starts a day later than the one before.
        ShadowSystemClock.advanceBy(Duration.ofDays(++testsStarted));
        server = StubServer.start(0);
        App.getInstance().getPreferences().edit()
                .putString(RestClient.KEY_SERVER_URL, "http://localhost:" + server.getPort() + "/").apply();
        signIn("1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void signIn(String userId) {
        StubServer.Request request = new StubServer.Request();
        request.base = "http://localhost:" + server.getPort() + "/";
        App.setUser_2(new Gson().fromJson(server.userJson(request, server.user(userId)), UserProfileItemBean.class));
    }

    /** Runs the main looper, its clock going with real time, letting the server and Fresco's threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** The view under root that shows this text. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views, one a line, as a person reads the screen. */
    public static String screen(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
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
