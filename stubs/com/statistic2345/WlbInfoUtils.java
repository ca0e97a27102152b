// Stand-in for the 2345 statistics SDK's WlbInfoUtils, a host analytics service no registry serves.
// The uid it gives is made on this device once (no statistics server is asked) and kept in the
// app's preferences.
package com.statistic2345;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class WlbInfoUtils {

    private static final String PREFS_NAME = "wlb_stand_in";
    private static final String KEY_UID = "wlb_uid";

    public static synchronized String getWlbUid(Context context, String defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }
}
