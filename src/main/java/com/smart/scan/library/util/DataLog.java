package com.smart.scan.library.util;

import android.util.Log;

/**
 * Log of data changes (reminders, tags, calendar). Writes to logcat only when init enabled it.
 */
public class DataLog {

    private static boolean enabled;
    private static String flavor = "";

    public static void init(boolean enable, String appFlavor) {
        enabled = enable;
        flavor = appFlavor;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, "[" + flavor + "] " + msg);
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
