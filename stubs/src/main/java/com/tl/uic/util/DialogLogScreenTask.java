/*
 * Stand-in for the analytics SDK's task that logs a shown dialog's layout, which can't be had
 * here.
 */
package com.tl.uic.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.tl.uic.Tealeaf;

public class DialogLogScreenTask {

    private final Activity activity;
    private final String logicalPageName;
    private final AlertDialog dialog;
    private final String sessionId;

    public DialogLogScreenTask(final Activity activity, final String logicalPageName, final AlertDialog dialog,
            final String sessionId) {
        this.activity = activity;
        this.logicalPageName = logicalPageName;
        this.dialog = dialog;
        this.sessionId = sessionId;
    }

    /** Logs the dialog's layout under the session it was made for, while that session lasts. */
    public void execute() {
        if (sessionId != null && sessionId.equals(Tealeaf.getCurrentSessionId())) {
            Tealeaf.record("logDialogLayout", Tealeaf.pageName(activity, logicalPageName),
                    Tealeaf.layout(dialog.getWindow().getDecorView()));
        }
    }
}
