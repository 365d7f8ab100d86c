/*
 * An AspectJ aspect that weaves into Android app code to capture user interface interactions and
 * hand them to Tealeaf logging calls. It covers clicks, long clicks, dialog buttons, list and
 * spinner items, seek bars, ratings, radio groups, check boxes, date pickers, focus changes,
 * activity touch dispatch, drawer toggles and EditText lookups. Each advice first asks a static
 * ifXxx predicate, which reads an inherited enablement flag, and returns early when that check
 * fails. Otherwise it logs the event and bumps the shared aspectjCounter under a string key built
 * from the target and the method name. Activity and fragment creation install a
 * TeaCutsOnGlobalLayoutListener on the root view so later layouts are observed. The singleton
 * instance is built in the static initializer and returned by aspectOf.
 */
package com.tl.uic.teacuts.aspects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ibm.eo.EOCore;
import com.tl.uic.Tealeaf;
import com.tl.uic.TealeafEOLifecycleObject;
import com.tl.uic.teacuts.util.TLHelper;
import com.tl.uic.teacuts.util.TeaCutsOnGlobalLayoutListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Extends BaseAspect, which supplies aspectjCounter and the isXxxEnabled flag checks that every
 * advice and gate below relies on.
 */
@Aspect
public class UIEventAspect extends BaseAspect {

    /**
     * Fully qualified class name, used as the Log.e tag when the dialog advice cannot resolve a
     * button or an activity.
     */
    private static final String TAG = UIEventAspect.class.getName();

    /*
        JoinPoints
        Log events we want to hook for all activities
        Each advice first checks its pointcut condition (see the ifXxx methods below)
    */

    // Start tracking when an activity is created
    @Pointcut("execution(* android.app.Activity+.onCreate(..)) && target(activity)")
    void onCreateActivity(final Activity activity) {}

    // Add global layout listener the moment activity is ready
    @AfterReturning(pointcut = "onCreateActivity(a)", returning = "")
    public void afterReturningOnCreateActivity(final Activity a, final JoinPoint.StaticPart thisJoinPointStaticPart) {
        // Passes only when the text view flag is on and the device runs API 15
        // (ICE_CREAM_SANDWICH_MR1) or later, so older devices never get a layout listener.
        if (!ifOnCreateActivity(a)) {
            return;
        }

        // Counter key is the activity's toString, then the advised method name ("onCreate"), then
        // "after", keeping it apart from keys built by other advice for the same activity.
        final String methodBeingInvoked = thisJoinPointStaticPart.getSignature().getName();
        aspectjCounter.increment(a.toString() + methodBeingInvoked + "after");

        View view = null;

        // Each link of the chain is checked, so an activity whose window or decor view does not
        // exist yet skips registration instead of throwing.
        if (a != null && a.getWindow() != null && a.getWindow().getDecorView() != null && a.getWindow().getDecorView().getRootView() != null) {
            view = a.getWindow().getDecorView().getRootView();
        }

        if (view != null && view.getViewTreeObserver() != null) {
            // A new listener is added on every onCreate run; it receives this aspect, the activity
            // and the root view, so layout tracking is tied to that activity's window.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new TeaCutsOnGlobalLayoutListener(this, a, view));
        }
    }


    // Start tracking when an v4.app.Fragment is created
    @Pointcut("execution(* android.support.v4.app.Fragment+.onCreateView(..)) && target(f)")
    void onCreateViewFragment(final Fragment f) {}


    // Add global layout listener the moment the fragment view is created
    @AfterReturning(pointcut = "onCreateViewFragment(f)", returning = "v")
    public void afterReturningOnCreateViewFragment(final Fragment f, final View v, final JoinPoint.StaticPart thisJoinPointStaticPart) {
        // Same API level and text view gate as activity creation.
        if (!ifOnCreateViewFragment(f)) {
            return;
        }

        final String methodBeingInvoked = thisJoinPointStaticPart.getSignature().getName();
        aspectjCounter.increment(f.toString() + methodBeingInvoked + "after");

        // v is the value onCreateView returned; a fragment without a UI returns null and gets no
        // listener.
        if (v != null && v.getViewTreeObserver() != null) {
            v.getViewTreeObserver().addOnGlobalLayoutListener(new TeaCutsOnGlobalLayoutListener(this, f.getActivity(), v));
        }
    }

