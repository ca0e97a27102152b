/*
 * Static hooks that turn stages of the invisible permission page into named permission_page events
 * for EventTracker. Each method only forwards its fixed event name. Whether anything is logged
 * depends on EventTracker's checks of the context, the statistics switch and privacy consent.
 */
package toolkit;

import android.content.Context;

import util.EventTracker;

/**
 * Lifecycle events of the invisible permission page, passed to the SDK's event log.
 */
public class PermissionPageTracker {

    public static void onRequestStart(Context context) {
        EventTracker.onPermissionPageEvent(context, "request_start");
    }

    public static void onNoRequest(Context context) {
        EventTracker.onPermissionPageEvent(context, "no_request");
    }

    public static void onLaunchFailed(Context context) {
        EventTracker.onPermissionPageEvent(context, "launch_failed");
    }

    public static void onPageFinished(Context context) {
        EventTracker.onPermissionPageEvent(context, "finished");
    }

    public static void onResultWhileVisible(Context context) {
        EventTracker.onPermissionPageEvent(context, "result_while_visible");
    }

    public static void onResumeAgain(Context context) {
        EventTracker.onPermissionPageEvent(context, "resume_again");
    }
}
