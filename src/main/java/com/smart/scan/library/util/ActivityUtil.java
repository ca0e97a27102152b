package com.smart.scan.library.util;

import android.app.Activity;

public class ActivityUtil {

    /**
     * True for a null, finishing or destroyed activity.
     */
    public static boolean isInvalid(Activity activity) {
        return ActivityStateUtils.isActivityGone(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return isInvalid(activity);
    }
}
