/*
 * Calls each ready-made listener TLHelper hands out directly, with views of known ids. It expects
 * one entry per call, naming the view's simple class, its id and the event. It also checks that
 * getActivity unwraps nested context wrappers to the activity and returns null for the application
 * context.
 */
package com.tl.uic.teacuts;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.tl.uic.teacuts.util.TLHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TLHelperTest extends WovenTest {

    private final TestActivity activity = Robolectric.setupActivity(TestActivity.class);

    @Test
    public void eachReadyMadeListenerLogsItsEvent() {
        // Ids 1 to 7 tie each entry to its widget. The button is also passed as the row view for
        // the item click and the selection, and the expected entries for the click and long click
        // name Button#1.
        Button button = withId(new Button(activity), 1);
        Spinner spinner = withId(new Spinner(activity), 2);
        // A single item, Red, so position 0 in onItemSelected resolves to the Red in the expected
        // entry.
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[] {"Red"}));
        RadioGroup group = new RadioGroup(activity);
        group.addView(withId(new RadioButton(activity), 3));
        // check(3) selects the radio button, so the listener call with id 3 finds it; the entry
        // names RadioButton#3, not the group.
        group.check(3);
        // The positive button gets no listener of its own; the helper's dialog listener is called
        // on this dialog at the end.
        AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null).show();

        TLHelper.getOnClickListener().onClick(button);
        TLHelper.getOnLongClickListener().onLongClick(button);
        TLHelper.getOnItemClickListener().onItemClick(new ListView(activity), button, 0, 0);
        TLHelper.onItemSelected().onItemSelected(spinner, button, 0, 0);
        TLHelper.getOnSeekBarChangeListener().onStopTrackingTouch(withId(new SeekBar(activity), 4));
        TLHelper.getOnCheckBoxCheckedChangeListener().onCheckedChanged(withId(new CheckBox(activity), 5), true);
        TLHelper.getOnRadioGroupCheckedChangeListener().onCheckedChanged(group, 3);
        TLHelper.getOnRatingBarChangeListener().onRatingChanged(withId(new RatingBar(activity), 6), 2, true);
        TLHelper.getOnDateChangedListener().onDateChanged(withId(new DatePicker(activity), 7), 2020, 1, 1);
        // BUTTON_POSITIVE is -1, the number in the expected logDialogEvent entry.
        TLHelper.getDialogOnClickListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertLogged("logEvent Button#1 Click", "logEvent Button#1 onLongClick", "logEvent Button#1 ItemClick",
                "logSpinnerEvent Spinner#2 ItemSelected Red", "logEvent SeekBar#4 StopTrackingTouch",
                "logEvent CheckBox#5 CheckedChanged", "logEvent RadioButton#3 CheckedChanged",
                "logEvent RatingBar#6 RatingChanged", "logEvent DatePicker#7 DateChanged",
                "logDialogEvent AlertDialog button -1");
    }

    @Test
    public void getActivityFindsTheActivityBehindAContextOrNull() {
        // There are two layers of wrapping around the activity, and the same instance must come
        // back.
        assertSame(activity, TLHelper.getActivity(new ContextWrapper(new ContextThemeWrapper(activity, 0))));
        // The application context wraps no activity, so the result is null.
        assertNull(TLHelper.getActivity(activity.getApplicationContext()));
    }
}