    /**
     * The within exclusion keeps the aspect and the layout listener class from instrumenting their
     * own onClick methods, and args(view) limits matches to one-argument onClick(View), so the
     * two-argument dialog callback does not match here.
     */
    @Pointcut("execution(public void onClick(..)) && !within(com.tl.uic.teacuts.aspects.UIEventAspect || com.tl.uic.teacuts.util.TeaCutsOnGlobalLayoutListener) && target(onClicklistener) && args(view)")
    void onClick(View.OnClickListener onClicklistener,final View view) {}

    @Before(value = "onClick(onClicklistener, view)")
    public void beforeOnClick(View.OnClickListener onClicklistener, final View view) {
        if (!ifOnClick(onClicklistener, view)) {
            return;
        }

        // Runs as @Before advice, so the click is logged before the app's own handler body
        // executes, even if that handler later throws.
        Tealeaf.logEvent(view, "Click");
        aspectjCounter.increment(view.toString() + "onClick" );
    }

    @Pointcut("execution(public boolean onLongClick(..)) && !within(com.tl.uic.teacuts.aspects.UIEventAspect || com.tl.uic.teacuts.util.TeaCutsOnGlobalLayoutListener) && target(onLongClicklistener) && args(view)")
    void onLongClick(View.OnLongClickListener onLongClicklistener, final View view) {}


    @Before(value = "onLongClick(onLongClicklistener, view)")
    public void beforeOnLongClick(View.OnLongClickListener onLongClicklistener, final View view) {
        if (!ifOnLongClick(onLongClicklistener, view)) {
            return;
        }

        Tealeaf.logEvent(view, "onLongClick");
        aspectjCounter.increment(view.toString() + "onLongClick" );
    }


    /**
     * Matches the two-argument onClick(DialogInterface, int) and has no within exclusion, unlike
     * the View click pointcut.
     */
    @Pointcut("execution(public void onClick(..)) && target(onClickListener) && args(dialog, which)")
    void onDialogClick(DialogInterface.OnClickListener onClickListener, final DialogInterface dialog, final int which) {}

    @Before("onDialogClick(onClickListener, dialog, which)")
    public void beforeOnDialogClick(DialogInterface.OnClickListener onClickListener, final DialogInterface dialog, final int which) {
        if (!ifOnDialogClick(onClickListener, dialog, which)) {
            return;
        }

        View view = null;

        // which is the button constant passed to the listener; getButton maps it to the button
        // view. Framework and support AlertDialog are unrelated classes, so each needs its own
        // check. Any other DialogInterface type, or a which value with no matching button, leaves
        // view null.
        if (dialog instanceof AlertDialog) {
            view = ((AlertDialog)dialog).getButton(which);
        } else if (dialog instanceof android.support.v7.app.AlertDialog) {
            view = ((android.support.v7.app.AlertDialog)dialog).getButton(which);
        }

        if (view == null) {
            Log.e(TAG, "Unexpected null dialog in DialogInterface.OnClickListener.");

            return;
        }

        // The activity is resolved from the button's context, then the loop climbs getParent until
        // it reaches the outermost activity, so the layout capture below targets the top-level
        // window.
        Activity a = TLHelper.getActivity(view.getContext());

        if (a != null) {
            while (a.getParent() != null) {
                a = a.getParent();
            }

            // Logs the dialog button event first, then the screen layout, so the click appears
            // before the layout it triggers.
            Tealeaf.logDialogEvent(dialog, which);

            //Invoke the aspect counter for the method
            aspectjCounter.increment(dialog.toString() + which + "DialogButtonClick");


            // Delay read from the EO configuration item "DefaultAutoLayoutDelay" and passed as the
            // delay argument of logScreenLayout.
            int NATIVE_POSTDELAY = EOCore.getConfigItemInt("DefaultAutoLayoutDelay", TealeafEOLifecycleObject.getInstance());
            // Layout is attributed to the logical page name of the current screen view, not to the
            // dialog.
            Tealeaf.logScreenLayout(a, Tealeaf.getCurrentScreenView().getLogicalPageName(), NATIVE_POSTDELAY);

            //Invoke the aspect counter for the method
            aspectjCounter.increment(a.toString() + "AlertDialog:  " + Tealeaf.getCurrentScreenView().getLogicalPageName());
        } else {
            Log.e(TAG, "Unexpected null activity in DialogInterface.OnClickListener.");
        }
    }


