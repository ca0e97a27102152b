package com.book.keep.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.util.AppGlobal;
import com.usercenter2345.UserCenterSDK;
import com.usercenter2345.library1.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Auto-login at start: a stored sign-in the server still accepts is kept and refreshed; one it
 * no longer knows is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    private Application app;
    private KeepServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        AppGlobal.init(app);
        server = KeepServer.start();
    }

    /** A sign-in stored on the device (the app's account and the SDK's ticket), as after a restart. */
    private void storedSignIn(String phone, String ticket) {
        UserInfoEntity info = new UserInfoEntity();
        info.setPassid(99);
        info.setNickname("old name");
        AccountHelper.saveAccount(new User(phone), ticket, info);
        UserCenterSDK.getInstance().updateAccountV4(app, "sync", "fp", ticket, "cookie");
    }

    /** Runs the main looper until the user info is refreshed or the sign-in dropped (5 s at most). */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 1000 && AccountHelper.getString("usernickname2345").equals("old name"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void acceptedTicketKeepsTheUserAndRefreshesTheInfo() throws Exception {
        String phone = "13700000011";
        storedSignIn(phone, server.issueTicket(phone));

        AccountManager.getInstance().autoLogin();
        settle();

        assertTrue(AccountHelper.isLoggedIn());
        assertEquals("用户0011", AccountHelper.getString("usernickname2345"));
    }

    @Test
    public void ticketTheServerNoLongerKnowsSignsOut() throws Exception {
        storedSignIn("13700000012", "stale-ticket");

        AccountManager.getInstance().autoLogin();
        settle();

        assertFalse(AccountHelper.isLoggedIn());
        assertEquals("", AccountHelper.getString("Scan-Ticket"));
    }
}
