/*
 * Remembers in the app's shared preferences whether the gift tip has been shown: the flag reads
 * false until showedGiftTip stores true, and it is never set back.
 */
package com.norrovel.dating.lib.sharedpreference;

import com.norrovel.dating.lib.app.App;

public class LockSharedpreferences {
    private static final String KEY_SHOWED_GIFT_TIP = "showed_gift_tip";

    public static boolean getShowedGiftTip() {
        return App.getInstance().getPreferences().getBoolean(KEY_SHOWED_GIFT_TIP, false);
    }

    public static void showedGiftTip() {
        App.getInstance().getPreferences().edit().putBoolean(KEY_SHOWED_GIFT_TIP, true).apply();
    }
}
