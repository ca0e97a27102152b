package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview; no registry serves it):
 * receives the date a time picker reports.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
