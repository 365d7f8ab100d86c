/*
 * A support fragment whose view is a FrameLayout holding another FrameLayout that holds a
 * TextView, so the text view sits two groups deep. Tests read label to see whether a listener
 * reached it. Its resume and pause overrides only call super.
 */
package com.tl.uic.teacuts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A woven support fragment whose view holds a TextView inside a group. */
public class SupportFragment extends Fragment {

    TextView label;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        FrameLayout group = new FrameLayout(getActivity());
        label = new TextView(getActivity());
        group.addView(label);
        root.addView(group);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
