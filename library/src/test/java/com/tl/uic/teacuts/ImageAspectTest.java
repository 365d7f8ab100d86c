/*
 * Checks where image sources end up as view tags. A view with the fixed ID gets its sources keyed
 * under that id. A view with no id, or with a generated one, gets them in the plain tag. A plain
 * tag that already holds a source is not replaced, and a null source changes nothing.
 */
package com.tl.uic.teacuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageAspectTest extends WovenTest {

    /**
     * A fixed id that, per the first test, gets its sources keyed under itself, unlike an id from
     * View.generateViewId.
     */
    private static final int ID = 0x7f010001;
    private static final int STAR = android.R.drawable.btn_star;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sourcesAreTaggedUnderTheIdOrInAnEmptyPlainTag() {
        Uri uri = Uri.parse("file:///nowhere.png");
        ImageView withId = withId(new ImageView(context), ID);
        withId.setImageResource(STAR);
        assertEquals(STAR, withId.getTag(ID));
        withId.setImageURI(uri);
        assertEquals(uri, withId.getTag(ID));
        // Keyed tagging leaves the plain tag untouched.
        assertNull(withId.getTag());

        ImageView withoutId = new ImageView(context);
        withoutId.setBackgroundResource(STAR);
        assertEquals(STAR, withoutId.getTag());
        withoutId.setImageURI(uri);
        // The later URI does not replace the resource already in the plain tag.
        assertEquals(STAR, withoutId.getTag());

        ImageView withIdFromCode = withId(new ImageView(context), View.generateViewId());
        withIdFromCode.setImageResource(STAR);
        assertEquals(STAR, withIdFromCode.getTag());
    }

    @Test
    public void aNullSourceLeavesTheTagsAlone() {
        ImageView view = withId(new ImageView(context), ID);
        view.setTag(ID, "kept");

        // A null URI leaves the value already set under ID as it was.
        view.setImageURI(null);

        assertEquals("kept", view.getTag(ID));
    }
}
