/*
 * Checks that views present when an activity becomes visible get SDK listeners once. EditTexts are
 * registered as form fields and get focus listeners, a plain TextView gets a click listener, and a
 * button's own click listener keeps working. Views inside a DrawerLayout, and views added after
 * the screen was laid out, get no click listener. The second test expects a TextView nested two
 * groups deep in a support fragment's view to get one too.
 */
package com.tl.uic.teacuts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreenInstrumentationTest extends WovenTest {

    @Test
    public void laidOutViewsGetListenersOnce() {
        // Built with create only, so views can be added before start, resume and visible lay out
        // the screen.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).create();
        TestActivity activity = controller.get();
        EditText field = withId(new EditText(activity), 1);
        EditText other = withId(new EditText(activity), 2);
        TextView label = withId(new TextView(activity), 3);
        final boolean[] ownClicked = {false};
        Button button = new Button(activity);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ownClicked[0] = true;
            }
        });
        DrawerLayout drawer = new DrawerLayout(activity);
        // This TextView inside the DrawerLayout is expected to get no click listener.
        TextView inDrawer = new TextView(activity);
        drawer.addView(inDrawer);
        for (View view : new View[] {field, other, label, button}) {
            activity.content.addView(view);
        }
        activity.content.addView(drawer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // visible attaches the window, and idle runs the layout-time work that adds the listeners.
        controller.start().resume().visible();
        idle();
        assertNotNull(field.getOnFocusChangeListener());
        assertFalse(inDrawer.hasOnClickListeners());
        // label had no listener of its own, so its Click entry comes from the one added at layout.
        label.performClick();
        // The expected focus entries are field's Out and other's In, between keyboard show and
        // hide entries.
        other.requestFocus();
        button.performClick();

        assertLogged("registerFormField EditText#1 TestActivity", "registerFormField EditText#2 TestActivity",
                "logEvent TextView#3 Click", "logEvent KeyboardView#-1 UIKeyboardDidShowNotification",
                "logEvent EditText#1 OnFocusChange_Out", "logEvent EditText#2 OnFocusChange_In",
                "logEvent KeyboardView#-1 UIKeyboardDidHideNotification");
        // The button's own listener still ran after the click.
        assertTrue(ownClicked[0]);
        TextView late = new TextView(activity);
        activity.content.addView(late);
        idle();
        // A view added after the screen was laid out is not picked up, even after idling.
        assertFalse(late.hasOnClickListeners());
    }

    @Test
    public void aSupportFragmentsViewGetsListeners() {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportFragment fragment = new SupportFragment();
        // commitNow puts the fragment's view under android.R.id.content at once; idle lets the
        // layout pass reach the nested label.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();

        assertTrue(fragment.label.hasOnClickListeners());
    }
}
