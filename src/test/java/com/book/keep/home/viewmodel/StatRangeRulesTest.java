/*
 * Pins the date arithmetic behind the stat tab's ranges by calling CalendarUtils directly on one
 * fixed Sunday in a leap year. Each test builds a range start and end, steps both forward and
 * back, and compares the days as yyyy.MM.dd strings, so the time of day plays no part.
 */
package com.book.keep.home.viewmodel;

import static org.junit.Assert.assertEquals;

import com.smart.scan.library.util.CalendarUtils;
import com.smart.scan.library.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The stat tab's ranges (week from Monday, month, year) and their stepping, through the
 * CalendarUtils calls StatViewModel makes for each option.
 */
@RunWith(RobolectricTestRunner.class)
public class StatRangeRulesTest {

    /** Sunday, 10 March 2024, mid-afternoon. */
    private static Calendar sunday() {
        Calendar c = Calendar.getInstance();
        // Calendar.set leaves the current milliseconds in place, which the day-level format hides.
        c.set(2024, Calendar.MARCH, 10, 15, 30, 0);
        return c;
    }

    private static String day(Calendar c) {
        return DateUtil.formatMillis(c.getTimeInMillis(), "yyyy.MM.dd");
    }

    @Test
    public void weekRunsMondayToSundayAndStepsBySevenDays() {
        // With Monday as the first day, a Sunday is the last day of its week, so 10 March falls in
        // 4–10 March rather than starting a new week.
        Calendar start = CalendarUtils.getWeekStart(sunday(), Calendar.MONDAY);
        Calendar end = CalendarUtils.getWeekEnd(sunday(), Calendar.MONDAY);
        assertEquals("2024.03.04", day(start));
        assertEquals("2024.03.10", day(end));
        assertEquals("2024.03.11", day(CalendarUtils.nextWeekStart(start)));
        assertEquals("2024.03.17", day(CalendarUtils.nextWeekEnd(end)));
        assertEquals("2024.02.26", day(CalendarUtils.previousWeekStart(start)));
        assertEquals("2024.03.03", day(CalendarUtils.previousWeekEnd(end)));
    }

    @Test
    public void monthRunsFirstToLastDayAndStepsToWholeMonths() {
        Calendar start = CalendarUtils.firstDayOfMonth(sunday());
        Calendar end = CalendarUtils.getMonthEnd(sunday());
        assertEquals("2024.03.01", day(start));
        assertEquals("2024.03.31", day(end));
        assertEquals("2024.04.01", day(CalendarUtils.nextMonthStart(start)));
        // The next end is derived from 31 March yet lands on 30 April, and the previous end on 29
        // February, so month ends are recomputed rather than shifted by a fixed number of days;
        // 2024 being a leap year makes 29 February the answer.
        assertEquals("2024.04.30", day(CalendarUtils.nextMonthEnd(end)));
        assertEquals("2024.02.01", day(CalendarUtils.previousMonthStart(start)));
        assertEquals("2024.02.29", day(CalendarUtils.lastDayOfPreviousMonth(end)));
    }

    @Test
    public void yearRunsJanuaryToDecemberAndStepsByYears() {
        Calendar start = CalendarUtils.startOfYear(sunday());
        Calendar end = CalendarUtils.endOfYear(sunday());
        assertEquals("2024.01.01", day(start));
        assertEquals("2024.12.31", day(end));
        assertEquals("2025.01.01", day(CalendarUtils.nextYearStart(start)));
        // Year steps keep 1 January and 31 December at the two ends.
        assertEquals("2025.12.31", day(CalendarUtils.endOfNextYear(end)));
        assertEquals("2023.01.01", day(CalendarUtils.previousYearStart(start)));
        assertEquals("2023.12.31", day(CalendarUtils.endOfPreviousYear(end)));
    }
}
