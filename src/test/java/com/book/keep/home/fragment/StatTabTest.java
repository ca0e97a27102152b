package com.book.keep.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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
import com.book.keep.home.viewmodel.StatViewModel;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Stat tab (StatFragment hosted directly in an activity): a non-VIP user
 * sees the no-VIP layout; once the server makes the user VIP, the week's expense total, average,
 * series and ranking, then income, the month and the month before.
 */
@RunWith(RobolectricTestRunner.class)
public class StatTabTest {

    private View root;

    @Before
    public void setUp() {
        AppRuntime.setApplication(RuntimeEnvironment.getApplication());
        AppGlobal.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        RequestSigner.putHeader("Scan-Ticket", null);
        AccountHelper.clear();
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) fail("timed out");
    }

    private static BillBean bill(long at, int cate, String name, double money) {
        BillBean bean = new BillBean();
        bean.setSid(at);
        bean.setBillCreateTime(at);
        bean.setType(money < 0 ? 1 : 2);
        bean.setCate(cate);
        bean.setCateName(name);
        bean.setMoney(money);
        bean.setMoneyAbs(Math.abs(money));
        return bean;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap a second after the last one, past the app's fast-click guard. */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.findViewById(id).performClick();
    }

    private boolean shown(int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void vipUserSeesTotalsSeriesAndRanking() {
        KeepServer server = KeepServer.start();
        String phone = "137" + (System.nanoTime() % 100000000L);
        RequestSigner.putHeader("Scan-Ticket", server.issueTicket(phone));
        long now = System.currentTimeMillis();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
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
                fail(reason);
            }
        });
        await(() -> stored[0]);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StatFragment fragment = new StatFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        root = fragment.requireView();
        await(() -> shown(R.id.llNoVip));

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

        StatViewModel viewModel = new ViewModelProvider(fragment).get(StatViewModel.class);
        tap(R.id.tvWeek);
        await(() -> shown(R.id.llVipHasData));
        assertEquals("本周总支出：40.00   日均支出：5.71", text(R.id.tvTotal));
        assertEquals("支出排行榜", text(R.id.tvRank));
        BillStatData week = viewModel.getBillStatLiveData().getValue();
        assertEquals(7, week.getDates().size());
        Calendar today = Calendar.getInstance();
        int todayIndex = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "日", week.getDates().get(todayIndex).getDate());
        assertEquals(-40.0, week.getDates().get(todayIndex).getTotal(), 0.001);
        assertEquals("餐饮", week.getRanks().get(0).getBillCateName());
        assertEquals("75.00%", week.getRanks().get(0).getPercent());
        assertEquals("25.00%", week.getRanks().get(1).getPercent());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tap(R.id.llType);
        await(() -> text(R.id.tvTotal).startsWith("本周总收入：100.00"));
        assertEquals("收入", text(R.id.tvType));
        assertEquals("收入排行榜", text(R.id.tvRank));

        tap(R.id.tvMonth);
        int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        String monthAverage = new java.text.DecimalFormat("0.00").format(100.0 / days);
        await(() -> text(R.id.tvTotal).equals("本月总收入：100.00   日均收入：" + monthAverage));

        tap(R.id.ivArrowLeft);
        int lastDays = lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        String lastAverage = new java.text.DecimalFormat("0.00").format(200.0 / lastDays);
        await(() -> text(R.id.tvTotal).equals("本月总收入：200.00   日均收入：" + lastAverage));
        assertEquals(String.format("%1$tY.%1$tm.01 至 %1$tY.%1$tm.%2$02d", lastMonth, lastDays),
                text(R.id.tvDateRange));
    }
}
