/*
 * Loads a native library, but only when running in the process named com.book.keep; other
 * processes skip the load and still report success.
 */
package app.hook;

import android.util.Log;

import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.util.MySoLoader;

public class HookSoLoader {

    private static final String TAG = "HookMaster";

    public static void initHook() {

    }

    public static boolean loadSoLibrary() {
        boolean isSOLodeSucc = false;
        try {
            if ("com.book.keep".equals(PhoneInfo.getProcessName())) {
                MySoLoader.loadLibrary("marketsec-mk-2345");
            }
            isSOLodeSucc = true;
        } catch (Throwable th) {
            // On any Throwable, including UnsatisfiedLinkError, it sets AppRuntime.isInitialized,
            // logs the stack trace and returns false.
            AppRuntime.isInitialized = true;
            AppLogger.error(TAG, "an error occur when loadSoLibrary :\r\n" + Log.getStackTraceString(th));
        }
        return isSOLodeSucc;
    }
}
