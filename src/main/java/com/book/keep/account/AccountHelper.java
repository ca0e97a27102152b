package com.book.keep.account;

import android.text.TextUtils;

import com.book.keep.account.entity.UserInfoEntity;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.util.SpStore;
import com.usercenter2345.library1.model.User;

/**
 * The signed-in user's account kept on the device, under the keys the app reads. Signed out and
 * not VIP until an account is saved; clear() signs out. Kept in SpStore's own table.
 */
public class AccountHelper {

    private static final String TABLE = "account2345";
    private static final String KEY_TICKET = "Scan-Ticket";
    private static final String KEY_PHONE = "userphone2345";
    private static final String KEY_PASSID = "userpassid2345";
    private static final String KEY_VIP_STATUS = "uservipstatus2345";
    private static final String[] STRING_KEYS = {KEY_TICKET, KEY_PHONE, "userNo", "deviceUid",
            "usernickname2345", "useravatar2345", "uservipplan2345", "uservipstartdate", "uservipenddate"};

    /** Signed in once an account with a passid has been saved and not cleared since. */
    public static boolean isLoggedIn() {
        return getPassid() > 0;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isVip() {
        return isLoggedIn() && getInt(KEY_VIP_STATUS, 0) == 1;
    }

    public static boolean hasPhone() {
        return !TextUtils.isEmpty(getString(KEY_PHONE));
    }

    /** Never null: a missing value reads as "". */
    public static String getString(String key) {
        String value = SpStore.getString(TABLE, key, "");
        return value == null ? "" : value;
    }

    public static String getUserInfo(String key) {
        return getString(key);
    }

    public static String getHeaderValue(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        SpStore.putString(TABLE, key, value);
    }

    public static int getInt(String key, int def) {
        return SpStore.getInt(TABLE, key, def);
    }

    public static int getPassid() {
        return getInt(KEY_PASSID, 0);
    }

    public static int getUserId() {
        return getPassid();
    }

    public static void savePhone(String phone) {
        putString(KEY_PHONE, phone);
    }

    public static void saveUserInfo(UserInfoEntity info) {
        if (info == null) {
            return;
        }
        putString("userNo", info.getUserNo());
        putString("deviceUid", info.getUid());
        SpStore.putInt(TABLE, KEY_PASSID, info.getPassid());
        putString("usernickname2345", info.getNickname());
        putString("useravatar2345", info.getAvatar());
        putString("uservipplan2345", info.getVipPlan());
        SpStore.putInt(TABLE, KEY_VIP_STATUS, info.getVipStatus());
        putString("uservipstartdate", info.getVipStartDate());
        putString("uservipenddate", info.getVipEndDate());
    }

    /** Keeps the sign-in's phone and ticket (also sent as the Scan-Ticket header) and the user info. */
    public static void saveAccount(User user, String ticket, UserInfoEntity info) {
        if (user != null) {
            savePhone(user.getPhone());
        }
        putString(KEY_TICKET, ticket);
        RequestSigner.putHeader(KEY_TICKET, ticket);
        saveUserInfo(info);
    }

    /** Drops everything stored for the account and the Scan-Ticket header. */
    public static void clear() {
        for (String key : STRING_KEYS) {
            putString(key, "");
        }
        SpStore.putInt(TABLE, KEY_PASSID, 0);
        SpStore.putInt(TABLE, KEY_VIP_STATUS, 0);
        RequestSigner.putHeader(KEY_TICKET, null);
    }
}
