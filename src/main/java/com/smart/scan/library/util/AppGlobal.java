/*
 * Static holder for app-wide values. init stores the context, and the setters store the package
 * name, version name and channel, which the getters read back. getPackageName and getVersionCode
 * depend on init having run first.
 */
package com.smart.scan.library.util;

import android.content.Context;

/**
 * App-wide values set once at start (KeepApplication.initSdk): the application context, package,
 * version and channel.
 */
public class AppGlobal {

    public interface DeviceUidProvider {
        String getDeviceUid();
    }

    private static Context context;
    private static String packageName;
    private static String versionName;
    private static String channel;
    private static String appName;
    private static String moduleName;
    private static int networkTimeout;
    private static DeviceUidProvider deviceUidProvider;

    public static void init(Context ctx) {
        // Keeps the application context rather than an activity, so nothing short-lived is held
        // statically. It falls back to ctx when getApplicationContext gives null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context ctx() {
        return getContext();
    }

    /**
     * The name set by setPackageName, else the context's own package.
     */
    public static String getPackageName() {
        // Without setPackageName, this needs init first: a null context throws a
        // NullPointerException here.
        return packageName != null ? packageName : context.getPackageName();
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionName(String name) {
        versionName = name;
    }

    public static int getVersionCode() {
        // Looks up the installed version of getPackageName(), so it follows any name set by
        // setPackageName.
        return (int) PackageUtils.getVersionCode(context, getPackageName());
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppChannel() {
        return getChannel();
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setModuleName(String name) {
        moduleName = name;
    }

    public static void setNetworkTimeout(int timeoutMillis) {
        networkTimeout = timeoutMillis;
    }

    public static void setDeviceUidProvider(DeviceUidProvider provider) {
        deviceUidProvider = provider;
    }
}