    /*
    Hook: AdapterView.OnItemClickListener.onItemClick
    Hook: AdapterView.OnItemSelectedListener.onItemSelected
    Hook: onListItemClick
    */
    @Pointcut("(execution(public void onListItemClick(..)) || execution(public void onItemSelected(..)) || execution(public void onItemClick(..)) || execution(public boolean onItemLongClick(..))) && args(lv, view, position, id)")
    void onListItemClick(AdapterView<?> lv, View view, int position, long id) {}

    /**
     * The pointcut binds any of four callbacks that share the (AdapterView, View, int, long) shape
     * and has no target clause, so any class declaring such a method is advised.
     */
    @Before(value = "onListItemClick(lv, v, position, id)")
    public void beforeOnListItemClick(AdapterView<?> lv, View v, final int position, long id, final JoinPoint.StaticPart thisJoinPointStaticPart) {
        if (!ifOnListItemClick(lv, v, position, id)) {
            return;
        }

        // Spinners go through logSpinnerEvent with the spinner itself; every other AdapterView is
        // logged as "ItemClick" whichever of the four callbacks fired, including onItemSelected
        // and onItemLongClick.
        if (lv instanceof Spinner) {
            Tealeaf.logSpinnerEvent(v, "ItemSelected", (Spinner) lv);
        } else {
            Tealeaf.logEvent(v, "ItemClick");
        }

        // Adding the callback name to the key keeps, for example, onItemClick and onItemSelected
        // on the same list apart.
        final String methodBeingInvoked = thisJoinPointStaticPart.getSignature().getName();
        aspectjCounter.increment(lv.toString() + methodBeingInvoked);
    }



    /**
     * Only onStopTrackingTouch is advised, so one event is logged per finished drag rather than
     * one per progress step.
     */
    @Pointcut("execution(public void onStopTrackingTouch(..)) && target(onSeekBarChangeListener) && args(view)")
    void onSeekBarChanged(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener, final SeekBar view) {}

    @Before(value = "onSeekBarChanged(onSeekBarChangeListener, view)")
    public void beforeOnSeekBarChanged(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener, final SeekBar view) {
        if (!ifOnSeekBarChanged(onSeekBarChangeListener, view)) {
            return;
        }

        Tealeaf.logEvent(view, "StopTrackingTouch");

        //Invoke the aspect counter for the method
        aspectjCounter.increment(view.toString() + "onStopTrackingTouch");
    }




    /**
     * rating and fromUser are bound but only passed to the gate, so programmatic changes (fromUser
     * false) are logged as well.
     */
    @Pointcut("execution(public void onRatingChanged(..)) && target(onRatingBarChangeListener) && args(view, rating, fromUser)")
    void onRatingChanged(RatingBar.OnRatingBarChangeListener onRatingBarChangeListener, final RatingBar view, final float rating, final boolean fromUser) {}

    @Before(value = "onRatingChanged(onRatingBarChangeListener, view, rating, fromUser)")
    public void beforeOnRatingChanged(RatingBar.OnRatingBarChangeListener onRatingBarChangeListener, final RatingBar view, final float rating, final boolean fromUser) {
        if (!ifOnRatingChanged(onRatingBarChangeListener, view, rating, fromUser)) {
            return;
        }

        Tealeaf.logEvent(view, "RatingChanged");

        //Invoke the aspect counter for the method
        aspectjCounter.increment(view.toString() + "onRatingChanged");
    }




