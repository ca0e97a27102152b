package com.union.account;

import android.content.Context;
import android.util.Log;

/*
 * Stand-in for the 2345 user-center SDK's login-config request (a host sign-in service): the
 * login screen here needs no remote config, so nothing is fetched or sent.
 */
public class UserCenterHttpHelper {

    public static void fetchLoginConfig(Context context, String mid) {
        Log.d("UserCenterHttpHelper", "login config for " + mid + " is local; nothing fetched");
    }
}
