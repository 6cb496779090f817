package com.norrovel.dating.lib.analysis;

import android.os.SystemClock;

import com.norrovel.dating.lib.utils.Flog;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events. No analytics service is used: each event and its parameters go to the log,
 * and a timed event logs its duration when it ends.
 */
public class AnalyticsHelper {
    public static final String TAG = "Analytics";
    private static final Map<String, Long> timedEvents = new HashMap<>();

    public static void logEvent(String name) {
        Flog.i(TAG, name);
    }

    public static void logEvent(String name, boolean timed) {
        if (timed) {
            timedEvents.put(name, SystemClock.elapsedRealtime());
        }
        Flog.i(TAG, name);
    }

    public static void logEvent(String name, Map<String, String> params) {
        Flog.i(TAG, name + " " + params);
    }

    public static void endTimedEvent(String name) {
        Long start = timedEvents.remove(name);
        if (start != null) {
            Flog.i(TAG, name + " duration=" + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
