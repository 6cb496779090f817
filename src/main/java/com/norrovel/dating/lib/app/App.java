/*
 * Application subclass that stores itself in a static field on create, so static helpers can reach
 * the preferences, and starts Fresco. The signed-in user is kept as Gson JSON under one key in the
 * "app" SharedPreferences file. getCurrentUser decodes a fresh object on every call, so changes
 * made to a returned bean are not kept until setCurrentUser writes one back.
 */
package com.norrovel.dating.lib.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.gson.Gson;
import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

/**
 * The application: initialises Fresco and keeps the signed-in user in SharedPreferences.
 */
public class App extends Application {
    public static final String PREFS = "app";
    private static final String KEY_USER = "signed_in_user";

    private static App instance;

    public NoticeBean cache_noticeBean = new NoticeBean();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Fresco starts; getInstance returns null before this line runs, and
        // getCurrentUser would fail then.
        instance = this;
        // The pipeline is set to need no native code: Java memory chunks and the Java transcoder.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();
        Fresco.initialize(this, config);
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserProfileItemBean getCurrentUser() {
        String json = instance.getPreferences().getString(KEY_USER, null);
        // No saved user gives null rather than an empty bean.
        return json == null ? null : new Gson().fromJson(json, UserProfileItemBean.class);
    }

    public static void setCurrentUser(UserProfileItemBean user) {
        // apply writes asynchronously, but a getCurrentUser call right after already reads the new
        // value from the in-memory preferences.
        instance.getPreferences().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }
}
