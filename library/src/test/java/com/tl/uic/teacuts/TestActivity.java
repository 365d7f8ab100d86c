/*
 * An activity whose content is an empty LinearLayout that the tests fill. Its onResume, onPause,
 * onDestroy and dispatchTouchEvent only call super, so each is declared in this class. content
 * stays null until onCreate has run, so tests add views only after create.
 */
package com.tl.uic.teacuts;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A woven activity whose content the tests fill. */
public class TestActivity extends Activity {

    LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LinearLayout(this);
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
