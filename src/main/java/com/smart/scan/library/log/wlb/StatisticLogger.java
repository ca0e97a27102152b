package com.smart.scan.library.log.wlb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.util.ApplicationHolder;

import org.json.JSONObject;

/**
 * Statistics events. The analytics SDK they were meant for is a host service this build leaves out:
 * events are written to the log only, nothing leaves the device.
 */
public class StatisticLogger {

    private static final String TAG = "StatisticLogger";

    private static final Gson GSON = new Gson();

    /**
     * The app and device facts that go with every event; web pages read them. Null until init.
     */
    public static JSONObject headerInfo;

    public static void init() {
        Context context = ApplicationHolder.getApp();
        if (context == null) {
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject info = new JSONObject();
            info.put("packageName", context.getPackageName());
            info.put("versionName", packageInfo.versionName);
            info.put("versionCode", packageInfo.versionCode);
            info.put("uid", PhoneInfo.getUid());
            info.put("uuid", PhoneInfo.getUuid());
            info.put("androidId", PhoneInfo.getAndroidId());
            info.put("brand", PhoneInfo.getBrand());
            info.put("model", PhoneInfo.getModel());
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("screen", PhoneInfo.getScreenSize());
            info.put("network", PhoneInfo.getNetworkType());
            headerInfo = info;
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public static void log(StatisticEvent event) {
        logEvent(event);
    }

    public static void report(StatisticEvent event) {
        logEvent(event);
    }

    public static void onEvent(StatisticEvent event) {
        logEvent(event);
    }

    public static void logEvent(StatisticEvent event) {
        if (event == null) {
            return;
        }
        AppLogger.log(TAG, GSON.toJson(event));
    }
}
