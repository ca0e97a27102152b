/*
 * Runs the app's request wrappers over real HTTP against a KeepServer that each test starts. setUp
 * gets a ticket for a fresh phone number and installs it through RequestSigner as the global
 * Scan-Ticket header, so every wrapper call below is authorised without passing it. Each test
 * hands a Result callback to a wrapper, pumps the Robolectric main looper until the wrapper
 * reports completion, then checks the code, data or reason. The later tests clear or replace the
 * global header, or redirect the server URL, to reach the 401, 403 and transport-failure paths.
 */
package com.smart.scan.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.keep.account.api.LoginApiHolder;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.remind.api.RemindNoticeService;
import com.book.keep.remind.bean.CreateResponse;
import com.book.keep.remind.entity.FetchNoticeEntity;
import com.book.keep.remind.entity.NoticeEntity;
import com.book.keep.remind.entity.UpdateNoticeEntity;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.bean.Response;
import com.smart.scan.report.NeedReportData;
import com.smart.scan.report.OrderData;
import com.smart.scan.report.ReportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;

/**
 * First-commit request wrappers driven through the HTTP layer to the running server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private KeepServer server;
    private String phone;
    private String ticket;

    /** Collects what a wrapper reports; code is 200 after onSuccess. */
    private static class Result<T> implements RequestCallback<T> {
        T data;
        int code;
        String reason;
        boolean completed;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            code = 200;
        }

        @Override
        public void onFail(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        @Override
        public void onCompleted() {
            completed = true;
        }

        /**
         * Polls at most 1000 times with a 5 ms sleep, about five seconds, idling the main looper
         * each time so callbacks posted there run. It waits only for onCompleted, so a wrapper
         * that reports success or failure without completing fails with "no callback".
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && !completed; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no callback", completed);
            return this;
        }
    }

    /** A test's own API: featureAuth's shape, with the ticket only in the @HEADER map. */
    interface AuthApi {
        @POST("/app/feature/auth")
        @POSTJSON
        Call<Response<Object>> auth(@HEADER Map<String, String> header, @JsonBody String params);
    }

    @Before
    public void setUp() {
        server = KeepServer.start();
        // The remainder has up to eight digits, so for example a nanoTime ending in 123456789
        // gives "13823456789"; the user-info test later matches the nickname against the last four
        // digits.
        phone = "138" + (System.nanoTime() % 100000000L);
        ticket = server.issueTicket(phone);
        RequestSigner.putHeader("Scan-Ticket", ticket);
    }

    @After
    public void tearDown() {
        // Clears the global ticket and points the server URL property at this server, so a header
        // or URL a test changed does not carry over as is.
        RequestSigner.putHeader("Scan-Ticket", null);
        System.setProperty(HttpConfig.KEY_SERVER_URL, server.getUrl());
    }

    private static NoticeEntity notice(int id, String time, int on) {
        NoticeEntity notice = new NoticeEntity();
        notice.id = id;
        notice.noticeTime = time;
        notice.noticeSwitch = on;
        return notice;
    }

    @Test
    public void remindersAreStoredEditedAndDeletedOnTheServer() throws Exception {
        // Both adds are sent before either is awaited, so the server must hand out distinct ids to
        // requests that overlap.
        Result<CreateResponse> first = new Result<>();
        RemindNoticeService.addNotice(new UpdateNoticeEntity(notice(0, "09:00", 1)), first);
        Result<CreateResponse> second = new Result<>();
        RemindNoticeService.addNotice(new UpdateNoticeEntity(notice(0, "20:30", 1)), second);
        int firstId = first.await().data.id;
        int secondId = second.await().data.id;
        assertTrue(firstId != secondId);

        Result<Object> edit = new Result<>();
        // Edits the second reminder by id, turning its switch off while keeping the time.
        RemindNoticeService.editNotice(new UpdateNoticeEntity(notice(secondId, "20:30", 0)), edit);
        assertEquals(200, edit.await().code);
        Result<Object> delete = new Result<>();
        RemindNoticeService.deleteNotice(firstId, delete);
        assertEquals(200, delete.await().code);

        // After deleting the first reminder, only the edited second one may remain, with the
        // switch value 0 that the edit sent.
        Result<FetchNoticeEntity> list = new Result<>();
        RemindNoticeService.fetchNoticeList(list);
        NoticeEntity left = list.await().data.notices.get(0);
        assertEquals(1, list.data.notices.size());
        assertEquals(secondId, left.id);
        assertEquals("20:30", left.noticeTime);
        assertEquals(0, left.noticeSwitch);
    }

    @Test
    public void userInfoParsesIntoTheDeclaredTypeOnTheMainThreadAndIsNotVip() throws Exception {
        // One-element arrays let the anonymous callback write results that the test thread then
        // reads.
        Response<UserInfoEntity>[] reply = new Response[1];
        Looper[] looper = new Looper[1];
        LoginApiHolder.getLoginApi().getUserInfo().enqueue(new Callback<Response<UserInfoEntity>>() {
            @Override
            public void onResponse(Call<Response<UserInfoEntity>> call, Response<UserInfoEntity> response) {
                reply[0] = response;
                looper[0] = Looper.myLooper();
            }

            @Override
            public void onFailure(Call<Response<UserInfoEntity>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // A plain Callback has no onCompleted, so the wait ends once a reply is stored; onFailure
        // throws instead of storing one.
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The reply must be delivered on the main looper, not on the network thread.
        assertSame(Looper.getMainLooper(), looper[0]);
        assertEquals(200, reply[0].getCode());
        UserInfoEntity user = reply[0].getData();
        assertEquals(0, user.getVipStatus());
        assertTrue(user.getNickname().endsWith(phone.substring(phone.length() - 4)));
    }

    @Test
    public void paidOrderIsReportedOnce() throws Exception {
        // Makes the user a year VIP; the returned order number must appear in the report list,
        // flagged as a first order.
        String orderNo = server.makeVip(phone, "year", 365, "98");

        Result<NeedReportData> need = new Result<>();
        ReportHelper.fetchNeedReport(need);
        OrderData order = need.await().data.getOrderList().get(0);
        assertEquals(orderNo, order.getOrderNo());
        assertEquals("1", order.isFirst());

        // Once the order is reported as finished, the next fetch must return an empty list, so the
        // order is reported only once.
        Result<Object> finish = new Result<>();
        ReportHelper.finishReport(orderNo, finish);
        assertEquals(200, finish.await().code);
        Result<NeedReportData> again = new Result<>();
        ReportHelper.fetchNeedReport(again);
        assertTrue(again.await().data.getOrderList().isEmpty());
    }

    @Test
    public void withoutTicketTheServerCodeReachesOnFail() throws Exception {
        // An empty ticket makes the server answer 401, which must reach onFail as the code with no
        // data.
        RequestSigner.putHeader("Scan-Ticket", "");
        Result<FetchNoticeEntity> list = new Result<>();
        RemindNoticeService.fetchNoticeList(list);
        assertEquals(401, list.await().code);
        assertNull(list.data);
    }

    @Test
    public void headerMapCarriesTheTicketAndFeatureNeedsVip() throws Exception {
        RequestSigner.putHeader("Scan-Ticket", null);
        AuthApi api = new ApiClientFactory.ApiClientBuilder().build().create(AuthApi.class);
        Map<String, String> header = Collections.singletonMap("Scan-Ticket", ticket);
        // The JSON body carries type "stat"; the null first argument passes no existing body to
        // sign.
        String body = RequestSigner.signKeyValue(null, "type", "stat", false);
        int[] codes = new int[2];
        // Two identical calls with VIP granted in between: the first must get 403 and the second
        // 200. makeVip also runs after the second call, which nothing checks.
        for (int i = 0; i < 2; i++) {
            // Copied so the callback captures a fixed slot; 0 means no answer yet and -1 a
            // transport failure.
            int index = i;
            api.auth(header, body).enqueue(new Callback<Response<Object>>() {
                @Override
                public void onResponse(Call<Response<Object>> call, Response<Object> response) {
                    codes[index] = response.getCode();
                }

                @Override
                public void onFailure(Call<Response<Object>> call, Throwable t) {
                    codes[index] = -1;
                }
            });
            for (int wait = 0; wait < 1000 && codes[index] == 0; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            server.makeVip(phone, "month", 30, "12");
        }
        assertEquals(403, codes[0]);
        assertEquals(200, codes[1]);
    }

    @Test
    public void transportFailureReachesOnFailWithMinusOne() throws Exception {
        int closedPort;
        // Port 0 asks the system for a free port, and the socket closes at the end of the block,
        // leaving a port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HttpConfig.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort);
        Result<FetchNoticeEntity> list = new Result<>();
        RemindNoticeService.fetchNoticeList(list);
        // A refused connection has no server code, so the wrapper must report -1 and give a
        // reason.
        assertEquals(-1, list.await().code);
        assertNotNull(list.reason);
    }
}
