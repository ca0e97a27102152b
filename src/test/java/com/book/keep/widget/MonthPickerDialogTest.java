/*
 * Checks MonthPickerDialog in both of its styles on a bare Robolectric activity, catching the date
 * the confirm callback reports in the picked field. Expected dates go through day(), which keeps
 * only the year, month and day of month at midnight, so the time of day the dialog was given plays
 * no part in the comparison.
 */
package com.book.keep.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.book.keep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/**
 * The day picker opens at the time it is given and reports the day its wheels show.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthPickerDialogTest {

    /**
     * Stays null until a callback fires; JUnit makes a new instance for each test, so no value
     * carries over between tests.
     */
    private Date picked;

    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new android.widget.FrameLayout(activity));
        return activity;
    }

    private static Calendar day(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        // clear() drops the hour, minute, second and millisecond, so the built calendar is
        // midnight of that day.
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    @Test
    public void confirmReportsTheSelectedDay() {
        Activity activity = activity();
        Calendar wanted = Calendar.getInstance();
        // 400 days is more than any year, so the wanted date always falls in an earlier year than
        // today's and the year wheel must move off the current year.
        wanted.add(Calendar.DAY_OF_MONTH, -400);
        MonthPickerDialog dialog = new MonthPickerDialog(activity, MonthPickerDialog.STYLE_DEFAULT,
                (date, v) -> picked = date);
        dialog.setSelectedTime(wanted.getTimeInMillis());
        dialog.show();

        activity.findViewById(R.id.tvConfirm).performClick();

        assertEquals(day(wanted).getTime(), picked);
        // Confirm also closes the picker.
        assertNull(activity.findViewById(R.id.tvConfirm));
    }

    @Test
    public void monthStyleShowsNoDayAndCancelReportsNothing() {
        Activity activity = activity();
        MonthPickerDialog dialog = new MonthPickerDialog(activity, MonthPickerDialog.STYLE_MONTH,
                (date, v) -> picked = date);
        dialog.show();
        // The month style hides the day wheel completely (GONE, not INVISIBLE).
        assertEquals(View.GONE, activity.findViewById(R.id.day).getVisibility());
        activity.findViewById(R.id.tvCancel).performClick();
        // Cancel closes the picker without calling back, so picked is still null.
        assertNull(picked);

        // With no setSelectedTime the picker opens at the current date; with the day wheel hidden,
        // confirm reports the first of the current month at midnight, e.g. on the 17th it reports
        // the 1st of the same month.
        dialog.show();
        activity.findViewById(R.id.tvConfirm).performClick();
        Calendar first = day(Calendar.getInstance());
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(first.getTime(), picked);
    }
}
