package notification;

import android.content.Context;

/**
 * The post-notifications permission, as EPermission.notification gives it.
 */
public class NotificationPermission {
    private final Context context;

    public NotificationPermission(Context context) {
        this.context = context;
    }
}
