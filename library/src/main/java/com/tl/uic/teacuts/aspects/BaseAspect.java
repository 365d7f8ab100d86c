package com.tl.uic.teacuts.aspects;

import com.ibm.eo.EOCore;
import com.tl.uic.Tealeaf;
import com.tl.uic.TealeafEOLifecycleObject;
import com.tl.uic.teacuts.util.AspectjCounter;
import com.tl.uic.teacuts.util.CounterSingletonHolder;

import org.aspectj.lang.annotation.Aspect;

/**
 * Abstract base that gives every aspect the shared counter, the config key names and the enable
 * checks.
 */
@Aspect
public abstract class BaseAspect {

	public static final String MODULE_NAME = "TeaCuts";
	/**
	 * Config keys read through EOCore.getConfigItemBoolean with TealeafEOLifecycleObject as the
	 * owner.
	 */
	public static final String TLF_TEACUTS_TEXTVIEW_ENABLED = "TextViewEnabled";
	public static final String TLF_TEACUTS_ALERT_DIALOG_ENABLED = "AlertDialogEnabled";
	public static final String TLF_NAVIGATION_DRAWER_TOGGLE_ENABLED = "NavigationDrawerToggleEnabled";
	public static final String TLF_FRAGMENT_LIFECYCLE_ENABLED = "FragmentLifecycleEnabled";
    public static final String TLF_TEACUTS_LIBRARY_VERSION = "TeaCutsLibraryVersion";
    public static final String TLF_DEFAULT_ALERTDIALOG_LAYOUT_DELAY = "DefaultAlertDialogLayoutDelay";

    /**
     * A counter used to track called instrumented methods
     */
    public AspectjCounter aspectjCounter;
    
    /**
     * Base constructor for aspects.
     */
    BaseAspect() {
    	// The counter comes from CounterSingletonHolder.getInstance() and is not created per
    	// aspect.
    	aspectjCounter = CounterSingletonHolder.getInstance();
    }

    /**
     * Persistent helper method that always returns the correct value for whether or not auto
     * instrumentation is enabled.
     *
     * @return Returns true if auto instrumentation is enabled and
     * Tealeaf.enable() has been called, false otherwise.
     */
    public static boolean isAutoInstrumentationEnabled() {
        // Both conditions are read from Tealeaf and EOCore on every call and never cached, so a
        // config change applies to the next join point.
        if (Tealeaf.isEnabled()
                && !EOCore.getConfigItemBoolean("DisableAutoInstrumentation",
                TealeafEOLifecycleObject.getInstance())) {
            return true;
        }
        return false;
    }
    
    /**
     * Persistent helper method that always returns the correct value for
     * whether or not the expose AlertDialogs as single layouts is
     * enabled.
     *
     * @return Returns true if AlertDialogs as single represented layouts is
     * enabled and Tealeaf.enable() has been called, false otherwise.
     */
    public static boolean isAlertDialogEnabled() {
        // Every feature flag is false whenever auto instrumentation is off, whatever its own
        // config value says.
        if (isAutoInstrumentationEnabled()) {
            return EOCore.getConfigItemBoolean(TLF_TEACUTS_ALERT_DIALOG_ENABLED,
                    TealeafEOLifecycleObject.getInstance());
        }
        return false;
    }
    
    /**
     * Persistent helper method that always returns the correct value for
     * whether or not the expose TextViews as UIElements is
     * enabled.
     *
     * @return Returns true if TextViews as UIElements is enabled, auto
     * instrumentation is enabled and Tealeaf.enable() has been called, false otherwise.
     */
    public static boolean isTextViewEnabled() {
        if (isAutoInstrumentationEnabled()) {
            return EOCore.getConfigItemBoolean(TLF_TEACUTS_TEXTVIEW_ENABLED,
                    TealeafEOLifecycleObject.getInstance());
        }
        return false;
    }
    
    /**
     * Persistent helper method that always returns the correct value for
     * whether or not the expose NavigationDrawerToggles as UIElements is
     * enabled.
     *
     * @return Returns true if NavigationDrawerToggles in NavigationDrawers as UIElements is
     * enabled and Tealeaf.enable() has been called, false otherwise.
     */
    public static boolean isNavigationDrawerToggleEnabled() {
        if (isAutoInstrumentationEnabled()) {
            return EOCore.getConfigItemBoolean(TLF_NAVIGATION_DRAWER_TOGGLE_ENABLED,
                    TealeafEOLifecycleObject.getInstance());
        }
        return false;
    }
    
    /**
     * Persistent helper method that always returns the correct value for
     * whether or not the expose Fragments as single layouts is
     * enabled.
     *
     * @return Returns true if Fragments as single represented layouts is
     * enabled and Tealeaf.enable() has been called, false otherwise.
     */
    public static boolean isFragmentLifecycleEnabled() {
        if (isAutoInstrumentationEnabled()) {
            return EOCore.getConfigItemBoolean(TLF_FRAGMENT_LIFECYCLE_ENABLED,
                    TealeafEOLifecycleObject.getInstance());
        }
        return false;
    }
}
