/*
 * Drives the bill tab from launch for a signed-in account whose bills are uploaded straight to the
 * local KeepServer: two on the 10th and one on the 20th of last month. The helpers find a day's
 * cell by scanning each WeekView in the calendar pager for an x where getDateAt returns that day.
 * They then tap it with a down and up event, read the texts its row draws, or swipe the pager
 * right to the previous month. Before VIP, a prompt appears, the month payout is masked as XXXX
 * and day cells show only numbers. After a purchase on the server, a refresh and a tab switch,
 * totals appear in the header and under each day.
 */
package com.book.keep.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.AccountRemote;
import com.book.keep.dao.BillBean;
import com.book.keep.home.api.BillRemoteApi;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.book.keep.widget.OneButtonDialog;
import com.example.calendar.view.WeekView;
import com.smart.scan.library.http.HttpConfig;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.util.CalendarUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * From the app's start, the bill tab: bills stored on two days of last month; a swipe shows that
 * month, tapping each day lists its bills; a non-VIP user gets the VIP prompt and no totals, a
 * user made VIP the month's totals and each day's total in its cell.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class BillTabTest {
    /**
     * The same number is used for sign-in and for the purchase on the server, so both act on one
     * account.
     */
    private static final String PHONE = "13800000071";
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    private static BillBean bill(Calendar day, int cate, double money) {
        BillBean bean = new BillBean();
        // sid adds the category code to the day's millis, so two bills at the same instant still
        // get different ids.
        bean.setSid(day.getTimeInMillis() + cate);
        // Every bill uses the test's noon time, well inside the local day.
        bean.setBillCreateTime(day.getTimeInMillis());
        bean.setType(money < 0 ? 1 : 2);
        bean.setCate(cate);
        bean.setMoney(money);
        bean.setMoneyAbs(Math.abs(money));
        return bean;
    }

    private String text(View tab, int id) {
        // Read on the main thread, since in this looper mode the test body runs off it.
        return driver.onMain(() -> ((TextView) tab.findViewById(id)).getText().toString());
    }

    private int listed(View tab) {
        // The number of rows in the bill list's adapter, which changes when a day is tapped.
        return driver.onMain(() -> ((RecyclerView) tab.findViewById(R.id.rv_bills)).getAdapter().getItemCount());
    }

    /** The week row showing this day and the day's cell's x in it, as {row, x}. */
    private static Object[] cell(View view, Calendar day) {
        if (view instanceof WeekView) {
            // Steps across the row 4 px at a time and returns x + 2 for the first step that maps
            // to the day, so the tap lands just inside that position.
            for (float x = 0; x < view.getWidth(); x += 4) {
                Calendar at = ((WeekView) view).getDateAt(x);
                if (at != null && CalendarUtils.isSameDay(at, day)) {
                    return new Object[] {view, x + 2};
                }
            }
        } else if (view instanceof ViewGroup) {
            // Depth-first in child order: the first WeekView that contains the day is returned,
            // and null if none does, which makes the callers throw.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object[] found = cell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the day's calendar cell as a finger does. */
    private void tapDay(View tab, Calendar day) {
        driver.onMain(() -> {
            Object[] cell = cell(tab.findViewById(R.id.vp_calendar), day);
            long t = SystemClock.uptimeMillis();
            // DOWN and then UP at the same point, both stamped 50 ms after the down time, read as
            // a tap; y is 5 px into the row.
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                ((View) cell[0]).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, action, (float) cell[1], 5, 0));
            }
            return null;
        });
    }

    /** The texts the day's week row draws: day numbers, each followed by its total if any. */
    private List<String> rowTexts(View tab, Calendar day) {
        // The week row found by cell is rendered through driver.drawn, which returns the texts it
        // draws in order.
        return driver.drawn((View) driver.onMain(() -> cell(tab.findViewById(R.id.vp_calendar), day)[0]));
    }

    /** The total drawn under the day's number in its cell. */
    private String dayTotal(View tab, Calendar day) {
        List<String> row = rowTexts(tab, day);
        // The total is the text right after the day's number in draw order.
        return row.get(row.indexOf(String.valueOf(day.get(Calendar.DAY_OF_MONTH))) + 1);
    }

    /** A finger dragged from left to right across the calendar. */
    private void swipeRight(View tab) {
        View pager = tab.findViewById(R.id.vp_calendar);
        driver.onMain(() -> {
            long t = SystemClock.uptimeMillis();
            float width = pager.getWidth();
            // Starts at 10% of the width, moves in ten steps of 8%, 10 ms apart, to 90%, then
            // lifts at 110 ms; 0.1 + 0.08 × 10 = 0.9, an 80% rightward drag that turns the pager
            // back one month.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.1f, 50, 0));
            for (int i = 1; i <= 10; i++) {
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width * (0.1f + 0.08f * i), 50, 0));
            }
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, width * 0.9f, 50, 0));
            return null;
        });
        // Settles a second so the page change and any reload finish before the month label is
        // read.
        driver.settle(1000);
    }

    @Test
    public void monthCalendarListsEachDaysBillsAndTotalsOnlyForAVip() {
        KeepServer server = KeepServer.start();
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        driver.signIn(main, PHONE);
        // Noon on the 10th of last month in local time; twentieth is the same time ten days later
        // in the same month.
        Calendar tenth = Calendar.getInstance();
        tenth.add(Calendar.MONTH, -1);
        tenth.set(Calendar.DAY_OF_MONTH, 10);
        tenth.set(Calendar.HOUR_OF_DAY, 12);
        Calendar twentieth = (Calendar) tenth.clone();
        twentieth.set(Calendar.DAY_OF_MONTH, 20);
        ArrayList<BillBean> bills = new ArrayList<>();
        bills.add(bill(tenth, 1001, -30));
        bills.add(bill(tenth, 1002, -10));
        bills.add(bill(twentieth, 2001, 100));
        boolean[] stored = new boolean[1];
        // The bills go to the server directly, not through the app; onFail does nothing, so a
        // failed upload only shows as until timing out.
        BillRemoteApi.uploadBills(bills, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                stored[0] = true;
            }

            @Override
            public void onFail(int code, String reason) {
            }
        });
        // until returns a boolean, and assertTrue turns a condition that never held into a
        // failure.
        assertTrue(driver.until(() -> stored[0]));

        driver.tab(main, 1);
        View tab = driver.page(main, BillFragment.class);
        // The tab opens on the current month, and the label is built from the year and the
        // zero-padded month.
        assertEquals(String.format("%1$tY年%1$tm月", Calendar.getInstance()), text(tab, R.id.tv_year_month));
        // For a non-VIP user the tab opens with a OneButtonDialog prompt, and the monthly payout
        // is masked.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof OneButtonDialog && prompt.isShowing());
        assertEquals("XXXX", text(tab, R.id.tv_month_payout));
        // The prompt is closed before the calendar is touched.
        driver.click(prompt.findViewById(R.id.iv_close));

        swipeRight(tab);
        assertEquals(String.format("%1$tY年%1$tm月", tenth), text(tab, R.id.tv_year_month));
        tapDay(tab, tenth);
        assertTrue(driver.until(() -> listed(tab) == 2));
        // The 10th's total is -30 + -10 = -40, shown with a sign and two decimals.
        assertEquals("-40.00", text(tab, R.id.tv_total_payout));
        // Before VIP the row draws only digits and spaces: day numbers and no totals.
        assertTrue(String.join(" ", rowTexts(tab, tenth)).matches("[0-9 ]+"));
        tapDay(tab, twentieth);
        assertTrue(driver.until(() -> listed(tab) == 1));
        // A positive total gets a leading plus: +100.00 for the single income bill.
        assertEquals("+100.00", text(tab, R.id.tv_total_payout));

        // the test's own purchase, then the app's refresh; back on the tab, the totals show
        server.makeVip(PHONE, "year", 365, "98");
        driver.onMain(() -> {
            AccountRemote.refreshUserInfo();
            return null;
        });
        // Waits until the refreshed account reports VIP before the tab is reloaded.
        assertTrue(driver.until(AccountHelper::isVip));
        // Switching to tab 0 and back makes the bill tab pick up the VIP state.
        driver.tab(main, 0);
        driver.tab(main, 1);
        // The month totals are unsigned: payout 40.00 from the two expenses, income 100.00 from
        // the one income bill.
        assertTrue(driver.until(() -> text(tab, R.id.tv_month_payout).equals("40.00")));
        assertEquals("100.00", text(tab, R.id.tv_month_income));
        // The day cells now carry signed totals under their numbers.
        assertEquals("-40.00", dayTotal(tab, tenth));
        assertEquals("+100.00", dayTotal(tab, twentieth));
    }
}
