package com.tl.uic.teacuts.util;

/**
 * Holds the one AspectjCounter that every aspect shares.
 */
public final class CounterSingletonHolder {

    private static final AspectjCounter INSTANCE = new AspectjCounter();

    private CounterSingletonHolder() {
    }

    /**
     * @return the shared counter
     */
    public static AspectjCounter getInstance() {
        return INSTANCE;
    }
}
