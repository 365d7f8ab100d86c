/*
 * Drives the woven TestApp's lifecycle and checks the SDK's enabled state and session id. The
 * first test expects onLowMemory to be recorded while the SDK is enabled and onTerminate to
 * disable it. Both calls then add nothing, and a fresh onCreate enables the SDK again with a new
 * session. The second test expects nothing recorded and the session kept once
 * DisableAutoInstrumentation is set.
 */
package com.tl.uic.teacuts;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tl.uic.Tealeaf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class ApplicationAspectTest extends WovenTest {

    private final TestApp app = (TestApp) RuntimeEnvironment.getApplication();

    @Test
    public void onCreateStartsTheSdkAndLaterCallsReachItOnlyWhileEnabled() {
        String session = Tealeaf.getCurrentSessionId();
        assertTrue(Tealeaf.isEnabled());
        assertNotNull(session);

        app.onLowMemory();
        app.onTerminate();
        assertFalse(Tealeaf.isEnabled());
        app.onLowMemory();
        app.onTerminate();
        // Only one onLowMemory appears, because the second call came after disable.
        assertEquals(asList("onLowMemory", "disable"), Tealeaf.getEntries());

        app.onCreate();
        assertTrue(Tealeaf.isEnabled());
        assertNotEquals(session, Tealeaf.getCurrentSessionId());
    }

    @Test
    public void anEnabledSdkIsLeftAloneWhileAutoInstrumentationIsOff() {
        String session = Tealeaf.getCurrentSessionId();
        set("DisableAutoInstrumentation", true);

        app.onLowMemory();
        app.onCreate();

        assertEquals(Collections.emptyList(), Tealeaf.getEntries());
        assertEquals(session, Tealeaf.getCurrentSessionId());
    }
}
