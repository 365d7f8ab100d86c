/*
 * Stand-in for the analytics SDK's config store, which can't be had here. Each module object owns
 * its items; an item that was never set reads false or 0.
 */
package com.ibm.eo;

import com.tl.uic.TealeafEOLifecycleObject;

import java.util.HashMap;
import java.util.Map;

public final class EOCore {

    private static final Map<TealeafEOLifecycleObject, Map<String, String>> ITEMS = new HashMap<>();

    private EOCore() {
    }

    public static synchronized void setConfigItem(final String key, final String value,
            final TealeafEOLifecycleObject module) {
        ITEMS.computeIfAbsent(module, m -> new HashMap<>()).put(key, value);
    }

    public static synchronized boolean getConfigItemBoolean(final String key, final TealeafEOLifecycleObject module) {
        return Boolean.parseBoolean(item(key, module));
    }

    public static synchronized int getConfigItemInt(final String key, final TealeafEOLifecycleObject module) {
        final String value = item(key, module);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static String item(final String key, final TealeafEOLifecycleObject module) {
        final Map<String, String> items = ITEMS.get(module);
        return items == null ? null : items.get(key);
    }
}
