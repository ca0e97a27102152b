/*
 * Checks what AccountHelper reports before an account is saved, after saveAccount with a user,
 * ticket and UserInfoEntity, and after clear. Each test starts from the Robolectric application
 * registered with AppGlobal.
 */
package com.book.keep.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.book.keep.account.entity.UserInfoEntity;
import com.smart.scan.library.util.AppGlobal;
import com.usercenter2345.library1.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account kept on the device across sign-in and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Before
    public void setUp() {
        AppGlobal.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the profile that saveAccount stores; vipStatus 1 makes the account VIP and 0 does
     * not, as the tests check.
     */
    private static UserInfoEntity info(int vipStatus) {
        UserInfoEntity info = new UserInfoEntity();
        info.setPassid(7);
        info.setUserNo("U7");
        info.setNickname("用户0001");
        info.setVipStatus(vipStatus);
        return info;
    }

    @Test
    public void signedOutAndNotVipUntilAnAccountIsSaved() {
        assertFalse(AccountHelper.isLoggedIn());
        assertFalse(AccountHelper.isVip());
        // The nickname key reads as an empty string, not null, while nothing is stored.
        assertEquals("", AccountHelper.getString("usernickname2345"));

        AccountHelper.saveAccount(new User("13800000001"), "t1", info(0));

        assertTrue(AccountHelper.isLogin());
        assertFalse(AccountHelper.isVip());
        assertTrue(AccountHelper.hasPhone());
        // The ticket passed to saveAccount comes back as the Scan-Ticket header value.
        assertEquals("t1", AccountHelper.getHeaderValue("Scan-Ticket"));
        assertEquals("用户0001", AccountHelper.getUserInfo("usernickname2345"));
        // getUserId gives the passid set in the profile.
        assertEquals(7, AccountHelper.getUserId());
    }

    @Test
    public void vipStatusOneIsVipUntilCleared() {
        AccountHelper.saveAccount(new User("13800000001"), "t1", info(1));
        assertTrue(AccountHelper.isVip());

        AccountHelper.clear();

        assertFalse(AccountHelper.isLoggedIn());
        assertFalse(AccountHelper.isVip());
        assertFalse(AccountHelper.hasPhone());
        assertEquals("", AccountHelper.getString("Scan-Ticket"));
        // After clear the VIP status reads as the given default 0.
        assertEquals(0, AccountHelper.getInt("uservipstatus2345", 0));
    }
}
