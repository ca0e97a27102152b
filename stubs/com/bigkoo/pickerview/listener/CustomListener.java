package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview): lets the caller set up the
 * custom layout a picker was given, once it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}
