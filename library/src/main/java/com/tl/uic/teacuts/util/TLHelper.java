/*
 * Builds listener objects for clicks, long clicks, dialog buttons, list items, spinner selections,
 * seek bars, check boxes, radio groups, rating bars and date pickers, and finds the Activity
 * behind a Context. Each listener forwards its callback straight to the matching UIEventAspect
 * advice. It first asks that event's static guard and only then fetches the aspect instance and
 * runs its before-advice, passing itself and the callback arguments. The two item listeners also
 * pass one of the prepared join point descriptions below.
 */
package com.tl.uic.teacuts.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.tl.uic.teacuts.aspects.UIEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TLHelper {

	/** Join point descriptions passed to the item event advice. */
	private static final JoinPoint.StaticPart ON_ITEM_CLICK_STATIC_PART;
	private static final JoinPoint.StaticPart ON_ITEM_SELECTED_STATIC_PART;

	static {
		// Both descriptions are built once, when the class loads, by one AspectJ Factory tied to
		// this class. Every item listener this class creates shares them.
		Factory factory = new Factory("TLHelper.java", TLHelper.class);
		// Describes a public void method-execution of onItemClick taking AdapterView, View, int
		// and long, and is handed to beforeOnListItemClick along with the click arguments.
		ON_ITEM_CLICK_STATIC_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.tl.uic.teacuts.util.TLHelper$4",
				"android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:arg2:arg3", "", "void"), 76);
		// Same shape as the click description but names onItemSelected. It is the only argument by
		// which the selection path differs from the click path when both reach
		// beforeOnListItemClick.
		ON_ITEM_SELECTED_STATIC_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemSelected", "com.tl.uic.teacuts.util.TLHelper$5",
				"android.widget.AdapterView:android.view.View:int:long", "parent:view:pos:id", "", "void"), 87);
	}
	
	public static View.OnLongClickListener getOnLongClickListener() {
		return new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// The guard is checked before aspectOf(), so the aspect instance is not looked up
				// at all when the guard returns false.
				if (UIEventAspect.ifOnLongClick(this, arg0)) {
					UIEventAspect.aspectOf().beforeOnLongClick(this, arg0);
				}
				// Returning true marks the long click as consumed, so the view's own long-click
				// handling, such as a context menu, does not follow, whether or not the event was
				// logged.
				return true;
			}
		};
	}

	public static View.OnClickListener getOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (UIEventAspect.ifOnClick(this, view)) {
					UIEventAspect.aspectOf().beforeOnClick(this, view);
				}
			}
		};
	}
	
	public static DialogInterface.OnClickListener getDialogOnClickListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (UIEventAspect.ifOnDialogClick(this, dialog, which)) {
					UIEventAspect.aspectOf().beforeOnDialogClick(this, dialog, which);
				}
			}
		};
	}
	
	public static AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (UIEventAspect.ifOnListItemClick(arg0, arg1, arg2, arg3)) {
					UIEventAspect.aspectOf().beforeOnListItemClick(arg0, arg1, arg2, arg3, ON_ITEM_CLICK_STATIC_PART);
				}
			}
		};
	}
	
	public static AdapterView.OnItemSelectedListener onItemSelected() {
		return new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// Selections reuse the list item click guard and advice; only the static part
				// passed differs from getOnItemClickListener.
				if (UIEventAspect.ifOnListItemClick(parent, view, pos, id)) {
					UIEventAspect.aspectOf().beforeOnListItemClick(parent, view, pos, id, ON_ITEM_SELECTED_STATIC_PART);
				}
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
				//Do nothing
			}
		};
	}
	
	public static SeekBar.OnSeekBarChangeListener getOnSeekBarChangeListener() {
		return new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the end of a drag is reported, so dragging a bar from 0 to 50 gives one
				// event on release, not one per progress step, since the start and progress
				// callbacks below are empty.
				if (UIEventAspect.ifOnSeekBarChanged(this, seekBar)) {
					UIEventAspect.aspectOf().beforeOnSeekBarChanged(this, seekBar);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		};
	}

	
	/**
	 * The checkbox listener
	 * @return The listener
	 */
	public static CompoundButton.OnCheckedChangeListener getOnCheckBoxCheckedChangeListener(){
		return new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (UIEventAspect.ifOnCheckBoxCheckedChanged(this, buttonView, isChecked)) {
					UIEventAspect.aspectOf().beforeOnCheckBoxCheckedChanged(this, buttonView, isChecked);
				}
			}
		};
	}
	
	/**
	 * The RadioGroup listener
	 * @return The listener
	 */
	public static RadioGroup.OnCheckedChangeListener getOnRadioGroupCheckedChangeListener(){
		
		return new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (UIEventAspect.ifOnRadioGroupCheckedChanged(this, group, checkedId)) {
					UIEventAspect.aspectOf().beforeOnRadioGroupCheckedChanged(this, group, checkedId);
				}
			}
		};
	}
	
	/**
	 * The OnRatingBarChangeListener listener
	 * @return The listener
	 */
	public static RatingBar.OnRatingBarChangeListener getOnRatingBarChangeListener(){
		
		return new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (UIEventAspect.ifOnRatingChanged(this, ratingBar, rating, fromUser)) {
					UIEventAspect.aspectOf().beforeOnRatingChanged(this, ratingBar, rating, fromUser);
				}
			}
		};
	}
	
	/**
	 * The DatePicker listener
	 * @return The listener
	 */
	public static DatePicker.OnDateChangedListener getOnDateChangedListener(){
		
		return new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				if (UIEventAspect.ifOnDateChanged(this, view, year, monthOfYear, dayOfMonth)) {
					UIEventAspect.aspectOf().beforeOnDateChanged(this, view, year, monthOfYear, dayOfMonth);
				}					
			}
		};
	}
	
	/**
	 * Unwraps a chain of ContextWrappers until it reaches an Activity, for example a
	 * ContextThemeWrapper around an Activity returns that Activity on the second pass.
	 */
	public static Activity getActivity(Context contextWrapp) {
		Context context = contextWrapp;
		// A null context, or a Context that is not a wrapper, ends the loop at once and yields
		// null.
		while (context instanceof ContextWrapper) {
	        if (context instanceof Activity) {
	            return (Activity)context;
	        }
	        // Steps one level inward; a wrapper whose innermost base is, say, the application
	        // context runs out without finding an Activity.
	        context = ((ContextWrapper)context).getBaseContext();
	    }
		
	    // Callers must handle null, which means no Activity was found on the chain.
	    return null;
	}	
}
