/*
 * Builds a Bundle holding the chosen user profile and hands it to CorePageManager, which resolves
 * a page by name: UserProfile through an Intent started with optional activity options, Chat
 * through openPage.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.corepage.CorePageManager;

/**
 * Opens the app's pages with the extras they read.
 */
public class IntentUtils {

    public static void toUserProfile(Context context, UserProfileItemBean bean) {
        toUserProfileWithCompat(context, bean, null, null);
    }

    /**
     * from may be null, as toUserProfile passes it, and the EXTRA_PROFILE_FROM extra is then
     * stored as null.
     */
    public static void toUserProfileWithCompat(Context context, UserProfileItemBean bean, Bundle options, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraDataKeyConfig.EXTRA_USER_PROFILE, bean);
        bundle.putString(IntentExtraDataKeyConfig.EXTRA_PROFILE_FROM, from);
        Intent intent = CorePageManager.getInstance().getIntent(context, "UserProfile", bundle);
        // If CorePageManager returns no Intent for UserProfile, nothing is started and no error is
        // shown.
        if (intent != null) {
            ContextCompat.startActivity(context, intent, options);
        }
    }

    public static void toChat(Context context, UserProfileItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraDataKeyConfig.EXTRA_USER_PROFILE, bean);
        CorePageManager.getInstance().openPage(context, "Chat", bundle, 0);
    }
}
