package com.norrovel.dating;

import com.facebook.soloader.SoLoader;
import com.norrovel.dating.lib.app.App;

/**
 * The app under Robolectric: SoLoader cannot find native libraries on the host.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
