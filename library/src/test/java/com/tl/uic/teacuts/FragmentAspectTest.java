/*
 * Checks that resume and pause of both a framework fragment and a support-library fragment reach
 * the SDK. Each entry names the host activity's and the fragment's simple names. A second test
 * checks that the FragmentLifecycleEnabled flag removes only the fragment entries while activity
 * entries remain. resumeAndPauseFragments adds each fragment after create and before start, so the
 * fragment follows its host through start, resume and pause.
 */
package com.tl.uic.teacuts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FragmentAspectTest extends WovenTest {

    @Test
    public void frameworkAndSupportFragmentsReachTheSdk() {
        resumeAndPauseFragments();

        assertLogged("onResumeFragment TestActivity FrameworkFragment", "onPauseFragment TestActivity FrameworkFragment",
                "onResumeFragment SupportActivity SupportFragment", "onPauseFragment SupportActivity SupportFragment");
    }

    @Test
    public void theFragmentFlagSilencesOnlyFragments() {
        set("FragmentLifecycleEnabled", false);

        resumeAndPauseFragments();

        assertLogged("onResume TestActivity", "onPause TestActivity");
        assertNone("onResumeFragment");
        assertNone("onPauseFragment");
    }

    private static void resumeAndPauseFragments() {
        ActivityController<TestActivity> framework = Robolectric.buildActivity(TestActivity.class).create();
        // commit only schedules the add under the name "f"; the fragment reaches its host's later
        // lifecycle steps.
        framework.get().getFragmentManager().beginTransaction().add(new FrameworkFragment(), "f").commit();
        framework.start().resume().pause();

        ActivityController<SupportActivity> support = Robolectric.buildActivity(SupportActivity.class).create();
        support.get().getSupportFragmentManager().beginTransaction().add(new SupportFragment(), "f").commit();
        support.start().resume().pause();
    }
}
