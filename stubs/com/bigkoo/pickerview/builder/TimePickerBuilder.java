package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for the time picker builder of the Android-PickerView library (com.bigkoo.pickerview,
 * no registry serves it). Each setter fills the shared config and returns the builder; build makes
 * a time picker view over it.
 */
public class TimePickerBuilder {

    private final PickerOptions config = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        config.context = context;
        config.timeSelectListener = listener;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        config.layoutRes = layoutRes;
        config.customListener = customListener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are shown */
    public TimePickerBuilder setType(boolean[] type) {
        config.type = type;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        config.itemsVisibleCount = count;
        return this;
    }

    /** In sp. */
    public TimePickerBuilder setContentTextSize(int size) {
        config.textSizeContent = size;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        config.bgColorWheel = color;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        config.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setOutSideColor(int color) {
        config.outSideColor = color;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        config.cyclic = cyclic;
        return this;
    }

    /** The date the wheels start at */
    public TimePickerBuilder setDate(Calendar date) {
        config.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(config);
    }
}
