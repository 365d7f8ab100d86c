package com.tl.uic.teacuts;

import android.app.Application;

/** The app under test; woven, so its lifecycle reaches ApplicationAspect. */
public class TestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
