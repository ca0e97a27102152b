/*
 * Drives a local KeepServer from a test. A ticket for a new phone number is set as a request
 * header, and the server makes that user a VIP, so one paid order waits to be reported. The test
 * fetches the user info and then expects the waiting list to empty. Each callback fills a one-slot
 * array, and await polls that array while idling the main looper.
 */
package com.book.keep.account.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.keep.account.api.UserRequests;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.report.NeedReportData;
import com.smart.scan.report.ReportHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A paid order waiting on the server is reported once the signed-in user's info is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidOrderReportTest {

    @After
    public void tearDown() {
        // putHeader is static, so the ticket would stay on later tests' requests unless it is
        // cleared here.
        RequestSigner.putHeader("Scan-Ticket", null);
    }

    /**
     * Polls up to 1000 times, 5 ms apart, and idles the main looper each time so posted callbacks
     * run. If nothing arrives in about 5 s it returns null, and the caller's next call on the
     * result then fails the test.
     */
    private static <T> T await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 1000 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    private static NeedReportData waiting() throws InterruptedException {
        Object[] box = new Object[1];
        ReportHelper.fetchNeedReport(new RequestCallback<NeedReportData>() {
            @Override
            public void onSuccess(NeedReportData data) {
                box[0] = data;
            }

            @Override
            public void onFail(int code, String reason) {
                // A failed fetch becomes an assertion error that carries the server's code and
                // reason.
                throw new AssertionError(code + " " + reason);
            }
        });
        return await(box);
    }

    @Test
    public void orderPaidByTheUserIsReportedAfterUserInfo() throws Exception {
        KeepServer server = KeepServer.start();
        // The nanosecond remainder gives a phone number that is unlikely to repeat between runs.
        String phone = "139" + (System.nanoTime() % 100000000L);
        RequestSigner.putHeader("Scan-Ticket", server.issueTicket(phone));
        server.makeVip(phone, "year", 365, "98");
        assertEquals(1, waiting().getOrderList().size());

        Object[] user = new Object[1];
        UserRequests.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                user[0] = data;
            }

            @Override
            public void onFail(int code, String reason) {
                throw new AssertionError(code + " " + reason);
            }
        });
        assertEquals(1, ((UserInfoEntity) await(user)).getVipStatus());

        boolean reported = false;
        // The report is sent after the user info returns, not within that call, so the waiting
        // list is fetched again up to 50 times until it is empty.
        for (int i = 0; i < 50 && !reported; i++) {
            reported = waiting().getOrderList().isEmpty();
        }
        assertTrue(reported);
    }
}
