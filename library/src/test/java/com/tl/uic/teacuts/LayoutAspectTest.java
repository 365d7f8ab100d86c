/*
 * Checks how dialogs are logged against the activity that shows them. Each builder dialog is
 * expected to log one logScreenLayoutSetOnShowListener entry and one dialogShown entry listing its
 * views. A dialog constructed directly, with its own show listener, logs logDialogLayout when
 * shown. A created dialog that later gets a listener is not logged again, and a plain Dialog's
 * show listener produces no layout entry.
 */
package com.tl.uic.teacuts;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.tl.uic.Tealeaf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LayoutAspectTest extends WovenTest {

    /**
     * The initializer runs for each test instance, so each test has its own resumed activity,
     * whose onResume is the first expected entry.
     */
    private final TestActivity activity = Robolectric.setupActivity(TestActivity.class);

    @Test
    public void createdShownAndOnShowDialogsAreLoggedAgainstTheActivity() {
        new AlertDialog.Builder(activity).setMessage("Created").create().show();
        new AlertDialog.Builder(activity).setMessage("Shown").show();
        // The empty anonymous subclass is needed because AlertDialog's context-only constructor is
        // protected.
        AlertDialog own = new AlertDialog(activity) {
        };
        own.setMessage("Own");
        own.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        own.show();
        // Drains posted show callbacks so the dialogShown and layout entries exist before the
        // check.
        idle();

        // Views are listed in content order: the message TextView between two Space views.
        assertEquals(asList("onResume TestActivity", "logScreenLayoutSetOnShowListener TestActivity AlertDialog",
                "logScreenLayoutSetOnShowListener TestActivity AlertDialog",
                "dialogShown TestActivity [Space, TextView \"Created\", Space]",
                "dialogShown TestActivity [Space, TextView \"Shown\", Space]",
                "logDialogLayout TestActivity [Space, TextView \"Own\", Space]"), Tealeaf.getEntries());
    }

    @Test
    public void aCreatedDialogIsNotLoggedAgainWhenItShows() {
        AlertDialog created = new AlertDialog.Builder(activity).setMessage("Created").create();
        created.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        created.show();
        idle();

        // Only the builder's entry is expected; the later setOnShowListener and show add no second
        // one.
        assertEquals(1, count("logScreenLayoutSetOnShowListener"));
        assertNone("logDialogLayout");
    }

    @Test
    public void aShowListenerOnADialogThatIsNotAnAlertDialogIsLeftAlone() {
        Dialog plain = new Dialog(activity);
        plain.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        plain.show();
        idle();

        // The dialog still shows, so handling its listener did not stop the plain Dialog.
        assertTrue(plain.isShowing());
        assertNone("logDialogLayout");
    }
}
