// Stand-in for the Meizu push SDK's API-level checks (com.meizu.cloud.pushsdk.util.MinSdkChecker).
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MinSdkChecker {
    /** Custom collapsed and big notification views (bigContentView) need API 16. */
    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Drawable small icons and the active-notification list need Android 6.0 (API 23). */
    public static boolean isSupportSetDrawableSmallIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
