package com.example.calendar.view;

import android.content.Context;
import android.widget.ListView;

/**
 * One month page of the calendar pager: a list of week rows.
 */
public class CalendarListView extends ListView {

    public CalendarListView(Context context) {
        super(context);
    }
}
