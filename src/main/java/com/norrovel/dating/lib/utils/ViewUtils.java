/*
 * Resource calls go through App's single instance, so callers need no Context. isFastClick keeps
 * one shared timestamp for all callers in the process.
 */
package com.norrovel.dating.lib.utils;

import android.os.SystemClock;
import android.view.View;

import com.norrovel.dating.lib.app.App;

/**
 * Resource look-ups through the application, and small view helpers.
 */
public class ViewUtils {
    private static final long FAST_CLICK_MS = 500;
    /**
     * Starting at minus the window means a first call at elapsedRealtime 0 gives 0 - (-500) = 500,
     * which is not under 500, so it is not fast.
     */
    private static long lastClickTime = -FAST_CLICK_MS;

    public static String getString(int id) {
        return App.getInstance().getString(id);
    }

    public static boolean getBoolean(int id) {
        return App.getInstance().getResources().getBoolean(id);
    }

    public static String[] getStringArray(int id) {
        return App.getInstance().getResources().getStringArray(id);
    }

    /**
     * Compares with the previous call from anywhere in the app and then records this one, so two
     * taps 300 ms apart make the second fast, even on different views.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
