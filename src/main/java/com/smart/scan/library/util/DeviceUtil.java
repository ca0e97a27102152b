package com.smart.scan.library.util;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when the user has blocked this app's notifications, so a reminder could not be shown.
     */
    public static boolean isBlocked(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Huawei's phone manager has the main-screen page from EMUI 8 (Android 8.0) on.
     */
    public static boolean isHuaweiMainScreenSupported() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
