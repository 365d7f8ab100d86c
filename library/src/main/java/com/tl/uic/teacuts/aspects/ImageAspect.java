package com.tl.uic.teacuts.aspects;

import android.view.View;

import com.tl.uic.teacuts.util.ExceptionInterceptor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Tea Cuts <br>
 * <br>
 * Designed to instrument calls to ImageView's to getting Images Path.
 * 
 */
@Aspect
public class ImageAspect extends BaseAspect {

	/**
	 * Constructor for ImageAspect.
	 */
	ImageAspect() {
		// Counts on every construction; no enable flag is checked.
		aspectjCounter.increment(this.toString());
	}

	/**
	 * Defines the pointcut that this aspect covers.
	 * 
	 * @param view
	 *            View reference
	 */
	@Pointcut(value = "(if() && ((call(public void android.widget.ImageView+.setImageURI(..)) || "
			+ "(call(public void android.widget.ImageView+.setImageResource(..)) || "
			+ "call(public void android.view.View+.setBackgroundResource(..))"
			+ ")) && target(view)))", argNames = "view")
	public static boolean swizzleImageView(final View view) {
		return ifSwizzleImageView(view);
	}

	/**
	 * Changes the tag of the view to hold the image resource ID or URI
	 * 
	 * @param view
	 *            View reference
	 * @param tpjp
	 *            join point reference
	 */
	@After(value = "swizzleImageView(view)", argNames = "view")
	public void afterSwizzleImageView(final View view, JoinPoint tpjp) {
		try {
		// As @After advice this runs whether the setter returned or threw. Because the pointcut is
		// call(), only call sites in woven code are seen.
		String methodBeingInvoked = tpjp.getSignature().getName();
		aspectjCounter.increment(view + methodBeingInvoked);
		// The first argument is the boxed resource id for the two resource setters, or the Uri for
		// setImageURI.
		Object argument = tpjp.getArgs()[0];
		// A null argument returns after counting, leaving the tags untouched.
		if (argument == null) return;
		if (methodBeingInvoked.equals("setImageResource")
				|| methodBeingInvoked.equals("setBackgroundResource")) {
			// View.NO_ID, 0 and ids below the app's resource ids (such as setId(4)), which a tag
			// key rejects, give no usable id. Otherwise the value is stored under the view's own id.
			if (View.NO_ID != view.getId() && (view.getId() >>> 24) >= 2)
				view.setTag(view.getId(), argument);
			else
                if (view.getTag()==null) {
                    // Without an id, the plain tag is filled only when empty, so a tag set by the
                    // app is never overwritten.
                    view.setTag(argument);
                }
		}

        // The method names exclude each other, so at most one of the two branches runs.
        if(methodBeingInvoked.equals("setImageURI")){
            if (View.NO_ID != view.getId() && (view.getId() >>> 24) >= 2)
                view.setTag(view.getId(), argument);
            else
                if (view.getTag()==null) {
                    view.setTag(argument);
                }
        }
		} catch (Throwable e) {
			// Report the failure to the exception interceptor, then rethrow it
			ExceptionInterceptor.aspectOf().afterThrowing(e);
			// Reported, then rethrown, so the caller of the setter sees the original failure.
			throw e;
		}
	}

	/**
	 * A boolean flag that denotes whether or not to execute the after advice.
	 * 
	 * @param view
	 *            the view instance being executed on
	 * 
	 * @return true, if enabled
	 */
	public static final boolean ifSwizzleImageView(final View view) {
		// The guard skips the advice entirely when auto instrumentation is off.
		return isAutoInstrumentationEnabled();
	}

	/**
	 * Factory method to allow construction of aspect.
	 * 
	 * @return Returns back an aspect instance.
	 * @throws NoAspectBoundException
	 *             if aspect is not properly constructed.
	 */
	public static ImageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com_tl_uic_teacuts_aspects_ImageAspect", initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Determines whether or not aspect is active.
	 * 
	 * @return Returns true if aspect is active, false otherwise.
	 */
	public static boolean hasAspect() {
		if (ajc$perSingletonInstance != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * ImageAspect singleton instance.
	 */
	public static ImageAspect ajc$perSingletonInstance;

	/**
	 * Reference to Throwables that occur in ImageAspect singleton aspect
	 * construction.
	 */
	private static Throwable initFailureCause;

	static {
		try {
			postClinit();
		} catch (Throwable thr) {
			initFailureCause = thr;
		}
	}

	/**
	 * Creates the singleton instance after class initialization.
	 */
	private static void postClinit() {
		ImageAspect.ajc$perSingletonInstance = new ImageAspect();
	}

}
