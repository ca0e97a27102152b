/*
 * Each public method looks the package up once through getPackageInfo and turns the result into a
 * boolean, a long version code or a version name.
 */
package com.smart.scan.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Facts about installed packages. A package that is not installed gives false, 0 or "".
 */
public class PackageUtils {

    /**
     * A null context or empty name returns null before any query, so callers see the same result
     * as for a package that is not installed.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static long getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // PackageInfoCompat gives the long version code where the platform has one and the int
        // versionCode otherwise; 0 stands for not installed.
        return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // A package installed without a versionName also gives "", the same as a missing package.
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
