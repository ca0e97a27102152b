package util;

import android.content.Context;

import com.statistic2345.WlbInfoUtils;

/**
 * App information the push SDK reads.
 */
public class AppInfoHelper {

    /**
     * The uid the statistics SDK keeps for this install, or defValue while it has none.
     */
    public static String getStoredValue(Context context, String defValue) {
        return WlbInfoUtils.getWlbUid(context, defValue);
    }
}
