package com.tl.uic.teacuts;

import android.support.v4.app.FragmentActivity;

/** A woven support-library activity for support fragments. */
public class SupportActivity extends FragmentActivity {
}
