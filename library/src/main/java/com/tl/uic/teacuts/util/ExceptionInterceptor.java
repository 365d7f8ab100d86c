package com.tl.uic.teacuts.util;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

/**
 * Reports failures inside the advice of the other aspects, which call it by hand before they
 * rethrow.
 */
@Aspect
public class ExceptionInterceptor {

	private static final String TAG = ExceptionInterceptor.class.getSimpleName();

	private static Throwable initFailureCause;
	public static ExceptionInterceptor ajc$perSingletonInstance;

	static {
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}

	/**
	 * Reports a failure inside advice to the log.
	 *
	 * @param throwable
	 *            the failure
	 */
	public void afterThrowing(final Throwable throwable) {
		Log.e(TAG, "Failure inside TeaCuts advice", throwable);
	}

	/** Returns the singleton aspect instance */
	public static ExceptionInterceptor aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com_tl_uic_teacuts_util_ExceptionInterceptor", initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/** Creates the singleton aspect instance */
	private static void postClinit() {
		ajc$perSingletonInstance = new ExceptionInterceptor();
	}
}
