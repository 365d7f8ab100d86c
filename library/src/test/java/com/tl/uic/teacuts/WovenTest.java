package com.tl.uic.teacuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.ibm.eo.EOCore;
import com.tl.uic.Tealeaf;
import com.tl.uic.TealeafEOLifecycleObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** Runs a test in the woven app with every feature on; asserts on what the SDK recorded. */
@RunWith(RobolectricTestRunner.class)
public abstract class WovenTest {

    @Before
    public void everyFeatureOn() {
        for (String flag : new String[] {"TextViewEnabled", "AlertDialogEnabled", "NavigationDrawerToggleEnabled",
                "FragmentLifecycleEnabled"}) {
            set(flag, true);
        }
    }

    @After
    public void autoInstrumentationBackOn() {
        set("DisableAutoInstrumentation", false);
    }

    static void set(String key, boolean value) {
        EOCore.setConfigItem(key, String.valueOf(value), TealeafEOLifecycleObject.getInstance());
    }

    static <V extends View> V withId(V view, int id) {
        view.setId(id);
        return view;
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertLogged(String... expected) {
        List<String> entries = Tealeaf.getEntries();
        for (String entry : expected) {
            assertTrue(entry + " not in " + entries, entries.contains(entry));
        }
    }

    /** How many entries start with the given words. */
    static int count(String start) {
        int count = 0;
        for (String entry : Tealeaf.getEntries()) {
            if (entry.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    static void assertNone(String start) {
        assertEquals(Tealeaf.getEntries().toString(), 0, count(start));
    }
}
