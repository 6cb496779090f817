/*
 * Stand-in for the utility library's ViewUtil, which no registry serves: only the member the app
 * calls.
 */
package com.am.utility.utils;

import android.content.Context;

public class ViewUtil {
    /** dp to pixels at the screen's density. */
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
