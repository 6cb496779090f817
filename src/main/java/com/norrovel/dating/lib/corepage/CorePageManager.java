/*
 * Maps short page names to fully qualified class names and loads each class by reflection only
 * when asked. A class missing at run time therefore gives null instead of a link error.
 * getClazzByName resolves a name, getIntent wraps the class in an Intent with the bundle's extras,
 * and openPage adds flags and starts it. Each step returns null, or does nothing, when the step
 * before gave null.
 */
package com.norrovel.dating.lib.corepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrovel.dating.lib.utils.Flog;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the app's pages by name, so a module opens another without depending on it.
 */
public class CorePageManager {
    private static final String TAG = "CorePageManager";
    private static final CorePageManager instance = new CorePageManager();
    /**
     * Written only in the private constructor and read-only afterwards.
     */
    private final Map<String, String> pages = new HashMap<>();

    private CorePageManager() {
        pages.put("Main", "com.norrovel.dating.basic.main.MainActivity");
        pages.put("Matches", "com.norrovel.dating.spark.activity.MatchesActivity");
        pages.put("SignRegister", "com.norrovel.dating.sign.activity.SignRegisterActivity");
        pages.put("ImageGridActivity", "com.norrovel.dating.lib.photo.ImageGridActivity");
        pages.put("Chat", "com.norrovel.dating.basic.chat.ChatActivity");
        pages.put("ActivityAdapter", "com.norrovel.dating.lib.adapter.ActivityAdapter");
        pages.put("UserProfile", "com.norrovel.dating.basic.profile.activity.UserProfileActivity");
    }

    public static CorePageManager getInstance() {
        return instance;
    }

    /**
     * Returns null both for a name not in the map and for a class that fails to load; only the
     * second case is logged.
     */
    public Class<?> getClazzByName(String name) {
        String className = pages.get(name);
        if (className == null) {
            return null;
        }
        try {
            // On first load, Class.forName also runs the class's static initializer.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Flog.d(TAG, "page not found: " + className);
            return null;
        }
    }

    /**
     * A null bundle leaves the Intent without extras.
     */
    public Intent getIntent(Context context, String name, Bundle bundle) {
        Class<?> clazz = getClazzByName(name);
        if (clazz == null) {
            return null;
        }
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Does nothing when the name cannot be resolved. Started from a non-Activity context, Android
     * requires FLAG_ACTIVITY_NEW_TASK in flags.
     */
    public void openPage(Context context, String name, Bundle bundle, int flags) {
        Intent intent = getIntent(context, name, bundle);
        if (intent != null) {
            intent.addFlags(flags);
            context.startActivity(intent);
        }
    }
}
