/*
 * Seeds bills on the server through BillRemoteApi, then walks the stat tab as a user who is first
 * not VIP and then made VIP, checking each range's total text, ranking rows and chart labels.
 * Three bills fall on the current moment and two on the 15th of the previous month, so the week,
 * this month and last month give different totals. tap waits past the fast-click guard, clicks,
 * and waits until the total shows the expected start. Expected averages and date ranges are
 * computed from the real calendar, so the checks hold on whatever day the test runs.
 */
package com.book.keep.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.AccountRemote;
import com.book.keep.dao.BillBean;
import com.book.keep.home.api.BillRemoteApi;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.HttpConfig;
import com.smart.scan.library.http.RequestCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * From the app's start, the stat tab: expense and income bills in two categories this week and
 * last month; a non-VIP user sees the no-VIP layout, a user made VIP the week's total, average,
 * chart and ranking, then income, the month and the month before.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class, qualifiers = "w360dp-h760dp") // room for the ranking below the chart
public class StatTabTest {
    /**
     * The same number signs in and is made VIP on the server, so the two uses must match.
     */
    private static final String PHONE = "13800000081";
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    private static BillBean bill(long at, int cate, String name, double money) {
        BillBean bean = new BillBean();
        // sid is time plus category, so bills made at the same moment stay distinct when their
        // categories differ. type is 1 for a negative amount and 2 otherwise, e.g. -30 gives type
        // 1 and moneyAbs 30.
        bean.setSid(at + cate);
        bean.setBillCreateTime(at);
        bean.setType(money < 0 ? 1 : 2);
        bean.setCate(cate);
        bean.setCateName(name);
        bean.setMoney(money);
        bean.setMoneyAbs(Math.abs(money));
        return bean;
    }

    private String text(View tab, int id) {
        return driver.onMain(() -> ((TextView) tab.findViewById(id)).getText().toString());
    }

    private boolean shown(View tab, int id) {
        return driver.onMain(() -> tab.findViewById(id).isShown());
    }

    /** A tap a second after the last one, past the app's fast-click guard; the total it brings. */
    private String tap(View tab, int id, String total) {
        driver.settle(1000);
        driver.click(tab.findViewById(id));
        // The until result is ignored: the current text is returned either way, so on a timeout
        // the caller's assertEquals reports what was shown.
        driver.until(() -> text(tab, R.id.tvTotal).startsWith(total));
        return text(tab, R.id.tvTotal);
    }

    @Test
    public void vipUserSeesTotalsChartAndRankingPerRangeOthersTheNoVipLayout() {
        KeepServer server = KeepServer.start();
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        driver.signIn(main, PHONE);
        long now = System.currentTimeMillis();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // The 15th of last month lies outside this week and this month, so these bills count only
        // after stepping back a month.
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        ArrayList<BillBean> bills = new ArrayList<>();
        bills.add(bill(now, 1001, "餐饮", -30));
        bills.add(bill(now, 1002, "交通", -10));
        bills.add(bill(now, 2001, "工资", 100));
        bills.add(bill(lastMonth.getTimeInMillis(), 1001, "餐饮", -50));
        bills.add(bill(lastMonth.getTimeInMillis(), 2001, "工资", 200));
        boolean[] stored = new boolean[1];
        BillRemoteApi.uploadBills(bills, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                stored[0] = true;
            }

            @Override
            public void onFail(int code, String reason) {
            }
        });
        // onFail leaves stored false, so a failed upload fails this until assertion instead of
        // blocking the test.
        assertTrue(driver.until(() -> stored[0]));

        driver.tab(main, 3);
        View tab = driver.page(main, StatFragment.class);
        // Before the purchase, only the no-VIP layout is visible.
        assertTrue(shown(tab, R.id.llNoVip));
        assertFalse(shown(tab, R.id.llVipHasData));

        // the test's own purchase, then the app's refresh
        server.makeVip(PHONE, "year", 365, "98");
        driver.onMain(() -> {
            // Refreshing the user info on the main thread fetches the new VIP state, and until
            // waits for AccountHelper to report it.
            AccountRemote.refreshUserInfo();
            return null;
        });
        assertTrue(driver.until(AccountHelper::isVip));
        // The week's expense is 30 + 10 = 40, averaged over 7 days: 40 / 7 = 5.714, shown as 5.71.
        String weekExpense = "本周总支出：40.00   日均支出：5.71";
        assertEquals(weekExpense, tap(tab, R.id.tvWeek, weekExpense));
        assertTrue(shown(tab, R.id.llVipHasData));
        assertEquals("支出排行榜", text(tab, R.id.tvRank));
        // Each ranking row gives name, share and amount: 30 of 40 is 75.00% and 10 of 40 is
        // 25.00%.
        assertEquals(Arrays.asList("餐饮", "75.00%", "-30.00", "交通", "25.00%", "-10.00"),
                driver.texts(tab.findViewById(R.id.recyclerView)));
        // the chart: Monday to Sunday, the bubble at the highest day
        List<String> chart = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Sunday (1) gives 6, Monday (2)
        // gives 0 and Saturday (7) gives 5, so stepping back that far lands on Monday.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            chart.add(day.get(Calendar.DAY_OF_MONTH) + "日");
        }
        // Both expenses fall today, so the bubble carries the whole 40.00.
        chart.add("¥ 40.00");
        assertEquals(chart, driver.drawn(tab.findViewById(R.id.waveLineView)));

        // llType switches to income, and this week's only income is 100.
        assertTrue(tap(tab, R.id.llType, "本周总收入：100.00").startsWith("本周总收入：100.00"));
        assertEquals("收入", text(tab, R.id.tvType));
        assertEquals("收入排行榜", text(tab, R.id.tvRank));

        DecimalFormat twoPlaces = new DecimalFormat("0.00");
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        // Only this month's 100 counts, averaged over the month's days, e.g. 100 / 31 = 3.23.
        String monthIncome = "本月总收入：100.00   日均收入：" + twoPlaces.format(100.0 / days);
        assertEquals(monthIncome, tap(tab, R.id.tvMonth, monthIncome));

        int lastDays = lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        String lastMonthIncome = "本月总收入：200.00   日均收入：" + twoPlaces.format(200.0 / lastDays);
        // Stepping left shows the previous month: 200 averaged over its days, e.g. 200 / 29 =
        // 6.90.
        assertEquals(lastMonthIncome, tap(tab, R.id.ivArrowLeft, lastMonthIncome));
        // The range runs from the 1st to the last day of that month, e.g. 2024.02.01 至 2024.02.29
        // for a 29-day February.
        assertEquals(String.format("%1$tY.%1$tm.01 至 %1$tY.%1$tm.%2$02d", lastMonth, lastDays),
                text(tab, R.id.tvDateRange));
    }
}
