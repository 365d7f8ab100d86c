/*
 * Makes the builder's create throw, so show fails inside the dialog advice. The test then expects
 * that same exception to escape show and to be the first throwable logged under the
 * ExceptionInterceptor tag.
 */
package com.tl.uic.teacuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ExceptionInterceptorTest extends WovenTest {

    @Test
    public void aFailureInsideAdviceIsReportedThenRethrown() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity) {
            @Override
            public AlertDialog create() {
                throw new IllegalStateException("no dialog");
            }
        };

        try {
            builder.show();
            // This line is reached only if show returned normally, meaning the failure was
            // swallowed.
            fail("the advice's failure was not rethrown");
        } catch (IllegalStateException expected) {
            // Throwable equality is identity, so this checks that the very instance thrown was
            // passed to Log.e.
            assertEquals(expected, ShadowLog.getLogsForTag("ExceptionInterceptor").get(0).throwable);
        }
    }
}
