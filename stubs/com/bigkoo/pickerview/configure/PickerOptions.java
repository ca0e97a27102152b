package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for the options of the Android-PickerView library (com.bigkoo.pickerview, no registry
 * serves it): what a picker shows and whom it tells. Type 1 is an options picker, 2 a time picker.
 */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int pickerType;
    public Context context;

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /** Called when the cancel button is tapped. */
    public View.OnClickListener cancelListener;
    public CustomListener customListener;
    public int layoutRes;

    /** Which of year, month, day, hour, minute, second the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public boolean cyclic;
    public boolean cancelable = true;
    public int itemsVisibleCount = 7;
    public int textSizeContent = 18;
    public int bgColorWheel = Color.WHITE;
    public int dividerColor = 0xFFD5D5D5;
    public int outSideColor = 0x80000000;

    public PickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}
