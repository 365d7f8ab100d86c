/*
 * A framework fragment whose resume and pause overrides only call super; FragmentAspectTest drives
 * it.
 */
package com.tl.uic.teacuts;

import android.app.Fragment;

/** A woven framework fragment. */
public class FrameworkFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
