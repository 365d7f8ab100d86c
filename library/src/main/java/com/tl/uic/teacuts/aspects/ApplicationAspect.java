package com.tl.uic.teacuts.aspects;

import android.app.Application;
import android.util.Log;

import com.tl.uic.Tealeaf;
import com.tl.uic.teacuts.util.ExceptionInterceptor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Tea Cuts
 * 
 * Designed to instrument calls to Application lifecycle methods.
 * 
 */

@Aspect
public class ApplicationAspect extends BaseAspect {

	private static String TAG;


	/**
	 * Constructor for ApplicationAspect
	 */
    ApplicationAspect() {
        aspectjCounter.increment(this.toString());
    }

    /**
     * Pointcut that defines the position that this aspect hooks.
     * 
     * @param application
     *            Reference to Application that is being instrumented
     */
    @Pointcut(value = "(if() && ((execution(public void android.app.Application+.onLowMemory(..)) "
            + "|| (execution(public void android.app.Application+.onTerminate(..))"
            + " || execution(public void android.app.Application+.onCreate(..))))"
            + " && target(application)))", argNames = "application")
    public static boolean onApplicationLifeCycle(final Application application) {
        return ifOnApplicationLifeCycle(application);
    }

    /**
     * Logs before the Application lifecycle code is executed.
     * 
     * @param application
     *            Reference to Application that is being instrumented
     * @param tpjp
     *            static part of the join point
     */
    @Before(value = "onApplicationLifeCycle(application)", argNames = "application")
    public void beforeOnApplicationLifeCycle(
    		final Application application,
            JoinPoint.StaticPart tpjp) {
        try {

    	String methodBeingInvoked = tpjp.getSignature().getName();
    	
        aspectjCounter.increment(application.toString() + methodBeingInvoked);

    	if (methodBeingInvoked.equals("onCreate")) {
    			// The guard lets onCreate through whenever Tealeaf is not yet enabled, so this is
    			// where Tealeaf gets constructed.
    			new Tealeaf(application);
    			Log.d(TAG, "Auto Instrumentation is turned on successfully.");
    	} else if (methodBeingInvoked.equals("onLowMemory")) {
            // Re-checked because the guard also admits calls while Tealeaf is disabled.
            if (Tealeaf.isEnabled()) {
                Tealeaf.onLowMemory();
            }
    	} else if (methodBeingInvoked.equals("onTerminate")) {
            if (Tealeaf.isEnabled()) {
                Tealeaf.disable();
            }
        }
        } catch (Throwable e) {
            // Report the failure to the exception interceptor, then rethrow it
            ExceptionInterceptor.aspectOf().afterThrowing(e);
            throw e;
        }
    }

    /**
     * Helper method that conditionally runs before advice based on application
     * configuration.
     * 
     * @param application
     *            The Application of this aspect
     * @return Returns false if Tealeaf is enabled while auto instrumentation is
     * turned off, and true otherwise
     */
    public static final boolean ifOnApplicationLifeCycle(final Application application) {
        // Tealeaf disabled gives true, so onCreate can start it. Enabled with auto instrumentation
        // on gives true. Enabled with auto instrumentation off gives false.
        return !(!isAutoInstrumentationEnabled() && Tealeaf.isEnabled());
    }

    /**
     * Factory method to construct Application aspect.
     * 
     * @return Returns a basic Application aspect.
     */
    public static ApplicationAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // initFailureCause is attached, so a failure in the static block shows up here as the
            // cause.
            throw new NoAspectBoundException(
                    "com_tl_uic_teacuts_aspects_ApplicationAspect",
                    initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Determines whether or not the Application aspect exists.
     * 
     * @return Returns true if Application aspect exists, false otherwise.
     */
    public static boolean hasAspect() {
        if (ajc$perSingletonInstance != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ApplicationAspect Singleton
     */
    public static ApplicationAspect ajc$perSingletonInstance;

    /**
     * Reference to Throwables that occur in Application singleton aspect
     * construction.
     */
    private static Throwable initFailureCause;

    static {
        try {
            // TAG is assigned before postClinit, so it is set even if building the singleton
            // fails.
            TAG = ApplicationAspect.class.getSimpleName();
            postClinit();
        } catch (Throwable thr) {
            // The failure is stored instead of thrown, so the class still loads. aspectOf reports
            // the cause later.
            initFailureCause = thr;
        }
    }

    /**
     * Helper method to construct Application aspect.
     */
    private static void postClinit() {
        ApplicationAspect.ajc$perSingletonInstance = new ApplicationAspect();
    }
}
