/*
 * Checks that BillManager.queryBillsByDay picks bills by the local calendar day of their
 * billCreateTime in the default time zone. Five bills sit around the two midnights of one day, to
 * the millisecond, and a null insert is added as well. Querying noon of that day must return the
 * three bills inside it, newest first, while the store still holds all five.
 */
package com.book.keep.dao;

import static org.junit.Assert.assertEquals;

import com.book.keep.launch.os.AppRuntime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The local store finds a day's bills by the local calendar day of billCreateTime.
 */
@RunWith(RobolectricTestRunner.class)
public class BillManagerDayTest {

    /**
     * The default zone from before the test, restored in tearDown so the forced zone does not leak
     * into other tests.
     */
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // Eight hours east of UTC, so a UTC day would cut through the local one.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        AppRuntime.setApplication(RuntimeEnvironment.getApplication());
        // The cache is cleared first so the count of five below counts only this test's bills.
        BillManager.getInstance().clearCache();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    private static long at(int day, int hour, int minute, int second, int millis) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so no millis from the current time are left over in the
        // result.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTimeInMillis();
    }

    private static BillBean bill(long time, double money) {
        BillBean bean = new BillBean();
        // sid is the timestamp too, so every bill here gets its own id.
        bean.setSid(time);
        bean.setBillCreateTime(time);
        bean.setCreateTime(time);
        // Negative money gets type 1, zero or positive type 2.
        bean.setType(money < 0 ? 1 : 2);
        bean.setMoney(money);
        bean.setMoneyAbs(Math.abs(money));
        return bean;
    }

    @Test
    public void dayRunsFromLocalMidnightToMidnight() {
        BillManager store = BillManager.getInstance();
        // The last millisecond of the previous day, which must be left out.
        store.insertBill(bill(at(9, 23, 59, 59, 999), -1));
        // Local midnight is included, so the start of the day is inclusive.
        store.insertBill(bill(at(10, 0, 0, 0, 0), -2));
        // 07:59 local is 23:59 UTC the day before, so a day cut in UTC would put this bill on the
        // wrong date.
        store.insertBill(bill(at(10, 7, 59, 0, 0), 3));
        store.insertBill(bill(at(10, 23, 59, 59, 999), -4));
        // The next midnight is left out while 23:59:59.999 is kept, so the end of the day is
        // exclusive.
        store.insertBill(bill(at(11, 0, 0, 0, 0), -5));
        // The null insert is ignored without throwing and adds no row, as the total of five shows.
        store.insertBill(null);

        ArrayList<BillBean> day = store.queryBillsByDay(at(10, 12, 0, 0, 0));

        assertEquals(3, day.size());
        // Latest first.
        assertEquals(-4, day.get(0).getMoney(), 0);
        assertEquals(3, day.get(1).getMoney(), 0);
        assertEquals(-2, day.get(2).getMoney(), 0);
        assertEquals(5, store.loadAllBills().size());
    }
}
