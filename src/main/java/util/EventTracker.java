package util;

import android.content.Context;

import com.galdetix.epermission.PermissionManager;

import toolkit.Logger;
import toolkit.StatisticSwitch;

/**
 * Events of the permission SDK's dialogs and pages. Analytics stand-in: events are only written
 * to the log, nothing leaves the device; none is kept while statistics are off or before the
 * privacy policy is agreed.
 */
public class EventTracker {

    public static void onDialogShow(Context context, String dialog) {
        record(context, "show", dialog);
    }

    public static void onDialogClick(Context context, String dialog, String button) {
        record(context, "click", dialog + button);
    }

    public static void onPrivacyAgreed(Context context) {
        record(context, "privacy_agreed", "");
    }

    public static void onPermissionDialogShow(Context context, String permission, String dialog, int dialogType, String extra) {
        record(context, "show", dialog + "#" + dialogType + " " + permission + (extra != null ? " " + extra : ""));
    }

    public static void onPermissionPageEvent(Context context, String event) {
        record(context, "permission_page", event);
    }

    private static void record(Context context, String event, String value) {
        if (context == null || !StatisticSwitch.enabled || !PermissionManager.isPrivacyAgreed()) {
            return;
        }
        Logger.i("event " + event + ": " + value);
    }
}