    /**
     * Shares the name onCheckedChanged with the check box pointcut; the target type and the
     * (RadioGroup, int) argument types keep the two apart.
     */
    @Pointcut("execution(public void onCheckedChanged(..)) && target(onCheckedChangeListener) && args(view, checkedId)")
    void onRadioGroupCheckedChanged(RadioGroup.OnCheckedChangeListener onCheckedChangeListener, final RadioGroup view, final int checkedId) {}

    @Before(value = "onRadioGroupCheckedChanged(onCheckedChangeListener, view, checkedId)")
    public void beforeOnRadioGroupCheckedChanged(RadioGroup.OnCheckedChangeListener onCheckedChangeListener, final RadioGroup view, final int checkedId) {
        if (!ifOnRadioGroupCheckedChanged(onCheckedChangeListener, view, checkedId)) {
            return;
        }

        // Logs the checked child button rather than the group; when the selection is cleared the
        // checked id is -1 and no child matches.
        final View radioButton = view.findViewById(view.getCheckedRadioButtonId());

        Tealeaf.logEvent(radioButton, "CheckedChanged");

        //Invoke the aspect counter for the method
        aspectjCounter.increment(view.toString() + "onCheckedChanged");
    }




    /**
     * Matches the (CompoundButton, boolean) form of onCheckedChanged, which covers check boxes,
     * switches and toggle buttons.
     */
    @Pointcut("execution(public void onCheckedChanged(..)) && target(onCheckedChangeListener) && args(button, isChecked)")
    void onCheckBoxCheckedChanged(CompoundButton.OnCheckedChangeListener onCheckedChangeListener, final CompoundButton button, boolean isChecked) {}

    @Before(value = "onCheckBoxCheckedChanged(onCheckedChangeListener, button, isChecked)")
    public void beforeOnCheckBoxCheckedChanged(CompoundButton.OnCheckedChangeListener onCheckedChangeListener, final CompoundButton button, boolean isChecked) {
        if (!ifOnCheckBoxCheckedChanged(onCheckedChangeListener, button, isChecked)) {
            return;
        }

        Tealeaf.logEvent(button, "CheckedChanged");

        //Invoke the aspect counter for the method
        aspectjCounter.increment(button.toString() + isChecked + "onCheckedChanged");
    }




    /**
     * All date parts are bound for the gate; the event itself carries only the picker view.
     */
    @Pointcut("execution(public void onDateChanged(..)) && target(onDateChangedListener) && args(view, year, monthOfYear, dayOfMonth)")
    void onDateChanged(DatePicker.OnDateChangedListener onDateChangedListener, final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {}

    @Before(value = "onDateChanged(onDateChangedListener, view, year, monthOfYear, dayOfMonth)")
    public void beforeOnDateChanged(DatePicker.OnDateChangedListener onDateChangedListener, final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        if (!ifOnDateChanged(onDateChangedListener, view, year, monthOfYear, dayOfMonth)) {
            return;
        }

        Tealeaf.logEvent(view, "DateChanged");

        //Invoke the aspect counter for the method
        aspectjCounter.increment(view.toString() + "onDateChanged");
    }


    // Add onFocusChange listener handler
    @Pointcut("execution(public void onFocusChange(..)) && !within(com.tl.uic.teacuts.aspects.UIEventAspect || com.tl.uic.teacuts.util.TeaCutsOnGlobalLayoutListener) && target(focusChangelistener) && args(view, hasFocus)")
    void onFocusChange(View.OnFocusChangeListener focusChangelistener, final View view, final boolean hasFocus) {}

    /**
     * Self-exclusion mirrors the click pointcut, so focus listeners inside the aspect or the
     * layout listener are not advised.
     */
    @Before(value = "onFocusChange(onFocusChangelistener, view, hasFocus)")
    public void beforeOnFocusChange(View.OnFocusChangeListener onFocusChangelistener, final View view, final boolean hasFocus) {
        if (!ifOnFocusChange(onFocusChangelistener, view, hasFocus)) {
            return;
        }

        // Only TextView focus changes show or hide the keyboard and log events; other views just
        // bump the counter.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

            // A fresh, unattached KeyboardView is built from the application context on each call
            // and used only as the target of the keyboard notifications.
            final KeyboardView keyboardView = new KeyboardView(view.getContext().getApplicationContext(), null);

            if (hasFocus) {
                // On gaining focus the advice itself asks for the soft keyboard and logs
                // keyboard-shown before focus-in; on losing focus it logs focus-out, hides the
                // keyboard via the window token, then logs keyboard-hidden, keeping the event
                // order symmetric.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                Tealeaf.logEvent(keyboardView, "UIKeyboardDidShowNotification");
                Tealeaf.logEvent(view, "OnFocusChange_In");
            } else {
                Tealeaf.logEvent(view, "OnFocusChange_Out");
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                Tealeaf.logEvent(keyboardView, "UIKeyboardDidHideNotification");
            }
        }

        //Invoke the aspect counter for the method
        aspectjCounter.increment(view.toString() + "onFocusChange");
    }



