/*
 * Sends the app's log calls straight to android.util.Log; debug, log and error are aliases of d, i
 * and Log.e.
 */
package com.smart.scan.library.log;

import android.util.Log;

/**
 * The app's log calls, written to logcat.
 */
public class AppLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The whole stack trace goes out at error level as one message; a null throwable gives empty
     * text.
     */
    public static void logException(String tag, Throwable throwable) {
        error(tag, Log.getStackTraceString(throwable));
    }
}
