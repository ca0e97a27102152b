/*
 * Exercises CalendarUtils' month arithmetic over its supported span and DateUtil's future-date
 * check. Month indexes count from January 1901 as 0, and the tests pin both ends: 199 years of 12
 * months, the last index in December, with 2099 inclusive and 2100 outside. Dates are built with
 * date(), which clears every field first, so only the given year, month and day are set.
 */
package com.example.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.scan.library.util.CalendarUtils;
import com.smart.scan.library.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The month calendar's rules, called as CalendarFragmentHelper and SimpleWeeksAdapter call them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarMonthRulesTest {

    /**
     * Clearing first drops the current time of day, so two calls with the same arguments give
     * equal calendars.
     */
    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    @Test
    public void monthIndexAndDateRoundTripOverTheWholeRange() {
        Calendar march2024 = date(2024, Calendar.MARCH, 17);
        int index = CalendarUtils.monthsFromMinDate(march2024);
        // Worked example: 2024 − 1901 = 123 years, 123 × 12 = 1476, plus MARCH (2) gives 1478; the
        // 17th plays no part.
        assertEquals((2024 - 1901) * 12 + 2, index);
        // The index maps back to a date in the same month, not necessarily to the 17th, which is
        // why isSameMonth is used rather than equals.
        assertTrue(CalendarUtils.isSameMonth(march2024, CalendarUtils.addMonthsToMinDate(index)));

        // 199 × 12 = 2388 months, so the last valid index is 2387.
        assertEquals(199 * 12, CalendarUtils.getMonthCount());
        Calendar first = CalendarUtils.addMonthsToMinDate(0);
        Calendar last = CalendarUtils.addMonthsToMinDate(CalendarUtils.getMonthCount() - 1);
        assertTrue(CalendarUtils.isFirstSupportedMonth(first));
        assertFalse(CalendarUtils.isLastSupportedMonth(first));
        assertTrue(CalendarUtils.isLastSupportedMonth(last));
        assertEquals(Calendar.DECEMBER, last.get(Calendar.MONTH));
        // the pager's page offset is the month distance between two dates, days ignored
        assertEquals(-2, CalendarUtils.monthsBetween(date(2024, Calendar.JANUARY, 31).getTimeInMillis(),
                date(2023, Calendar.NOVEMBER, 30).getTimeInMillis()));
    }

    @Test
    public void rangeEndsAreInclusive() {
        assertTrue(CalendarUtils.isInSupportedRange(date(1901, Calendar.JANUARY, 1)));
        assertFalse(CalendarUtils.isInSupportedRange(date(1900, Calendar.DECEMBER, 31)));
        // Both ends are inclusive to the millisecond: 1901-01-01 at midnight and the final
        // millisecond of 2099 are in range, while one millisecond on either side is out.
        Calendar lastMoment = date(2099, Calendar.DECEMBER, 31);
        lastMoment.set(Calendar.HOUR_OF_DAY, 23);
        lastMoment.set(Calendar.MINUTE, 59);
        lastMoment.set(Calendar.SECOND, 59);
        lastMoment.set(Calendar.MILLISECOND, 999);
        assertTrue(CalendarUtils.isInSupportedRange(lastMoment));
        assertFalse(CalendarUtils.isInSupportedRange(date(2100, Calendar.JANUARY, 1)));
    }

    @Test
    public void weekRowsOfAMonthDependOnTheWeekStart() {
        // February 2015 starts on a Sunday and has 28 days
        long feb2015 = date(2015, Calendar.FEBRUARY, 10).getTimeInMillis();
        // Starting on a Sunday, February 2015's 28 days fill exactly 4 rows only when the week
        // starts on Sunday, so this expects getDefaultWeekStart to act as Sunday here.
        assertEquals(4, CalendarUtils.weeksInMonth(feb2015, CalendarUtils.getDefaultWeekStart()));
        // With Monday first, Sunday the 1st is the last cell of row one; days 2 to 28 then take 4
        // more rows (7+7+7+6), giving 5.
        assertEquals(5, CalendarUtils.weeksInMonth(feb2015, Calendar.MONDAY));
        // August 2015 starts on a Saturday and has 31 days
        long aug2015 = date(2015, Calendar.AUGUST, 1).getTimeInMillis();
        // Saturday the 1st fills only the last cell of row one; the remaining 30 days take
        // 7+7+7+7+2, so 5 more rows, giving 6.
        assertEquals(6, CalendarUtils.weeksInMonth(aug2015, Calendar.SUNDAY));
    }

    @Test
    public void aPastDayInALaterMonthOfAnEarlierYearIsNotFuture() {
        // December 31 of last year has a month and day at or after today's but an earlier year, so
        // it can only come out as not future if the year is weighed first.
        Calendar lastNewYearsEve = Calendar.getInstance();
        lastNewYearsEve.add(Calendar.YEAR, -1);
        lastNewYearsEve.set(Calendar.MONTH, Calendar.DECEMBER);
        lastNewYearsEve.set(Calendar.DAY_OF_MONTH, 31);
        assertFalse(DateUtil.isFutureDate(lastNewYearsEve.getTimeInMillis()));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(DateUtil.isFutureDate(tomorrow.getTimeInMillis()));
        assertFalse(DateUtil.isFutureDate(System.currentTimeMillis()));
    }
}
