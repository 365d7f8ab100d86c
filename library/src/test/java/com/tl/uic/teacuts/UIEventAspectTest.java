/*
 * Checks the SDK entries that come from woven listener methods and activity calls in test code.
 * The events covered are view clicks and long clicks, checked, rating, date and seek changes, list
 * item clicks, spinner selections, and focus changes with keyboard show and hide. They also
 * include dialog button clicks followed by one screen layout, form-field registration on
 * findViewById, touch dispatch, and drawer toggle events gated by their flag. Entries name the
 * view's simple class and id, so the ids given through withId appear in the expected strings.
 */
package com.tl.uic.teacuts;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UIEventAspectTest extends WovenTest {

    /**
     * Initialized per test instance, so every test starts with its own resumed TestActivity.
     */
    private final TestActivity activity = Robolectric.setupActivity(TestActivity.class);

    @Test
    public void wovenViewListenersLogTheirEvents() {
        Button button = withId(new Button(activity), 1);
        // The listeners have empty bodies; the expected entries come from their being called.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long click as consumed.
                return true;
            }
        });
        CheckBox box = withId(new CheckBox(activity), 2);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        RadioGroup group = new RadioGroup(activity);
        group.addView(withId(new RadioButton(activity), 3));
        // The expected entry names RadioButton#3, the checked child, not the group.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            }
        });
        RatingBar rating = withId(new RatingBar(activity), 4);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
            }
        });
        DatePicker date = withId(new DatePicker(activity), 5);
        // init installs the listener without calling it, so only the later updateDate is expected
        // to log.
        date.init(2020, 0, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        SeekBar seek = withId(new SeekBar(activity), 6);
        // The seek listener is not attached to the bar. It is called directly below, because
        // onStopTrackingTouch is otherwise called only when a touch on the bar ends.
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        // Each action below calls the matching listener set above once, giving the entries in the
        // order asserted.
        button.performClick();
        button.performLongClick();
        box.setChecked(true);
        // check(3) calls the group's listener with the radio button's id.
        group.check(3);
        // setRating changes the value, so the rating listener is called with fromUser false.
        rating.setRating(3);
        date.updateDate(2021, 1, 2);
        seekListener.onStopTrackingTouch(seek);

        assertLogged("logEvent Button#1 Click", "logEvent Button#1 onLongClick", "logEvent CheckBox#2 CheckedChanged",
                "logEvent RadioButton#3 CheckedChanged", "logEvent RatingBar#4 RatingChanged",
                "logEvent DatePicker#5 DateChanged", "logEvent SeekBar#6 StopTrackingTouch");
    }

    @Test
    public void listItemClicksAndSpinnerSelectionsAreLogged() {
        ListView list = new ListView(activity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        Spinner spinner = withId(new Spinner(activity), 2);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[] {"Red", "Blue"}));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The spinner is attached to the content so it is laid out, which is when a selection
        // change reaches its listener; the idle below runs that work.
        activity.content.addView(spinner);

        // performItemClick gets a TextView row with id 1, so the entry names the row view, not the
        // ListView.
        list.performItemClick(withId(new TextView(activity), 1), 0, 0);
        // Position 1 is Blue, the text the expected spinner entry carries.
        spinner.setSelection(1);
        idle();

        assertLogged("logEvent TextView#1 ItemClick", "logSpinnerEvent Spinner#2 ItemSelected Blue");
    }

    @Test
    public void aTextViewsFocusChangeLogsKeyboardEvents() {
        // Only field has an id and a focus listener; other has neither.
        EditText field = withId(new EditText(activity), 1);
        EditText other = new EditText(activity);
        field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        activity.content.addView(field);
        activity.content.addView(other);

        field.requestFocus();
        // The expected order is keyboard show, field In, field Out, keyboard hide. other has no
        // focus listener, so no entry names it.
        other.requestFocus();

        assertLogged("logEvent KeyboardView#-1 UIKeyboardDidShowNotification", "logEvent EditText#1 OnFocusChange_In",
                "logEvent EditText#1 OnFocusChange_Out", "logEvent KeyboardView#-1 UIKeyboardDidHideNotification");
    }

    @Test
    public void aDialogButtonClickLogsTheEventThenTheScreen() {
        // Clicking the positive button should log the dialog event and then one layout of the
        // activity's screen.
        AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
            }
        }).show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains posted work before the layout entries are counted.
        idle();

        assertLogged("logDialogEvent AlertDialog button -1");
        // Exactly one entry starts with the layout prefix for TestActivity, so the screen is not
        // logged twice for one click.
        assertEquals(1, count("logScreenLayout TestActivity ["));
    }

    @Test
    public void aDialogInAnActivityThatDoesNotOverrideOnResumeIsLoggedAgainstIt() {
        // SupportActivity declares no methods of its own, unlike TestActivity, yet its dialog is
        // still expected to be logged against it.
        SupportActivity plain = Robolectric.setupActivity(SupportActivity.class);
        AlertDialog dialog = new AlertDialog.Builder(plain).setPositiveButton("Pay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
            }
        }).show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The builder's show-listener entry names SupportActivity as well.
        assertLogged("logScreenLayoutSetOnShowListener SupportActivity AlertDialog",
                "logDialogEvent AlertDialog button -1");
        assertEquals(1, count("logScreenLayout SupportActivity ["));
    }

    @Test
    public void aClickOnADialogThatIsNoAlertDialogLogsNothing() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
            }
        };

        // A plain Dialog passed to a dialog click listener is expected to give neither a dialog
        // event nor a layout entry.
        listener.onClick(new Dialog(activity), DialogInterface.BUTTON_POSITIVE);

        assertNone("logDialogEvent");
        // The trailing space keeps logScreenLayoutSetOnShowListener entries out of what is
        // checked.
        assertNone("logScreenLayout ");
    }

    @Test
    public void anEditTextFoundByIdIsRegistered() {
        activity.content.addView(withId(new EditText(activity), 7));
        activity.content.addView(withId(new TextView(activity), 8));

        // Only the EditText found by id 7 is expected to be registered; the TextView with id 8 is
        // not.
        activity.findViewById(7);
        activity.findViewById(8);

        assertLogged("registerFormField EditText#7 TestActivity");
        assertNone("registerFormField TextView");
    }

    @Test
    public void touchesAreHandedToTheSdk() {
        // Arguments are downTime 0, eventTime 0, ACTION_DOWN, x 1, y 1 and metaState 0; the entry
        // names the action.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));

        assertLogged("dispatchTouchEvent TestActivity ACTION_DOWN");
    }

    @Test
    public void drawerToggleEventsAreLoggedWhileTheirFlagIsSet() {
        DrawerLayout drawer = withId(new DrawerLayout(activity), 9);
        // The arguments are the activity, the drawer, a drawer image resource and two description
        // string ids, passed as 0.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, android.R.drawable.btn_star, 0, 0) {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        };

        // Called directly, so the entries come from the toggle's own methods, not from a drawer
        // moving.
        toggle.onDrawerOpened(drawer);
        toggle.onDrawerClosed(drawer);
        set("NavigationDrawerToggleEnabled", false);
        // With NavigationDrawerToggleEnabled set to false just before, this opening is expected to
        // add nothing.
        toggle.onDrawerOpened(drawer);

        assertLogged("logEvent DrawerLayout#9 OnDrawerOpened", "logEvent DrawerLayout#9 OnDrawerClosed");
        // The count of one shows the second opening added no entry.
        assertEquals(1, count("logEvent DrawerLayout#9 OnDrawerOpened"));
    }
}
