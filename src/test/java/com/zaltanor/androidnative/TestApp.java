package com.zaltanor.androidnative;

import com.facebook.soloader.SoLoader;

/** The host's part under Robolectric: SoLoader in test mode before the app starts Fresco. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
