/*
 * Checks BillRemoteApi.uploadPendingBill against a local KeepServer, with one bill already in the
 * local store. With no ticket header the server refuses the upload and the new bill is added
 * locally. Once a ticket is set, the next upload sends the new bill together with the stored ones,
 * and the store is emptied. getBillList for today then shows that the server holds all three;
 * await pumps the main looper so the asynchronous callbacks can run.
 */
package com.book.keep.home.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.keep.dao.BillBean;
import com.book.keep.dao.BillManager;
import com.book.keep.home.bean.UploadBillEntity;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * A bill found while online goes up together with the bills kept while offline; the store is
 * emptied only when the server took them, otherwise the new bill is kept locally too.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingBillUploadTest {

    @Before
    public void setUp() {
        AppRuntime.setApplication(RuntimeEnvironment.getApplication());
        AppGlobal.init(RuntimeEnvironment.getApplication());
        // Starts from an empty local store so the counts below cover only this test's bills.
        BillManager.getInstance().clearCache();
    }

    @After
    public void tearDown() {
        // The header is set through a static call, so it is removed here to keep later tests
        // signed out.
        RequestSigner.putHeader("Scan-Ticket", null);
    }

    private static BillBean bill(double money) {
        BillBean bean = new BillBean();
        // Stamped with the current time so today's getBillList finds every bill.
        long now = System.currentTimeMillis();
        bean.setSid(now);
        bean.setBillCreateTime(now);
        bean.setType(money < 0 ? 1 : 2);
        bean.setMoney(money);
        bean.setMoneyAbs(Math.abs(money));
        return bean;
    }

    private static void await(BooleanSupplier done) {
        // Up to 500 rounds, about five seconds; idle runs callbacks already posted to the main
        // looper, and the sleep gives background work time to post more.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        if (!done.getAsBoolean()) fail("timed out");
    }

    @Test
    public void pendingBillsGoUpWithTheNextOne() {
        KeepServer server = KeepServer.start();
        BillManager store = BillManager.getInstance();
        store.insertBill(bill(-5));

        // Not signed in: the server refuses, and the new bill joins the store.
        BillRemoteApi.uploadPendingBill(bill(-7));
        // Two rows: the -5 bill already stored and the -7 bill kept after the refusal.
        await(() -> store.loadAllBills().size() == 2);

        // With the server-issued ticket set as the Scan-Ticket header, the next upload is accepted
        // rather than refused.
        RequestSigner.putHeader("Scan-Ticket", server.issueTicket("13800000016"));
        BillRemoteApi.uploadPendingBill(bill(20));
        // The store empties only once the server accepts, and the two pending bills go up along
        // with the new one.
        await(() -> store.loadAllBills().isEmpty());

        // A one-element array lets the anonymous callback hand its result to the await lambda.
        UploadBillEntity[] day = new UploadBillEntity[1];
        // Today's date as yyyy-MM-dd, the day every bill here was stamped with.
        BillRemoteApi.getBillList(DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"),
                new RequestCallback<UploadBillEntity>() {
                    @Override
                    public void onSuccess(UploadBillEntity data) {
                        day[0] = data;
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        fail(reason);
                    }
                });
        await(() -> day[0] != null);
        // Three bills: -5, -7 and 20.
        assertEquals(3, day[0].bills.size());
        // The total is the sum of the signed amounts: -5 - 7 + 20 = 8.
        assertEquals(8.0, day[0].total, 0.001);
    }
}
