package toolkit;

import android.util.Log;

/**
 * Log output of the permission SDK, written only while debug is on.
 */
public class Logger {
    private static final String TAG = "EPermission";

    public static boolean debug;

    public static void v(String msg) {
        if (debug) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void log(String msg) {
        d(msg);
    }
}
