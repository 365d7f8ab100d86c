package com.tl.uic.teacuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ExceptionInterceptorTest extends WovenTest {

    @Test
    public void aFailureInsideAdviceIsReportedThenRethrown() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        DialogInterface.OnShowListener listener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        };

        try {
            listener.onShow(new Dialog(activity));
            fail("the advice's failure was not rethrown");
        } catch (ClassCastException expected) {
            assertEquals(expected, ShadowLog.getLogsForTag("ExceptionInterceptor").get(0).throwable);
        }
    }
}
