/*
 * Reads one meta-data entry from this app's own manifest and returns it as text, turning a missing
 * bundle, a missing key or a package lookup failure into "".
 */
package com.smart.scan.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {

    /**
     * The application's manifest meta-data value for key as text, "" when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any stored type is turned into text with String.valueOf, so an integer 5 comes back
            // as "5" and a boolean as "true".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
