/*
 * An activity taken from setup through pause, stop and destroy must give exactly three entries, in
 * order, each naming the method and the activity's simple name. Create, start and stop add none.
 */
package com.tl.uic.teacuts;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.tl.uic.Tealeaf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityAspectTest extends WovenTest {

    @Test
    public void resumePauseAndDestroyReachTheSdk() {
        Robolectric.buildActivity(TestActivity.class).setup().pause().stop().destroy();

        assertEquals(asList("onResume TestActivity", "onPause TestActivity", "onDestroy TestActivity"),
                Tealeaf.getEntries());
    }
}