    /**
     * A call pointcut, so it advises every call site of any public findViewById outside this
     * aspect, on activities, views and others; the exclusion stops the findViewById call in the
     * radio group advice from being advised.
     */
    @Pointcut("!within(com.tl.uic.teacuts.aspects.UIEventAspect) && call(public * findViewById(..))")
    void registerFormFields() {}

    @AfterReturning(pointcut = "registerFormFields()", returning = "view")
    public void afterReturningRegisterFormFields(final View view, final JoinPoint.StaticPart thisJoinPointStaticPart) {
        if (!ifRegisterFormFields()) {
            return;
        }

        // Only EditText views whose context is directly an Activity are registered; views whose
        // context wraps an activity are skipped. Each lookup of the same field registers it again.
        if (view instanceof EditText && view.getContext() instanceof Activity) {
            final Activity activity = (Activity) view.getContext();

            final String methodBeingInvoked = thisJoinPointStaticPart.getSignature().getName();
            aspectjCounter.increment(activity + methodBeingInvoked);

            Tealeaf.registerFormField(view, activity);
        }
    }

    // Forward activity touch events
    @Pointcut("execution(public boolean dispatchTouchEvent(..)) && target(a) && args(e)")
    void onDispatchTouchEvent(final Activity a, final MotionEvent e) {}

    /**
     * target(a) as Activity limits this to activity dispatchTouchEvent; every motion event (down,
     * move, up) is forwarded before the activity dispatches it.
     */
    @Before(value = "onDispatchTouchEvent(a, e)")
    public void beforeOnDispatchTouchEvent(final Activity a, final MotionEvent e) {
        if (!ifOnDispatchTouchEvent(a, e)) {
            return;
        }

        Tealeaf.dispatchTouchEvent(a, e);

        aspectjCounter.increment(a.toString() + "dispatchTouchEvent");
    }


    /************************************************************
     *
     * Navigation Drawer handlers
     *
     ***********************************************************/

    // Add Navigation Drawer handler
    @Pointcut("(execution(public void android.support.*.app.ActionBarDrawerToggle+.onDrawerOpened(..)) || execution(public void android.support.*.app.ActionBarDrawerToggle+.onDrawerClosed(..))) && args(v)")
    void onNavigationDrawerToggle(final View v) {}

    /**
     * The android.support.*.app wildcard matches ActionBarDrawerToggle subclasses in any support
     * package, for both opened and closed callbacks.
     */
    @Before("onNavigationDrawerToggle(v)")
    public void beforeOnNavigationDrawerToggle(final View v, final JoinPoint.StaticPart thisJoinPointStaticPart) {
        if (!ifOnNavigationDrawerToggle(v)) {
            return;
        }

        final String methodBeingInvoked = thisJoinPointStaticPart.getSignature().getName();

        // One pointcut covers both callbacks, so the method name decides; any name other than
        // onDrawerOpened is logged as closed.
        if (methodBeingInvoked.equals("onDrawerOpened")) {
            Tealeaf.logEvent(v, "OnDrawerOpened");
        } else {
            Tealeaf.logEvent(v, "OnDrawerClosed");
        }

        // Keyed by the drawer view's context rather than the view, so all drawers in one activity
        // share a key per callback.
        aspectjCounter.increment(v.getContext() + methodBeingInvoked);
    }



