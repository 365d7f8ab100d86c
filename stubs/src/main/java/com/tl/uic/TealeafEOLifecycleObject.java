/*
 * Stand-in for the analytics SDK's module object, which can't be had here: the one owner of the
 * SDK's config items in EOCore.
 */
package com.tl.uic;

public final class TealeafEOLifecycleObject {

    private static final TealeafEOLifecycleObject INSTANCE = new TealeafEOLifecycleObject();

    private TealeafEOLifecycleObject() {
    }

    public static TealeafEOLifecycleObject getInstance() {
        return INSTANCE;
    }
}
