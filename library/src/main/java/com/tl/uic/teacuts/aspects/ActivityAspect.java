package com.tl.uic.teacuts.aspects;

import android.app.Activity;
import android.util.Log;

import com.tl.uic.Tealeaf;
import com.tl.uic.teacuts.util.ExceptionInterceptor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Tea Cuts <br>
 * <br>
 * Designed to instrument calls to Activity lifecycle methods.
 *
 */

@Aspect("perthis(onLifeCycle(android.app.Activity))")
public class ActivityAspect extends BaseAspect {

	private static final String TAG = ActivityAspect.class.getSimpleName();
	
	/**
	 * Constructor for ActivityAspect.
	 */
    ActivityAspect() {
    	if (isAutoInstrumentationEnabled()) {
    		// Only counts when auto instrumentation is on. Under perthis one aspect is built per
    		// Activity, so the key is this instance's toString().
    		aspectjCounter.increment(toString());
    	}
    }

    /**
     * Defines the pointcut that this aspect covers.
     * @param activity
     *            Activity reference
     */
    @Pointcut(value = "(if() && ((execution(* android.app.Activity+.onCreate(..)) " +
            "|| (execution(* android.app.Activity+.onResume(..))" +
            " || (execution(* android.app.Activity+.onPause(..)) " +
            "|| execution(* android.app.Activity+.onDestroy(..))))) && target(activity)))", argNames = "activity")
    public static boolean onLifeCycle(final Activity activity){
        return ifOnLifeCycle(activity);
    }

    /**
     * Logs in the manner desired before the code in the pointcut is executed.
     * @param activity
     *            Activity reference
     * @param tpjp
     *            static part of the join point
     */
    @Before(value = "onLifeCycle(activity)", argNames = "activity")
    public void beforeOnLifeCycle(final Activity activity,
                                JoinPoint.StaticPart tpjp) {
        try {
    	// This null check keeps a null reference from reaching toString() below. The null case is
    	// only logged and never counted.
    	if (activity == null) {
    		Log.d(TAG, "Activity reference is null");
    	} else {

	        String methodBeingInvoked =
	                tpjp.getSignature().getName();

	        // The key joins the activity's toString() with the method name, so each lifecycle
	        // method of each activity instance is counted separately.
	        aspectjCounter.increment(activity.toString() + methodBeingInvoked);

	        // onCreate also matches the pointcut but has no Tealeaf call here. It is only counted
	        // and logged.
	        if (methodBeingInvoked.equals("onResume")) {
	            onBeforeResume(activity);
	        } else if (methodBeingInvoked.equals("onPause")) {
	            onBeforePause(activity);
	        } else if (methodBeingInvoked.equals("onDestroy")) {
	            onBeforeDestroy(this, activity);
	        }

	        Log.d("ActivityAspect", methodBeingInvoked +
	                ": " + activity.getClass().getSimpleName());
    	}
        } catch (Throwable e) {
            // Report the failure to the exception interceptor, then rethrow it
            ExceptionInterceptor.aspectOf().afterThrowing(e);
            // The failure is reported first and then rethrown, so the lifecycle method still fails
            // as it would without the aspect. No throws clause is needed because the try body
            // throws no checked exceptions.
            throw e;
        }
    }

    /**
     * Log Activity resume.
     * 
     * @param activity
     *            Activity reference
     */
    private void onBeforeResume(final Activity activity) {
        Tealeaf.onResume(activity, "");
    }

    /**
     * Log Activity pause.
     * 
     * @param activity
     *            Activity reference
     */
    private void onBeforePause(final Activity activity) {
        Tealeaf.onPause(activity, "");
    }

    /**
     * Log Activity destroy.
     * 
     * @param thisAspect
     *            Instance of this aspect
     * @param activity
     *            Activity reference
     */
    private void onBeforeDestroy(final ActivityAspect thisAspect,
            final Activity activity) {
    	Tealeaf.onDestroy(activity, "");
    }

    /**
     * A boolean flag that denotes whether or not to execute the before advice.
     * 
     * @param activity
     *            the concrete Activity instance being executed on
     * 
     * @return true, if enabled
     */
    public static final boolean ifOnLifeCycle(final Activity activity) {
        // Guard for the pointcut's if(). The advice is skipped when Tealeaf is disabled or
        // DisableAutoInstrumentation is set.
        return isAutoInstrumentationEnabled();
    }

    /**
     * Returns the aspect instance bound to the given object.
     * 
     * @param o
     *            Object the aspect is bound to, typically an
     *            {@link android.app.Activity}.
     * @return Returns back an aspect instance.
     * @throws NoAspectBoundException
     *             if no aspect is bound to the object.
     */
    public static ActivityAspect aspectOf(final Object o) {
        // Throws NoAspectBoundException both for objects that are not
        // ActivityAspect$ajcMightHaveAspect and for ones with no aspect set yet.
        if (o instanceof ActivityAspect$ajcMightHaveAspect){
            ActivityAspect$ajcMightHaveAspect activity = (ActivityAspect$ajcMightHaveAspect) o;
            ActivityAspect aspect = activity.ajc$com_tl_uic_teacuts_aspects_ActivityAspect$perObjectGet();
            if(aspect != null){
                return aspect;
            }
        }
        throw new NoAspectBoundException();
    }

    /**
     * Determines whether or not aspect is active.
     * 
     * @param o
     *            The object the aspect may be bound to
     * @return Returns true if aspect is active, false otherwise.
     */
    public static boolean hasAspect(final Object o) {
        // Same checks as aspectOf, but answers false instead of throwing.
        if (!(o instanceof ActivityAspect$ajcMightHaveAspect)){
            return false;
        }
        else{
            ActivityAspect$ajcMightHaveAspect activity = (ActivityAspect$ajcMightHaveAspect) o;
            ActivityAspect aspect = activity.ajc$com_tl_uic_teacuts_aspects_ActivityAspect$perObjectGet();
            return (aspect != null);
        }
    }

    /**
     * Binds a new aspect instance to the given object if none is bound yet.
     * 
     * @param o
     *            The object to bind the aspect to
     */
    public static synchronized void ajc$perObjectBind(final Object o){
        // Synchronized on the class, so two threads binding the same object cannot both see null
        // and set two aspects. An existing binding is kept, and other object types are ignored
        // without error.
        if(o instanceof ActivityAspect$ajcMightHaveAspect) {
            ActivityAspect$ajcMightHaveAspect activity = (ActivityAspect$ajcMightHaveAspect) o;
            ActivityAspect aspect = activity.ajc$com_tl_uic_teacuts_aspects_ActivityAspect$perObjectGet();
            if(aspect == null) {
                activity.ajc$com_tl_uic_teacuts_aspects_ActivityAspect$perObjectSet(new ActivityAspect());
            }
        }
    }
}
