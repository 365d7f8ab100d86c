/*
 * Drives MainActivity under Robolectric at SDK level 35 with ExampleApplication as the app, then
 * prints the image's tag and every entry Tealeaf.getEntries returns. main runs the single test
 * through JUnitCore, so the run can be started as a plain program. run interacts in a fixed order
 * and drains the main looper after setup, after opening the dialog and after its OK click, so
 * posted work lands before the next step and before the final print.
 */
package com.tl.uic.teacuts.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.tl.uic.Tealeaf;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the example app under Robolectric, uses it as a person would, then prints what the SDK
 * recorded, one entry a line. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ExampleApplication.class)
public class ExampleRun {

    public static void main(String[] args) {
        // Exits with 0 only when the test passed and 1 otherwise, so a script can check the
        // result.
        System.exit(JUnitCore.runClasses(ExampleRun.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the lifecycle methods have run before any interaction.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();

        activity.button.performClick();
        activity.box.setChecked(true);
        activity.field.requestFocus();
        // Moving focus from the field to the button gives the field a focus-in and then a
        // focus-out.
        activity.button.requestFocus();
        // The click builds and shows the AlertDialog; the idle that follows drains what the show
        // posted before the latest dialog is looked up.
        activity.dialogButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Tearing down runs onPause and onDestroy, so their entries exist before printing.
        controller.pause().stop().destroy();

        // MainActivity sets no tag on the image itself.
        System.out.println("image tag: " + activity.image.getTag());
        for (String entry : Tealeaf.getEntries()) {
            System.out.println(entry);
        }
    }

    private static void idle() {
        // Runs the tasks queued on the main looper so far, so posted callbacks take effect before
        // the next step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
