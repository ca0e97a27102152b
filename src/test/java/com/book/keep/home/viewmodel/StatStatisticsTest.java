package com.book.keep.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.keep.account.AccountHelper;
import com.book.keep.account.api.UserRequests;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.dao.BillBean;
import com.book.keep.home.api.BillRemoteApi;
import com.book.keep.home.bean.BillStatData;
import com.book.keep.home.viewmodel.StatViewModel.DataState;
import com.book.keep.home.viewmodel.StatViewModel.DateOption;
import com.book.keep.home.viewmodel.StatViewModel.TypeOption;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.util.AppGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * The stat tab's statistics (StatFragment is not in the build yet, so its view model is driven
 * directly): a non-VIP user gets no data; once the server makes the user VIP, the week's expense
 * total, series and ranking from the server stand-in, then income, the month and the month before.
 */
@RunWith(RobolectricTestRunner.class)
public class StatStatisticsTest {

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

    private static <T> RequestCallback<T> into(Object[] box) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                box[0] = data == null ? Boolean.TRUE : data;
            }

            @Override
            public void onFail(int code, String reason) {
                fail(code + " " + reason);
            }
        };
    }

    /** The next answer the view model posts. */
    private static BillStatData next(StatViewModel viewModel, Runnable action) {
        BillStatData before = viewModel.getBillStatLiveData().getValue();
        action.run();
        await(() -> viewModel.getBillStatLiveData().getValue() != before);
        assertEquals(DataState.VIP_HAS_DATA, viewModel.getDataStateLiveData().getValue());
        return viewModel.getBillStatLiveData().getValue();
    }

    @Test
    public void vipUserGetsTotalsSeriesAndRanking() {
        KeepServer server = KeepServer.start();
        String phone = "136" + (System.nanoTime() % 100000000L);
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
        Object[] stored = new Object[1];
        BillRemoteApi.uploadBills(bills, into(stored));
        await(() -> stored[0] != null);

        StatViewModel viewModel = new StatViewModel();
        viewModel.loadStatistics();
        await(() -> viewModel.getDataStateLiveData().getValue() == DataState.NO_VIP);

        // The test's own purchase; the app reads VIP from the refreshed user info.
        server.makeVip(phone, "year", 365, "98");
        Object[] info = new Object[1];
        UserRequests.fetchUserInfo(into(info));
        await(() -> info[0] != null);
        AccountHelper.saveUserInfo((UserInfoEntity) info[0]);

        BillStatData week = next(viewModel, viewModel::loadStatistics);
        assertEquals(-40.0, week.getTotalExpense(), 0.001);
        assertEquals(7, week.getDates().size());
        Calendar today = Calendar.getInstance();
        int todayIndex = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "日", week.getDates().get(todayIndex).getDate());
        assertEquals(-40.0, week.getDates().get(todayIndex).getTotal(), 0.001);
        assertEquals("餐饮", week.getRanks().get(0).getBillCateName());
        assertEquals("75.00%", week.getRanks().get(0).getPercent());
        assertEquals("25.00%", week.getRanks().get(1).getPercent());

        BillStatData income = next(viewModel, () -> viewModel.selectTypeOption(TypeOption.INCOME));
        assertEquals(100.0, income.getTotal(), 0.001);
        assertEquals("工资", income.getRanks().get(0).getBillCateName());

        BillStatData month = next(viewModel, () -> viewModel.selectDateOption(DateOption.MONTH));
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), month.getDates().size());
        assertEquals(100.0, month.getTotal(), 0.001);

        BillStatData previous = next(viewModel, viewModel::shiftRangeBackward);
        assertEquals(200.0, previous.getTotal(), 0.001);
        assertEquals("15日", previous.getDates().get(14).getDate());
        assertEquals(200.0, previous.getDates().get(14).getTotal(), 0.001);
        assertEquals(String.format("%1$tY.%1$tm.01 至 %1$tY.%1$tm.%2$02d", lastMonth,
                lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH)), viewModel.getRangeText());
    }
}
