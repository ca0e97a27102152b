/*
 * Reads device ids and facts from Android system services into static fields. The read happens the
 * first time any cached getter runs (through ensureLoaded), and again on every refresh call.
 * refresh takes its context from ApplicationHolder and hands each value to a read helper, which
 * turns a null or a thrown exception into "" ("none" for the network). getUid hashes the cached
 * android id and uuid, so it also triggers the load. The process name is cached on its own, apart
 * from refresh, and isMainProcess compares it with the package name.
 */
package com.smart.scan.library.phone;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.smart.scan.library.util.ApplicationHolder;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * Device ids and facts, read from Android APIs once and again on {@link #refresh()}. An id the
 * device does not give (no permission, no such SDK) is "". Also the current process: its name and
 * whether it is the app's main process.
 */
public class PhoneInfo {

    private static final String PREFS_NAME = "phone_info";
    private static final String KEY_UUID = "uuid";

    /**
     * Set only at the very end of refresh. When ApplicationHolder has no app yet, refresh returns
     * early and this stays false, so the next getter tries the whole read again.
     */
    private static boolean loaded;
    private static String androidId = "";
    private static String uuid = "";
    private static String imei = "";
    private static String imsi = "";
    private static String mac = "";
    private static String screenSize = "";
    private static String networkType = "";

    /*重新读取设备信息*/
    public static synchronized void refresh() {
        Context context = ApplicationHolder.getApp();
        if (context == null) {
            // Leaves every field at its previous value ("" before the first successful read) and
            // loaded unchanged.
            return;
        }
        androidId = orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        uuid = readUuid(context);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = readImei(telephony);
        imsi = readImsi(telephony);
        mac = readMac(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Captured at refresh time, for example "1080x2400". A later rotation or resize is not
        // reflected until refresh runs again; getScreenWidth reads the live value instead.
        screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
        networkType = readNetworkType(context);
        loaded = true;
    }

    /**
     * Synchronized on the class like refresh. When two threads make their first read together,
     * only one runs refresh and the other then sees loaded as true.
     */
    private static synchronized void ensureLoaded() {
        if (!loaded) {
            refresh();
        }
    }

    public static String getAndroidId() {
        ensureLoaded();
        return androidId;
    }

    /**
     * A random id made on the first read and kept in the app's preferences.
     */
    public static String getUuid() {
        ensureLoaded();
        return uuid;
    }

    public static String getImei() {
        ensureLoaded();
        return imei;
    }

    public static String getImsi() {
        ensureLoaded();
        return imsi;
    }

    public static String getMac() {
        ensureLoaded();
        return mac;
    }

    /**
     * The OAID and AAID come from the vendors' advertising-id SDK, which the app does not carry.
     */
    public static String getOaid() {
        return "";
    }

    public static String getAaid() {
        return "";
    }

    /**
     * MD5 of the android id and the uuid: stable while the app's data is kept.
     */
    public static String getUid() {
        ensureLoaded();
        try {
            // The two ids are joined with no separator before hashing, so an empty android id
            // gives the MD5 of the uuid alone.
            byte[] digest = MessageDigest.getInstance("MD5").digest((androidId + uuid).getBytes(StandardCharsets.UTF_8));
            // The signum 1 keeps the number positive. %032x pads with leading zeros, so a digest
            // whose first byte is 0x00 still gives 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceUid() {
        return getUid();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /*宽x高, 像素*/
    public static String getScreenSize() {
        ensureLoaded();
        return screenSize;
    }

    /**
     * Not cached: reads the display metrics of the given context on every call.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /*"wifi"、"mobile"、其他网络类型名, 无网络为 "none"*/
    public static String getNetworkType() {
        ensureLoaded();
        return networkType;
    }

    private static String readUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The null default tells a missing key apart from a stored value, so a uuid is generated
        // only once per app data.
        String value = sp.getString(KEY_UUID, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            // apply writes in the background. The new value is returned at once, and later reads
            // of the preferences see it from memory.
            sp.edit().putString(KEY_UUID, value).apply();
        }
        return value;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei(TelephonyManager telephony) {
        try {
            // API 26 added getImei; older devices only have getDeviceId.
            return orEmpty(Build.VERSION.SDK_INT >= 26 ? telephony.getImei() : telephony.getDeviceId());
        } catch (Exception e) {
            // Without READ_PHONE_STATE, and for every app since Android 10, there is no IMEI.
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImsi(TelephonyManager telephony) {
        try {
            return orEmpty(telephony.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readMac(Context context) {
        try {
            // The Wi-Fi service is taken from the application context rather than the passed one,
            // so the manager does not hold on to an activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    private static String readNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null when no network is active. Both that case and a
            // network that is still connecting count as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Other transports keep their system type name in lower case, for example "ETHERNET"
            // becomes "ethernet". Locale.ROOT keeps the lowering the same under every device
            // language.
            return info.getTypeName().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "none";
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Filled lazily by getProcessName. A null result is not stored as an answer, so the lookup
     * runs again on the next call.
     */
    private static String processName;

    /*当前进程名, 未知为 null*/
    public static String getProcessName() {
        if (processName == null) {
            processName = readProcessName();
        }
        return processName;
    }

    /*主进程的进程名即包名*/
    public static boolean isMainProcess() {
        Context context = ApplicationHolder.getApp();
        // False when there is no app yet or the process name is unknown, since equals(null) is
        // false.
        return context != null && context.getPackageName().equals(getProcessName());
    }

    private static String readProcessName() {
        // From API 28 the framework gives the process name directly, without needing a context.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        Context context = ApplicationHolder.getApp();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Picks the running-process entry whose pid is this process. If no entry matches,
                // or the list is null, the result is null.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
