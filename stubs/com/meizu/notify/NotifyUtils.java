// Stand-in for the Meizu push SDK's notification clearing (com.meizu.notify.NotifyUtils). Here a push
// notification is one the app posted with the app key as its tag; params name its group.
package com.meizu.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

public class NotifyUtils {
    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void clearAllNotification(Context context) {
        manager(context).cancelAll();
    }

    public static void clearAllPushNotification(Context context, String appKey) {
        clearNotificationByParams(context, appKey, null);
    }

    public static void clearNotificationById(Context context, String appKey, int notifyId) {
        manager(context).cancel(appKey, notifyId);
    }

    /** Cancels the app key's notifications whose group is params (all of them when params is null). */
    public static void clearNotificationByParams(Context context, String appKey, String params) {
        NotificationManager manager = manager(context);
        for (StatusBarNotification sbn : manager.getActiveNotifications()) {
            if (TextUtils.equals(sbn.getTag(), appKey)
                    && (params == null || params.equals(sbn.getNotification().getGroup()))) {
                manager.cancel(sbn.getTag(), sbn.getId());
            }
        }
    }
}
