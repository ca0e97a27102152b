package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdetix.epermission.EPermission;

/**
 * Switches of the permission SDK, kept in its own preferences. Until {@link #init()} has run
 * (EPermission.init), reads give the default and writes are dropped.
 */
public class FeatureSwitch {
    private static SharedPreferences prefs;

    public static void init() {
        Context context = EPermission.getApplication();
        if (context != null) {
            prefs = context.getSharedPreferences("epermission_switch", Context.MODE_PRIVATE);
        }
    }

    public static boolean isEnabled(String key, boolean defaultValue) {
        return prefs != null ? prefs.getBoolean(key, defaultValue) : defaultValue;
    }

    public static void setEnabled(String key, boolean value) {
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        setEnabled(key, value);
    }
}
