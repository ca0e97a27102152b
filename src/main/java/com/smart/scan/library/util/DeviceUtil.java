package com.smart.scan.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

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
     * True when Huawei's phone manager on this device has its main-screen page.
     */
    public static boolean isHuaweiMainScreenSupported() {
        Intent intent = new Intent().setComponent(ComponentName.unflattenFromString(
                "com.huawei.systemmanager/com.huawei.systemmanager.mainscreen.MainScreenActivity"));
        return IntentUtil.isIntentAvailable(AppGlobal.getContext(), intent);
    }
}
