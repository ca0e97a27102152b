package notification;

import android.content.Context;

/**
 * The notification-listener access, as EPermission.notificationListener gives it.
 */
public class NotificationListenerPermission {
    private final Context context;

    public NotificationListenerPermission(Context context) {
        this.context = context;
    }
}
