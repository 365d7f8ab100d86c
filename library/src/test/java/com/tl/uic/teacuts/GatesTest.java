/*
 * Runs the same interactions under two gates: a view click, a direct call to TLHelper's ready-made
 * click listener, and a shown dialog. With the SDK disabled, the only entry expected is the
 * disable call itself. With DisableAutoInstrumentation set, no entry is expected. useTheApp also
 * sets up an activity, so its lifecycle entries are covered by the gates too.
 */
package com.tl.uic.teacuts;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.tl.uic.Tealeaf;
import com.tl.uic.teacuts.util.TLHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class GatesTest extends WovenTest {

    @Test
    public void nothingIsLoggedWhileTheSdkIsDisabled() {
        Tealeaf.disable();

        useTheApp();

        assertEquals(asList("disable"), Tealeaf.getEntries());
    }

    @Test
    public void nothingIsLoggedWhileAutoInstrumentationIsOff() {
        set("DisableAutoInstrumentation", true);

        useTheApp();

        assertEquals(Collections.emptyList(), Tealeaf.getEntries());
    }

    private static void useTheApp() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        Button button = new Button(activity);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        button.performClick();
        // Calls the helper's listener directly, so the gate must hold there as well and not only
        // for listeners set in app code.
        TLHelper.getOnClickListener().onClick(button);
        new AlertDialog.Builder(activity).setMessage("Shown").show();
        idle();
    }
}
