/*
 * Keeps session timing in two static fields: beginSession stamps the start, endSession turns it
 * into lastSessionMs and clears the start, and reportSession logs the last finished duration.
 * Events and sessions go to PermissionManager.info, tagged with StatisticAgent's version.
 */
package statistic;

import android.content.Context;
import android.os.SystemClock;

import java.util.Map;

import util.PermissionManager;

/**
 * The push SDK's events and sessions. They are written to the log only: nothing leaves the
 * device.
 */
public class EventReporter {

    private static long sessionStart;
    private static long lastSessionMs;

    public static void reportEvent(Context context, String eventId, String type, String position, String action, Map<String, String> annex) {
        PermissionManager.info("event " + eventId + " type:" + type + " position:" + position + " action:" + action
                + " annex:" + annex + " sdk:" + StatisticAgent.sdkTag());
    }

    public static synchronized void beginSession(Context context) {
        // elapsedRealtime counts on through deep sleep and ignores wall-clock changes.
        sessionStart = SystemClock.elapsedRealtime();
    }

    public static synchronized void endSession(Context context) {
        // An end without a begin leaves lastSessionMs as it was; a begin at 10000 and an end at
        // 25000 store 15000.
        if (sessionStart > 0) {
            lastSessionMs = SystemClock.elapsedRealtime() - sessionStart;
            sessionStart = 0;
        }
    }

    public static synchronized void reportSession(Context context) {
        PermissionManager.info("session of " + context.getPackageName() + " lasted " + lastSessionMs + " ms, sdk:" + StatisticAgent.sdkTag());
    }
}
