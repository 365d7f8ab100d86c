package com.tl.uic.teacuts.example;

import android.app.Application;

import com.ibm.eo.EOCore;
import com.tl.uic.TealeafEOLifecycleObject;

/** The example app; woven, its onCreate starts the SDK. It turns every feature on. */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        for (String flag : new String[] {"TextViewEnabled", "AlertDialogEnabled", "NavigationDrawerToggleEnabled",
                "FragmentLifecycleEnabled"}) {
            EOCore.setConfigItem(flag, "true", TealeafEOLifecycleObject.getInstance());
        }
    }
}
