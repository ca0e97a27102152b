package com.book.keep.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.http.RequestSigner;
import com.usercenter2345.library1.model.User;

/**
 * The signed-in user's account kept on the device, under the keys the app reads. Signed out and
 * not VIP until an account is saved; clear() signs out.
 */
public class AccountHelper {

    private static final String PREFS_NAME = "account2345";
    private static final String KEY_TICKET = "Scan-Ticket";
    private static final String KEY_PHONE = "userphone2345";
    private static final String KEY_PASSID = "userpassid2345";
    private static final String KEY_VIP_STATUS = "uservipstatus2345";

    private static SharedPreferences prefs() {
        return AppRuntime.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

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
        String value = prefs().getString(key, "");
        return value == null ? "" : value;
    }

    public static String getUserInfo(String key) {
        return getString(key);
    }

    public static String getHeaderValue(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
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
        prefs().edit()
                .putString("userNo", info.getUserNo())
                .putString("deviceUid", info.getUid())
                .putInt(KEY_PASSID, info.getPassid())
                .putString("usernickname2345", info.getNickname())
                .putString("useravatar2345", info.getAvatar())
                .putString("uservipplan2345", info.getVipPlan())
                .putInt(KEY_VIP_STATUS, info.getVipStatus())
                .putString("uservipstartdate", info.getVipStartDate())
                .putString("uservipenddate", info.getVipEndDate())
                .apply();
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
        prefs().edit().clear().apply();
        RequestSigner.putHeader(KEY_TICKET, null);
    }
}
