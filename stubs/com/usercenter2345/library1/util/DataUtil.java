package com.usercenter2345.library1.util;

/*
 * Stand-in for the 2345 user-center sign-in SDK (a host sign-in service): written from the app's
 * calls; it signs a user in only on its own login screen, with a phone number, and sends nothing
 * off this machine.
 */
import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own stored values (Cookie, syncCodeV4, fpV4, ticketV4, phoneV4). */
public class DataUtil {

    private static final String PREFS_NAME = "usercenter2345";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** "" when nothing is stored under the key. */
    public static String getSharePreData(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
