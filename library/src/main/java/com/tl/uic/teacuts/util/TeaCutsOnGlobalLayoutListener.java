package com.tl.uic.teacuts.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tl.uic.Tealeaf;
import com.tl.uic.teacuts.aspects.BaseAspect;

import java.util.concurrent.CountDownLatch;

/**
 * Adds logging to a view tree once, on its first global layout pass, then unregisters itself.
 * Starting from the stored root view, it walks nested containers, skipping certain container types
 * along with everything inside them. EditTexts with no focus listener get one that logs focus and
 * keyboard events and are registered as form fields. Other TextViews with no click listener get
 * one that logs clicks. Every addition also increments the counter of the aspect given to the
 * constructor.
 */
@SuppressLint("NewApi")
public class TeaCutsOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View view;
    private Activity activity;
    private CountDownLatch countDownLatch;
    /**
     * Owner of the aspectjCounter that every listener added here increments.
     */
    private BaseAspect aspect;

    public TeaCutsOnGlobalLayoutListener(BaseAspect aspect, Activity activity, View view) {
    	init(aspect, activity, view);
    }
    
    private void init(BaseAspect aspect, Activity activity, View view) {
    	this.aspect = aspect;
    	this.activity = activity;
    	this.view = view;
    }

	/**
	 * Stays null until setCountDownLatch is called; this class only stores and returns the latch
	 * and never counts it down.
	 */
	public final CountDownLatch getCountDownLatch() {
		return countDownLatch;
	}

	public final void setCountDownLatch(CountDownLatch countDownLatch) {
		this.countDownLatch = countDownLatch;
	}

	@Override
	final public void onGlobalLayout() {
		// A root that is not a ViewGroup is left alone. The root's own children go through
		// setListenersOnChildren, which acts only on containers, so leaf views directly under the
		// root get no listeners.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				View child = ((ViewGroup)view).getChildAt(i);
				setListenersOnChildren(child);
			}
		}

		// SDK levels above ICE_CREAM_SANDWICH_MR1 use removeOnGlobalLayoutListener; older ones use
		// the older removeGlobalOnLayoutListener. Removing the listener makes the walk run once;
		// otherwise every later layout pass would walk the whole tree again.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	/*
	* This method is called recursively on containers. Drawers, tab widgets, list views, tab layouts,
	* pager tab strips, horizontal scroll views and toolbars are skipped. EditTexts without a focus
	* listener get one and are registered as form fields; TextViews without a click listener get one.
	*/
	public final void setListenersOnChildren(View viewChild){
    	// The framework Toolbar and support Toolbar are excluded only on SDK levels above KITKAT.
    	// An excluded container's descendants are never visited, even ordinary EditTexts inside
    	// it.
    	if ((viewChild instanceof ViewGroup) && 
    		(viewChild instanceof DrawerLayout == false) &&
    		(viewChild instanceof TabWidget == false) &&
    		(viewChild instanceof AbsListView == false) &&
    		(viewChild instanceof TabLayout == false) &&
    		(viewChild instanceof PagerTabStrip == false) &&
    		(viewChild instanceof HorizontalScrollView == false) &&
    		!( (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && ((viewChild instanceof Toolbar || (viewChild instanceof android.widget.Toolbar)) ))) 
    		) 
    	{
			ViewGroup viewGroup = ((ViewGroup)viewChild);

			for(int i = 0; i < viewGroup.getChildCount(); i++){		
				final View child = viewGroup.getChildAt(i);
				// Nested containers recurse through the same filter, so an excluded type found
				// deeper is skipped too.
				if (child instanceof ViewGroup){
					setListenersOnChildren(child);
				}
				else {
					// EditText is a TextView, so this test must come first. An EditText that
					// already has a focus listener falls through to the click branch and gets a
					// click listener if it has none.
					if (child instanceof EditText && child.getOnFocusChangeListener() == null) {
						addFocusAndRegister((TextView)child, activity);
					} else {
						if ((child instanceof TextView) && !child.hasOnClickListeners()) {
							// Existing click listeners are never replaced, because
							// hasOnClickListeners is checked first.
							child.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
			    					Tealeaf.logEvent(v, "Click");
			    					aspect.aspectjCounter.increment(v.toString() + "onClick");			    				
								}
							});
						}
					}
				}
			}
		}
    }
	
    /*
   	 * This method sets a focus listener that logs focus and keyboard events, and registers the field as a form field.
   	 */
   	private void addFocusAndRegister(TextView textView, Activity activity){
   		textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
   			@Override
   			public void onFocusChange(View v, boolean hasFocus) {
   				logOnFocusChange(v, hasFocus);
   			}
   		});
   		// Registration uses this listener's activity, which is the same one passed in as the
   		// argument.
   		Tealeaf.registerFormField(textView, activity);		
   		aspect.aspectjCounter.increment(textView.toString() + "registerFormField" );
   	}
    
   	/*
   	 * This method logs OnFocusChange event for EditTexts, showing the keyboard when the view gains focus and hiding it when it loses focus.
   	 */
   	 private void logOnFocusChange(View v, boolean hasFocus){
   		 // Gaining focus forces the soft keyboard up, then logs keyboard-shown with a new
   		 // KeyboardView on the application context as the event source, then logs focus-in,
   		 // counting each event.
   		 if (hasFocus) {
   			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
   			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
   			KeyboardView keyboardView = new KeyboardView(v.getContext().getApplicationContext(), null);
   			Tealeaf.logEvent(keyboardView, "UIKeyboardDidShowNotification");
   			aspect.aspectjCounter.increment(v.toString() + "Tealeaf.TLF_UI_KEYBOARD_DID_SHOW_NOTIFICATION");   			
   			Tealeaf.logEvent(v, "OnFocusChange_In");
   			aspect.aspectjCounter.increment(v.toString() + "Tealeaf.TLF_ON_FOCUS_CHANGE_IN");
   		 }		
   		 else{
   			 // Losing focus logs focus-out first, then hides the keyboard using the view's window
   			 // token, then logs keyboard-hidden. The order differs from the focus-in path.
   			 Tealeaf.logEvent(v, "OnFocusChange_Out");
   			 InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
   			 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
   			 KeyboardView keyboardView = new KeyboardView(v.getContext().getApplicationContext(), null);
   			 Tealeaf.logEvent(keyboardView, "UIKeyboardDidHideNotification");
   			 aspect.aspectjCounter.increment(v.toString() + "Tealeaf.TLF_UI_KEYBOARD_DID_HIDE_NOTIFICATION");
   		}
   	}
   	
}
