// Stand-in for the 2345 statistics SDK's WlbInfoUtils, a host analytics service no registry serves.
// The uid it gives is the one WlbStatistic.init makes on this device (made here if asked first);
// no statistics server is asked.
package com.statistic2345;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class WlbInfoUtils {

    public static synchronized String getWlbUid(Context context, String defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(WlbStatistic.PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(WlbStatistic.KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(WlbStatistic.KEY_UID, uid).apply();
        }
        return uid;
    }
}
