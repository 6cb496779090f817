/*
 * Passes debug and info messages straight to Android's Log under the given tag.
 */
package com.norrovel.dating.lib.utils;

import android.util.Log;

public class Flog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
