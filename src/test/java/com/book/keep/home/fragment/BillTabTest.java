package com.book.keep.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.api.UserRequests;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.dao.BillBean;
import com.book.keep.home.api.BillRemoteApi;
import com.book.keep.home.bean.BillStatData;
import com.book.keep.home.viewmodel.BillViewModel;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
import com.book.keep.widget.OneButtonDialog;
import com.example.calendar.view.InfiniteViewPager;
import com.example.calendar.view.WeekView;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.util.AppGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Bill tab (BillFragment hosted directly in an activity): bills on two days
 * of last month; swiping back shows that month, tapping each day lists its bills; a non-VIP user
 * gets the VIP prompt and no totals, a VIP user the month's totals and each day's total.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTabTest {

    private View root;

    @Before
    public void setUp() {
        AppRuntime.setApplication(RuntimeEnvironment.getApplication());
        AppGlobal.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AccountHelper.clear();
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) fail("timed out");
    }

    private static BillBean bill(Calendar day, int cate, double money) {
        BillBean bean = new BillBean();
        bean.setSid(day.getTimeInMillis() + cate);
        bean.setBillCreateTime(day.getTimeInMillis());
        bean.setType(money < 0 ? 1 : 2);
        bean.setCate(cate);
        bean.setMoney(money);
        bean.setMoneyAbs(Math.abs(money));
        return bean;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int listed() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(R.id.rv_bills)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps the calendar cell of the given day, on the week row that shows it in its month's page. */
    private void tapDay(Calendar day) {
        WeekView row = findRow(root, day);
        float x = -1;
        for (float at = 0; at < row.getWidth() && x < 0; at += 4) {
            Calendar date = row.getDateAt(at);
            if (date != null && date.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                x = at + 2;
            }
        }
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static WeekView findRow(View view, Calendar day) {
        if (view instanceof WeekView && view.isShown()) {
            WeekView row = (WeekView) view;
            for (float at = 0; at < row.getWidth(); at += 4) {
                Calendar date = row.getDateAt(at);
                if (date != null && date.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                        && date.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    return row;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WeekView row = findRow(((ViewGroup) view).getChildAt(i), day);
                if (row != null) return row;
            }
        }
        return null;
    }

    @Test
    public void monthCalendarListsEachDayAndTotalsForVip() {
        KeepServer server = KeepServer.start();
        String phone = "135" + (System.nanoTime() % 100000000L);
        RequestSigner.putHeader("Scan-Ticket", server.issueTicket(phone));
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
        BillRemoteApi.uploadBills(bills, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                stored[0] = true;
            }

            @Override
            public void onFail(int code, String reason) {
                fail(reason);
            }
        });
        await(() -> stored[0]);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillFragment fragment = new BillFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        root = fragment.requireView();
        await(() -> ShadowDialog.getLatestDialog() instanceof OneButtonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> text(R.id.tv_month_payout).equals("XXXX"));

        InfiniteViewPager pager = root.findViewById(R.id.vp_calendar);
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        String lastMonth = String.format("%1$tY年%1$tm月", tenth);
        await(() -> text(R.id.tv_year_month).equals(lastMonth));

        tapDay(tenth);
        await(() -> listed() == 2);
        tapDay(twentieth);
        await(() -> listed() == 1);

        // The test's own purchase; the app reads VIP from the refreshed user info.
        server.makeVip(phone, "year", 365, "98");
        UserInfoEntity[] info = new UserInfoEntity[1];
        UserRequests.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                info[0] = data;
            }

            @Override
            public void onFail(int code, String reason) {
                fail(reason);
            }
        });
        await(() -> info[0] != null);
        AccountHelper.saveUserInfo(info[0]);
        fragment.setUserVisibleHint(true);
        await(() -> text(R.id.tv_month_payout).equals("40.00"));
        assertEquals("100.00", text(R.id.tv_month_income));
        // The calendar cells read each day's total from the month stat.
        BillStatData month = new ViewModelProvider(fragment).get(BillViewModel.class).getStatLiveData().getValue();
        assertEquals(-40.0, month.getDates().get(9).getTotal(), 0.001);
        assertEquals(100.0, month.getDates().get(19).getTotal(), 0.001);
        tapDay(tenth);
        await(() -> listed() == 2);
        assertEquals("-40.00", text(R.id.tv_total_payout));
    }
}
