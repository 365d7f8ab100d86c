package com.tl.uic.teacuts.aspects;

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
 * Designed to instrument calls to Fragment lifecycle methods.
 *
 */
@Aspect
public class FragmentAspect extends BaseAspect {

    /**
     * Reference to logical page name.
     */
    public String logicalPageName;
    
    /**
     * Constructor for FragmentAspect.
     */
   FragmentAspect() {
	   // The singleton is built in the static initializer, so this check sees the flags only as
	   // they stand at class load.
	   if (isFragmentLifecycleEnabled()) {
            aspectjCounter.increment(toString());
	   }
    }

    /**
     * Defines the pointcut that this aspect covers.
     *
     * @param fragment
     *            Fragment reference
     */
    @Pointcut(value = "(if() && ((execution(* android.app.Fragment+.onResume(..)) " +
            "|| execution(* android.app.Fragment+.onPause(..))" +
            ") && target(fragment)))", argNames = "fragment")
    public static boolean onFragmentLifeCycle(final android.app.Fragment fragment) {
        return ifOnFragmentLifeCycle(fragment);
    }

    /**
     * Logs in the manner desired before the code in the pointcut is executed.
     *
     * @param fragment
     *            Fragment reference
     * @param tpjp
     *            static part of the join point
     */
    @Before(value = "onFragmentLifeCycle(fragment)", argNames = "fragment")
    public void beforeOnFragmentLifeCycle(final android.app.Fragment fragment,
                                       JoinPoint.StaticPart tpjp) {
        try {

        String methodBeingInvoked =
                tpjp.getSignature().getName();

        if (methodBeingInvoked.equals("onResume")) {
            // getActivity() returns null for a fragment not attached to an activity. It is passed
            // on unchanged.
            Tealeaf.onResumeFragment(fragment.getActivity(), "", fragment);
        } else if (methodBeingInvoked.equals("onPause")) {
            Tealeaf.onPauseFragment(fragment.getActivity(), "", fragment);
        }

        Log.d("FragmentAspect", methodBeingInvoked +
                ": " + fragment.getClass().getSimpleName());

        // Counted after the Tealeaf call, unlike ActivityAspect. A throwing Tealeaf call leaves
        // this join point uncounted.
        aspectjCounter.increment(fragment.toString() + methodBeingInvoked);
        } catch (Throwable e) {
            // Report the failure to the exception interceptor, then rethrow it
            ExceptionInterceptor.aspectOf().afterThrowing(e);
            // Reported, then rethrown, so the fragment method still sees the failure.
            throw e;
        }
    }

    /**
     * Pointcut definition for Android Support Library Fragments
     *
     * @param fragment Android Support Library Fragment Reference
     */
    @Pointcut(value = "(if() && ((execution(* android.support.v4.app.Fragment+.onResume(..)) " +
            "|| execution(* android.support.v4.app.Fragment+.onPause(..))" +
            ") && target(fragment)))", argNames = "fragment")
    public static boolean onFragmentLifeCycleV4(final android.support.v4.app.Fragment fragment) {
        return ifOnFragmentLifeCycleV4(fragment);
    }

    /**
     * Advice definition for Android Support Library Fragments
     *
     * @param fragment Android Support Library Fragment
     * @param tpjp static part of the join point
     */
    @Before(value = "onFragmentLifeCycleV4(fragment)", argNames = "fragment")
    public void beforeOnFragmentLifeCycleV4(final android.support.v4.app.Fragment fragment,
                                       JoinPoint.StaticPart tpjp) {
        try {

        // Duplicates the framework Fragment advice because android.support.v4.app.Fragment is a
        // separate class with no common base to bind. Only the log tag differs.
        String methodBeingInvoked =
                tpjp.getSignature().getName();

        if (methodBeingInvoked.equals("onResume")) {
            Tealeaf.onResumeFragment(fragment.getActivity(), "", fragment);
        } else if (methodBeingInvoked.equals("onPause")) {
            Tealeaf.onPauseFragment(fragment.getActivity(), "", fragment);
        }

        // Its own log tag tells support-library fragments apart from framework ones in the log.
        Log.d("FragmentV4Aspect", methodBeingInvoked +
                ": " + fragment.getClass().getSimpleName());

        aspectjCounter.increment(fragment.toString() + methodBeingInvoked);
        } catch (Throwable e) {
            // Report the failure to the exception interceptor, then rethrow it
            ExceptionInterceptor.aspectOf().afterThrowing(e);
            throw e;
        }
    }

    /**
     * A boolean flag that denotes whether or not to execute the before advice.
     *
     * @param fragment the concrete android.app.Fragment instance being executed on
     *
     * @return true, if enabled
     */
    public static final boolean ifOnFragmentLifeCycle(final android.app.Fragment fragment) {
        // Both Fragment guards use the fragment lifecycle flag, which already requires auto
        // instrumentation.
        return isFragmentLifecycleEnabled();
    }

    /**
     * A boolean flag that denotes whether or not to execute the before advice.
     *
     * @param fragment the concrete android.support.v4.app.Fragment instance being executed on
     *
     * @return true, if enabled
     */
    public static final boolean ifOnFragmentLifeCycleV4(final android.support.v4.app.Fragment fragment) {
        return isFragmentLifecycleEnabled();
    }

    /**
     * Factory method to allow construction of aspect.
     *
     * @return Returns back an aspect instance.
     * @throws NoAspectBoundException
     *             if aspect is not properly constructed.
     */
    public static FragmentAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com_tl_uic_teacuts_aspects_FragmentAspect",
                    initFailureCause);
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
     * FragmentAspect singleton instance.
     */
    public static FragmentAspect ajc$perSingletonInstance;

    /**
     * Reference to Throwables that occur in FragmentAspect singleton aspect
     * construction.
     */
    private static Throwable initFailureCause;

    static {
        try {
            // A Throwable here is kept in initFailureCause, and aspectOf throws with it as the
            // cause.
            postClinit();
        } catch (Throwable thr) {
            initFailureCause = thr;
        }
    }

    /**
     * Creates the singleton instance after class initialization.
     */
    private static void postClinit() {
        FragmentAspect.ajc$perSingletonInstance = new FragmentAspect();
    }
}
