package com.smart.scan.library.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    /**
     * True when some activity answers the intent; a null intent gives false.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
