// Stand-in for the 2345 statistics SDK (com.statistic2345): the uid WlbStatistic.init created on
// this machine, or the default before that.
package com.statistic2345;

import android.content.Context;

public class WlbInfoUtils {

    public static String getWlbUid(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(WlbStatistic.PREFS, Context.MODE_PRIVATE)
                .getString(WlbStatistic.KEY_UID, defaultValue);
    }
}