    /*
        Pointcut $Ifs
     */

    // Filter ON_CREATE for api levels > 14
    public static final boolean ifOnCreateActivity(final Activity activity) {
        // Both creation gates need the text view flag as well as API 15 or later; either check
        // failing returns false.
        if (isTextViewEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return true;
            }
        }
        return false;
    }

    // Filter ON_CREATE for api levels > 14
    public static final boolean ifOnCreateViewFragment(final Fragment f) {
        if (isTextViewEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return true;
            }
        }
        return false;
    }

    // Filter isAutoInstrumentationEnabled for onClick listener
    public static final boolean ifOnClick(final View.OnClickListener onClicklistener, final View view) {
        // Most gates, including this one, return the auto instrumentation flag; dialog clicks use
        // the alert dialog flag, drawer toggles the navigation drawer flag, and creation hooks the
        // text view flag.
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnLongClick(final View.OnLongClickListener onLongClicklistener, final View view) {
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnDialogClick(final DialogInterface.OnClickListener onClickListener, final DialogInterface dialog, final int which) {
        // Dialog clicks can be turned off on their own, separately from the general auto
        // instrumentation switch.
        return isAlertDialogEnabled();
    }

    public static final boolean ifOnListItemClick(final AdapterView<?> lv, final View view, final int position, final long id) {
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnSeekBarChanged(final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener, final SeekBar view) {
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnRatingChanged(final RatingBar.OnRatingBarChangeListener onRatingBarChangeListener, final RatingBar view, final float rating, final boolean fromUser) {
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnRadioGroupCheckedChanged(final RadioGroup.OnCheckedChangeListener onCheckedChangeListener, final RadioGroup view, final int checkedId) {
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnCheckBoxCheckedChanged(final CompoundButton.OnCheckedChangeListener onCheckedChangeListener, final CompoundButton button, final boolean isChecked) {
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnDateChanged(final DatePicker.OnDateChangedListener onDateChangedListener, final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnFocusChange(final View.OnFocusChangeListener focusChangelistener, final View view, final boolean hasFocus) {
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifRegisterFormFields() {
        // Takes no arguments because the findViewById pointcut binds none.
        return isAutoInstrumentationEnabled();
    }

    public static final boolean ifOnDispatchTouchEvent(final Activity a, final MotionEvent e) { return isAutoInstrumentationEnabled(); }

    /**
     * The only gate that reads the navigation drawer flag.
     */
    public static final boolean ifOnNavigationDrawerToggle(final View v) { return isNavigationDrawerToggleEnabled(); }


    /*
        Boilerplate
     */

    public static UIEventAspect aspectOf() {
        // Woven code fetches the singleton here; if the static initializer failed, the throw
        // carries the recorded cause.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_tl_uic_teacuts_aspects_UIEventAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // Lets callers check for the singleton without triggering NoAspectBoundException.
        if (ajc$perSingletonInstance != null) {
            return true;
        }
        return false;
    }

    private static void postClinit() {
        // Builds the single instance; the constructor runs during class initialization, so the
        // flags it reads are read at that point.
        ajc$perSingletonInstance = new UIEventAspect();
    }

    static {
        // Catching Throwable keeps a failing constructor from failing class loading; the failure
        // is kept for aspectOf to report instead.
        try {
            postClinit();
        } catch(Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static Throwable ajc$initFailureCause;
    /**
     * Public and mutable; it is null when construction failed, which is what aspectOf and
     * hasAspect test.
     */
    public static UIEventAspect ajc$perSingletonInstance;

    UIEventAspect() {
        // Counts the aspect's own creation under its toString key, and only when auto
        // instrumentation is enabled at construction time.
        if (isAutoInstrumentationEnabled()) {
            aspectjCounter.increment(this.toString());
        }
    }

}
