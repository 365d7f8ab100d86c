package com.tl.uic.teacuts.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the calls of instrumented methods per key, safely from several threads.
 */
public class AspectjCounter {

    private final ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<String, Integer>();

    /**
     * Counts one more call for the given key.
     *
     * @param key
     *            what was called
     */
    public void increment(final String key) {
        counts.merge(key, 1, Integer::sum);
    }
}
