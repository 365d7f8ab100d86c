package com.tl.uic.teacuts.aspects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.tl.uic.Tealeaf;
import com.tl.uic.teacuts.util.ExceptionInterceptor;
import com.tl.uic.teacuts.util.TLHelper;
import com.tl.uic.util.DialogLogScreenTask;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Advice that logs AlertDialog layouts. A dialog can be reached from both the create advice and
 * the onShow advice, so each records the dialog it handled last and the other skips that same
 * dialog.
 */
@Aspect
public class LayoutAspect extends BaseAspect {

	private static final String TAG = LayoutAspect.class.getSimpleName();
	
	/**
	 * Checks if call to onShow returns already logged OnShowListener created by create.
	 */
	private String createHash;
	
	/**
	 * Checks if call to onShow returns already logged OnShowListener created by show.
	 */
	private String onShowHash;

	private static Throwable initFailureCause; 
	public static LayoutAspect ajc$perSingletonInstance; 
	
	static {
		// Any failure is kept rather than thrown, so loading the class never fails; aspectOf
		// reports the cause later.
		try{
			postClinit();
		} catch (Throwable throwable){
			initFailureCause = throwable; 
		} 
	}
	
	LayoutAspect(){
		if(isAutoInstrumentationEnabled()) {
			aspectjCounter.increment(toString());
		}
	}
    
	/**
	 * The within exclusion matters because the around advice calls builder.create() itself;
	 * without it that call would also run the create advice.
	 */
	@Pointcut(value = "if() && !within(com.tl.uic.teacuts.aspects.LayoutAspect) && call(* android.app.AlertDialog$Builder+.show(..)) && target(builder)", argNames = "builder")
	public static boolean onAlertDialogShow(AlertDialog.Builder builder) {
		return ifOnAlertDialogShow(builder);
	}
	
	/**
	 * Creates and shows the dialog as Builder.show() does, so that the listener is set on the
	 * dialog that is shown.
	 */
	@Around(value = "onAlertDialogShow(builder)", argNames = "builder")
	public AlertDialog aroundOnAlertDialogShow(AlertDialog.Builder builder){
		try {
			AlertDialog dialog = builder.create();

			Activity activity = TLHelper.getActivity(dialog.getContext());
			if(activity != null) {
				// Climb to the outermost parent activity so the dialog is logged against the
				// top-level screen.
				while(activity.getParent() != null) {
					activity = activity.getParent();
				}
	
				Tealeaf.logScreenLayoutSetOnShowListener(activity, dialog);
				aspectjCounter.increment(activity.toString() + "AlertDialog:  " + Tealeaf.getCurrentScreenView().getLogicalPageName());
			} else {
				Log.e(TAG, "Unexpected null activity in Create.");
			}
			dialog.show();
			return dialog;
		} catch (Throwable throwable) {
			// The error is reported, then rethrown unchanged, so the caller still sees its own
			// exception.
			ExceptionInterceptor.aspectOf().afterThrowing(throwable);
			throw throwable;
		}
	}
	
	/*
	 * In case not calling show(), AlertDialog can be created then used somewhere in the code.
	 */
	@Pointcut(value = "if() && !within(com.tl.uic.teacuts.aspects.LayoutAspect) && call(* android.app.AlertDialog$Builder+.create(..)) && target(builder)", argNames = "builder")
	public static boolean onAlertDialogCreate(AlertDialog.Builder builder) {
		return ifOnAlertDialogCreate(builder);
	}
	  
	@AfterReturning(pointcut = "onAlertDialogCreate(builder)", returning = "dialog", argNames = "builder,dialog")
	  public void afterReturningOnAlertDialogCreate(AlertDialog.Builder builder, AlertDialog dialog){
		try {
			// Keys are the dialog's toString plus a suffix. Each field holds only the last dialog
			// handled, not a set.
			String currentHash = dialog.toString() + "create";
			String currentOnShowHash = dialog.toString() + "onShow";
		    Activity activity = TLHelper.getActivity(dialog.getContext());
		    // Skip a dialog the onShow advice has already logged.
		    if (!(onShowHash != null && currentOnShowHash.equals(onShowHash))) {
		    	if(activity != null) {
					while(activity.getParent() != null) {
						activity = activity.getParent();
					}
		    		Tealeaf.logScreenLayoutSetOnShowListener(activity, dialog);
		    		aspectjCounter.increment(currentHash);
		    		// Recorded so that the onShow advice skips this same dialog.
		    		createHash = currentHash;
		    	} else {
		    		Log.e(TAG, "Unexpected null activity in Create.");
		    	}
			}
		} catch (Throwable throwable) {
			ExceptionInterceptor.aspectOf().afterThrowing(throwable);
			throw throwable;
		}
	}
	
	@Pointcut(value = "if() && execution(public void onShow(..)) && target(onShowListener) && args(dialog)" , argNames = "onShowListener,dialog")
	public static boolean onShowAlertDialog(DialogInterface.OnShowListener onShowListener, DialogInterface dialog) {
		return ifOnShowAlertDialog(onShowListener, dialog);
	}
	
	@Before(value = "onShowAlertDialog(onShowListener, dialog)" , argNames = "onShowListener,dialog")
	public void beforeOnShowAlertDialog(DialogInterface.OnShowListener onShowListener, DialogInterface dialog){
		try {
			// Only AlertDialogs are logged; the show callback of any other dialog is left alone.
			if (!(dialog instanceof AlertDialog)) {
				return;
			}
			AlertDialog alertDialog = (AlertDialog)(dialog);
			Activity activity = TLHelper.getActivity(alertDialog.getContext());

			String currentCreateHash = dialog.toString() + "create";
			String currentOnShowHash = dialog.toString() + "onShow";
			// Skip a dialog the create advice has already logged.
			if (!(createHash != null && currentCreateHash.equals(createHash))){
				if(activity != null) {
					while(activity.getParent() != null) {
						activity = activity.getParent();
					}
					
					DialogLogScreenTask dialogLogScreenTask = new DialogLogScreenTask(activity, "", alertDialog, Tealeaf.getCurrentSessionId());
					dialogLogScreenTask.execute();
					aspectjCounter.increment(currentOnShowHash);
					onShowHash = currentOnShowHash;
				} else {
					Log.e(TAG, "Unexpected null activity in OnShowListener.");
				}
			}
		} catch (Throwable throwable) {
			ExceptionInterceptor.aspectOf().afterThrowing(throwable);
			throw throwable;
		}
	}

	/**
	 * Checks if alert dialog logging is enabled
	 */
	public static final boolean ifOnAlertDialogShow(AlertDialog.Builder builder) {
		// All three if() tests use this same switch, so one setting turns all dialog logging on or
		// off.
		return isAlertDialogEnabled();
	}

	public static final boolean ifOnAlertDialogCreate(AlertDialog.Builder builder) {
		return isAlertDialogEnabled();
	}

	public static final boolean ifOnShowAlertDialog(DialogInterface.OnShowListener onShowListener, DialogInterface dialog) {
		return isAlertDialogEnabled();
	}
    
	/** Returns the singleton aspect instance */
    public static LayoutAspect aspectOf() {
        // Null here means the static initializer failed, and the exception carries that cause.
        if (LayoutAspect.ajc$perSingletonInstance == null) {
            throw  new NoAspectBoundException("com_tl_uic_teacuts_aspects_LayoutAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }
	
    /** Creates the singleton aspect instance */
	private static void postClinit() {
		ajc$perSingletonInstance = new LayoutAspect();
	}
	
    /**
     * Test if this aspect has been created.
     *
     * @return true if the singleton aspect instance exists
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
