package com.telvebex.zhushou;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses "Test" + the manifest's application class when it is on the class path.
 * Fresco.initialize needs SoLoader, which fails without native library folders; test mode skips that.
 */
public class TestZhushouApplication extends ZhushouApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
