/*
 * Typed get and put wrappers over one private SharedPreferences file, push_sdk_sp. The file is
 * looked up on every call through the application PushSdk holds, not cached. Each getter falls
 * back to its default, and each setter does nothing, while that application is null, so values
 * written before the SDK has one are lost. Writes use apply(), so they reach memory at once and
 * disk asynchronously.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galdetix.push.common.sdk.PushSdk;

/**
 * The push SDK's own preferences. Before PushSdk has an application, reads give the default and
 * writes are dropped.
 */
public class PrefsStore {

    private static final String PREFS_NAME = "push_sdk_sp";

    /**
     * This is resolved anew on each call, so the store starts working as soon as PushSdk gets its
     * application; it is null until then.
     */
    private static SharedPreferences prefs() {
        Application application = PushSdk.getInstance().getApplication();
        return application == null ? null : application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
