package util;

import android.util.Log;

import com.galdetix.push.common.sdk.PushSdk;

/**
 * The push SDK's logger: debug lines only while the SDK is in debug mode, info lines always.
 */
public class PermissionManager {

    private static final String TAG = "PushSDK";

    public static void debug(String msg) {
        if (PushSdk.getInstance().isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
