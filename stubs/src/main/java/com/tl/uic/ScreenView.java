/*
 * Stand-in for the analytics SDK's current screen, which can't be had here.
 */
package com.tl.uic;

public class ScreenView {

    private final String logicalPageName;

    public ScreenView(final String logicalPageName) {
        this.logicalPageName = logicalPageName;
    }

    public String getLogicalPageName() {
        return logicalPageName;
    }
}
