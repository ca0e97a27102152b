package com.example.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager base of the calendar pager; subclasses remap the page in setCurrentItem2.
 * Its OnPageChangeListener is ViewPager's.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem2(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
